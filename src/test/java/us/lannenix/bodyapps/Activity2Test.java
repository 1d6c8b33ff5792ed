/*
 * Robolectric tests of Activity2, the recording screen. The record button toggles a MediaRecorder
 * and the amplitude polling that feeds ActivityVisualizer. A failing start, or a destroy, leaves
 * no recorder behind. Opening the screen makes or empties a folder o on external storage, and OK
 * opens Activity3 or Activity4 by the type extra. The visualizer's private amplitudes list is read
 * by reflection, so renaming that field breaks the helper.
 */
package us.lannenix.bodyapps;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;
import android.view.View;

import com.sytavan.tranh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Activity2Test {

    /**
     * Builds the activity through resume with the type extra; callers keep the controller when
     * they need later lifecycle steps.
     */
    private static ActivityController<Activity2> open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity2.class).putExtra("type", type);
        return Robolectric.buildActivity(Activity2.class, intent).setup();
    }

    private static int amplitudes(ActivityVisualizer visualizer) throws Exception {
        Field field = ActivityVisualizer.class.getDeclaredField("amplitudes");
        field.setAccessible(true);
        return ((List<?>) field.get(visualizer)).size();
    }

    private static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void recordButtonStartsPollsAndStopsTheMicrophone() throws Exception {
        Activity2 activity = open(1).get();
        // OK stays invisible until a recording has been stopped.
        assertEquals(View.INVISIBLE, activity.okButton.getVisibility());

        activity.recordButton.performClick();
        MediaRecorder recorder = activity.recorder;
        // The first click starts recording and swaps the button image to butrecog.
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
        assertEquals(R.drawable.butrecog, shadowOf(activity.recordButton.getDrawable()).getCreatedFromResId());
        // 100 ms of idle adds six amplitude samples.
        idle(100);
        assertEquals(6, amplitudes(activity.visualizer));

        // The second click releases and nulls the recorder, restores butrec, shows OK, and the
        // samples are cleared by the next 100 ms.
        activity.recordButton.performClick();
        assertNull(activity.recorder);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
        assertEquals(R.drawable.butrec, shadowOf(activity.recordButton.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, activity.okButton.getVisibility());
        idle(100);
        assertEquals(0, amplitudes(activity.visualizer));
    }

    /** A microphone that another app holds. */
    @Implements(MediaRecorder.class)
    public static class BusyMicrophone extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void start() {
            throw new IllegalStateException("start failed");
        }
    }

    @Test
    @Config(shadows = BusyMicrophone.class)
    public void busyMicrophoneReleasesRecorderAndKeepsIdleButton() {
        Activity2 activity = open(1).get();
        activity.recordButton.performClick();
        // The exception is caught: recording stays false, the recorder is dropped to null and the
        // button keeps its idle image.
        assertFalse(activity.recording);
        assertNull(activity.recorder);
        assertEquals(R.drawable.butrec, shadowOf(activity.recordButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void destroyMidRecordingReleasesRecorder() {
        ActivityController<Activity2> controller = open(1);
        controller.get().recordButton.performClick();
        MediaRecorder recorder = controller.get().recorder;
        // Destroying while recording must release the recorder that was running.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
    }

    @Test
    public void openingMakesOrEmptiesFolderOfFilesOnly() throws Exception {
        // The folder must not exist before the first open.
        File folder = new File(Environment.getExternalStorageDirectory(), "o");
        assertFalse(folder.exists());
        open(1);
        assertTrue(folder.isDirectory());

        // The second open deletes plain files in the folder but keeps subfolders.
        File file = new File(folder, "old.3gp");
        File subfolder = new File(folder, "keep");
        assertTrue(file.createNewFile());
        assertTrue(subfolder.mkdir());
        open(1);
        assertFalse(file.exists());
        assertTrue(subfolder.isDirectory());
    }

    @Test
    public void okOpensResultScreenForModeWithWholeSecondsRecorded() {
        Activity2 dogToHuman = open(1).get();
        dogToHuman.recordButton.performClick();
        dogToHuman.recordButton.performClick();
        // Set after stopping. A start time of 2 999 must give 2 whole seconds and 1 000 must give
        // 1, so a partial second is dropped.
        dogToHuman.recordStartTime = 2_999;
        dogToHuman.okButton.performClick();
        Intent result = shadowOf(dogToHuman).getNextStartedActivity();
        // Type 1 leads to Activity3 and type 2 to Activity4.
        assertEquals(Activity3.class.getName(), result.getComponent().getClassName());
        assertEquals(2, result.getIntExtra("time", -1));

        Activity2 humanToDog = open(2).get();
        humanToDog.recordButton.performClick();
        humanToDog.recordButton.performClick();
        humanToDog.recordStartTime = 1_000;
        humanToDog.okButton.performClick();
        result = shadowOf(humanToDog).getNextStartedActivity();
        assertEquals(Activity4.class.getName(), result.getComponent().getClassName());
        assertEquals(1, result.getIntExtra("time", -1));
    }
}
