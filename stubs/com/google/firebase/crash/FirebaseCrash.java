// Stand-in for Firebase Crash, which no registry here serves: its lines go to the log.
package com.google.firebase.crash;

import android.util.Log;

public final class FirebaseCrash
{
  public static void log(String message)
  {
    Log.i("FirebaseCrash", message);
  }
  
  public static void logcat(int priority, String tag, String message)
  {
    Log.println(priority, tag, message);
  }
}
