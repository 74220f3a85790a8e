/*
 * Opens the Donate screen under Robolectric and checks three things: its native ad request, its Up
 * navigation back to MainActivity, and its two buttons. One button leads to the pro dialog and the
 * other to a store page for the developer. Dialog clicks, intent handlers and the pro-dialog check
 * come from MainActivityTest's package-visible helpers. assertUpReturnsToMainScreen is shared the
 * other way and is reused by FAQTest.
 */
package com.mirorio.dev.openwhatsapplite;

import static com.mirorio.dev.openwhatsapplite.MainActivityTest.addHandler;
import static com.mirorio.dev.openwhatsapplite.MainActivityTest.POSITIVE;
import static com.mirorio.dev.openwhatsapplite.MainActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DonateTest
{
  @Test
  public void opensWithUpAndNativeAd()
  {
    Donate activity = Robolectric.buildActivity(Donate.class).setup().get();
    // The native ad view stores the request it is given in its private request field, so a
    // non-null value shows the activity loaded an ad into it.
    assertNotNull(ReflectionHelpers.getField(activity.findViewById(R.id.nativeAds_donate), "request"));
    assertUpReturnsToMainScreen(activity);
  }

  @Test
  public void buyProOffersPro()
  {
    Donate activity = Robolectric.buildActivity(Donate.class).setup().get();
    activity.findViewById(R.id.btnBuyMeDrink).performClick();
    MainActivityTest.assertProDialog(activity);
  }

  @Test
  public void developerPageOpensWhenSomethingHandlesIt()
  {
    Donate activity = Robolectric.buildActivity(Donate.class).setup().get();
    activity.findViewById(R.id.btnBuyMeMeal).performClick();
    AlertDialog dialog = (AlertDialog)ShadowDialog.getLatestDialog();
    assertEquals(activity.getString(R.string.support_1), shadowOf(dialog).getMessage());
    assertEquals(activity.getString(R.string.support_2), shadowOf(dialog).getTitle());
    // No app is registered for the developer page yet, so the positive button starts nothing but
    // still closes the dialog.
    click(dialog, POSITIVE);
    assertNull(shadowOf(activity).getNextStartedActivity());
    assertFalse(dialog.isShowing());

    Uri page = Uri.parse("https://play.google.com/store/apps/developer?id=example-developer");
    // Registering a handler makes the same page resolvable, so on the second tap the positive
    // button does start it.
    addHandler(new Intent(Intent.ACTION_VIEW, page));
    activity.findViewById(R.id.btnBuyMeMeal).performClick();
    click(ShadowDialog.getLatestDialog(), POSITIVE);
    assertEquals(page, shadowOf(activity).getNextStartedActivity().getData());
  }

  /** Portrait, Up shown in the toolbar app_bar2, and Up leads to the main screen. */
  static void assertUpReturnsToMainScreen(AppCompatActivity activity)
  {
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    // Only the DISPLAY_HOME_AS_UP bit is tested, since other display options may be set alongside
    // it.
    assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    // Robolectric's navigateUpTo does nothing, so the handled click and its target are checked.
    assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
    // The screen Up leads to is read from the parent activity intent instead.
    assertEquals(MainActivity.class.getName(), activity.getSupportParentActivityIntent().getComponent().getClassName());
  }
}
