/*
 * Checks both ways SplashActivity ends under Robolectric. From the launcher intent it starts
 * GDTADManagerActivity and finishes. With APP_DESTROY_MESSAGE = 1 it finishes without starting
 * anything.
 */
package com.sytavan.tranh;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherOpensHomeScreenAndFinishes() {
        Intent launch = AppStart.launcherIntent();
        // The manifest's launcher must resolve to SplashActivity.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Runs pending main-looper work before the started intent is read.
        shadowOf(getMainLooper()).idle();
        assertEquals(GDTADManagerActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void returnAdOnlyFinishes() {
        // The value 1 is the one next() checks; any other value opens the home screen.
        Intent returnAd = AppStart.launcherIntent().putExtra("APP_DESTROY_MESSAGE", 1);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, returnAd).setup().get();
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }
}
