/*
 * Exercises the main screen under Robolectric. It covers launch and the first-launch notice, the
 * two chat buttons with their input checks and delayed start, refresh, back, the floating menu,
 * ad-gated navigation to FAQ and Donate, and saved state. Tests make chat and store intents
 * resolvable by registering them with the shadow package manager. They skip the notice by clearing
 * the first-launch flag through FirstLaunchPrefs. They advance the main looper with idle to run
 * posted work, such as delayed chat starts and the interstitial's close callback. The static
 * helpers are package-visible so DonateTest and FAQTest can reuse them.
 */
package com.mirorio.dev.openwhatsapplite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.gms.ads.InterstitialAd;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
  /**
   * The platform ids of a dialog's positive and negative buttons, as passed to click.
   */
  static final int POSITIVE = android.R.id.button1;
  static final int NEGATIVE = android.R.id.button2;

  @Test
  public void launcherOpensMainScreen()
  {
    // The launcher intent is resolved first to show that the manifest routes it to MainActivity.
    // The activity is then built from that same intent.
    Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
    assertEquals(MainActivity.class.getName(), info.activityInfo.name);
    MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();

    assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    assertEquals(activity.getString(R.string.app_name), ((Toolbar)activity.findViewById(R.id.app_bar)).getTitle());
    for (int id : new int[] { R.id.etCountryCode, R.id.etNumber, R.id.btnOpenWhatsapp, R.id.btnOpenWaBussiness,
        R.id.btnRefresh, R.id.btnRemoveAds, R.id.adView, R.id.fab_menu }) {
      // isShown requires the view and all of its ancestors to be visible, not merely present in
      // the layout.
      assertTrue(activity.findViewById(id).isShown());
    }
    // The interstitial is read from the activity's private interstitialAd field. It reports loaded
    // once loadAd has been called, since loadAd only sets that flag.
    assertTrue(((InterstitialAd)ReflectionHelpers.getField(activity, "interstitialAd")).isLoaded());
    assertNotNull(ReflectionHelpers.getField(activity.findViewById(R.id.adView), "request"));
    // Each log check matches tag, priority and exact text. The analytics line embeds the Bundle's
    // own toString, so the expected text follows that format.
    assertTrue(logged("FirebaseAnalytics", Log.INFO, "Logging event: app_open Bundle[{value=app_open}]"));
    assertTrue(logged("FirebaseCrash", Log.INFO, "MainActivity onStart"));
    assertTrue(logged("TAG", Log.DEBUG, "MainActivity onStart"));
  }

  @Test
  public void firstLaunchShowsNoticeOnce()
  {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    Dialog notice = ShadowDialog.getLatestDialog();
    assertEquals(activity.getString(R.string.notice_3), title(notice));
    View background = activity.findViewById(R.id.frame_layout);
    // The alpha is raised to 240 first, so the drop to 0 after the tap shows that accepting the
    // notice clears the dimming.
    background.getBackground().setAlpha(240);
    click(notice, POSITIVE);
    assertFalse(notice.isShowing());
    assertEquals(0, background.getBackground().getAlpha());

    // Once the notice is accepted, a second launch shows no dialog of its own, so the latest
    // dialog is still the first notice.
    Robolectric.buildActivity(MainActivity.class).setup();
    assertSame(notice, ShadowDialog.getLatestDialog());

    // rateThis is called with a null view. The negative button of the dialog it shows is expected
    // to open FAQ.
    activity.rateThis(null);
    click(ShadowDialog.getLatestDialog(), NEGATIVE);
    assertStarted(activity, FAQ.class);
  }

  @Test
  public void whatsappButtonOpensChat()
  {
    MainActivity activity = open("1", R.id.btnOpenWhatsapp, "com.whatsapp");
    assertEquals("1", activity.getSharedPreferences("countryCode", 0).getString("country_code", null));
    // The country code is saved as soon as the button is tapped, but the chat starts only after
    // the main looper advances 500 ms.
    assertNull(shadowOf(activity).getNextStartedActivity());
    idle(500);
    assertChatOpened(activity, "com.whatsapp");
    // Starting the chat also finishes the main screen.
    assertTrue(activity.isFinishing());
  }

  @Test
  public void businessButtonOpensChat()
  {
    MainActivity activity = open("1", R.id.btnOpenWaBussiness, "com.whatsapp.w4b");
    idle(500);
    assertChatOpened(activity, "com.whatsapp.w4b");
    assertTrue(activity.isFinishing());
  }

  @Test
  public void missingAppOffersStorePage()
  {
    // With app null no chat handler is registered, so the chat cannot open. The store page is
    // registered before the delay so the error dialog's positive button can open it.
    MainActivity activity = open("1", R.id.btnOpenWhatsapp, null);
    Uri store = Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp");
    addHandler(new Intent(Intent.ACTION_VIEW, store));
    idle(500);
    assertFalse(activity.isFinishing());
    AlertDialog dialog = (AlertDialog)ShadowDialog.getLatestDialog();
    assertEquals(activity.getString(R.string.m_install_ws), shadowOf(dialog).getMessage());
    assertEquals(activity.getString(R.string.m_error_alert), shadowOf(dialog).getTitle());
    click(dialog, POSITIVE);
    assertEquals(store, shadowOf(activity).getNextStartedActivity().getData());
    assertFalse(dialog.isShowing());
  }

  @Test
  public void missingBusinessAppWithoutStoreStartsNothing()
  {
    // Neither the business app nor its store page resolves, so the positive button starts nothing
    // and only closes the dialog.
    MainActivity activity = open("1", R.id.btnOpenWaBussiness, null);
    idle(500);
    AlertDialog dialog = (AlertDialog)ShadowDialog.getLatestDialog();
    assertEquals(activity.getString(R.string.m_install_wa), shadowOf(dialog).getMessage());
    click(dialog, POSITIVE);
    assertNull(shadowOf(activity).getNextStartedActivity());
    assertFalse(dialog.isShowing());
  }

  @Test
  public void emptyFieldsAreRefused()
  {
    // An empty country code is refused with a toast. The empty string is still saved, and nothing
    // starts even after the delay.
    MainActivity activity = open("", R.id.btnOpenWhatsapp, "com.whatsapp");
    assertEquals(activity.getString(R.string.alert_cc), ShadowToast.getTextOfLatestToast());
    assertEquals("", activity.getSharedPreferences("countryCode", 0).getString("country_code", null));
    idle(500);
    assertNull(shadowOf(activity).getNextStartedActivity());

    // A fresh screen with a code but no number gets the add-number toast instead.
    activity = mainScreen();
    activity.countryCodeInput.setText("1");
    activity.findViewById(R.id.btnOpenWaBussiness).performClick();
    assertEquals(activity.getString(R.string.alert_addnum), ShadowToast.getTextOfLatestToast());
    idle(500);
    assertNull(shadowOf(activity).getNextStartedActivity());
  }

  @Test
  public void savedCodeFillsFieldAndFocusesNumber()
  {
    MainActivity activity = mainScreen();
    // With no saved code, the country field takes focus. After a code is saved, the next launch
    // fills it in and moves focus to the number field.
    assertTrue(activity.countryCodeInput.isFocused());
    activity.getSharedPreferences("countryCode", 0).edit().putString("country_code", "60").commit();

    activity = mainScreen();
    assertEquals("60", activity.countryCodeInput.getText().toString());
    assertTrue(activity.numberInput.isFocused());
  }

  @Test
  public void refreshOpensTypedNumber()
  {
    MainActivity activity = mainScreen();
    View refresh = activity.findViewById(R.id.btnRefresh);
    // With both fields empty, refresh only shows a toast and starts no animation.
    refresh.performClick();
    assertEquals(activity.getString(R.string.alert_addnum), ShadowToast.getTextOfLatestToast());
    assertNull(refresh.getAnimation());

    addHandler(chat("com.whatsapp"));
    activity.countryCodeInput.setText("1");
    activity.numberInput.setText("5550100");
    refresh.performClick();
    // A repeat count of -1 is Animation.INFINITE, so the icon spins. 1500 ms later the count is
    // set to 0 and the refresh toast appears, and the chat starts 500 ms after that.
    assertEquals(-1, refresh.getAnimation().getRepeatCount());
    idle(1500);
    assertEquals(0, refresh.getAnimation().getRepeatCount());
    assertEquals(activity.getString(R.string.refresh), ShadowToast.getTextOfLatestToast());
    idle(500);
    assertChatOpened(activity, "com.whatsapp");
  }

  @Test
  public void backAsksBeforeLeaving()
  {
    MainActivity activity = mainScreen();
    activity.onBackPressed();
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertEquals(activity.getString(R.string.exit), title(dialog));
    // The exit dialog's negative button keeps the activity running; its positive button finishes
    // it.
    click(dialog, NEGATIVE);
    assertFalse(dialog.isShowing());
    assertFalse(activity.isFinishing());

    activity.onBackPressed();
    click(ShadowDialog.getLatestDialog(), POSITIVE);
    assertTrue(activity.isFinishing());
  }

  @Test
  public void removeAdsOffersPro()
  {
    MainActivity activity = mainScreen();
    activity.findViewById(R.id.btnRemoveAds).performClick();
    assertProDialog(activity);
  }

  @Test
  public void floatingMenuDimsBackgroundWhileExpanded()
  {
    MainActivity activity = mainScreen();
    View background = activity.findViewById(R.id.frame_layout);
    FloatingActionsMenu menu = (FloatingActionsMenu)activity.findViewById(R.id.fab_menu);
    // The expand button is the one FloatingActionsMenu adds itself, looked up by the library's id.
    // Expanding the menu dims the background to alpha 240.
    menu.findViewById(com.getbase.floatingactionbutton.R.id.fab_expand_menu_button).performClick();
    assertEquals(240, background.getBackground().getAlpha());

    // A touch on the dimmed background collapses the menu, restores alpha 0 and removes the touch
    // listener again.
    background.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
    assertFalse(menu.isExpanded());
    assertEquals(0, background.getBackground().getAlpha());
    assertNull(shadowOf(background).getOnTouchListener());
  }

  @Test
  public void faqButtonShowsLoadedInterstitialFirst()
  {
    MainActivity activity = mainScreen();
    activity.findViewById(R.id.faq).performClick();
    assertNull(shadowOf(activity).getNextStartedActivity());
    // The interstitial's show() posts its close callback to the main looper. Only after idle(0)
    // runs that callback does FAQ start.
    idle(0);
    assertStarted(activity, FAQ.class);

    // The shown ad is not replaced, so the next tap opens FAQ at once.
    activity.findViewById(R.id.faq).performClick();
    assertStarted(activity, FAQ.class);
  }

  @Test
  public void donateButtonOpensDonate()
  {
    MainActivity activity = mainScreen();
    activity.findViewById(R.id.donate).performClick();
    assertStarted(activity, Donate.class);
  }

  @Test
  public void savedStateKeepsNumber()
  {
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    controller.get().numberInput.setText("5550100");
    Bundle state = new Bundle();
    // The typed number is saved in the state Bundle under the key text.
    controller.saveInstanceState(state);
    assertEquals("5550100", state.getString("text"));
  }

  /** The pro dialog of the main and donate screens. */
  static void assertProDialog(Activity activity)
  {
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertEquals(activity.getString(R.string.pro_support4), title(dialog));
    // After the negative button closes the dialog, the same instance is shown again so the
    // positive button can be tapped. That tap opens the pro app's market page.
    click(dialog, NEGATIVE);
    assertFalse(dialog.isShowing());
    dialog.show();
    click(dialog, POSITIVE);
    assertEquals(Uri.parse("market://details?id=com.example.dev.openwhatsapppro"), shadowOf(activity).getNextStartedActivity().getData());
  }

  static CharSequence title(Dialog supportDialog)
  {
    // The title is read from the appcompat alertTitle view, so this works only for support-library
    // alert dialogs.
    return ((TextView)supportDialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText();
  }

  static void click(Dialog dialog, int button)
  {
    dialog.findViewById(button).performClick();
    // idle(0) runs whatever the click posted, such as a dismissal or a close callback, before the
    // caller asserts.
    idle(0);
  }

  static void idle(long millis)
  {
    // Advances the main looper's clock by the given time and runs every task due by then.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  static void assertStarted(Activity activity, Class<?> screen)
  {
    assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }

  /** Lets an app resolve the intent. */
  static void addHandler(Intent intent)
  {
    ResolveInfo info = new ResolveInfo();
    info.activityInfo = new ActivityInfo();
    // An intent with no package, such as a web page, gets a fixed package name so the resolve info
    // has one. A package-bound intent keeps its own package.
    info.activityInfo.packageName = intent.getPackage() == null ? "com.android.vending" : intent.getPackage();
    info.activityInfo.name = "Main";
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
  }

  /** A later launch, past the first-launch notice. */
  private static MainActivity mainScreen()
  {
    // Clearing the first-launch flag before building the activity keeps the notice dialog from
    // appearing.
    new FirstLaunchPrefs(RuntimeEnvironment.getApplication()).setFirstTimeLaunch(false);
    return Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  /** Taps the button with the code and 5550100 typed; app is the package that opens the chat, if any. */
  private static MainActivity open(String code, int button, String app)
  {
    // The handler must be registered before the tap so the button's intent can resolve. With app
    // null, nothing handles it.
    if (app != null) {
      addHandler(chat(app));
    }
    MainActivity activity = mainScreen();
    activity.countryCodeInput.setText(code);
    activity.numberInput.setText("5550100");
    activity.findViewById(button).performClick();
    return activity;
  }

  private static Intent chat(String app)
  {
    // Code 1 and number 5550100 join into phone +15550100 in the chat URI, and the intent is bound
    // to the given package.
    return new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=+15550100")).setPackage(app);
  }

  private static void assertChatOpened(MainActivity activity, String app)
  {
    // filterEquals compares action, data, type, package, component and categories but ignores
    // extras.
    assertTrue(chat(app).filterEquals(shadowOf(activity).getNextStartedActivity()));
  }

  private static boolean logged(String tag, int priority, String message)
  {
    // ShadowLog keeps every log call, so any entry with the same tag, priority and exact message
    // counts as a match.
    return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.type == priority && item.msg.equals(message));
  }
}
