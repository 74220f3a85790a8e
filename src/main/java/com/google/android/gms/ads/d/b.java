/*
 * Implements an ad container as a ViewGroup that centres its first child, or sizes itself from the
 * configured ad size when that child is missing or gone. The listener, size and unit-id accessors
 * all pass straight through to the auz held in a. Only child 0 is measured and placed.
 */
package com.google.android.gms.ads.d;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.internal.auz;
import com.google.android.gms.internal.bit;
import com.google.android.gms.internal.jm;

@bit
public final class b
  extends ViewGroup
{
  /**
   * Created with the view and never replaced, so every accessor works on the same instance.
   */
  private auz a = new auz();
  
  public final AdListener getAdListener()
  {
    return a.b();
  }
  
  public final AdSize getAdSize()
  {
    return a.c();
  }
  
  public final String getAdUnitId()
  {
    return a.e();
  }
  
  @Override
  protected final void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    View child = getChildAt(0);
    // A gone child takes no space and is not laid out.
    if ((child != null) && (child.getVisibility() != View.GONE))
    {
      int measuredWidth = child.getMeasuredWidth();
      int measuredHeight = child.getMeasuredHeight();
      // Offsets are relative to this view, so the parent-space bounds are first turned into a
      // size. For example, a 320 by 100 view with a 300 by 50 child gives left 10 and top 25, and
      // the child is laid out to 310 and 75.
      int childLeft = (right - left - measuredWidth) / 2;
      int childTop = (bottom - top - measuredHeight) / 2;
      child.layout(childLeft, childTop, measuredWidth + childLeft, measuredHeight + childTop);
    }
  }
  
  @Override
  protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    int measuredHeight = 0;
    View child = getChildAt(0);
    int measuredWidth;
    if ((child != null) && (child.getVisibility() != View.GONE))
    {
      measureChild(child, widthMeasureSpec, heightMeasureSpec);
      measuredWidth = child.getMeasuredWidth();
      measuredHeight = child.getMeasuredHeight();
    }
    else
    {
      // Without a visible child the view is sized from the ad size.
      AdSize adSize;
      try
      {
        adSize = getAdSize();
      }
      catch (NullPointerException e)
      {
        // A NullPointerException from the size lookup is passed to jm.b. The view then falls back
        // to a content size of zero by zero.
        jm.b("Unable to retrieve ad size.", e);
        adSize = null;
      }
      if (adSize != null)
      {
        Context context = getContext();
        measuredWidth = adSize.getWidthInPixels(context);
        measuredHeight = adSize.getHeightInPixels(context);
      }
      else
      {
        measuredWidth = 0;
      }
    }
    // Suggested minimums raise a small size, and resolveSize then fits it to the spec. A width of
    // 320 becomes 200 under AT_MOST 200, becomes 400 under EXACTLY 400, and stays 320 when
    // UNSPECIFIED.
    int width = Math.max(measuredWidth, getSuggestedMinimumWidth());
    int height = Math.max(measuredHeight, getSuggestedMinimumHeight());
    setMeasuredDimension(View.resolveSize(width, widthMeasureSpec), View.resolveSize(height, heightMeasureSpec));
  }
  
  public final void setAdListener(AdListener listener)
  {
    a.a(listener);
  }
  
  public final void setAdSize(AdSize adSize)
  {
    // The single size is wrapped in a one-element array.
    a.a(new AdSize[] { adSize });
  }
  
  public final void setAdUnitId(String adUnitId)
  {
    a.a(adUnitId);
  }
  
  protected b(Context context)
  {
    super(context);
  }
}
