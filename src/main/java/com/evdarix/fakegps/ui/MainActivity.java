/*
 * Hosts a bottom-navigation screen that swaps a map fragment and a saved-locations fragment into
 * one container. onCreate builds both fragments once and asks for fine-location permission. The
 * map is shown only after permission is granted and firstPlay has loaded settings, or created
 * default settings. An EventBus subscriber, active between onStart and onStop, either closes the
 * activity or reopens the map on a location. That location string reaches MapFragment through the
 * shared-preferences key "findSaveLocation", which openFragment writes and the map fragment reads
 * and clears.
 */
package com.evdarix.fakegps.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdarix.fakegps.R;
import com.evdarix.fakegps.data.models.Settings;
import com.evdarix.fakegps.data.source.SettingsDataSource;
import com.evdarix.fakegps.data.source.SettingsRepository;
import com.evdarix.fakegps.ui.dialog.ExitDialog;
import com.evdarix.fakegps.ui.map.MapFragment;
import com.evdarix.fakegps.ui.myLocations.MyLocationsFragment;
import com.evdarix.fakegps.util.MessageEvent;
import com.google.android.gms.maps.GoogleMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppCompatActivity {
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int MY_PERMISSION_LOCATION = 101;
    /**
     * Codes compared with MessageEvent.message in onMessageEvent: the first finishes the activity,
     * the second opens the map on the event's text.
     */
    private static final int EVENT_EXIT = 6004;
    private static final int EVENT_OPEN_MAP = 8009;

    /**
     * Both fragments are created once in onCreate and reused by every openFragment call, so each
     * switch reattaches the same instance instead of a fresh one.
     */
    private MapFragment mapFragment;
    private MyLocationsFragment myLocationsFragment;

    @BindView(R.id.menuMain)
    BottomNavigationView menuMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);

        initMenu();

        mapFragment = new MapFragment();
        myLocationsFragment = new MyLocationsFragment();

        // Nothing is shown yet at this point; the map appears only after the permission result
        // arrives and firstPlay runs.
        ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSION_LOCATION);

    }

    private void initMenu() {
        // The selection is set before the listener is attached, so it only marks the map tab and
        // does not call openFragment.
        menuMain.setSelectedItemId(R.id.menuMap);
        menuMain.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menuMap:
                        openFragment(mapFragment, null);
                        break;
                    case R.id.menuLocations:
                        openFragment(myLocationsFragment, null);
                        break;
                }
                return true;
            }
        });
    }

    /**
     * When text is non-null it is committed synchronously before the transaction, so MapFragment
     * can find it once its map is ready. For example, "48.85,2.35" is later split at the comma
     * into 48.85 and 2.35.
     */
    private void openFragment(Fragment fragment, String text) {
        if (text != null) {
            getSharedPreferences("com.evdarix.fakegps", MODE_PRIVATE).edit().putString("findSaveLocation", text).commit();
        }
        // Every switch is pushed onto the back stack, and commitAllowingStateLoss lets the
        // transaction run even when it comes from an asynchronous callback after state was saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.layoutMainFragment, fragment, "findThisFragment")
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.message == EVENT_EXIT){
            finish();
        }else if (event.message == EVENT_OPEN_MAP){
            // event.text is expected in "lat,lng" form, because MapFragment splits it at the first
            // comma.
            openFragment(mapFragment, event.text);
            menuMain.setSelectedItemId(R.id.menuMap);
        }
    }

    @Override
    public void onBackPressed() {
        // Back never falls through to the default handling; it always shows the exit dialog.
        ExitDialog exitDialog = new ExitDialog(MainActivity.this);
        exitDialog.show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSION_LOCATION:
                // An empty grantResults array, as returned when the request is cancelled, is
                // treated like a refusal and closes the activity.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    firstPlay();
                else {
                    finish();
                }
        }
    }

    private void firstPlay() {
        // If settings exist, the map opens at once. If the repository fails with exactly the
        // message "Data is null", default settings with the normal map type are saved and the map
        // opens after the save succeeds. Any other failure opens nothing.
        final SettingsRepository settingsRepository = SettingsRepository.getInstance();
        settingsRepository.getSettings(new SettingsDataSource.GetSettingsCallback() {
            @Override
            public void onSettingsLoaded(Settings settings) {
                // Open map
                openFragment(mapFragment, null);
            }

            @Override
            public void onDataNotAvailable(Throwable throwable) {
                if (throwable.getMessage().equals("Data is null")) {
                    Settings settings = new Settings(GoogleMap.MAP_TYPE_NORMAL);
                    settingsRepository.setSettings(settings, new SettingsDataSource.SettingsCallback() {
                        @Override
                        public void onSettingsLoaded() {
                            // Open map
                            openFragment(mapFragment, null);
                        }

                        @Override
                        public void onDataNotAvailable(Throwable throwable) {

                        }
                    });
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are delivered only while the activity is started; anything posted after onStop is
        // not received here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

}
