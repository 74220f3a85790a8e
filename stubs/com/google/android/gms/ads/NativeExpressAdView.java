// Stand-in for the ads SDK, which no registry here serves; no ad service is rebuilt.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A native ad's place in a layout; like the banner, it keeps its request and shows no ad.
 */
public class NativeExpressAdView
  extends AdView
{
  public NativeExpressAdView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
}
