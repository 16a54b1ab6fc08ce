/*
 * Dialog that edits a stored Location's name and coordinates. The constructor only stores the id
 * and the current values. onCreate inflates the layout, fills a name field and a single "lat, lng"
 * field, and listens on the save button. On save, the name must be non-empty and the coordinate
 * text must split at its first comma into two parts that Double.parseDouble accepts. A new
 * Location with the same id then goes to LocationRepository.editLocation. On success the dialog
 * closes and posts event 5001, which MyLocationsFragment uses to reload its list. Every failure
 * shows a toast and leaves the dialog open.
 */
package com.evdarix.fakegps.ui.myLocations.dialog;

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
import com.evdarix.fakegps.util.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class EditLocationDialog extends Dialog implements
        View.OnClickListener {

    /**
     * Must equal MyLocationsFragment's EVENT_UPDATE_RRV, or the list does not reload after an
     * edit.
     */
    private static final int EVENT_UPDATE_RRV = 5001;

    @BindView(R.id.etEditLocationName)
    EditText etEditLocationName;
    @BindView(R.id.etEditLocationLL)
    EditText etEditLocationLL;
    @BindView(R.id.btnEditLocation)
    Button btnEditLocation;

    private Activity context;
    private long id;
    private String name;
    private String latitude;
    private String longitude;

    public EditLocationDialog(@NonNull Activity context, long id, String name,
                              String latitude, String longitude) {
        super(context);
        this.context = context;
        this.id = id;
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android throws if window features are requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_edit_location);
        // Binding looks views up in the window, so the content view has to be set first.
        ButterKnife.bind(this);

        etEditLocationName.setText(name);
        // Writes the same format the save path parses, for example "52.5, 13.4".
        etEditLocationLL.setText(latitude + ", " + longitude);
        btnEditLocation.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnEditLocation:
                // Only an exactly empty name is rejected; a name made of spaces passes this check.
                if (!etEditLocationName.getText().toString().equals("")) {
                    String ll = etEditLocationLL.getText().toString();
                    try {
                        int errCounter = 0;

                        // Splits at the first comma. The empty check short-circuits first. With no
                        // comma, indexOf gives -1 and substring(0, -1) throws
                        // StringIndexOutOfBoundsException, which the catch below reports with the
                        // same coordinate error. parseDouble ignores surrounding whitespace, so
                        // "52.5, 13.4" yields 52.5 and 13.4. With "1,2,3" the second part is
                        // "2,3", which fails.
                        if (ll.equals("") || !isNumeric(ll.substring(0, ll.indexOf(","))) ||
                                !isNumeric(ll.substring(ll.indexOf(",") + 1, ll.length()))) {
                            // This is the only increment, so errCounter ends as 0 or 1 and the
                            // check below just means the parse test failed.
                            errCounter++;
                        } else {
                            // Parses the two parts again instead of reusing the isNumeric checks.
                            // The stored id is kept, so the edit targets the original Location.
                            LocationRepository.getInstance().editLocation(new Location(
                                    id, etEditLocationName.getText().toString(),
                                    Double.parseDouble(ll.substring(0, ll.indexOf(","))),
                                    Double.parseDouble(ll.substring(ll.indexOf(",") + 1, ll.length()))),
                                    new LocationDataSource.LocationCallback() {
                                        @Override
                                        public void onLocationLoaded() {
                                            // Closes the dialog before posting, so the fragment
                                            // reloads its list after the dialog is gone.
                                            dismiss();
                                            EventBus.getDefault().post(
                                                    new MessageEvent(EVENT_UPDATE_RRV));
                                        }

                                        @Override
                                        public void onDataNotAvailable(Throwable throwable) {
                                            // The dialog stays open, so the user can retry with
                                            // the same input.
                                            Toast.makeText(context, R.string.error_save_location,
                                                    Toast.LENGTH_LONG).show();
                                        }
                                    });
                        }


                        if (errCounter >= 1) {
                            Toast.makeText(context, R.string.error_edit_location_ll,
                                    Toast.LENGTH_LONG).show();
                        }
                    } catch (StringIndexOutOfBoundsException e) {
                        Toast.makeText(context, R.string.error_edit_location_ll,
                                Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, R.string.error_edit_location_name,
                            Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Returns true whenever Double.parseDouble accepts the string, so "NaN", "Infinity" and "1e3"
     * all count as numeric. A null argument throws NullPointerException, which is not caught here.
     */
    public static boolean isNumeric(String str) {
        try {
            Double.parseDouble(str);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }
}
