/*
 * Shows a map on which the user picks one point, then starts or stops LocationService with that
 * point's coordinates saved in shared preferences. The point comes from three sources: a tap on
 * the map, a "lat,lng" string left by MainActivity under "findSaveLocation", or an EventBus search
 * event. The Start/Stop button state is kept in the "mockRun" preference, so it survives view
 * recreation. That preference is set to 1 only when an OK event arrives and reset to 0 by stop. A
 * spinner reads and writes the map type through SettingsRepository. The map type, the label colour
 * and the spinner position are updated only after the repository call succeeds.
 */
package com.evdarix.fakegps.ui.map;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdarix.fakegps.R;
import com.evdarix.fakegps.data.models.Settings;
import com.evdarix.fakegps.data.source.SettingsDataSource;
import com.evdarix.fakegps.data.source.SettingsRepository;
import com.evdarix.fakegps.ui.map.dialog.AddMockDialog;
import com.evdarix.fakegps.ui.map.dialog.QuestionStarsDialog;
import com.evdarix.fakegps.ui.map.dialog.SaveLocationDialog;
import com.evdarix.fakegps.ui.map.dialog.SearchDialog;
import com.evdarix.fakegps.util.LocationService;
import com.evdarix.fakegps.util.MessageEvent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapFragment extends Fragment implements View.OnClickListener {
    /**
     * Codes compared with MessageEvent.message in onMessageEvent: search result, mock start
     * failure and mock start success.
     */
    private static final int EVENT_SEARCH = 2001;
    private static final int EVENT_ERROR_MOCK = 3001;
    private static final int EVENT_OK_MOCK = 3002;

    @BindView(R.id.tvMapTypeMap)
    TextView tvMapTypeMap;
    @BindView(R.id.spinnerMap)
    Spinner spinnerMap;
    @BindView(R.id.mapMap)
    MapView mapMap;
    @BindView(R.id.btnMapSearch)
    Button btnMapSearch;
    @BindView(R.id.btnMapStart)
    Button btnMapStart;
    @BindView(R.id.btnMapStop)
    Button btnMapStop;
    @BindView(R.id.btnMapSaveLocations)
    Button btnMapSaveLocations;
    @BindView(R.id.layoutMapMarker)
    ConstraintLayout layoutMapMarker;

    /**
     * Currently chosen point, set by a map tap, a saved location or a search event. It stays null
     * until one of these happens, and start and saveLocation read its coordinates.
     */
    private LatLng locationMarker;
    /**
     * Null until onMapReady fires, so any code that touches the map must run after that callback.
     */
    private GoogleMap mMap;
    private SettingsRepository settingsRepository;
    private InterstitialAd interstitialAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_map, container, false);

        // A new interstitial request starts on each view creation. It is shown only if it has
        // finished loading when an OK mock event arrives.
        MobileAds.initialize(getActivity(), "ca-app-pub-0000000000000000~0000000000");
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.loadAd(new AdRequest.Builder().build());

        ButterKnife.bind(this, view);

        settingsRepository = SettingsRepository.getInstance();

        btnMapSearch.setOnClickListener(this);
        btnMapStop.setOnClickListener(this);
        btnMapStart.setOnClickListener(this);
        btnMapSaveLocations.setOnClickListener(this);

        initMap(savedInstanceState);

        initSpinner();

        SharedPreferences sp = getActivity().getSharedPreferences("com.evdarix.fakegps", Context.MODE_PRIVATE);
        // The view is rebuilt whenever the fragment is re-shown, so the button pair is restored
        // from "mockRun" (1 means running) rather than from view state.
        if (sp.getInt("mockRun", 0) == 1) {
            btnMapStop.setVisibility(View.VISIBLE);
            btnMapStart.setVisibility(View.GONE);
        }

        // Counter of view creations, defaulting to 1. The first creation stores 2, so the 12th
        // stores 13 and shows the dialog. The 15th stores 16, which is reset to 15, so afterwards
        // the value alternates between 15 and 16 and the dialog never shows again.
        sp.edit().putInt("questionStars", sp.getInt("questionStars", 1) + 1).commit();
        if (sp.getInt("questionStars", 1) == 13) {
            QuestionStarsDialog questionStarsDialog = new QuestionStarsDialog(getActivity());
            questionStarsDialog.show();
        } else if (sp.getInt("questionStars", 1) == 16) {
            sp.edit().putInt("questionStars", 15).commit();
        }

        return view;
    }


    private void initMap(Bundle savedInstanceState) {
        // MapView needs the host's lifecycle calls forwarded to it. onResume is called right away
        // so the map renders on first creation, and later resumes come from the fragment's
        // onResume.
        mapMap.onCreate(savedInstanceState);
        mapMap.onResume();

        try {
            // Initializing here prepares BitmapDescriptorFactory for the marker icons used later;
            // a failure is only logged.
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        mapMap.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {

                mMap = googleMap;

                SettingsRepository.getInstance().getSettings(new SettingsDataSource.GetSettingsCallback() {
                    @Override
                    public void onSettingsLoaded(Settings settings) {
                        // Applies the stored map type. If loading fails, the map keeps its default
                        // type.
                        mMap.setMapType(settings.getMapType());
                    }

                    @Override
                    public void onDataNotAvailable(Throwable throwable) {

                    }
                });

                // When neither fine nor coarse permission is granted, the method returns here. In
                // that case no camera, marker or tap listeners are installed, and any pending
                // "findSaveLocation" value stays in preferences.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                mMap.setMyLocationEnabled(true);
                mMap.getUiSettings().setZoomControlsEnabled(true);
                // Moving the camera hides the marker overlay; tapping the marker brings it back.
                mMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
                    @Override
                    public void onCameraMoveStarted(int i) {
                        layoutMapMarker.setVisibility(View.INVISIBLE);
                    }
                });
                mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        // Recentres on the chosen point at the current zoom. Returning true
                        // consumes the click, so the default marker handling does not run.
                        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(locationMarker,
                                mMap.getCameraPosition().zoom));
                        layoutMapMarker.setVisibility(View.VISIBLE);
                        return true;
                    }
                });
                SharedPreferences sp = getActivity().getSharedPreferences("com.evdarix.fakegps", Context.MODE_PRIVATE);
                // A non-empty value is split at the first comma; for example, "48.85,2.35" gives
                // latitude 48.85 and longitude 2.35. A value without a comma makes indexOf return
                // -1, and substring then throws.
                String findSaveLocation = sp.getString("findSaveLocation", "");
                if (!findSaveLocation.equals("")) {
                    locationMarker = new LatLng(Double.parseDouble(findSaveLocation.substring(0, findSaveLocation.indexOf(","))),
                            Double.parseDouble(findSaveLocation.substring(findSaveLocation.indexOf(",") + 1, findSaveLocation.length())));
                    mMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(findSaveLocation.substring(0, findSaveLocation.indexOf(","))),
                            Double.parseDouble(findSaveLocation.substring(findSaveLocation.indexOf(",") + 1, findSaveLocation.length())))).title(findSaveLocation)).setIcon(BitmapDescriptorFactory.fromResource(R.drawable.marker));
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(findSaveLocation.substring(0, findSaveLocation.indexOf(","))),
                            Double.parseDouble(findSaveLocation.substring(findSaveLocation.indexOf(",") + 1, findSaveLocation.length()))), 14.0F));
                    layoutMapMarker.setVisibility(View.VISIBLE);
                    // Cleared after use, so a later map creation does not jump back to the same
                    // saved location.
                    sp.edit().putString("findSaveLocation", "").commit();
                }

                mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng latLng) {
                        // Removes all existing markers, so only the newly tapped point is marked.
                        mMap.clear();
                        locationMarker = latLng;
                        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng,
                                mMap.getCameraPosition().zoom));
                        mMap.addMarker(new MarkerOptions().position(latLng).title(latLng.latitude + ", " + latLng.longitude)).setIcon(BitmapDescriptorFactory.fromResource(R.drawable.marker));
                        layoutMapMarker.setVisibility(View.VISIBLE);
                    }
                });

            }
        });
    }

    private void initSpinner() {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(),
                R.array.type_map, R.layout.spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerMap.setAdapter(adapter);

        settingsRepository.getSettings(new SettingsDataSource.GetSettingsCallback() {
            @Override
            public void onSettingsLoaded(Settings settings) {
                // Maps the stored type to a spinner position, the inverse of the listener below.
                // Satellite and hybrid use the white label colour; normal and terrain use black.
                switch (settings.getMapType()) {
                    case GoogleMap.MAP_TYPE_NORMAL: {
                        spinnerMap.setSelection(0);
                        tvMapTypeMap.setTextColor(getResources().getColor(R.color.black_type_map));
                        break;
                    }
                    case GoogleMap.MAP_TYPE_SATELLITE: {
                        spinnerMap.setSelection(3);
                        tvMapTypeMap.setTextColor(getResources().getColor(R.color.white_type_map));
                        break;
                    }
                    case GoogleMap.MAP_TYPE_TERRAIN: {
                        spinnerMap.setSelection(2);
                        tvMapTypeMap.setTextColor(getResources().getColor(R.color.black_type_map));
                        break;
                    }
                    case GoogleMap.MAP_TYPE_HYBRID: {
                        spinnerMap.setSelection(1);
                        tvMapTypeMap.setTextColor(getResources().getColor(R.color.white_type_map));
                        break;
                    }
                }
            }

            @Override
            public void onDataNotAvailable(Throwable throwable) {

            }
        });

        spinnerMap.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Spinner positions map to types as 0 normal, 1 hybrid, 2 terrain and 3 satellite.
                // The loading switch above must use the same order.
                switch (i) {
                    case 0:
                        // The repository is written first. The map and the label change only in
                        // the success callback, so a failed write leaves both unchanged.
                        settingsRepository.setMapType(GoogleMap.MAP_TYPE_NORMAL, new SettingsDataSource.SettingsCallback() {
                            @Override
                            public void onSettingsLoaded() {
                                mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                                tvMapTypeMap.setTextColor(getResources().getColor(R.color.black_type_map));
                            }

                            @Override
                            public void onDataNotAvailable(Throwable throwable) {

                            }
                        });
                        break;
                    case 1:
                        settingsRepository.setMapType(GoogleMap.MAP_TYPE_HYBRID, new SettingsDataSource.SettingsCallback() {
                            @Override
                            public void onSettingsLoaded() {
                                mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                                tvMapTypeMap.setTextColor(getResources().getColor(R.color.white_type_map));
                            }

                            @Override
                            public void onDataNotAvailable(Throwable throwable) {

                            }
                        });
                        break;
                    case 2:
                        settingsRepository.setMapType(GoogleMap.MAP_TYPE_TERRAIN, new SettingsDataSource.SettingsCallback() {
                            @Override
                            public void onSettingsLoaded() {
                                mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                                tvMapTypeMap.setTextColor(getResources().getColor(R.color.black_type_map));
                            }

                            @Override
                            public void onDataNotAvailable(Throwable throwable) {

                            }
                        });
                        break;
                    case 3:
                        settingsRepository.setMapType(GoogleMap.MAP_TYPE_SATELLITE, new SettingsDataSource.SettingsCallback() {
                            @Override
                            public void onSettingsLoaded() {
                                mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                                tvMapTypeMap.setTextColor(getResources().getColor(R.color.white_type_map));
                            }

                            @Override
                            public void onDataNotAvailable(Throwable throwable) {

                            }
                        });
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    private void start(LatLng locationMarker) {
        SharedPreferences sp = getActivity().getSharedPreferences("com.evdarix.fakegps", Context.MODE_PRIVATE);
        // Latitude and longitude are stored as decimal strings under "latitude" and "longitude"
        // before LocationService starts.
        sp.edit().putString("latitude", String.valueOf(locationMarker.latitude)).commit();
        sp.edit().putString("longitude", String.valueOf(locationMarker.longitude)).commit();

        Intent serviceIntent = new Intent(getActivity(), LocationService.class);
        // The buttons are not switched here; that waits for an EVENT_OK_MOCK message, and an
        // EVENT_ERROR_MOCK message shows AddMockDialog instead.
        getActivity().startService(serviceIntent);
    }

    private void search() {
        SearchDialog searchDialog = new SearchDialog(getActivity());
        searchDialog.show();
    }

    private void stop() {
        Intent serviceIntent = new Intent(getActivity(), LocationService.class);
        getActivity().stopService(serviceIntent);
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("com.evdarix.fakegps", Context.MODE_PRIVATE);
        // Resetting "mockRun" to 0 makes a recreated view show Start again.
        sharedPreferences.edit().putInt("mockRun", 0).commit();
        btnMapStop.setVisibility(View.INVISIBLE);
        btnMapStart.setVisibility(View.VISIBLE);
    }

    private void saveLocation() {
        // Needs locationMarker to be set, because its coordinates are read directly.
        SaveLocationDialog saveLocationDialog = new SaveLocationDialog(getActivity(), locationMarker.latitude, locationMarker.longitude);
        saveLocationDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.message == EVENT_SEARCH) {

            mMap.clear();
            // event.text uses the same "lat,lng" format as the saved-location hand-off: the map is
            // cleared, the point is marked, and the camera zooms to level 14.
            locationMarker = new LatLng(Double.parseDouble(event.text.substring(0, event.text.indexOf(","))),
                    Double.parseDouble(event.text.substring(event.text.indexOf(",") + 1, event.text.length())));
            mMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(event.text.substring(0, event.text.indexOf(","))),
                    Double.parseDouble(event.text.substring(event.text.indexOf(",") + 1, event.text.length())))).title(event.text)).setIcon(BitmapDescriptorFactory.fromResource(R.drawable.marker));
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(event.text.substring(0, event.text.indexOf(","))),
                    Double.parseDouble(event.text.substring(event.text.indexOf(",") + 1, event.text.length()))), 14.0F));
            layoutMapMarker.setVisibility(View.VISIBLE);

        } else if (event.message == EVENT_ERROR_MOCK) {
            AddMockDialog addMockDialog = new AddMockDialog(getActivity());
            addMockDialog.show();
        } else if (event.message == EVENT_OK_MOCK) {
            // The ad is shown only when its load has finished; otherwise this step is skipped and
            // the buttons still switch.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
            btnMapStop.setVisibility(View.VISIBLE);
            btnMapStart.setVisibility(View.GONE);
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("com.evdarix.fakegps", Context.MODE_PRIVATE);
            // Persisting 1 lets onCreateView show Stop when the view is rebuilt while the service
            // runs.
            sharedPreferences.edit().putInt("mockRun", 1).commit();
        }
    }

    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        // Checks the running services for one whose class name equals serviceClass's name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        mapMap.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapMap.onPause();
    }

    @Override
    public void onDestroy() {
        // Destroying the fragment stops a running LocationService. stop also resets "mockRun" to 0
        // and the buttons.
        if (isServiceRunning(LocationService.class)) {
            stop();
        }
        mapMap.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapMap.onLowMemory();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnMapSearch:
                search();
                break;
            case R.id.btnMapStop:
                stop();
                break;
            case R.id.btnMapStart:
                start(locationMarker);
                break;
            case R.id.btnMapSaveLocations:
                saveLocation();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only between onStart and onStop; events posted at other times do not
        // reach this fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
