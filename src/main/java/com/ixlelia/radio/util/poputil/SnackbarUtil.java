/*
 * Shows snackbars attached to a given view: a long-lived message, or an indefinite one with an
 * action button.
 */
package com.ixlelia.radio.util.poputil;

import android.support.design.widget.Snackbar;
import android.view.View;

public class SnackbarUtil {

    private static Snackbar snackbar;


    public static void showSnackbar(View view, String tipstring) {
        Snackbar.make(view, tipstring, Snackbar.LENGTH_LONG).show();
    }

    /**
     * LENGTH_INDEFINITE keeps the bar shown until it is dismissed or replaced. Tapping the action
     * runs the listener.
     */
    public static void showSnackbarOfAction(View view, String tipstring, String actionName, View.OnClickListener onClickListener) {
        Snackbar.make(view, tipstring, Snackbar.LENGTH_INDEFINITE)
                .setAction(actionName, onClickListener).show();
    }
}
