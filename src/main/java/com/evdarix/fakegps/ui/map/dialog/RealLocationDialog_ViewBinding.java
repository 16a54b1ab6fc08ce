/*
 * Binds the text view, checkbox and button of a RealLocationDialog to its fields, and clears all
 * three on unbind.
 */
package com.evdarix.fakegps.ui.map.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdarix.fakegps.R;

public class RealLocationDialog_ViewBinding implements Unbinder {
  private RealLocationDialog target;

  @UiThread
  public RealLocationDialog_ViewBinding(RealLocationDialog target) {
    // Delegates to the two-argument constructor with the dialog window's decor view as the search
    // root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealLocationDialog_ViewBinding(RealLocationDialog target, View source) {
    this.target = target;

    target.tvRealLocation = Utils.findRequiredViewAsType(source, R.id.tvRealLocation, "field 'tvRealLocation'", TextView.class);
    // Each view is cast to the declared type, so cbRealLocation in the layout must be a CheckBox.
    target.cbRealLocation = Utils.findRequiredViewAsType(source, R.id.cbRealLocation, "field 'cbRealLocation'", CheckBox.class);
    target.btnRealLocation = Utils.findRequiredViewAsType(source, R.id.btnRealLocation, "field 'btnRealLocation'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealLocationDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means the binding itself keeps no reference to the dialog
    // afterwards.
    this.target = null;

    target.tvRealLocation = null;
    target.cbRealLocation = null;
    target.btnRealLocation = null;
  }
}
