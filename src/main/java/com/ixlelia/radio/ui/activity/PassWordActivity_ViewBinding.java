/*
 * Connects PassWordActivity's fields to the views of its layout. It also routes clicks on the code
 * field, commit button and get-code text to the activity's onViewClicked. The constructor must run
 * after the content view is set, since it looks up every view by id. unbind later clears those
 * fields and listeners, and may be called only once.
 */
package com.ixlelia.radio.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlelia.radio.R;
import com.ixlelia.radio.myview.TitleBar;

public class PassWordActivity_ViewBinding implements Unbinder {
  private PassWordActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View codeView;

  private View commitView;

  private View getCodeView;

  @UiThread
  public PassWordActivity_ViewBinding(PassWordActivity target) {
    // Uses the window's decor view as the search root, so the lookup covers the whole activity
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PassWordActivity_ViewBinding(final PassWordActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail with the quoted field description when the id is missing or, for
    // typed lookups, when the view has another class.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", TextInputEditText.class);
    target.mobileRoot = Utils.findRequiredViewAsType(source, R.id.mobile_root, "field 'mobileRoot'", TextInputLayout.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", TextInputEditText.class);
    target.passwordRoot = Utils.findRequiredViewAsType(source, R.id.password_root, "field 'passwordRoot'", TextInputLayout.class);
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'newPassword'", TextInputEditText.class);
    target.newPassword2 = Utils.findRequiredViewAsType(source, R.id.new_password2, "field 'newPassword2'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.code, "field 'code' and method 'onViewClicked'");
    target.code = Utils.castView(view, R.id.code, "field 'code'", TextInputEditText.class);
    codeView = view;
    // DebouncingOnClickListener drops a click that arrives while another from any bound view is
    // still pending, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit, "field 'commit' and method 'onViewClicked'");
    target.commit = Utils.castView(view, R.id.commit, "field 'commit'", Button.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_code, "field 'getCode' and method 'onViewClicked'");
    target.getCode = Utils.castView(view, R.id.get_code, "field 'getCode'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // v1 and v2 are plain Views, so no cast is needed.
    target.v1 = Utils.findRequiredView(source, R.id.v1, "field 'v1'");
    target.v2 = Utils.findRequiredView(source, R.id.v2, "field 'v2'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PassWordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind throw instead of clearing twice.
    this.target = null;

    target.titlebar = null;
    target.mobile = null;
    target.mobileRoot = null;
    target.password = null;
    target.passwordRoot = null;
    target.newPassword = null;
    target.newPassword2 = null;
    target.code = null;
    target.commit = null;
    target.getCode = null;
    target.v1 = null;
    target.v2 = null;

    // Removing listeners stops the views from holding references to the activity through the click
    // handlers.
    codeView.setOnClickListener(null);
    codeView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
  }
}
