/*
 * A single-button dialog that sends the user to the system's developer settings screen and then
 * closes. The screen is started from the Activity kept at construction. The layout also holds a
 * text view that is bound but never changed here.
 */
package com.evdarix.fakegps.ui.map.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdarix.fakegps.R;

/**
 * Shown when the system refuses mock locations: the app has to be chosen as the mock location app
 * in the developer settings, which the button opens.
 */
public class AddMockDialog extends Dialog implements View.OnClickListener {
    /**
     * It is kept as an Activity so that startActivity runs from an activity context and needs no
     * new-task flag.
     */
    private Activity context;

    @BindView(R.id.btnAddMock)
    Button btnAddMock;
    @BindView(R.id.tvAddMock)
    TextView tvAddMock;

    public AddMockDialog(@NonNull Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_add_mock);
        ButterKnife.bind(this);

        btnAddMock.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAddMock:
                // The intent names no package, so it opens the general developer settings screen.
                // The dialog closes only after the start call returns.
                context.startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
                dismiss();
                break;
        }
    }
}
