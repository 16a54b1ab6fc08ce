/*
 * Tests MainActivity from launch onward: the location permission it requests, the settings stored
 * on a first run and reloaded after restartApp, finishing when the permission answer is denied or
 * empty, and switching fragments with the bottom menu's two items. Each case checks the fragment
 * in the main container and, where it matters, the map type on the map and in Settings.
 */
package com.evdarix.fakegps;

import android.content.pm.PackageManager;
import android.support.design.widget.BottomNavigationView;

import com.evdarix.fakegps.data.source.SettingsRepository;
import com.evdarix.fakegps.ui.MainActivity;
import com.evdarix.fakegps.ui.map.MapFragment;
import com.evdarix.fakegps.ui.myLocations.MyLocationsFragment;
import com.google.android.gms.maps.GoogleMap;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launch with its permission request, and the bottom menu.
 */
public class MainActivityTest extends AppTestCase {

    @Test
    public void grantedFirstRunStoresDefaultSettingsAndOpensTheMap() throws Exception {
        MainActivity activity = launch();

        // The activity asks for fine location itself, and launch then answers that request.
        assertEquals("android.permission.ACCESS_FINE_LOCATION",
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // A first run with no stored settings stores MAP_TYPE_NORMAL.
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, storedMapType());
        assertTrue(shownFragment(activity) instanceof MapFragment);
        BottomNavigationView menu = activity.findViewById(R.id.menuMain);
        assertEquals(2, menu.getMenu().size());
        assertEquals(R.id.menuMap, menu.getSelectedItemId());

        // A later run finds the stored settings and opens the map with them.
        SettingsRepository.getInstance().setMapType(GoogleMap.MAP_TYPE_TERRAIN, new Answer());
        // Realm keeps the terrain type across the restart, so the new activity reads it back.
        restartApp();
        activity = launch();
        assertTrue(shownFragment(activity) instanceof MapFragment);
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, map(activity).getMapType());
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, storedMapType());
    }

    @Test
    public void deniedOrEmptyPermissionResultFinishes() {
        MainActivity denied = launch(PackageManager.PERMISSION_DENIED);
        assertTrue(denied.isFinishing());
        // A denied answer finishes the activity before any fragment is added.
        assertNull(shownFragment(denied));

        // An empty result array counts as a refusal too.
        assertTrue(launch(new int[0]).isFinishing());
    }

    @Test
    public void bottomMenuSwapsTheScreens() {
        MainActivity activity = launch();

        selectMenu(activity, R.id.menuLocations);
        assertTrue(shownFragment(activity) instanceof MyLocationsFragment);
        selectMenu(activity, R.id.menuMap);
        assertTrue(shownFragment(activity) instanceof MapFragment);
        assertFalse(activity.isFinishing());
    }
}
