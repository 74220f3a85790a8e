// Stand-in for the ads SDK, which no registry here serves: the ad container view's delegate.
package com.google.android.gms.internal;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

/**
 * Holds an ad view's listener, ad sizes and unit id.
 */
public final class auz
{
  private AdListener adListener;
  private AdSize[] adSizes;
  private String adUnitId;
  
  public final void a(AdListener adListener)
  {
    this.adListener = adListener;
  }
  
  public final void a(AdSize[] adSizes)
  {
    this.adSizes = adSizes;
  }
  
  public final void a(String adUnitId)
  {
    this.adUnitId = adUnitId;
  }
  
  public final AdListener b()
  {
    return adListener;
  }
  
  // The first ad size, or null when none is set.
  public final AdSize c()
  {
    return adSizes == null ? null : adSizes[0];
  }
  
  public final String e()
  {
    return adUnitId;
  }
}
