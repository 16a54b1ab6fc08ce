/*
 * Binds and clears the three view fields of EditLocationDialog. The one-argument constructor uses
 * the dialog window's decor view as the search root, so the content view must already be set or
 * the lookups fail. The two-argument constructor finds the name field, the coordinate field and
 * the save button by id, each with its declared type. unbind nulls the target first and then every
 * field, so a repeated call throws IllegalStateException.
 */
package com.evdarix.fakegps.ui.myLocations.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdarix.fakegps.R;

public class EditLocationDialog_ViewBinding implements Unbinder {
  private EditLocationDialog target;

  @UiThread
  public EditLocationDialog_ViewBinding(EditLocationDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditLocationDialog_ViewBinding(EditLocationDialog target, View source) {
    this.target = target;

    target.etEditLocationName = Utils.findRequiredViewAsType(source, R.id.etEditLocationName, "field 'etEditLocationName'", EditText.class);
    target.etEditLocationLL = Utils.findRequiredViewAsType(source, R.id.etEditLocationLL, "field 'etEditLocationLL'", EditText.class);
    target.btnEditLocation = Utils.findRequiredViewAsType(source, R.id.btnEditLocation, "field 'btnEditLocation'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditLocationDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEditLocationName = null;
    target.etEditLocationLL = null;
    target.btnEditLocation = null;
  }
}
