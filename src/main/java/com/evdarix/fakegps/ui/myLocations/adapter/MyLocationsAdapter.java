/*
 * Supplies the rows for the Location list. Each row shows the name, latitude and longitude on
 * three lines and wires three click actions to that row's Location. Delete opens a
 * QuestionDeleteDialog with the id, a tap on the row opens an EditLocationDialog filled with the
 * current values, and run posts event code 8009 with the text "lat, lng" on the default EventBus.
 * The results list and the inflater come from RealmBasedRecyclerViewAdapter.
 */
package com.evdarix.fakegps.ui.myLocations.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdarix.fakegps.R;
import com.evdarix.fakegps.data.models.Location;
import com.evdarix.fakegps.ui.myLocations.dialog.EditLocationDialog;
import com.evdarix.fakegps.ui.myLocations.dialog.QuestionDeleteDialog;
import com.evdarix.fakegps.util.MessageEvent;

import io.realm.RealmBasedRecyclerViewAdapter;
import io.realm.RealmResults;
import io.realm.RealmViewHolder;

import org.greenrobot.eventbus.EventBus;

public class MyLocationsAdapter extends RealmBasedRecyclerViewAdapter<Location,
        MyLocationsAdapter.ViewHolder> {

    /**
     * Code posted together with the coordinates when a row's run button is pressed. A subscriber
     * must test for 8009 to act on it.
     */
    private static final int EVENT_OPEN_MAP = 8009;

    /**
     * Kept as an Activity because both dialog constructors require one.
     */
    private Activity context;

    public MyLocationsAdapter(@NonNull Activity context, @Nullable RealmResults<Location> result, boolean animateResults, boolean addingNewAnimation) {
        super(context, result, animateResults, addingNewAnimation);
        this.context = context;
    }


    @Override
    public ViewHolder onCreateRealmViewHolder(ViewGroup viewGroup, int i) {
        // The row layout's root is cast to LinearLayout for the ViewHolder constructor, so a root
        // of any other type throws ClassCastException.
        View v = inflater.inflate(R.layout.location_view, viewGroup, false);
        return new ViewHolder((LinearLayout) v);
    }

    @Override
    public void onBindRealmViewHolder(ViewHolder viewHolder, int i) {
        // Declared final so the three listeners can capture it. Listeners are set again on every
        // bind, so a recycled holder always acts on its current row. For example, a row named Home
        // at 52.5, 13.4 displays "Home\n52.5\n13.4".
        final Location location = realmResults.get(i);
        viewHolder.tvVLocation.setText(location.getName() + "\n" +
                location.getLatitude() + "\n" + location.getLongitude());
        viewHolder.btnVLocationDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new QuestionDeleteDialog(context, location.getId()).show();
            }
        });
        viewHolder.layoutVLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Coordinates are passed as strings, and the dialog joins them into one "lat, lng"
                // field.
                new EditLocationDialog(context, location.getId(),
                        location.getName(), String.valueOf(location.getLatitude()),
                        String.valueOf(location.getLongitude())).show();
            }
        });
        viewHolder.btnVLocationRun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For latitude 52.5 and longitude 13.4 the payload is "52.5, 13.4".
                EventBus.getDefault().post(new MessageEvent(EVENT_OPEN_MAP,
                        String.valueOf(location.getLatitude()) + ", " +
                                String.valueOf(location.getLongitude())));
            }
        });
    }




    public class ViewHolder extends RealmViewHolder {

        @BindView(R.id.btnVLocationDelete)
        Button btnVLocationDelete;
        @BindView(R.id.btnVLocationRun)
        Button btnVLocationRun;
        @BindView(R.id.tvVLocation)
        TextView tvVLocation;
        @BindView(R.id.layoutVLocation)
        LinearLayout layoutVLocation;

        /**
         * ButterKnife fills the four annotated fields from v, so they are ready before any bind
         * call.
         */
        public ViewHolder(LinearLayout v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
