// Stand-in for the ads SDK, which no registry here serves: its log.
package com.google.android.gms.internal;

import android.util.Log;

public final class jm
{
  // Logs a warning with its cause.
  public static void b(String message, Throwable throwable)
  {
    Log.w("Ads", message, throwable);
  }
}
