/*
 * Stores whether the app has been launched before, in a private preferences file, using one flag
 * and one editor created in the constructor.
 */
package com.mirorio.dev.openwhatsapplite;

import android.content.Context;
import android.content.SharedPreferences;

public class FirstLaunchPrefs
{
  SharedPreferences.Editor editor;
  Context context;
  SharedPreferences prefs;
  
  public FirstLaunchPrefs(Context context)
  {
    this.context = context;
    prefs = this.context.getSharedPreferences("mesej-je-welcome", Context.MODE_PRIVATE);
    editor = prefs.edit();
  }
  
  public boolean isFirstTimeLaunch()
  {
    // The flag defaults to true when it is absent, so a fresh install or cleared app data reports
    // a first launch.
    return prefs.getBoolean("isFirstTimeLaunch", true);
  }
  
  public void setFirstTimeLaunch(boolean value)
  {
    editor.putBoolean("isFirstTimeLaunch", value);
    // apply() writes to disk in the background but updates the in-memory value at once, so
    // isFirstTimeLaunch sees the new value immediately.
    editor.apply();
  }
}
