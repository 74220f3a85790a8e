/*
 * Implements a support screen with a toolbar up arrow, a banner ad and two dialogs that lead to
 * app store pages. buyPro offers the paid edition and opens its store listing, while devMirorio
 * opens the developer's store page. Both are public methods taking a View, the shape used for
 * click handlers named in a layout. The two buttons are looked up in onCreate, and the activity
 * keeps no other state.
 */
package com.mirorio.dev.openwhatsapplite;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

public class Donate
  extends AppCompatActivity
{
  private Button buyDrinkButton;
  private Button buyMealButton;
  
  public void buyPro(View view)
  {
    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
    // The dialog cannot be dismissed by back or an outside tap, so one of its two buttons must be
    // pressed. The message joins three string resources around the app name.
    builder.setMessage(getString(R.string.pro_support) + " Mesej Je for WhatsApp " + getString(R.string.pro_support2) + getString(R.string.pro_support3)).setTitle(getString(R.string.pro_support4)).setIcon(getApplicationInfo().icon).setCancelable(false).setPositiveButton(getString(R.string.pro_support5), new DialogInterface.OnClickListener()
    {
      @Override
      public void onClick(DialogInterface dialog, int which)
      {
        // No resolve check is done before starting. If no app handles the store link, the
        // ActivityNotFoundException is caught and printed, and the dialog closes without
        // navigating.
        try
        {
          Donate.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.example.dev.openwhatsapppro")));
          return;
        }
        catch (ActivityNotFoundException e)
        {
          e.printStackTrace();
        }
      }
    }).setNegativeButton(getString(R.string.pro_support6), new DialogInterface.OnClickListener()
    {
      @Override
      public void onClick(DialogInterface dialog, int which)
      {
        dialog.dismiss();
      }
    });
    builder.create().show();
  }
  
  public void devMirorio(View view)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage(getString(R.string.support_1)).setTitle(getString(R.string.support_2)).setIcon(R.drawable.play_store).setPositiveButton(R.string.support_3, new DialogInterface.OnClickListener()
    {
      @Override
      public void onClick(DialogInterface dialog, int which)
      {
        Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=example-developer");
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // Checking resolveActivity first means a device with nothing to open the link simply
        // dismisses the dialog instead of throwing.
        if (intent.resolveActivity(Donate.this.getPackageManager()) != null) {
          Donate.this.startActivity(intent);
        }
        dialog.dismiss();
      }
    }).create();
    builder.show();
  }
  
  @Override
  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(R.layout.activity_donate);
    Toolbar toolbar = findViewById(R.id.app_bar2);
    // setSupportActionBar must run before getSupportActionBar, which returns the toolbar installed
    // here.
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null)
    {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    NativeExpressAdView adView = findViewById(R.id.nativeAds_donate);
    // The ad loads only when the layout contains the native ad view.
    if (adView != null) {
      adView.loadAd(new AdRequest.Builder().build());
    }
    buyDrinkButton = findViewById(R.id.btnBuyMeDrink);
    buyMealButton = findViewById(R.id.btnBuyMeMeal);
  }
}
