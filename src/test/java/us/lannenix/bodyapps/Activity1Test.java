/*
 * Robolectric tests of Activity1. They cover its microphone permission request and the repeat
 * request after a denial. They also cover the two mode buttons that open Activity2 with a type
 * extra and clear their own first-run flag in prefs, and the interstitial shown at setup. prefs,
 * interstitial and adListener are read or replaced directly, so they must stay visible to this
 * package.
 */
package us.lannenix.bodyapps;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.appnext.ads.interstitial.Interstitial;
import com.sytavan.tranh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class Activity1Test {

    @Test
    public void asksForMicrophoneAndAsksAgainAfterDenial() {
        Activity1 activity = Robolectric.buildActivity(Activity1.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Request code 1024 is the one the results below are fed back with.
        assertEquals(1024, request.requestCode);
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);

        // A grant shows no dialog.
        activity.onRequestPermissionsResult(1024, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A denial shows an explanation dialog, and its positive button asks for the permission
        // again as a new request.
        activity.onRequestPermissionsResult(1024, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("\u9700\u8981\u5f55\u97f3\u6743\u9650\u786e\u4fdd\u5e94\u7528\u6b63\u5e38\u8fd0\u884c", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertNotSame(request, shadowOf(activity).getLastRequestedPermission());
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // Both views must use the SAF.otf font.
        for (int id : new int[] {R.id.hh, R.id.morea}) {
            TextView title = activity.findViewById(id);
            assertEquals("SAF.otf", shadowOf(title.getTypeface()).getFontDescription().getFamilyName());
        }
    }

    @Test
    public void modeButtonsOpenRecorderAndSetTheirOwnFirstFlags() {
        // Granted up front, so no permission request comes before the clicks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity1 activity = Robolectric.buildActivity(Activity1.class).setup().get();

        // Button b opens Activity2 with type 1 and clears first4 only; first3 keeps its default of
        // true.
        activity.findViewById(R.id.b).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity2.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("type", 0));
        assertFalse(activity.prefs.getBoolean("first4", true));
        assertTrue(activity.prefs.getBoolean("first3", true));

        // Button a gives type 2 and clears first3.
        activity.findViewById(R.id.a).performClick();
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("type", 0));
        assertFalse(activity.prefs.getBoolean("first3", true));

        // With first4 already cleared, b still opens Activity2 with type 1.
        activity.findViewById(R.id.b).performClick();
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("type", 0));
    }

    @Test
    public void noAdFromMainShowsLoadedFallbackInterstitialAndLoadsNext() {
        Activity1 activity = Robolectric.buildActivity(Activity1.class).setup().get();
        // Setup logs exactly one show under tag Interstitial, naming adPlacementId, and leaves the
        // interstitial loaded.
        assertEquals(1, ShadowLog.getLogsForTag("Interstitial").size());
        assertEquals("showAd " + Activity1.adPlacementId, ShadowLog.getLogsForTag("Interstitial").get(0).msg);
        assertTrue(activity.interstitial.isAdLoaded());

        // With an unloaded interstitial in its place, an ad error adds no show, and the count
        // stays at one.
        activity.interstitial = new Interstitial(activity, "unloaded");
        activity.adListener.onAdError("error");
        assertEquals(1, ShadowLog.getLogsForTag("Interstitial").size());
    }
}
