/*
 * Resolves the launcher activity by asking the package manager for the package's launch intent, so
 * the test follows whatever the manifest declares instead of a fixed class. setup() drives that
 * activity through create, start and resume, settle lets pending work finish, and the recursive
 * print walks the decor view to show the visible tree.
 */
package com.ixlelia.radio;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;

/**
 * The start: launches the manifest's launcher activity as Android would, through
 * BaseApplication, against the backend stand-in, and prints what the screen shows.
 */
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.ixlelia.radio");
        assertNotNull("no launcher activity", launch);
        // The class is loaded by the name in the intent and narrowed to Activity so Robolectric
        // can build it with that same intent.
        Class<?> cls = Class.forName(launch.getComponent().getClassName());
        android.app.Activity activity = (android.app.Activity) Robolectric.buildActivity(cls.asSubclass(android.app.Activity.class), launch).setup().get();
        settle();
        System.out.println("backend: " + server.appUrl());
        System.out.println("application: " + activity.getApplication().getClass().getName());
        System.out.println("screen: " + cls.getName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Views without an id print no id part; others print their resource entry name.
        String id = view.getId() == View.NO_ID ? "" : " #" + idName(view);
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            // Each level of nesting adds two spaces of indent.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return String.valueOf(view.getId());
        }
    }
}
