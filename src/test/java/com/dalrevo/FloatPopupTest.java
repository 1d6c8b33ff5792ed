/*
 * Robolectric tests for the floating popup that Activity1 opens, the privacy policy dialog and the
 * feedback dialog it leads to. Time moves only when the main looper is idled for a set number of
 * milliseconds, so the checks pin down delays as well as results. find walks a view tree depth
 * first to reach dialog widgets that have no ids.
 */
package com.dalrevo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import us.lannenix.bodyapps.Activity1;

@RunWith(RobolectricTestRunner.class)
public class FloatPopupTest {

    private static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The first view under root of the given type, with the given text when text is not null. */
    private static <T extends View> T find(View root, Class<T> type, String text) {
        // The cast to TextView runs only when text is given, so a non-null text must come with a
        // TextView type or the cast throws ClassCastException.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        // Children are searched in index order and the first match wins, so the earliest matching
        // view in depth-first order is returned.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static PopupWindow openHomeScreen() {
        Activity activity = Robolectric.buildActivity(Activity1.class).setup().get();
        // At 1.9 s the popup must still be hidden and by 2 s it must be shown, which pins its
        // delay into that last 100 ms.
        idle(1_900);
        assertFalse(FloatPopup.getInstance(activity).isShowing());
        idle(100);
        // The latest popup window the application has seen must be the FloatPopup singleton for
        // this activity.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertSame(FloatPopup.getInstance(activity), popup);
        assertTrue(popup.isShowing());
        return popup;
    }

    private static void touch(PopupWindow popup, int action, float x, float y) {
        // Events go to the popup's root view with x and y in that view's space; down time and
        // event time are both 0 for every event.
        popup.getContentView().getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void popupShowsPolicyOnFirstRunAndOnTap() {
        PopupWindow popup = openHomeScreen();
        AlertDialog firstRun = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(firstRun.isShowing());
        // The first-run dialog is not cancelable, so Back leaves it open and only the positive
        // button closes it.
        assertFalse(shadowOf(firstRun).isCancelable());
        firstRun.onBackPressed();
        assertTrue(firstRun.isShowing());
        firstRun.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's dismiss goes through the main looper, so the looper is idled before the
        // check.
        idle(10);
        assertFalse(firstRun.isShowing());

        // A second home screen shows no new policy dialog, so the first-run dialog is still the
        // latest one.
        popup = openHomeScreen();
        assertSame(firstRun, ShadowAlertDialog.getLatestAlertDialog());

        int[] icon = new int[2];
        ((ViewGroup) popup.getContentView()).getChildAt(0).getLocationOnScreen(icon);
        // x lies 10 px inside the popup's first child and y is fixed at 300.
        float x = icon[0] + 10;
        // A down and up with no move between them counts as a tap, which opens the policy dialog
        // in its cancelable form.
        touch(popup, MotionEvent.ACTION_DOWN, x, 300);
        touch(popup, MotionEvent.ACTION_UP, x, 300);
        AlertDialog onTap = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(onTap.isShowing());
        assertTrue(shadowOf(onTap).isCancelable());
        onTap.onBackPressed();
        assertFalse(onTap.isShowing());

        touch(popup, MotionEvent.ACTION_DOWN, x, 300);
        // Dragging to x = 100 keeps the popup centred on the finger: showX becomes 100 minus half
        // the popup width.
        touch(popup, MotionEvent.ACTION_MOVE, 100, 300);
        assertEquals(100 - popup.getWidth() / 2, ((FloatPopup) popup).getShowX(), 0);
        // On release the popup snaps to x = 0. The drag is not a tap, so the latest dialog stays
        // the same.
        touch(popup, MotionEvent.ACTION_UP, 100, 300);
        assertEquals(0, ((FloatPopup) popup).getShowX(), 0);
        assertSame(onTap, ShadowAlertDialog.getLatestAlertDialog());
        int width = popup.getWidth();
        // After 5 s without a touch the popup is half as wide as before.
        idle(5_000);
        assertEquals(width / 2, popup.getWidth());
    }

    @Test
    public void releaseBeforeTheDelayedShowKeepsItHidden() {
        Activity activity = Robolectric.buildActivity(Activity1.class).setup().get();
        // Calling release before the 2 s delay must cancel the pending show, so no popup window is
        // ever created.
        FloatPopup.getInstance(activity).release();
        idle(2_000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void policyDialogOpensFeedbackWhichSendsOnlyText() {
        Activity activity = Robolectric.buildActivity(Activity1.class).setup().get();
        // The no-argument call gives the cancelable form.
        DialogManager.getInstance(activity).showPolicyDialog();
        AlertDialog policy = ShadowAlertDialog.getLatestAlertDialog();
        MaxHeightScrollView scroll = find(policy.getWindow().getDecorView(), MaxHeightScrollView.class, null);
        // The TextView inside the scroll view must hold the policy, checked by a word from its
        // first numbered clause.
        assertTrue(find(scroll, TextView.class, null).getText().toString().contains("麦克风"));
        policy.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle(10);

        Dialog feedback = ShadowDialog.getLatestDialog();
        assertTrue(feedback instanceof FeedbackDialog);
        View content = feedback.getWindow().getDecorView();
        EditText field = find(content, EditText.class, null);
        int ink = field.getCurrentTextColor();
        // The three channels must sum to less than 3 × 128 = 384. For example, 0x33 in each
        // channel sums to 153, which passes.
        assertTrue("text readable on the white card", Color.red(ink) + Color.green(ink) + Color.blue(ink) < 3 * 128);
        // With the field empty, the 确定 button only shows a prompt toast and the feedback dialog
        // stays open.
        find(content, TextView.class, "确定").performClick();
        assertEquals("请先输入要反馈的问题", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isShowing());

        field.setText("它一直在叫");
        find(content, TextView.class, "确定").performClick();
        // With text in the field, a progress dialog appears. After 1 s it and the feedback dialog
        // are both closed, the field is cleared and a confirmation toast is shown.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        idle(1_000);
        assertFalse(progress.isShowing());
        assertFalse(feedback.isShowing());
        assertEquals("", field.getText().toString());
        assertEquals("您的反馈已提交", ShadowToast.getTextOfLatestToast());

        // The same dialog object can be shown again, and 取消 closes it without sending.
        feedback.show();
        find(content, TextView.class, "取消").performClick();
        assertFalse(feedback.isShowing());

        // The same activity gets the cached DialogManager back, and its new dialog's positive
        // button closes that dialog.
        DialogManager.getInstance(activity).showPolicyDialog();
        policy = ShadowAlertDialog.getLatestAlertDialog();
        policy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        assertFalse(policy.isShowing());
    }
}
