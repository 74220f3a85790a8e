/*
 * Opens the FAQ screen under Robolectric, checks that its help text is visible, and reuses
 * DonateTest's check of portrait orientation and Up navigation.
 */
package com.mirorio.dev.openwhatsapplite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FAQTest
{
  @Test
  public void opensWithUpAndHelpText()
  {
    FAQ activity = Robolectric.buildActivity(FAQ.class).setup().get();
    // The help text is taken as the second child of the toolbar's parent, so this lookup depends
    // on that layout order.
    TextView help = (TextView)((android.view.ViewGroup)activity.findViewById(R.id.app_bar2).getParent()).getChildAt(1);
    assertTrue(help.isShown());
    assertEquals(activity.getString(R.string.help), help.getText().toString());
    DonateTest.assertUpReturnsToMainScreen(activity);
  }
}
