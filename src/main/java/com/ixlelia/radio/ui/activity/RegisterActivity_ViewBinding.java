/*
 * Connects RegisterActivity's annotated fields to views in its layout and routes clicks on
 * get_code and commit to onViewClicked. The constructor looks up each view by id and fails if it
 * is missing or of the wrong type. It keeps the two clickable views so unbind can detach their
 * listeners. unbind may run only once; it clears the activity's fields and both listeners.
 */
package com.ixlelia.radio.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlelia.radio.R;
import com.ixlelia.radio.myview.TitleBar;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View view2131755218;

  private View view2131755219;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // With no explicit source, the window's decor view is searched, so this must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", TextInputEditText.class);
    target.passWord = Utils.findRequiredViewAsType(source, R.id.pass_word, "field 'passWord'", TextInputEditText.class);
    target.passWord2 = Utils.findRequiredViewAsType(source, R.id.pass_word2, "field 'passWord2'", TextInputEditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", TextInputEditText.class);
    // Fetched as a plain View first, so the same reference can be stored for unbind and given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.get_code, "field 'getCode' and method 'onViewClicked'");
    target.getCode = Utils.castView(view, R.id.get_code, "field 'getCode'", TextView.class);
    view2131755218 = view;
    // DebouncingOnClickListener filters out rapid repeated taps, so a double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit, "field 'commit' and method 'onViewClicked'");
    target.commit = Utils.castView(view, R.id.commit, "field 'commit'", Button.class);
    view2131755219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.mobile = null;
    target.passWord = null;
    target.passWord2 = null;
    target.code = null;
    target.getCode = null;
    target.commit = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, which refer
    // to the activity.
    view2131755218.setOnClickListener(null);
    view2131755218 = null;
    view2131755219.setOnClickListener(null);
    view2131755219 = null;
  }
}
