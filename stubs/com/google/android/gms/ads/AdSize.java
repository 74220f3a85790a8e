// Stand-in for the ads SDK, which no registry here serves; no ad service is rebuilt.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.TypedValue;

/**
 * An ad's width and height in dp.
 */
public final class AdSize
{
  private final int width;
  private final int height;
  
  public AdSize(int width, int height)
  {
    this.width = width;
    this.height = height;
  }
  
  public int getHeightInPixels(Context context)
  {
    return toPixels(height, context);
  }
  
  public int getWidthInPixels(Context context)
  {
    return toPixels(width, context);
  }
  
  private static int toPixels(int dp, Context context)
  {
    return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
  }
}
