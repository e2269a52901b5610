/*
 * Extends the support-library DialogFragment. Its factory stores a title and message in the
 * arguments bundle, and its instance methods show or remove the fragment tagged "dialogFragment"
 * in the host activity's fragment manager. The lifecycle overrides only call the superclass, so
 * the dialog comes from DialogFragment's default onCreateDialog, and the stored strings are not
 * read here. Both show and close start from getActivity(), so they need the fragment to be
 * attached.
 */
package com.ixlelia.radio.util.poputil;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;





public class DialogFragmentUtil extends DialogFragment {

    /**
     * Values go under the keys "alert-title" and "alert-message". Fragment arguments are kept when
     * the fragment is recreated.
     */
    public static DialogFragmentUtil newInstance(String title, String message) {
        DialogFragmentUtil fragment = new DialogFragmentUtil();
        Bundle args = new Bundle();
        args.putString("alert-title", title);
        args.putString("alert-message", message);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }


    public void showDialogFragment() {
        FragmentTransaction mFragTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        DialogFragment fragment = (DialogFragment) getActivity().getSupportFragmentManager().findFragmentByTag("dialogFragment");
        // An existing fragment with the tag is removed in the same transaction that shows the new
        // one.
        if (fragment != null) {
            mFragTransaction.remove(fragment);
        }
        // The dialog shown always gets the fixed title and an empty message, whatever this
        // instance was created with.
        DialogFragmentUtil newFragment = DialogFragmentUtil.newInstance("are you ok?", "");
        newFragment.show(mFragTransaction, "dialogFragment");
    }

    public void closeDialogFragment() {
        FragmentTransaction mFragTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        DialogFragment fragment = (DialogFragment) getActivity().getSupportFragmentManager().findFragmentByTag("dialogFragment");
        // Does nothing when no fragment carries the tag.
        if (fragment != null) {
            mFragTransaction.remove(fragment);
            fragment.dismiss();
        }
    }

}
