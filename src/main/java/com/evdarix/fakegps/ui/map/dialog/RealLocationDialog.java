package com.evdarix.fakegps.ui.map.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Holds the views that RealLocationDialog_ViewBinding binds. Nothing in the app opens it.
 */
public class RealLocationDialog extends Dialog {
    TextView tvRealLocation;
    CheckBox cbRealLocation;
    Button btnRealLocation;

    public RealLocationDialog(@NonNull Activity context) {
        super(context);
    }
}
