/*
 * Binds the search text field, search button and option radio group of a SearchDialog, and clears
 * them on unbind.
 */
package com.evdarix.fakegps.ui.map.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdarix.fakegps.R;

public class SearchDialog_ViewBinding implements Unbinder {
  private SearchDialog target;

  @UiThread
  public SearchDialog_ViewBinding(SearchDialog target) {
    // The decor view is the window's root, so the dialog's layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchDialog_ViewBinding(SearchDialog target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btnSearch, "field 'btnSearch'", Button.class);
    // rgSearch must be a RadioGroup in the layout, or the cast in the lookup fails.
    target.rgSearch = Utils.findRequiredViewAsType(source, R.id.rgSearch, "field 'rgSearch'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDialog target = this.target;
    // Unbind works only once; the next call sees target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.btnSearch = null;
    target.rgSearch = null;
  }
}
