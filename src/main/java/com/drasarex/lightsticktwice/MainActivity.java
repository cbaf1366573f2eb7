/*
 * Lets the user pick a glow colour, a display mode and a blink speed, then opens
 * TwicelightActivity with those choices as intent extras; it also shows a banner, a native video
 * ad and an interstitial. The click listeners built in onCreate keep the UI state in the fields
 * btnChecked, isBlink, isBlank and blinkFast, which the start button reads when it builds the
 * intent. Each colour click, and each resume that does not follow a closed interstitial, calls
 * openAd and then loadAd. The interstitial is shown if one is ready, and the next one is requested
 * right after.
 */
package com.drasarex.lightsticktwice;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;

public class MainActivity extends AppCompatActivity {

    private AdView adView;

    private InterstitialAd interstitial;
    private Button btnStart, btnRate, btnShare;
    private CheckBox chkBlink, chkBlank;
    /**
     * These mirror the two checkboxes and the speed radios. The listeners never let isBlink and
     * isBlank both be true, but both can be false, which asks for a steady light.
     */
    private boolean isBlink = true, isBlank = false, blinkFast=false;
    private RadioButton rad0, rad1, rad2, rad3, rad4, rad5, rad6, rad7, radBlinkS, radBlinkF;
    /**
     * Ranges over 0 to 7 in the order of rad0..rad7. TwicelightActivity maps the same numbers to
     * drawables, so both files must keep this order.
     */
    private int btnChecked = 0; // default ice
    private NativeExpressAdView mAdView;
    private VideoController mVideoController;
    // Set when openAd shows the interstitial, so the resume after the ad closes shows no other.
    private boolean adShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The SDK is initialised before any of the loadAd calls below.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        mAdView = findViewById(R.id.nativeAdView);
        // Video options are set before the loadAd call at the end of this block, so the native
        // ad's video starts muted.
        mAdView.setVideoOptions(new VideoOptions.Builder()
                .setStartMuted(true)
                .build());
        mVideoController = mAdView.getVideoController();

        mVideoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                // Nothing is done when the video ends beyond the default callback.
                super.onVideoEnd();

            }
        });


        mAdView.loadAd(new AdRequest.Builder().build());



        interstitial = new InterstitialAd(this);

        // The ad unit is set before the first loadAd, because the interstitial needs it to make a
        // request.
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Begin loading your interstitial.
        loadAd();

        btnStart = findViewById(R.id.button1);
        btnRate = findViewById(R.id.button2);
        btnShare = findViewById(R.id.button3);
        chkBlink = findViewById(R.id.checkBox1);
        chkBlank = findViewById(R.id.checkBox2);

        rad0 = findViewById(R.id.radColorIce);
        rad1 = findViewById(R.id.radColorFire);
        rad2 = findViewById(R.id.radColorAqua);
        rad3 = findViewById(R.id.radColorLavender);
        rad4 = findViewById(R.id.radColorSunflower);
        rad5 = findViewById(R.id.radColorOcean);
        rad6 = findViewById(R.id.radColorSakura);
        rad7 = findViewById(R.id.radColorGreenlight);

        radBlinkS = findViewById(R.id.radioButton1);
        radBlinkF = findViewById(R.id.radioButton2);

        // The two speed radios are kept mutually exclusive by hand, so blinkFast always matches
        // the checked one. It starts false, which means slow.
        radBlinkS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radBlinkS.setChecked(true);
                radBlinkF.setChecked(false);
                blinkFast=false;
            }
        });

        radBlinkF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radBlinkS.setChecked(false);
                radBlinkF.setChecked(true);
                blinkFast=true;
            }
        });

        // Checking blink clears blank, so at most one mode is on. Unchecking leaves both off, and
        // TwicelightActivity then shows a steady light.
        chkBlink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chkBlink.isChecked()) {
                    isBlink = true;
                    chkBlink.setChecked(true);
                    isBlank = false;
                    chkBlank.setChecked(false);
                } else {
                    isBlink = false;
                    chkBlink.setChecked(false);
                }
            }
        });

        // This mirrors the blink listener. Checking blank clears blink.
        chkBlank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chkBlank.isChecked()) {
                    isBlank = true;
                    chkBlank.setChecked(true);
                    isBlink = false;
                    chkBlink.setChecked(false);
                } else {
                    isBlank = false;
                    chkBlank.setChecked(false);
                }
            }
        });

        // Each colour radio clears the other seven, and the clicked one checks itself on click.
        // After that it records its index and runs openAd before loadAd. Because openAd posts
        // through runOnUiThread, it runs at once on this UI thread, so any ready ad is shown
        // before the new request starts.
        rad0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rad1.setChecked(false);
                rad2.setChecked(false);
                rad3.setChecked(false);
                rad4.setChecked(false);
                rad5.setChecked(false);
                rad6.setChecked(false);
                rad7.setChecked(false);

                btnChecked = 0;
                openAd();
                loadAd();
            }
        });

        rad1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rad0.setChecked(false);
                rad2.setChecked(false);
                rad3.setChecked(false);
                rad4.setChecked(false);
                rad5.setChecked(false);
                rad6.setChecked(false);
                rad7.setChecked(false);

                // For example, tapping Fire sets 1, and TwicelightActivity then picks stick_fire.
                btnChecked = 1;
                openAd();
                loadAd();
            }
        });

        rad2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rad1.setChecked(false);
                rad0.setChecked(false);
                rad3.setChecked(false);
                rad4.setChecked(false);
                rad5.setChecked(false);
                rad6.setChecked(false);
                rad7.setChecked(false);

                btnChecked = 2;
                openAd();
                loadAd();
            }
        });

        rad3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rad1.setChecked(false);
                rad2.setChecked(false);
                rad0.setChecked(false);
                rad4.setChecked(false);
                rad5.setChecked(false);
                rad6.setChecked(false);
                rad7.setChecked(false);

                btnChecked = 3;
                openAd();
                loadAd();
            }
        });

        rad4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rad1.setChecked(false);
                rad2.setChecked(false);
                rad3.setChecked(false);
                rad0.setChecked(false);
                rad5.setChecked(false);
                rad6.setChecked(false);
                rad7.setChecked(false);

                btnChecked = 4;
                openAd();
                loadAd();
            }
        });

        rad5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rad1.setChecked(false);
                rad2.setChecked(false);
                rad3.setChecked(false);
                rad4.setChecked(false);
                rad0.setChecked(false);
                rad6.setChecked(false);
                rad7.setChecked(false);

                btnChecked = 5;
                openAd();
                loadAd();
            }
        });

        rad6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rad1.setChecked(false);
                rad2.setChecked(false);
                rad3.setChecked(false);
                rad4.setChecked(false);
                rad5.setChecked(false);
                rad0.setChecked(false);
                rad7.setChecked(false);

                btnChecked = 6;
                openAd();
                loadAd();
            }
        });

        rad7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rad1.setChecked(false);
                rad2.setChecked(false);
                rad3.setChecked(false);
                rad4.setChecked(false);
                rad5.setChecked(false);
                rad6.setChecked(false);
                rad0.setChecked(false);

                btnChecked = 7;
                openAd();
                loadAd();
            }
        });

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra keys must match the ones TwicelightActivity reads. For example, the
                // defaults produce colorChoosed=0, isBlink=true, isBlank=false and
                // isBlinkFast=false, which gives a slow blinking ice light.
                Intent intent = new Intent(getApplicationContext(), TwicelightActivity.class);
                intent.putExtra("colorChoosed", btnChecked);
                intent.putExtra("isBlink", isBlink);
                intent.putExtra("isBlank", isBlank);
                intent.putExtra("isBlinkFast", blinkFast);

                startActivity(intent);
            }
        });
        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String appPackageName = getPackageName();
                try {
                    // The store app's market scheme is tried first. When no activity can handle
                    // it, startActivity throws ActivityNotFoundException, and the web page for the
                    // same package is opened instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is built from the running package name, so it follows the applicationId
                // without any edit here.
                String link = "http://play.google.com/store/apps/details?id=" + getPackageName();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");

                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Apps");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Do you want to install this Twice Lightstick? " + link);
                // A chooser is wrapped around the plain-text send intent, so the user picks the
                // target app each time.
                startActivity(Intent.createChooser(sendIntent, "Share using"));
            }
        });


    }

    /**
     * The request is posted through runOnUiThread, so callers on other threads can use this too.
     * On the UI thread it runs at once.
     */
    public void loadAd() {

        runOnUiThread(new Runnable() {
            public void run() {

                System.out.println("load ads");

                AdRequest adRequest = new AdRequest.Builder().build();

                interstitial.loadAd(adRequest);
            }
        });
    }

    /**
     * Nothing happens when no interstitial has finished loading. This covers the first onResume,
     * right after onCreate's request. adShown is set only when an ad is actually shown.
     */
    public void openAd() {
        runOnUiThread(new Runnable() {
            public void run() {

                System.out.println("show ads");

                if (interstitial.isLoaded()) {
                    interstitial.show();
                    adShown = true;
                }
            }
        });
    }

    /**
     * This also runs when returning from the light screen or from the store, so every return may
     * show a loaded ad and then request another. The return from a closed ad shows none.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared here so that only the one resume after a shown ad skips openAd. A
        // new request is still made below in both cases.
        if (adShown) {
            adShown = false;
        } else {
            openAd();
        }
        loadAd();
    }
}
