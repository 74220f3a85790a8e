// Stand-in for the ads SDK, which no registry here serves; no ad service is rebuilt.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A banner's place in a layout. It keeps the request it is given and shows no ad.
 */
public class AdView
  extends View
{
  private AdRequest request;
  
  public AdView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public void loadAd(AdRequest adRequest)
  {
    request = adRequest;
  }
}
