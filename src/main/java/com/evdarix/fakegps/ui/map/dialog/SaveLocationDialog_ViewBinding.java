/*
 * Binds the name field and save button of a SaveLocationDialog and nulls them on unbind.
 */
package com.evdarix.fakegps.ui.map.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdarix.fakegps.R;

public class SaveLocationDialog_ViewBinding implements Unbinder {
  private SaveLocationDialog target;

  @UiThread
  public SaveLocationDialog_ViewBinding(SaveLocationDialog target) {
    // Searches the dialog's decor view, so the dialog's content must be set before this is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaveLocationDialog_ViewBinding(SaveLocationDialog target, View source) {
    this.target = target;

    // A missing id throws here, which leaves btnSaveLocation unset.
    target.etSaveLocationName = Utils.findRequiredViewAsType(source, R.id.etSaveLocationName, "field 'etSaveLocationName'", EditText.class);
    target.btnSaveLocation = Utils.findRequiredViewAsType(source, R.id.btnSaveLocation, "field 'btnSaveLocation'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaveLocationDialog target = this.target;
    // Throws on a second call, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSaveLocationName = null;
    target.btnSaveLocation = null;
  }
}
