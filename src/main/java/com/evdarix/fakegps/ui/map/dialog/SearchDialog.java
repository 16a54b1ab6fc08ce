package com.evdarix.fakegps.ui.map.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdarix.fakegps.R;
import com.evdarix.fakegps.util.MessageEvent;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Dialog that turns an address or a "lat, lng" text into a position and posts it on the default
 * EventBus with id EVENT_SEARCH.
 */
public class SearchDialog extends Dialog implements View.OnClickListener {
    /**
     * Subscribers tell search results from other events by this id.
     */
    private static final int EVENT_SEARCH = 2001; // Id of the Event
    private Activity context;
    private int option = 1; // option of the radiogroup(1 =  none, 2 = addres, 3 = Lat/Lng)

    @BindView(R.id.etSearch)
    EditText etSearch; // EditText of the search

    @BindView(R.id.btnSearch)
    Button btnSearch; // Button of the search

    @BindView(R.id.rgSearch)
    RadioGroup rgSearch; //Radiogroup of the option


    public SearchDialog(@NonNull Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_search);

        ButterKnife.bind(this);

        btnSearch.setOnClickListener(this);

        initRG();
    }

    // Update of the radiogroup(text of editText/option)
    private void initRG() {
        // Only the two radio buttons change the option. A cleared check (-1) returns to option 1,
        // so a search then shows an error, though the field stays visible.
        rgSearch.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbSearchAddress:
                        option = 2;
                        etSearch.setHint(R.string.et_search_address);
                        etSearch.setVisibility(View.VISIBLE);
                        break;

                    case R.id.rbSearchLL:
                        option = 3;
                        etSearch.setHint(R.string.et_search_ll);
                        etSearch.setVisibility(View.VISIBLE);
                        break;

                    case -1:
                        option = 1;
                        break;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        dismiss();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Button search.
            case R.id.btnSearch:

                // The text is read once here and used by both search options.
                String search = etSearch.getText().toString();

                switch (option) {
                    // If not selected the radiobutton.
                    case 1:
                        Toast.makeText(context, R.string.error_search_none, Toast.LENGTH_LONG).show();
                        break;

                    // If the address is to display.
                    case 2:
                        // If the address is not empty
                        if (!search.equals("")) {
                            // getFromLocationName blocks until the lookup ends, so it runs on a
                            // worker thread and its result is shown on the UI thread.
                            final Geocoder coder = new Geocoder(getContext());
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        //Obtain the address list with the address
                                        final List<Address> addressList = coder.getFromLocationName(search, 1);

                                        context.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // An empty result list makes get(0) throw, which
                                                // shows the "address not found" message.
                                                try {
                                                    // We take the first element to obtain the address
                                                    Address address = addressList.get(0);
                                                    // The dialog closes before posting. The text sent has
                                                    // the same "lat, lng" form as option 3, e.g. "48.85, 2.35".
                                                    dismiss();
                                                    EventBus.getDefault().post(new MessageEvent(EVENT_SEARCH, address.getLatitude() + ", " + address.getLongitude()));
                                                } catch (IndexOutOfBoundsException indx) {
                                                    Toast.makeText(context, R.string.error_search_address_not_found, Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        });
                                    } catch (IOException e) {
                                        // A failed lookup keeps the dialog open and says so.
                                        e.printStackTrace();
                                        context.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(context, R.string.error_search_address_failed, Toast.LENGTH_LONG).show();
                                            }
                                        });
                                    }
                                }
                            }).start();
                        } else {
                            Toast.makeText(context, R.string.error_search_address_null, Toast.LENGTH_LONG).show();
                        }
                        break;

                    // If the Lat/Lng is to display
                    case 3:
                        boolean error = false;
                        // The input is split at the first comma, e.g. "48.85, 2.35" gives "48.85"
                        // and " 2.35". parseDouble ignores the surrounding spaces. Without a
                        // comma, indexOf is -1 and substring throws, which is caught below.
                        try {
                            // If the field not empty and we search the coma for separate the latitude and length and we check the values
                            if (search.equals("") || !isNumeric(search.substring(0, search.indexOf(","))) || !isNumeric(search.substring(search.indexOf(",") + 1, search.length())))
                                error = true;
                            else { // Otherwise, the section map the position
                                dismiss();
                                // The raw text is posted unchanged and its range is not checked,
                                // so "100, 200" passes.
                                EventBus.getDefault().post(new MessageEvent(EVENT_SEARCH, search));
                            }

                            if (error)
                                Toast.makeText(context, R.string.error_search_ll, Toast.LENGTH_LONG).show();

                        } catch (StringIndexOutOfBoundsException sIOBException) {
                            Toast.makeText(context, R.string.error_search_ll, Toast.LENGTH_LONG).show();
                        }
                        break;
                }
                break;
        }
    }


    // Check if the value text is numeric.
    public static boolean isNumeric(String strNum) {
        try {
            // parseDouble also accepts "NaN", "Infinity" and a trailing "d" or "f", so such text
            // counts as numeric.
            Double.parseDouble(strNum);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }
}
