/*
 * Finds the main activity class from the launch intent the package manager gives for the app and
 * grants fine location. It then creates, starts, resumes and shows that activity with Robolectric
 * and delivers a granted permission result. Last, it prints the visible views: spinners show their
 * selected item, text views show their class and text, and other leaf views show only their class,
 * and only when they have an id.
 */
package com.evdarix.fakegps;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host as the launcher does, grants the location permission that it asks
 * for, and prints what the screen shows. Run: mvn test -Dtest=StartApp
 */
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity activity = Robolectric.buildActivity(main, launcher).setup().get();
        // Granting the permission on the shadow application does not call the activity back, so
        // the granted result is delivered by hand.
        activity.onRequestPermissionsResult(101, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        System.out.println("Started " + main.getName() + ". The screen shows:");
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // A view that is invisible or gone is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Spinner is tested before ViewGroup, so a spinner prints as its selected item and its
        // children are not walked.
        if (view instanceof Spinner) {
            System.out.println(indent + "[" + ((Spinner) view).getSelectedItem() + " v]");
        } else if (view instanceof TextView) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        } else if (view.getId() != View.NO_ID) {
            System.out.println(indent + view.getClass().getSimpleName());
        }
    }
}
