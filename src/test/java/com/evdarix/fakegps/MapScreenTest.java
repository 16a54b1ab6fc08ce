package com.evdarix.fakegps;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.evdarix.fakegps.ui.MainActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Map taps and the map type on the map screen, with the user's gestures sent through the
 * stand-in map.
 */
public class MapScreenTest extends AppTestCase {

    @Test
    public void tapLeavesOneMarkerAndCameraMovesHideThePanel() {
        MainActivity activity = launch();
        GoogleMap map = map(activity);
        View panel = activity.findViewById(R.id.layoutMapMarker);
        assertEquals(View.INVISIBLE, panel.getVisibility());

        // The marker title is the latitude and longitude joined by ", ", so 48.85 and 2.35 give
        // "48.85, 2.35". The camera has to move to the tapped point.
        map.tapMap(new LatLng(48.85, 2.35));
        assertEquals(1, map.getMarkers().size());
        assertEquals("48.85, 2.35", map.getMarkers().get(0).getTitle());
        assertEquals(48.85, map.getCameraPosition().target.latitude, 0);
        assertEquals(2.35, map.getCameraPosition().target.longitude, 0);
        assertEquals(View.VISIBLE, panel.getVisibility());

        // A second tap still leaves one marker, so the earlier one has to be removed before the
        // new one is added. A negative latitude keeps its minus sign in the title.
        map.tapMap(new LatLng(-33.5, 151.25));
        assertEquals(1, map.getMarkers().size());
        Marker marker = map.getMarkers().get(0);
        assertEquals("-33.5, 151.25", marker.getTitle());
        assertEquals(-33.5, marker.getPosition().latitude, 0);

        // A camera move started by a gesture has to hide the panel. Tapping the marker shows it
        // again and keeps the camera on that marker's point.
        map.moveCameraByHand();
        assertEquals(View.INVISIBLE, panel.getVisibility());
        map.tapMarker(marker);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(-33.5, map.getCameraPosition().target.latitude, 0);
    }

    @Test
    public void mapTypeChoiceIsStoredAppliedAndShownAgain() {
        MainActivity activity = launch();
        GoogleMap map = map(activity);
        Spinner spinner = activity.findViewById(R.id.spinnerMap);
        TextView label = activity.findViewById(R.id.tvMapTypeMap);
        int black = activity.getResources().getColor(R.color.black_type_map);
        int white = activity.getResources().getColor(R.color.white_type_map);
        assertEquals(0, spinner.getSelectedItemPosition());
        assertEquals("Normal", spinner.getSelectedItem());

        // The three arrays line up by index. Position 1 must store and apply hybrid with white
        // label text, 2 terrain with black, 0 normal with black, and 3 satellite with white.
        // Ending on 3 leaves satellite as the choice checked after the screen switch.
        int[] positions = {1, 2, 0, 3};
        int[] types = {GoogleMap.MAP_TYPE_HYBRID, GoogleMap.MAP_TYPE_TERRAIN, GoogleMap.MAP_TYPE_NORMAL, GoogleMap.MAP_TYPE_SATELLITE};
        int[] colours = {white, black, black, white};
        for (int i = 0; i < positions.length; i++) {
            spinner.setSelection(positions[i]);
            idle();
            assertEquals(types[i], storedMapType());
            assertEquals(types[i], map.getMapType());
            assertEquals(colours[i], label.getCurrentTextColor());
        }

        // After going to the locations screen and back, the spinner, map and label are looked up
        // anew. They must still show and apply the satellite choice from the loop's last step.
        selectMenu(activity, R.id.menuLocations);
        selectMenu(activity, R.id.menuMap);
        spinner = activity.findViewById(R.id.spinnerMap);
        assertEquals("Satellite", spinner.getSelectedItem());
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map(activity).getMapType());
        assertEquals(white, ((TextView) activity.findViewById(R.id.tvMapTypeMap)).getCurrentTextColor());
    }
}
