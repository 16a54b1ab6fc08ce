/*
 * Confirmation dialog for deleting one stored Location by id. "No" only dismisses. "Yes" asks
 * LocationRepository to delete the id and dismisses right away, without waiting for the callback,
 * so a failure appears only as a toast on the held Activity. The success callback does nothing,
 * and unlike EditLocationDialog this dialog posts no update event.
 */
package com.evdarix.fakegps.ui.myLocations.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdarix.fakegps.R;
import com.evdarix.fakegps.data.source.LocationDataSource;
import com.evdarix.fakegps.data.source.LocationRepository;

public class QuestionDeleteDialog extends Dialog implements
        View.OnClickListener {

    @BindView(R.id.btnQuestionDeleteNo)
    Button btnQuestionDeleteNo;
    @BindView(R.id.btnQuestionDeleteYes)
    Button btnQuestionDeleteYes;

    private Activity context;
    private long id;

    public QuestionDeleteDialog(@NonNull Activity context, long id) {
        super(context);
        this.context = context;
        this.id = id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_question_delete);
        ButterKnife.bind(this);

        btnQuestionDeleteYes.setOnClickListener(this);
        btnQuestionDeleteNo.setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {
        // Closes the dialog directly; super.onBackPressed would only cancel it when the dialog is
        // cancelable.
        dismiss();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnQuestionDeleteNo:
                dismiss();
                break;
            case R.id.btnQuestionDeleteYes:
                // The success branch is left empty, so nothing happens here after a delete that
                // succeeds.
                LocationRepository.getInstance().deleteLocation(id, new LocationDataSource.LocationCallback() {
                    @Override
                    public void onLocationLoaded() {

                    }

                    @Override
                    public void onDataNotAvailable(Throwable throwable) {
                        Toast.makeText(context, R.string.error_delete_location, Toast.LENGTH_LONG).show();
                    }
                });
                // Runs as soon as deleteLocation returns, whether or not either callback has fired
                // yet.
                dismiss();
                break;
        }
    }
}
