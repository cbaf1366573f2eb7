/*
 * Shows a near-full-screen image of a light stick in immersive mode, using the colour, mode and
 * speed passed by MainActivity. onCreate sizes the image, reads the extras and calls blink. blink
 * starts a worker thread that posts image changes to the UI thread. That is either an endless swap
 * between the colour and stick_blank, or a single set of the colour. onDestroy interrupts that
 * thread, which ends the blinking loop through the exception from sleep.
 */
package com.drasarex.lightsticktwice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

public class TwicelightActivity extends Activity {

	/**
	 * isLightOn is flipped only by the blink thread and picks which image the next step shows.
	 * isBlinkOn keeps the loop running.
	 */
	private boolean isBlinkOn, isLightOn;
	private Display display;
	private ImageView imgExoLight;
	private Thread t;
	private int colorChoosed = 0;
	/**
	 * These defaults are replaced by the extras in onCreate.
	 */
	private boolean isBlink = true, isBlank = true, isBlinkFast=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_twicelight);
		// Hide both the navigation bar and the status bar.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		hideSystemUI();

		display = getWindowManager()
				.getDefaultDisplay();
		imgExoLight = findViewById(R.id.imageView1);
		// Both sides are cut to nine tenths after integer division. For example, a width of 1085
		// gives 108 * 9 = 972.
		int lebar = (display.getWidth() / 10) * 9;
		int tinggi = (display.getHeight() / 10) * 9;
		ViewGroup.LayoutParams parameter = imgExoLight
				.getLayoutParams();
		parameter.width = lebar;
		parameter.height = tinggi;
		imgExoLight.setLayoutParams(parameter);

		isBlinkOn = true;
		isLightOn = true;

		Intent intent = getIntent();

		colorChoosed = intent.getIntExtra("colorChoosed", 0);
		isBlink = intent.getBooleanExtra("isBlink", true);
		// Without extras, isBlink still defaults to true, so blink runs.
		isBlank = intent.getBooleanExtra("isBlank", true);
		isBlinkFast = intent.getBooleanExtra("isBlinkFast", false);

		// The delay is one half of a cycle. At 400 ms, colour plus blank takes 800 ms, and at 200
		// ms it takes 400 ms.
		if(isBlinkFast)
			blink(200, colorChoosed);
		else
			blink(400, colorChoosed);


		System.out.println("param isBlink : " + isBlink);
		System.out.println("param isBlank : " + isBlank);
		System.out.println("param colorChoosed : " + colorChoosed);
		System.out.println("param isBlinkFast : " + isBlinkFast);

	}

	/**
	 * When isBlink is set, a loop is started. When neither flag is set, the colour is set once.
	 * When only isBlank is set, no thread starts, and the image keeps whatever the layout gives
	 * it.
	 */
	private void blink(final int millisec, final int colorChoosed) {

		if (isBlink) {

			t = new Thread() {

				public void run() {
					try {

						while (isBlinkOn) {

							// The flag is flipped right after posting, so the posted runnable and
							// the next pass see opposite states, and the images alternate.
							if(isLightOn)
							{
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										// Any index outside 1 to 6 other than 0 falls to the else
										// branch and shows greenlight.
										if (colorChoosed == 0) {
											imgExoLight.setImageDrawable(getResources()
													.getDrawable(R.drawable.stick_ice));
										}else if (colorChoosed == 1) {
											imgExoLight.setImageDrawable(getResources()
													.getDrawable(R.drawable.stick_fire));
										}else if (colorChoosed == 2) {
											imgExoLight.setImageDrawable(getResources()
													.getDrawable(R.drawable.stick_aqua));
										}else if (colorChoosed == 3) {
											imgExoLight.setImageDrawable(getResources()
													.getDrawable(R.drawable.stick_lavender));
										}else if (colorChoosed == 4) {
											imgExoLight.setImageDrawable(getResources()
													.getDrawable(R.drawable.stick_sunflower));
										}else if (colorChoosed == 5) {
											imgExoLight.setImageDrawable(getResources()
													.getDrawable(R.drawable.stick_ocean));
										}else if (colorChoosed == 6) {
											imgExoLight.setImageDrawable(getResources()
													.getDrawable(R.drawable.stick_sakura));
										}else  {
											imgExoLight.setImageDrawable(getResources()
													.getDrawable(R.drawable.stick_greenlight));
										}

									}
								});


								isLightOn = false;
							}

							else
							{
								runOnUiThread(new Runnable() {

									@Override
									public void run() {


										imgExoLight.setImageDrawable(getResources()
												.getDrawable(R.drawable.stick_blank));

									}
								});


								isLightOn = true;
							}

							// An interrupt from onDestroy makes sleep throw InterruptedException.
							// The catch below then ends run, and with it the loop.
							sleep(millisec);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			t.start();
		}
		else if(!isBlank)
		{
			// This thread only posts one image change and then ends, so the interrupt in onDestroy
			// has nothing to stop.
			t = new Thread() {

				public void run() {
					try {


							runOnUiThread(new Runnable() {

								@Override
								public void run() {

									if (colorChoosed == 0) {
										imgExoLight.setImageDrawable(getResources()
												.getDrawable(R.drawable.stick_ice));
									}else if (colorChoosed == 1) {
										imgExoLight.setImageDrawable(getResources()
												.getDrawable(R.drawable.stick_fire));
									}else if (colorChoosed == 2) {
										imgExoLight.setImageDrawable(getResources()
												.getDrawable(R.drawable.stick_aqua));
									}else if (colorChoosed == 3) {
										imgExoLight.setImageDrawable(getResources()
												.getDrawable(R.drawable.stick_lavender));
									}else if (colorChoosed == 4) {
										imgExoLight.setImageDrawable(getResources()
												.getDrawable(R.drawable.stick_sunflower));
									}else if (colorChoosed == 5) {
										imgExoLight.setImageDrawable(getResources()
												.getDrawable(R.drawable.stick_ocean));
									}else if (colorChoosed == 6) {
										imgExoLight.setImageDrawable(getResources()
												.getDrawable(R.drawable.stick_sakura));
									}else  {
										imgExoLight.setImageDrawable(getResources()
												.getDrawable(R.drawable.stick_greenlight));
									}


								}
							});



					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			t.start();
		}

	}

	/**
	 * Immersive mode is applied again each time the window regains focus. A swipe that reveals the
	 * bars with SYSTEM_UI_FLAG_IMMERSIVE clears the hiding flags.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			hideSystemUI();
		}
	}

	// This snippet hides the system bars.
	private void hideSystemUI() {
		// Set the IMMERSIVE flag.
		// Set the content to appear under the system bars so that the content
		// doesn't resize when the system bars hide and show.
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide
						// nav bar
						| View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
						| View.SYSTEM_UI_FLAG_IMMERSIVE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// no thread is started when neither blinking nor a steady light is chosen
		if (t != null) {
			// If the blink thread is sleeping, this wakes it with an exception. If it is between
			// sleeps, the set interrupt flag makes its next sleep throw at once.
			t.interrupt();
		}
		t = null;
	}

}
