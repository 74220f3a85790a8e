// Stand-in for the ads SDK, which no registry here serves; no ad service is rebuilt.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A full-screen ad. Each request is served a blank ad at once; show() shows it, and it is closed on
 * the main looper's next turn, when the listener's onAdClosed() is called.
 */
public final class InterstitialAd
{
  private String adUnitId;
  private AdListener adListener;
  private boolean loaded;
  
  public InterstitialAd(Context context) {}
  
  public void setAdUnitId(String adUnitId)
  {
    this.adUnitId = adUnitId;
  }
  
  public void setAdListener(AdListener adListener)
  {
    this.adListener = adListener;
  }
  
  public void loadAd(AdRequest adRequest)
  {
    loaded = true;
  }
  
  public boolean isLoaded()
  {
    return loaded;
  }
  
  public void show()
  {
    loaded = false;
    new Handler(Looper.getMainLooper()).post(new Runnable()
    {
      @Override
      public void run()
      {
        if (adListener != null) {
          adListener.onAdClosed();
        }
      }
    });
  }
}
