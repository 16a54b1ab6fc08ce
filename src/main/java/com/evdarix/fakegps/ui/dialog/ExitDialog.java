/*
 * A two-button dialog whose views are bound with ButterKnife. Both buttons go to one click
 * handler. The handler always dismisses the dialog, and for the yes button only it also posts a
 * MessageEvent carrying the exit code on the default EventBus.
 */
package com.evdarix.fakegps.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdarix.fakegps.R;
import com.evdarix.fakegps.util.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks whether to leave the app. Yes posts EVENT_EXIT, on which MainActivity finishes.
 */
public class ExitDialog extends Dialog implements View.OnClickListener {
    private static final int EVENT_EXIT = 6004;

    @BindView(R.id.btnExitYes)
    Button btnExitYes;
    @BindView(R.id.btnExitNo)
    Button btnExitNo;

    public ExitDialog(@NonNull Activity context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, or Android throws when the feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_exit);
        // Binding has to follow setContentView, because the buttons are looked up in the content
        // just set. Run earlier, the fields stay null and the listener calls below throw.
        ButterKnife.bind(this);

        btnExitYes.setOnClickListener(this);
        btnExitNo.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnExitYes:
                // The dialog closes before the event goes out, so it is already gone when the exit
                // is handled.
                dismiss();
                EventBus.getDefault().post(new MessageEvent(EVENT_EXIT));
                break;
            case R.id.btnExitNo:
                dismiss();
                break;
        }
    }
}
