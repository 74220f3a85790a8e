/*
 * Implements the main screen, where the user types a country code and a phone number and opens a
 * chat link in one of two messaging app packages. openWhatsapp validates the input, saves the code
 * and then dispatches by button id to openWhatsappWeb or openWaBusiness. onRefresh also leads to
 * openWhatsappWeb. Those two methods read the shared fullNumber, so it must be set first, and it
 * is set only by openWhatsapp and onRefresh. onCreate handles the first-launch notice, analytics,
 * banner and interstitial ads, and restores the saved country code. setupViews wires the floating
 * menu, and its FAQ button swaps the interstitial's listener.
 */
package com.mirorio.dev.openwhatsapplite;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crash.FirebaseCrash;

public class MainActivity
  extends AppCompatActivity
{
  /**
   * openWhatsapp compares the clicked view's id with this button's id and with whatsappButton's id
   * to choose the target package.
   */
  private Button businessButton;
  private FloatingActionButton donateButton;
  public EditText numberInput;
  private FirebaseAnalytics analytics;
  private InterstitialAd interstitialAd;
  public EditText countryCodeInput;
  private Button whatsappButton;
  /**
   * Link prefix to which fullNumber is appended.
   */
  public String whatsappUrl = "https://api.whatsapp.com/send?phone=";
  private FloatingActionButton faqButton;
  public String phoneNumber;
  /**
   * Built as "+" plus code plus number: code "1" and number "5550100" give "+15550100". It stays
   * null until openWhatsapp or onRefresh runs.
   */
  public String fullNumber;
  public String countryCode;
  
  // Requests a new interstitial ad.
  private void loadAdRequest()
  {
    // Runs from onCreate's listener, so another interstitial is requested after each onAdClosed()
    // callback.
    AdRequest adRequest = new AdRequest.Builder().build();
    interstitialAd.loadAd(adRequest);
  }
  
  @Override
  public void onBackPressed()
  {
    // Back does not leave at once. A confirmation that cannot be cancelled by back or an outside
    // tap decides instead.
    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
    builder.setTitle(getString(R.string.exit));
    builder.setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener()
    {
      @Override
      public void onClick(DialogInterface dialog, int which)
      {
        // The task is moved behind others before finish removes this activity.
        MainActivity.this.moveTaskToBack(true);
        MainActivity.this.finish();
      }
    }).setNegativeButton("No", new DialogInterface.OnClickListener()
    {
      @Override
      public void onClick(DialogInterface dialog, int which)
      {
        dialog.cancel();
      }
    });
    builder.create().show();
  }
  
  @Override
  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(R.layout.activity_main);
    whatsappButton = findViewById(R.id.btnOpenWhatsapp);
    businessButton = findViewById(R.id.btnOpenWaBussiness);
    Toolbar toolbar = findViewById(R.id.app_bar);
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null)
    {
      getSupportActionBar().setTitle(R.string.app_name);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
    }
    final FirstLaunchPrefs firstLaunchPrefs = new FirstLaunchPrefs(this);
    // The notice appears only while the stored flag is true. The flag is cleared in this same call
    // whatever the user answers, so later launches skip the notice.
    if (firstLaunchPrefs.isFirstTimeLaunch()) {
      rateThis(null);
    }
    // Runs whether or not the notice is answered. The notice's positive button calls setupViews
    // again, which sets the same listeners again.
    setupViews();
    firstLaunchPrefs.setFirstTimeLaunch(false);
    // This one request is used for both the interstitial and the banner.
    AdRequest adRequest = new AdRequest.Builder().build();
    analytics = FirebaseAnalytics.getInstance(this);
    Bundle eventParams = new Bundle();
    eventParams.putString("value", "app_open");
    analytics.logEvent("app_open", eventParams);
    FirebaseCrash.log("MainActivity onStart");
    FirebaseCrash.logcat(Log.DEBUG, "TAG", "MainActivity onStart");
    interstitialAd = new InterstitialAd(this);
    interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial));
    interstitialAd.loadAd(adRequest);
    // This listener stays in place until the FAQ button replaces it. After that, closing an ad
    // opens the FAQ screen and no new ad is requested.
    interstitialAd.setAdListener(new AdListener()
    {
      @Override
      public void onAdClosed()
      {
        super.onAdClosed();
        MainActivity.this.loadAdRequest();
      }
    });
    ((AdView)findViewById(R.id.adView)).loadAd(adRequest);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    phoneNumber = null;
    numberInput = findViewById(R.id.etNumber);
    countryCodeInput = findViewById(R.id.etCountryCode);
    SharedPreferences sharedPreferences = getSharedPreferences("countryCode", MODE_PRIVATE);
    // Reads the code that openWhatsapp last saved. The default is empty.
    countryCodeInput.setText(sharedPreferences.getString("country_code", ""));
    // matches("") is true only for an empty string. In that case the method returns before the
    // focus moves to the number field.
    if (countryCodeInput.getText().toString().matches(""))
    {
      countryCodeInput.setFocusable(true);
      return;
    }
    countryCodeInput.clearFocus();
    numberInput.requestFocus();
  }
  
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
  public void onRefresh(View view)
  {
    // The link is built from the code and number as typed now, as openWhatsapp builds it.
    phoneNumber = numberInput.getText().toString();
    fullNumber = "+" + countryCodeInput.getText().toString() + phoneNumber;
    // An empty number stops the method before any animation. The country code is not checked here,
    // so fullNumber can be "+" followed by just the number.
    if (phoneNumber.matches(""))
    {
      showToast(getString(R.string.alert_addnum));
      return;
    }
    // The passed view is replaced by the refresh button looked up by id, so that button always
    // spins.
    view = findViewById(R.id.btnRefresh);
    final Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_center_point);
    // The rotation repeats indefinitely until the delayed task sets the count to 0, which lets
    // the current turn finish.
    animation.setRepeatCount(Animation.INFINITE);
    view.startAnimation(animation);
    // After 1500 ms the method shows a toast and calls openWhatsappWeb, which waits another 500
    // ms, so the app opens about 2 seconds after the tap.
    new Handler().postDelayed(new Runnable()
    {
      @Override
      public void run()
      {
        animation.setRepeatCount(0);
        MainActivity.this.showToast(MainActivity.this.getString(R.string.refresh));
        MainActivity.this.openWhatsappWeb(null);
      }
    }, 1500L);
  }
  
  public void onRemoveAds(View view)
  {
    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
    // The dialog cannot be cancelled. Its positive button opens the paid edition's store listing,
    // and a missing store app is caught and printed.
    builder.setMessage(getString(R.string.pro_support) + " Mesej Je for WhatsApp " + getString(R.string.pro_support2) + getString(R.string.pro_support3)).setTitle(getString(R.string.pro_support4)).setIcon(getApplicationInfo().icon).setCancelable(false).setPositiveButton(getString(R.string.pro_support5), new DialogInterface.OnClickListener()
    {
      @Override
      public void onClick(DialogInterface dialog, int which)
      {
        try
        {
          MainActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.example.dev.openwhatsapppro")));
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
  
  @Override
  protected void onSaveInstanceState(Bundle bundle)
  {
    super.onSaveInstanceState(bundle);
    try
    {
      // The number field's text is saved under the key "text". Any exception is printed and the
      // rest of the saved state is kept.
      bundle.putString("text", numberInput.getText().toString());
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public void openWaBusiness(View view)
  {
    // The link is built now from the current fullNumber. setPackage restricts it to the business
    // package, so resolveActivity returns null when that package is not installed.
    final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(whatsappUrl + fullNumber));
    intent.setPackage("com.whatsapp.w4b");
    // The check and launch run after 500 ms on this thread's looper.
    new Handler().postDelayed(new Runnable()
    {
      @Override
      public void run()
      {
        if (intent.resolveActivity(MainActivity.this.getPackageManager()) != null)
        {
          MainActivity.this.startActivity(intent);
          // Finishing after the launch means back from the chat app does not return to this
          // screen.
          MainActivity.this.finish();
          return;
        }
        // When the package is missing, a dialog offers its store page. The store link is resolved
        // first, so nothing is thrown if no app can open it.
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setMessage(MainActivity.this.getString(R.string.m_install_wa)).setTitle(MainActivity.this.getString(R.string.m_error_alert)).setIcon(R.drawable.play_store).setPositiveButton(R.string.support_3, new DialogInterface.OnClickListener()
        {
          @Override
          public void onClick(DialogInterface dialog, int which)
          {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp.w4b");
            Intent storeIntent = new Intent("android.intent.action.VIEW", uri);
            if (storeIntent.resolveActivity(MainActivity.this.getPackageManager()) != null) {
              MainActivity.this.startActivity(storeIntent);
            }
            dialog.dismiss();
          }
        }).create();
        builder.show();
      }
    }, 500L);
  }
  
  public void openWhatsapp(View view)
  {
    phoneNumber = numberInput.getText().toString();
    countryCode = countryCodeInput.getText().toString();
    fullNumber = "+" + countryCode + phoneNumber;
    // The code is saved before validation, so an empty code also overwrites the one previously
    // saved.
    SharedPreferences.Editor editor = getSharedPreferences("countryCode", MODE_PRIVATE).edit();
    editor.putString("country_code", countryCode);
    editor.apply();
    // The code is checked before the number, so when both are empty only the country-code alert is
    // shown.
    if (countryCode.matches(""))
    {
      showToast(getString(R.string.alert_cc));
      return;
    }
    if (phoneNumber.matches(""))
    {
      showToast(getString(R.string.alert_addnum));
      return;
    }
    // Dispatch is by view id. A view that matches neither button does nothing after validation.
    if (view.getId() == whatsappButton.getId())
    {
      openWhatsappWeb(null);
      return;
    }
    if (view.getId() == businessButton.getId())
    {
      openWaBusiness(null);
      return;
    }
  }
  
  public void openWhatsappWeb(View view)
  {
    // Same flow as openWaBusiness, but for the consumer package. The view argument is not read, so
    // callers pass null.
    final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(whatsappUrl + fullNumber));
    intent.setPackage("com.whatsapp");
    new Handler().postDelayed(new Runnable()
    {
      @Override
      public void run()
      {
        if (intent.resolveActivity(MainActivity.this.getPackageManager()) != null)
        {
          MainActivity.this.startActivity(intent);
          MainActivity.this.finish();
          return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setMessage(MainActivity.this.getString(R.string.m_install_ws)).setTitle(MainActivity.this.getString(R.string.m_error_alert)).setIcon(R.drawable.play_store).setPositiveButton(R.string.support_3, new DialogInterface.OnClickListener()
        {
          @Override
          public void onClick(DialogInterface dialog, int which)
          {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp");
            Intent storeIntent = new Intent("android.intent.action.VIEW", uri);
            if (storeIntent.resolveActivity(MainActivity.this.getPackageManager()) != null) {
              MainActivity.this.startActivity(storeIntent);
            }
            dialog.dismiss();
          }
        }).create();
        builder.show();
      }
    }, 500L);
  }
  
  public void rateThis(View view)
  {
    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
    // This is the notice shown on first launch, and it cannot be cancelled. The positive button
    // runs setupViews, and the negative button dismisses the dialog and opens the FAQ screen.
    builder.setMessage("Mesej Je for WhatsApp " + getString(R.string.notice_1) + getString(R.string.notice_2)).setTitle(getString(R.string.notice_3)).setIcon(getApplicationInfo().icon).setCancelable(false).setPositiveButton(getString(R.string.notice_4), new DialogInterface.OnClickListener()
    {
      @Override
      public void onClick(DialogInterface dialog, int which)
      {
        try
        {
          MainActivity.this.setupViews();
          return;
        }
        catch (ActivityNotFoundException e)
        {
          e.printStackTrace();
        }
      }
    }).setNegativeButton(getString(R.string.notice_5), new DialogInterface.OnClickListener()
    {
      @Override
      public void onClick(DialogInterface dialog, int which)
      {
        dialog.dismiss();
        MainActivity.this.startActivity(new Intent(MainActivity.this, FAQ.class));
      }
    });
    builder.create().show();
  }
  
  public void setupViews()
  {
    final FrameLayout frameLayout = findViewById(R.id.frame_layout);
    // The dimming overlay starts fully transparent.
    frameLayout.getBackground().setAlpha(0);
    final FloatingActionsMenu fabMenu = findViewById(R.id.fab_menu);
    fabMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener()
    {
      @Override
      public void onMenuExpanded()
      {
        // An alpha of 240 out of 255 nearly hides the content behind the expanded menu.
        frameLayout.getBackground().setAlpha(240);
        // Touching the dimmed background closes the menu.
        frameLayout.setOnTouchListener(new View.OnTouchListener()
        {
          @Override
          public boolean onTouch(View view, MotionEvent event)
          {
            fabMenu.collapse();
            // Returning true consumes the touch, so the tap only collapses the menu.
            return true;
          }
        });
      }
      
      @Override
      public void onMenuCollapsed()
      {
        frameLayout.getBackground().setAlpha(0);
        // Removing the listener lets touches on the overlay pass through again once the menu is
        // closed.
        frameLayout.setOnTouchListener(null);
      }
    });
    faqButton = findViewById(R.id.faq);
    faqButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        // When isLoaded() is true, show() is called and the FAQ screen opens from the onAdClosed()
        // callback. Otherwise it opens at once.
        if (MainActivity.this.interstitialAd.isLoaded())
        {
          if (MainActivity.this.interstitialAd.isLoaded())
          {
            MainActivity.this.interstitialAd.show();
            // The listener is replaced after show(). This drops onCreate's reload listener, so the
            // FAQ screen opens when this ad closes.
            MainActivity.this.interstitialAd.setAdListener(new AdListener()
            {
              @Override
              public void onAdClosed()
              {
                super.onAdClosed();
                MainActivity.this.startActivity(new Intent(MainActivity.this, FAQ.class));
              }
            });
          }
          return;
        }
        MainActivity.this.startActivity(new Intent(MainActivity.this, FAQ.class));
      }
    });
    donateButton = findViewById(R.id.donate);
    donateButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        // Opens the support screen directly. No interstitial is shown.
        MainActivity.this.startActivity(new Intent(MainActivity.this, Donate.class));
      }
    });
  }
  
  private void showToast(String message)
  {
    // The application context is used so the toast does not hold onto the
    // activity.
    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
  }
}
