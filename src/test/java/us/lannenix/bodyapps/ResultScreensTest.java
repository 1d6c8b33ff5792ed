/*
 * Robolectric tests of the two result screens. Activity3 shows one phrase from its phrases table
 * and speaks it, building a new TextToSpeech after one fails to start. Activity4 plays a sound
 * again and again until its time is up or the toggle stops it. Both end through a button that
 * opens GDTADManagerActivity and finishes.
 */
package us.lannenix.bodyapps;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import com.sytavan.tranh.GDTADManagerActivity;
import com.sytavan.tranh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ResultScreensTest {

    /**
     * Clicks the given button and expects GDTADManagerActivity to be started and this activity to
     * be finishing.
     */
    private static void assertOpensHomeAndFinishes(Activity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        assertEquals(GDTADManagerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private static Activity4 openActivity4(Intent intent) {
        return Robolectric.buildActivity(Activity4.class, intent).setup().get();
    }

    @Test
    public void dogToHumanShowsAndSpeaksOnePhrase() {
        Activity3 activity = Robolectric.buildActivity(Activity3.class).setup().get();
        // phraseIndex picks the phrase that view ds shows and that is spoken.
        String phrase = Activity3.phrases[activity.phraseIndex];
        assertEquals(phrase, ((TextView) activity.findViewById(R.id.ds)).getText().toString());

        activity.findViewById(R.id.vd).performClick();
        TextToSpeech failed = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // An engine that fails to start speaks nothing. The next tap builds a fresh engine instead
        // of reusing the failed one.
        shadowOf(failed).getOnInitListener().onInit(TextToSpeech.ERROR);
        assertNull(shadowOf(failed).getLastSpokenText());

        activity.findViewById(R.id.vd).performClick();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertNotSame(failed, tts);
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(phrase, shadowOf(tts).getLastSpokenText());

        assertOpensHomeAndFinishes(activity, R.id.gg);
    }

    @Test
    public void humanToDogPlaysSoundsUntilTimeIsUpOrStopped() {
        // Every media source reports a 100 ms duration with no preparation delay, so a 150 ms idle
        // passes the end of a sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        Activity4 activity = openActivity4(new Intent(RuntimeEnvironment.getApplication(), Activity4.class).putExtra("time", 2));
        long before = System.currentTimeMillis();
        activity.toggleButton.performClick();
        // With time 2, endTime must fall 1.9 to 2 s after the moment just before the tap.
        long deadline = activity.endTime - before;
        assertTrue(deadline >= 1_900 && deadline <= 2_000);
        MediaPlayer first = activity.mediaPlayer;
        assertTrue(first.isPlaying());
        assertNotNull(activity.toggleButton.getColorFilter());

        // When the first 100 ms sound ends, a new player replaces it, and the old one reaches END.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(150));
        assertNotSame(first, activity.mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(activity.mediaPlayer.isPlaying());

        // With endTime already past, the next sound end stops the cycle: playing turns false and
        // the tint is removed.
        activity.endTime = System.currentTimeMillis() - 1;
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(150));
        assertFalse(activity.playing);
        assertNull(activity.toggleButton.getColorFilter());

        // A second tap stops playback at once. endTime resets to 0, the player stops, and later
        // idles make no new player.
        activity.toggleButton.performClick();
        MediaPlayer player = activity.mediaPlayer;
        activity.toggleButton.performClick();
        assertEquals(0, activity.endTime);
        assertFalse(player.isPlaying());
        assertNull(activity.toggleButton.getColorFilter());
        assertFalse(activity.playing);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals(player, activity.mediaPlayer);

        assertOpensHomeAndFinishes(activity, R.id.imageView2);
    }

    @Test
    public void humanToDogLastsAtLeastOneSecond() {
        // A missing time extra, or 0, still gives a duration of one second.
        assertEquals(1, openActivity4(new Intent(RuntimeEnvironment.getApplication(), Activity4.class)).durationSeconds);
        assertEquals(1, openActivity4(new Intent(RuntimeEnvironment.getApplication(), Activity4.class).putExtra("time", 0)).durationSeconds);
    }
}
