/*
 * Drives the settings screen under Robolectric by clicking views by id, then reading the button
 * states and the next intent the activity started. JUnit makes a new instance for each test, so
 * the field initialisers build and set up a fresh activity and every test starts from the
 * defaults. Ad behaviour is read back from log lines under the "Ads" tag, with the appended id cut
 * off by ads(). The order of COLOURS ties each radio id to the "colorChoosed" index it sends, and
 * TwicelightActivityTest reuses that order.
 */
package com.drasarex.lightsticktwice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Order is significant: the button at index i must send i as "colorChoosed", and
     * TwicelightActivityTest pairs index i with the stick drawable at the same index.
     */
    static final int[] COLOURS = {R.id.radColorIce, R.id.radColorFire, R.id.radColorAqua,
            R.id.radColorLavender, R.id.radColorSunflower, R.id.radColorOcean, R.id.radColorSakura,
            R.id.radColorGreenlight};

    /**
     * setup() takes the activity through create, start and resume, so the layout is inflated and
     * the startup log lines exist before any test runs.
     */
    private final ActivityController<MainActivity> controller =
            Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();

    private boolean checked(int id) {
        // Casting to CompoundButton lets one helper read both radio buttons and check boxes.
        return ((CompoundButton) activity.findViewById(id)).isChecked();
    }

    /**
     * Clicks the ids in order. It then pops the oldest started intent not yet taken, or null if
     * none, so each sequence ends with the button that starts an activity.
     */
    private Intent tap(int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    private List<String> ads() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            // Cuts everything from " ca-app-pub-" onward, so a line such as "initialized
            // ca-app-pub-…" compares as "initialized". The log is read anew on each call, so later
            // calls also see newer entries.
            messages.add(item.msg.replaceFirst(" ca-app-pub-.*", ""));
        }
        return messages;
    }

    @Test
    public void launcherOpensTheSettingsScreenWithItsDefaults() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.drasarex.lightsticktwice");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        for (int id : new int[] {R.id.adView, R.id.nativeAdView, R.id.button1, R.id.button2,
                R.id.button3, R.id.checkBox1, R.id.checkBox2, R.id.radioButton1, R.id.radioButton2}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        // Only index 0, the first colour, is checked by default.
        for (int i = 0; i < COLOURS.length; i++) {
            assertEquals(i == 0, checked(COLOURS[i]));
        }
        assertTrue(checked(R.id.checkBox1));
        assertFalse(checked(R.id.checkBox2));
        assertTrue(checked(R.id.radioButton1));
        assertFalse(checked(R.id.radioButton2));
        // Initialisation must be the first ad line, and the interstitial must already have loaded
        // during setup.
        assertEquals("initialized", ads().get(0));
        assertTrue(ads().contains("interstitial loaded"));
    }

    @Test
    public void colourTapChecksItAloneAndStartSendsItsIndex() {
        // Every target is tapped after every possible prior choice, including itself: 8 × 8 = 64
        // cases. State carries over on the same activity, so each case also starts from the
        // previous case's choice.
        for (int i = 0; i < COLOURS.length; i++) {
            for (int before : COLOURS) {
                Intent intent = tap(before, COLOURS[i], R.id.button1);
                for (int j = 0; j < COLOURS.length; j++) {
                    assertEquals(i == j, checked(COLOURS[j]));
                }
                assertEquals(i, intent.getIntExtra("colorChoosed", -1));
            }
        }
    }

    @Test
    public void blinkAndBlankExcludeEachOtherAndMayBothBeOff() {
        // Blink starts checked, so checking blank must clear it.
        Intent blank = tap(R.id.checkBox2, R.id.button1);
        assertFalse(checked(R.id.checkBox1));
        assertTrue(blank.getBooleanExtra("isBlank", false));
        assertFalse(blank.getBooleanExtra("isBlink", true));

        Intent blink = tap(R.id.checkBox1, R.id.button1);
        assertFalse(checked(R.id.checkBox2));
        assertTrue(blink.getBooleanExtra("isBlink", false));
        assertFalse(blink.getBooleanExtra("isBlank", true));

        // Tapping the checked blink box again clears it. Unlike the radio pair, both boxes may
        // then be off, and both extras go false.
        Intent steady = tap(R.id.checkBox1, R.id.button1);
        assertFalse(checked(R.id.checkBox1) || checked(R.id.checkBox2));
        assertFalse(steady.getBooleanExtra("isBlink", true) || steady.getBooleanExtra("isBlank", true));
    }

    @Test
    public void slowAndFastExcludeEachOther() {
        // radioButton2 is the fast rate; checking it clears radioButton1.
        Intent fast = tap(R.id.radioButton2, R.id.button1);
        assertFalse(checked(R.id.radioButton1));
        assertTrue(fast.getBooleanExtra("isBlinkFast", false));

        Intent slow = tap(R.id.radioButton1, R.id.button1);
        assertFalse(checked(R.id.radioButton2));
        assertFalse(slow.getBooleanExtra("isBlinkFast", true));
    }

    @Test
    public void startOpensTheLightScreenWithTheChoices() {
        // With no taps, the extras carry the defaults: colour 0, blink on, blank off, slow.
        Intent intent = tap(R.id.button1);
        assertEquals(TwicelightActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("colorChoosed", -1));
        assertTrue(intent.getBooleanExtra("isBlink", false));
        assertFalse(intent.getBooleanExtra("isBlank", true));
        assertFalse(intent.getBooleanExtra("isBlinkFast", true));
    }

    @Test
    public void rateOpensTheMarketOrElseTheWebStore() {
        // Robolectric records any started intent by default, so the market URI is what the first
        // tap sends.
        assertEquals("market://details?id=com.drasarex.lightsticktwice",
                tap(R.id.button2).getDataString());

        String web = "http://play.google.com/store/apps/details?id=com.drasarex.lightsticktwice";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // With checking on, only intents that have a resolver can start. The market URI has none,
        // so the web URL registered above is the one recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertEquals(web, tap(R.id.button2).getDataString());
    }

    @Test
    public void shareOpensTheChooserOverPlainText() {
        Intent chooser = tap(R.id.button3);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Share Apps", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Do you want to install this Twice Lightstick? "
                        + "http://play.google.com/store/apps/details?id=com.drasarex.lightsticktwice",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void colourTapAndReturnShowTheLoadedInterstitialThenRequestAnother() {
        // Clearing the log drops the startup lines, so the list below holds only what follows. It
        // expects one show and reload for the colour tap, a reload with no show on the first
        // resume, and one show and reload around the trip to the light screen.
        ShadowLog.clear();
        tap(R.id.radColorAqua);
        controller.pause().resume(); // the interstitial closes: no other is shown
        tap(R.id.button1);
        controller.pause().resume(); // back from the light screen
        assertEquals(List.of("interstitial shown", "interstitial loaded", "interstitial loaded",
                "interstitial shown", "interstitial loaded"), ads());
    }
}
