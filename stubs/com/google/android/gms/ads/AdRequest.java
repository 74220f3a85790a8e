// Stand-in for the ads SDK, which no registry here serves; no ad service is rebuilt.
package com.google.android.gms.ads;

/**
 * An ad request; the stand-ins carry it and never send it.
 */
public final class AdRequest
{
  public static final class Builder
  {
    public AdRequest build()
    {
      return new AdRequest();
    }
  }
}
