/*
 * Resolves the launcher activity through the package manager instead of naming it, so the run
 * follows whatever the manifest declares. It reads the next intent the splash starts to find the
 * home screen, builds that activity in turn, and printTexts walks its views depth first.
 * SplashActivityTest reuses launcherIntent.
 */
package com.sytavan.tranh;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: launches the app's launcher intent under Robolectric, follows SplashActivity to the
 * home screen it opens and prints that screen's class and texts. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    static Intent launcherIntent() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // resolveActivity returns null when nothing in the package answers MAIN with the LAUNCHER
        // category, and the name it finds becomes the explicit component.
        return launch.setClassName(app, app.getPackageManager().resolveActivity(launch, 0).activityInfo.name);
    }

    @Test
    public void start() throws Exception {
        Intent launch = launcherIntent();
        // The class is loaded by reflection and checked to be an Activity; a name for any other
        // class throws ClassCastException.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs the splash's pending main-looper work before its started intent is read.
        shadowOf(getMainLooper()).idle();
        // Null if the splash started nothing, in which case the next line throws.
        Intent home = shadowOf(splash).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(home.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, home).setup().get();
        System.out.println("Home screen: " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // TextViews with empty text are skipped; each text is printed indented by two spaces.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
