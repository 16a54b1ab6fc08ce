/*
 * Fills MainActivity's menuMain field and later clears it. A constructor looks up the bottom
 * navigation view by id and stores it on the activity. unbind drops both that reference and the
 * binding's own link to the activity, so it can run only once; a second call throws.
 */
package com.evdarix.fakegps.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.BottomNavigationView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdarix.fakegps.R;

/**
 * Binds the bottom menu of a MainActivity, looking it up in the window's decor view.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // If the view is missing or of another type, Utils.findRequiredViewAsType throws instead of
    // leaving the field null.
    target.menuMain = Utils.findRequiredViewAsType(source, R.id.menuMain, "field 'menuMain'", BottomNavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuMain = null;
  }
}
