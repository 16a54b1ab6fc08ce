/*
 * Connects ExitDialog's two button fields to views in the dialog's layout, and later clears them
 * again. The one-argument constructor uses the dialog window's decor view as the root for the
 * lookup.
 */
package com.evdarix.fakegps.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdarix.fakegps.R;

public class ExitDialog_ViewBinding implements Unbinder {
  private ExitDialog target;

  @UiThread
  public ExitDialog_ViewBinding(ExitDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExitDialog_ViewBinding(ExitDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not a Button, so binding
    // fails immediately instead of leaving a null field.
    target.btnExitYes = Utils.findRequiredViewAsType(source, R.id.btnExitYes, "field 'btnExitYes'", Button.class);
    target.btnExitNo = Utils.findRequiredViewAsType(source, R.id.btnExitNo, "field 'btnExitNo'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExitDialog target = this.target;
    // target is nulled by the first unbind, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnExitYes = null;
    target.btnExitNo = null;
  }
}
