/*
 * Shows the help layout under a toolbar with an up arrow, locked to portrait. It is opened from
 * the main screen's FAQ button and from the first-launch notice.
 */
package com.mirorio.dev.openwhatsapplite;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

/**
 * Static help screen that only sets up the toolbar and locks portrait orientation.
 */
public class FAQ
  extends AppCompatActivity
{
  @Override
  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(R.layout.activity_faq);
    Toolbar toolbar = findViewById(R.id.app_bar2);
    // The toolbar must be installed before getSupportActionBar is read on the following lines.
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  }
}
