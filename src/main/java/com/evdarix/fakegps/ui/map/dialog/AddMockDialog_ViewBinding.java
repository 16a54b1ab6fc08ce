/*
 * Fills the two view fields of an AddMockDialog from its window and clears them again on unbind,
 * which throws if it is called a second time.
 */
package com.evdarix.fakegps.ui.map.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdarix.fakegps.R;

public class AddMockDialog_ViewBinding implements Unbinder {
  private AddMockDialog target;

  @UiThread
  public AddMockDialog_ViewBinding(AddMockDialog target) {
    // Uses the dialog's decor view as the root, so the dialog's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMockDialog_ViewBinding(AddMockDialog target, View source) {
    this.target = target;

    target.btnAddMock = Utils.findRequiredViewAsType(source, R.id.btnAddMock, "field 'btnAddMock'", Button.class);
    target.tvAddMock = Utils.findRequiredViewAsType(source, R.id.tvAddMock, "field 'tvAddMock'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMockDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAddMock = null;
    target.tvAddMock = null;
  }
}
