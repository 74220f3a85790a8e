// Stand-in for the ads SDK, which no registry here serves; no ad service is rebuilt.
package com.google.android.gms.ads;

/**
 * Told of an ad's events; onAdClosed() is called when the ad has been closed.
 */
public class AdListener
{
  public void onAdClosed() {}
}
