/*
 * Robolectric tests of GDTADManagerActivity's ad timing, crash handler and Back-key handling.
 * Results are read from log lines under tag "tool", from started intents and from dialogs. The
 * microphone permission is granted before every test. Time moves only by idling the main looper,
 * so each assertion pins when a log line first appears. SplashActivity.showAdTime is shared static
 * state, and the test that changes it restores it in finally.
 */
package com.sytavan.tranh;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.qq.e.comm.util.AdError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GDTADManagerActivityTest {

    @Before
    public void grantMicrophone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    private static long logged(String msg) {
        // Counts exact message matches, so each load or show the activity logs adds one.
        return ShadowLog.getLogsForTag("tool").stream().filter(item -> item.msg.equals(msg)).count();
    }

    private static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void defaultScheduleLoadsAndShowsAdsUntilDestroyed() {
        ActivityController<GDTADManagerActivity> controller = Robolectric.buildActivity(GDTADManagerActivity.class).setup();
        // The first interstitial load comes exactly 10 s after setup: none at 9.9 s, one at 10 s.
        idle(9_900);
        assertEquals(0, logged("gdttool InterAdLoad"));
        idle(100);
        assertEquals(1, logged("gdttool InterAdLoad"));
        // Its show follows 5 s later, at 15 s.
        idle(4_900);
        assertEquals(0, logged("gdttool showAD"));
        idle(100);
        assertEquals(1, logged("gdttool showAD"));

        // By 135 s there are two interstitial loads. By 255 s there is one rewarded load, and its
        // show comes 5 s later.
        idle(120_000);
        assertEquals(2, logged("gdttool InterAdLoad"));
        idle(120_000);
        assertEquals(1, logged("gdttool RewarAdLoad"));
        idle(5_000);
        assertEquals(1, logged("gdttool showRewardAd"));

        // An ad error loads a new interstitial at once, without waiting for the schedule. 5 s
        // later the show count reaches three.
        controller.get().onError(new AdError(5004, "no fill"));
        assertEquals(3, logged("gdttool InterAdLoad"));
        idle(5_000);
        assertEquals(3, logged("gdttool showAD"));

        // After destroy, 600 s of idle time adds no loads of either kind, so destroying must
        // cancel every pending schedule.
        controller.pause().stop().destroy();
        idle(600_000);
        assertEquals(3, logged("gdttool InterAdLoad"));
        assertEquals(1, logged("gdttool RewarAdLoad"));
    }

    @Test
    public void crashLoggerIsInstalledOnceAndHoldsNoActivity() {
        Robolectric.buildActivity(GDTADManagerActivity.class).setup();
        // A second activity set up and destroyed must leave the same default handler in place, so
        // it is installed once and not once per activity.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Robolectric.buildActivity(GDTADManagerActivity.class).setup().pause().stop().destroy();
        assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());
        // No field of the handler may have an Activity type, so it cannot keep a screen reachable.
        for (Field field : handler.getClass().getDeclaredFields()) {
            assertFalse(Activity.class.isAssignableFrom(field.getType()));
        }
    }

    @Test
    public void backOpensReturnAdOnceInThreeSecondsThenExitDialogOnResume() {
        ActivityController<GDTADManagerActivity> controller = Robolectric.buildActivity(GDTADManagerActivity.class).setup();
        GDTADManagerActivity activity = controller.get();
        // Back key down starts SplashActivity as a return ad, flagged by APP_DESTROY_MESSAGE = 1
        // so that the splash only finishes.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent returnAd = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), returnAd.getComponent().getClassName());
        assertEquals(1, returnAd.getIntExtra("APP_DESTROY_MESSAGE", 0));

        // The key up that follows right after is not consumed and starts nothing more.
        assertFalse(activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Resuming after the return ad shows the exit dialog within 500 ms.
        controller.pause().resume();
        idle(500);
        assertEquals("是否退出？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void backBeforeAdTimeShowsExitDialogAndCancelKeepsApp() {
        long adTime = SplashActivity.showAdTime;
        // An ad time one hour ahead puts the app before ads are due.
        SplashActivity.showAdTime = System.currentTimeMillis() + 3_600_000;
        try {
            GDTADManagerActivity activity = Robolectric.buildActivity(GDTADManagerActivity.class).setup().get();
            // Back up is then consumed and starts no return ad; the exit dialog appears after 100
            // ms of idle.
            assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
            assertNull(shadowOf(activity).getNextStartedActivity());
            idle(100);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("是否退出？", shadowOf(dialog).getMessage());
            // The negative button closes the dialog and leaves the activity running.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            idle(10);
            assertFalse(dialog.isShowing());
            assertFalse(activity.isFinishing());
        } finally {
            // Restored so later tests in the same process see the earlier value.
            SplashActivity.showAdTime = adTime;
        }
    }
}
