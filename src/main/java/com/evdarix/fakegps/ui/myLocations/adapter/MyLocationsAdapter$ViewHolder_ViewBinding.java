/*
 * Binds and clears the four view fields of a MyLocationsAdapter.ViewHolder. The constructor looks
 * up the delete button, run button, text view and layout by id under the row view, casts each to
 * its declared type, and fails if any is absent. unbind copies and clears the target reference
 * before nulling the fields, so calling it a second time throws IllegalStateException instead of
 * touching a released holder.
 */
package com.evdarix.fakegps.ui.myLocations.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdarix.fakegps.R;

public class MyLocationsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyLocationsAdapter.ViewHolder target;

  @UiThread
  public MyLocationsAdapter$ViewHolder_ViewBinding(MyLocationsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.btnVLocationDelete = Utils.findRequiredViewAsType(source, R.id.btnVLocationDelete, "field 'btnVLocationDelete'", Button.class);
    target.btnVLocationRun = Utils.findRequiredViewAsType(source, R.id.btnVLocationRun, "field 'btnVLocationRun'", Button.class);
    target.tvVLocation = Utils.findRequiredViewAsType(source, R.id.tvVLocation, "field 'tvVLocation'", TextView.class);
    target.layoutVLocation = Utils.findRequiredViewAsType(source, R.id.layoutVLocation, "field 'layoutVLocation'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLocationsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnVLocationDelete = null;
    target.btnVLocationRun = null;
    target.tvVLocation = null;
    target.layoutVLocation = null;
  }
}
