/*
 * Drives the ad container b through measure and layout under Robolectric and checks the results.
 * With a visible child, the test reads back where that child lands inside the container. With only
 * a GONE child, it reads the container's measured size before and after an AdSize is set.
 */
package com.google.android.gms.ads.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.ads.AdSize;

@RunWith(RobolectricTestRunner.class)
public class AdContainerTest
{
  /**
   * JUnit creates a new test-class instance for each test method, so each test starts with its own
   * empty container.
   */
  private final b container = new b(RuntimeEnvironment.getApplication());

  @Test
  public void centresFirstVisibleChild()
  {
    View child = new View(RuntimeEnvironment.getApplication());
    container.addView(child, new ViewGroup.LayoutParams(300, 40));
    // The exact specs fix the container at 320 by 60 px. The child's params are 300 by 40, so a
    // centred child sits (320 − 300) / 2 = 10 px from the left and (60 − 40) / 2 = 10 px from the
    // top, which is what the assertions below expect.
    container.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
    container.layout(0, 0, 320, 60);
    assertEquals(300, child.getWidth());
    assertEquals(10, child.getLeft());
    assertEquals(10, child.getTop());
  }

  @Test
  public void withoutVisibleChildTakesAdSize()
  {
    View child = new View(RuntimeEnvironment.getApplication());
    // The only child is GONE, so no visible child can size the container. With UNSPECIFIED specs
    // and no ad size set, the expected width is 0.
    child.setVisibility(View.GONE);
    container.addView(child, new ViewGroup.LayoutParams(300, 40));
    int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    container.measure(unspecified, unspecified);
    assertEquals(0, container.getMeasuredWidth());

    AdSize size = new AdSize(320, 50);
    container.setAdSize(size);
    container.measure(unspecified, unspecified);
    // The expected pixels are each dp size times the screen density, rounded. At density 1.5, for
    // example, 320 dp gives 480 px and 50 dp gives 75 px.
    float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
    assertEquals(Math.round(320 * density), container.getMeasuredWidth());
    assertEquals(Math.round(50 * density), container.getMeasuredHeight());
    assertSame(size, container.getAdSize());
  }
}
