/*
 * Tests the light screen by building it from the very intent the settings screen sends, so the
 * extras are checked end to end. A shown image is identified by the resource id Robolectric
 * records when the drawable is created. Changes over time are observed by sleeping in real time
 * and idling the main looper so that updates posted to it run. Each controller that keeps blinking
 * is destroyed before the next one is opened.
 */
package com.drasarex.lightsticktwice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TwicelightActivityTest {

    /**
     * Index i matches MainActivityTest.COLOURS[i].
     */
    private static final int[] STICKS = {R.drawable.stick_ice, R.drawable.stick_fire,
            R.drawable.stick_aqua, R.drawable.stick_lavender, R.drawable.stick_sunflower,
            R.drawable.stick_ocean, R.drawable.stick_sakura, R.drawable.stick_greenlight};

    /** Makes the choices on the settings screen, taps Start and opens the intent it sends. */
    private ActivityController<TwicelightActivity> open(int... taps) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        for (int id : taps) {
            main.findViewById(id).performClick();
        }
        main.findViewById(R.id.button1).performClick();
        // The light screen gets the intent exactly as Start sent it, and setup() takes it to
        // resumed.
        return Robolectric.buildActivity(TwicelightActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
    }

    private static ImageView image(ActivityController<TwicelightActivity> light) {
        return light.get().findViewById(R.id.imageView1);
    }

    /** Runs the posted updates until the image is another than the given one, or a second passes. */
    private static Drawable next(ImageView image, Drawable shown) throws InterruptedException {
        // 200 steps of 5 ms bound the wait to about a second. The current drawable is returned
        // either way, so callers check for "no change" with assertSame.
        for (int i = 0; i < 200 && image.getDrawable() == shown; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return image.getDrawable();
    }

    private static int stick(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    /** The first colour that the light shows; before it, the layout's own stick_blank shows. */
    private static Drawable colour(ImageView image) throws InterruptedException {
        Drawable shown = image.getDrawable();
        // When the first frame is still the blank stick, waits for the first change.
        return stick(shown) == R.drawable.stick_blank ? next(image, shown) : shown;
    }

    /** Follows the colour and four phases of blinking; gives the mean time of the last three. */
    private long blinkPhase(ActivityController<TwicelightActivity> light, int colour)
            throws InterruptedException {
        Drawable shown = colour(image(light));
        assertEquals(colour, stick(shown));
        long start = 0;
        // After the colour, the phases run blank, colour, blank, colour. Timing starts at phase 1,
        // so the span to phase 4 covers three intervals.
        for (int phase = 1; phase <= 4; phase++) {
            shown = next(image(light), shown);
            assertEquals(phase % 2 == 0 ? colour : R.drawable.stick_blank, stick(shown));
            if (phase == 1) {
                start = System.nanoTime();
            }
        }
        // Destroying stops the updates before the next controller is opened.
        light.destroy();
        // Dividing by 3,000,000 turns nanoseconds into milliseconds and averages the three
        // intervals: 1,200,000,000 ns gives 400.
        return (System.nanoTime() - start) / 3_000_000;
    }

    @Test
    public void blinkAlternatesTheColourAndBlankEvery400msOr200msWhenFast() throws Exception {
        long slow = blinkPhase(open(R.id.radColorGreenlight), R.drawable.stick_greenlight);
        // The bounds leave room for the 5 ms polling step and scheduling delay.
        assertTrue("slow phase " + slow, slow >= 390 && slow < 600);
        // Only the rate changes here, so the default colour, ice, blinks.
        long fast = blinkPhase(open(R.id.radioButton2), R.drawable.stick_ice);
        assertTrue("fast phase " + fast, fast >= 190 && fast < 390);
    }

    @Test
    public void eachColourShowsItsOwnStickWhetherBlinkingOrSteady() throws Exception {
        for (int i = 0; i < STICKS.length; i++) {
            int colour = MainActivityTest.COLOURS[i];
            for (boolean steady : new boolean[] {false, true}) {
                ActivityController<TwicelightActivity> light =
                        steady ? open(colour, R.id.checkBox1) : open(colour);
                assertEquals(STICKS[i], stick(colour(image(light))));
                light.destroy();
            }
        }
    }

    @Test
    public void steadyShowsTheColourAndKeepsIt() throws Exception {
        ImageView image = image(open(R.id.radColorSakura, R.id.checkBox1));
        Drawable colour = colour(image);
        assertEquals(R.drawable.stick_sakura, stick(colour));
        // Still the same instance after about a second, so no update replaced it.
        assertSame(colour, next(image, colour));
    }

    @Test
    public void blankKeepsTheLayoutsImage() throws Exception {
        ImageView image = image(open(R.id.checkBox2));
        Drawable layouts = image.getDrawable();
        assertEquals(R.drawable.stick_blank, stick(layouts));
        assertSame(layouts, next(image, layouts));
    }

    @Test
    public void fullScreenHidesTheBarsAgainOnFocusAndSizesTheImageToNineTenths() {
        ActivityController<TwicelightActivity> light = open(R.id.checkBox2);
        View decor = light.get().getWindow().getDecorView();
        int hidden = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        assertEquals(hidden, decor.getSystemUiVisibility() & hidden);
        assertTrue((light.get().getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // Clearing the flags and then gaining focus must hide the bars again.
        decor.setSystemUiVisibility(0);
        light.get().onWindowFocusChanged(true);
        assertEquals(hidden, decor.getSystemUiVisibility() & hidden);

        Display display = light.get().getWindowManager().getDefaultDisplay();
        // Division comes before multiplication: a 480 px width gives 48 × 9 = 432.
        assertEquals(display.getWidth() / 10 * 9, image(light).getLayoutParams().width);
        assertEquals(display.getHeight() / 10 * 9, image(light).getLayoutParams().height);
    }

    @Test
    public void leavingStopsTheBlinking() throws Exception {
        ActivityController<TwicelightActivity> light = open();
        ImageView image = image(light);
        colour(image);
        light.destroy();
        // Lets any update already in flight land before the last image is taken.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        Drawable last = image.getDrawable();
        assertSame(last, next(image, last));
    }
}
