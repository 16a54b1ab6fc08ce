/*
 * Lists every stored Location in a RealmRecyclerView and shows a text view when that list is
 * empty. onCreateView opens the default Realm, queries all Location rows and passes the results to
 * a MyLocationsAdapter. onMessageEvent runs the query again and installs a new adapter when an
 * event with code 5001 arrives. The fragment registers with the default EventBus in onStart and
 * unregisters in onStop, so it only handles events posted while it is started.
 */
package com.evdarix.fakegps.ui.myLocations;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.moonmonkeylabs.realmrecyclerview.RealmRecyclerView;

import com.evdarix.fakegps.R;
import com.evdarix.fakegps.data.models.Location;
import com.evdarix.fakegps.ui.myLocations.adapter.MyLocationsAdapter;
import com.evdarix.fakegps.util.MessageEvent;

import io.realm.Realm;
import io.realm.RealmResults;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyLocationsFragment extends Fragment implements
        View.OnClickListener {

    /**
     * Message code this fragment reacts to. It must equal the value EditLocationDialog posts after
     * a successful save; both are 5001.
     */
    private static final int EVENT_UPDATE_RRV = 5001;

    @BindView(R.id.rrvMyLocations)
    RealmRecyclerView rrvMyLocations;
    @BindView(R.id.tvMyLocations)
    TextView tvMyLocations;

    private Realm realm;
    private RealmResults<Location> realmResults;
    private MyLocationsAdapter myLocationsAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_locations, container, false);
        ButterKnife.bind(this, view);

        // Kept in a field because onMessageEvent queries this same instance again later.
        realm = Realm.getDefaultInstance();
        realmResults = realm.where(Location.class).findAll();
        myLocationsAdapter = new MyLocationsAdapter(this.getActivity(), realmResults, true, true);

        // The empty-list text is made visible only here, based on the row count when the view is
        // created. onMessageEvent never changes its visibility.
        if(realmResults.size() == 0){
            tvMyLocations.setVisibility(View.VISIBLE);
        }

        rrvMyLocations.setAdapter(myLocationsAdapter);

        return view;
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so changing the RecyclerView here is
     * allowed even if the event was posted from another thread. Any code other than
     * EVENT_UPDATE_RRV is ignored by the switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.message) {
            case EVENT_UPDATE_RRV:
                // Replaces both the results field and the adapter field, so later reads of either
                // see the fresh query.
                realmResults = realm.where(Location.class).findAll();
                myLocationsAdapter = new MyLocationsAdapter(this.getActivity(), realmResults, true, true);
                rrvMyLocations.setAdapter(myLocationsAdapter);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {

    }
}
