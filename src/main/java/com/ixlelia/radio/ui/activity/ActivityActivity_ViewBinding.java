/*
 * Binds ActivityActivity's four view fields to views looked up by id, by default in its window's
 * decor view, and clears them again on unbind. The one-argument constructor searches the whole
 * window, so it must run after setContentView; findRequiredViewAsType fails when an id is missing
 * or the view has another type.
 */
package com.ixlelia.radio.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlelia.radio.R;
import com.ixlelia.radio.myview.TitleBar;
import com.ixlelia.radio.myview.swiperefresh.SwipeRefreshLayout;

public class ActivityActivity_ViewBinding implements Unbinder {
  private ActivityActivity target;

  @UiThread
  public ActivityActivity_ViewBinding(ActivityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityActivity_ViewBinding(ActivityActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", LinearLayout.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws; after unbind the activity's
    // view fields are all null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.noData = null;
    target.swiperefreshlayout = null;
    target.recyclerView = null;
  }
}
