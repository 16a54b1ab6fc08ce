/*
 * Shows a dialog that asks for a name and saves it as a Location through the LocationRepository
 * singleton, using the coordinates given at construction. onCreate builds the untitled layout,
 * binds the views and makes the dialog the save button's click listener. onClick then checks the
 * name and hands the save to the repository with a callback that decides whether the dialog
 * closes.
 */
package com.evdarix.fakegps.ui.map.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdarix.fakegps.R;
import com.evdarix.fakegps.data.models.Location;
import com.evdarix.fakegps.data.source.LocationDataSource;
import com.evdarix.fakegps.data.source.LocationRepository;

public class SaveLocationDialog extends Dialog implements View.OnClickListener{
    /**
     * Kept as an Activity so the toasts in onClick can use it as their context.
     */
    private Activity context;
    private String name;
    private double latitude;
    private double longitude;

    @BindView(R.id.etSaveLocationName)
    EditText etSaveLocationName;

    @BindView(R.id.btnSaveLocation)
    Button btnSaveLocation;


    public SaveLocationDialog(@NonNull Activity context, double latitude, double longitude) {
        super(context);
        this.context = context;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, so this line has to stay above
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_save_location);

        // Binding after setContentView lets the annotated fields find their views in the inflated
        // layout.
        ButterKnife.bind(this);

        btnSaveLocation.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        dismiss();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSaveLocation:
                // Save a new location with the entered name
                if (!etSaveLocationName.getText().toString().equals("")) {
                    // Only the exact empty string is rejected, so a name made of spaces is saved
                    // as it is.
                    name = etSaveLocationName.getText().toString();
                    // The coordinates are passed unchanged from the constructor.
                    LocationRepository.getInstance().setLocation(new Location(name, latitude, longitude), new LocationDataSource.LocationCallback() {
                        // If the location saved.
                        @Override
                        public void onLocationLoaded() {
                            // The dialog closes only when the repository reports success; on
                            // failure it stays open and shows an error.
                            dismiss();
                        }

                        // if not saved.
                        @Override
                        public void onDataNotAvailable(Throwable throwable) {
                            Toast.makeText(context, R.string.error_save_location, Toast.LENGTH_LONG).show();
                        }
                    });
                }
                // If not name return error message.
                else {
                    Toast.makeText(context, R.string.error_edit_location_name, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
