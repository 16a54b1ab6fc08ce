/*
 * Binds and clears the two view fields of MyLocationsFragment. The constructor looks up each id
 * under source and assigns the view with its expected type, and fails if a view is missing or of
 * another type. unbind nulls the target first and then both fields, so a second call throws
 * IllegalStateException.
 */
package com.evdarix.fakegps.ui.myLocations;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.moonmonkeylabs.realmrecyclerview.RealmRecyclerView;

import com.evdarix.fakegps.R;

public class MyLocationsFragment_ViewBinding implements Unbinder {
  private MyLocationsFragment target;

  @UiThread
  public MyLocationsFragment_ViewBinding(MyLocationsFragment target, View source) {
    this.target = target;

    target.rrvMyLocations = Utils.findRequiredViewAsType(source, R.id.rrvMyLocations, "field 'rrvMyLocations'", RealmRecyclerView.class);
    target.tvMyLocations = Utils.findRequiredViewAsType(source, R.id.tvMyLocations, "field 'tvMyLocations'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLocationsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rrvMyLocations = null;
    target.tvMyLocations = null;
  }
}
