/*
 * Wires a MapFragment's view fields to the views in its layout and later releases them. The
 * constructor looks up each of the eight views by id inside the given root view and assigns it to
 * the matching field, and unbind nulls the same eight fields. The binding keeps the fragment in
 * target between the two calls, and unbind may run only once.
 */
package com.evdarix.fakegps.ui.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdarix.fakegps.R;
import com.google.android.gms.maps.MapView;

public class MapFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private MapFragment target;

  @UiThread
  public MapFragment_ViewBinding(MapFragment target, View source) {
    this.target = target;

    // Each lookup searches only inside source, so the fragment's layout must already be inflated
    // into it.
    target.mapMap = Utils.findRequiredViewAsType(source, R.id.mapMap, "field 'mapMap'", MapView.class);
    target.layoutMapMarker = Utils.findRequiredViewAsType(source, R.id.layoutMapMarker, "field 'layoutMapMarker'", ConstraintLayout.class);
    target.btnMapStop = Utils.findRequiredViewAsType(source, R.id.btnMapStop, "field 'btnMapStop'", Button.class);
    target.btnMapSearch = Utils.findRequiredViewAsType(source, R.id.btnMapSearch, "field 'btnMapSearch'", Button.class);
    target.btnMapStart = Utils.findRequiredViewAsType(source, R.id.btnMapStart, "field 'btnMapStart'", Button.class);
    target.spinnerMap = Utils.findRequiredViewAsType(source, R.id.spinnerMap, "field 'spinnerMap'", Spinner.class);
    target.btnMapSaveLocations = Utils.findRequiredViewAsType(source, R.id.btnMapSaveLocations, "field 'btnMapSaveLocations'", Button.class);
    target.tvMapTypeMap = Utils.findRequiredViewAsType(source, R.id.tvMapTypeMap, "field 'tvMapTypeMap'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapMap = null;
    target.layoutMapMarker = null;
    target.btnMapStop = null;
    target.btnMapSearch = null;
    target.btnMapStart = null;
    target.spinnerMap = null;
    target.btnMapSaveLocations = null;
    target.tvMapTypeMap = null;
  }
}
