/*
 * Tests the dialogs the app opens from its own screens. Each test launches MainActivity with the
 * permission granted and reaches a dialog the way a user would: Back, the map buttons, or repeated
 * menu switches. It fills fields and presses buttons through type and click. It then checks the
 * toast, whether the dialog still shows, the started intent, the map's marker or what the
 * repository stored. The address test installs a geocoder shadow and waits for results that arrive
 * from another thread.
 */
package com.evdarix.fakegps;

import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.evdarix.fakegps.ui.MainActivity;
import com.evdarix.fakegps.ui.dialog.ExitDialog;
import com.evdarix.fakegps.ui.map.dialog.QuestionStarsDialog;
import com.evdarix.fakegps.ui.map.dialog.SaveLocationDialog;
import com.evdarix.fakegps.ui.map.dialog.SearchDialog;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Exit, rating prompt, saving a point and search through the dialogs, as the app opens them.
 */
public class DialogsTest extends AppTestCase {

    /**
     * The host's geocoder: Robolectric answers only the listener form of getFromLocationName, so
     * this one looks names up in the places that a test gives it.
     */
    @Implements(Geocoder.class)
    public static class PlacesGeocoder {
        /**
         * This map is shared by all shadow instances, and the test fills it before launching.
         */
        static final Map<String, LatLng> places = new HashMap<>();
        static boolean calledOnMainThread;

        @Implementation
        protected List<Address> getFromLocationName(String locationName, int maxResults) {
            // The |= keeps the flag true once any call has run on the main thread, so a single
            // blocking lookup fails the final assert.
            calledOnMainThread |= Looper.myLooper() == Looper.getMainLooper();
            List<Address> found = new ArrayList<>();
            // An unknown name gives an empty list, not null, and the app answers that with the
            // not-found toast.
            if (places.containsKey(locationName)) {
                Address address = new Address(Locale.getDefault());
                address.setLatitude(places.get(locationName).latitude);
                address.setLongitude(places.get(locationName).longitude);
                found.add(address);
            }
            return found;
        }
    }

    private static void type(Dialog dialog, int editTextId, String text, int buttonId) {
        // Toasts are reset first, so each check sees only the toast this press produced; a null
        // latest toast means none has appeared yet.
        ShadowToast.reset();
        ((EditText) dialog.findViewById(editTextId)).setText(text);
        click(dialog.findViewById(buttonId));
    }

    @Test
    public void backAsksBeforeExiting() {
        MainActivity activity = launch();

        activity.onBackPressed();
        ExitDialog dialog = (ExitDialog) ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.btnExitNo));
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // Yes dismisses the dialog and posts the exit event, and the activity finishes in
        // response.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnExitYes));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void twelfthMapScreenAsksForARatingOnce() {
        MainActivity activity = launch();
        // launch created the map screen once. Ten round trips make creations 2 to 11, and none of
        // them may prompt.
        for (int creation = 2; creation <= 11; creation++) {
            selectMenu(activity, R.id.menuLocations);
            selectMenu(activity, R.id.menuMap);
        }
        assertNull(ShadowDialog.getLatestDialog());
        // Drops the intents started earlier, so getNextStartedActivity below returns the store
        // intent.
        shadowOf(activity).clearNextStartedActivities();

        selectMenu(activity, R.id.menuLocations);
        selectMenu(activity, R.id.menuMap);
        QuestionStarsDialog dialog = (QuestionStarsDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.btnQuestionStartYes));
        assertFalse(dialog.isShowing());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.evdarix.fakegps", store.getDataString());

        for (int button : new int[]{R.id.btnQuestionStartNo, R.id.btnQuestionStartLater}) {
            // The same dialog is shown again by hand for No and for Later, to check that each
            // starts nothing.
            dialog.show();
            click(dialog.findViewById(button));
            assertFalse(dialog.isShowing());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }

        selectMenu(activity, R.id.menuLocations);
        selectMenu(activity, R.id.menuMap);
        // A thirteenth creation leaves the same closed instance as the latest dialog, so no new
        // prompt was made.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void saveStoresTheChosenPointUnderAName() {
        MainActivity activity = launch();
        // tapMap picks the point that Save will store. The coordinates must come back exactly,
        // checked with zero tolerance.
        map(activity).tapMap(new LatLng(48.85, 2.35));
        click(activity.findViewById(R.id.btnMapSaveLocations));
        SaveLocationDialog dialog = (SaveLocationDialog) ShadowDialog.getLatestDialog();

        type(dialog, R.id.etSaveLocationName, "", R.id.btnSaveLocation);
        assertEquals(activity.getString(R.string.error_edit_location_name), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(storedLocations().isEmpty());

        type(dialog, R.id.etSaveLocationName, "Home", R.id.btnSaveLocation);
        assertFalse(dialog.isShowing());
        assertEquals(1, storedLocations().size());
        // The first saved location gets id 0.
        assertEquals(0, storedLocations().get(0).getId());
        assertEquals("Home", storedLocations().get(0).getName());
        assertEquals(48.85, storedLocations().get(0).getLatitude(), 0);
        assertEquals(2.35, storedLocations().get(0).getLongitude(), 0);
    }

    /**
     * Used only by the address test. The latlng test repeats these steps so that it can first
     * search with no option chosen.
     */
    private static SearchDialog openSearch(MainActivity activity, int optionId) {
        click(activity.findViewById(R.id.btnMapSearch));
        SearchDialog dialog = (SearchDialog) ShadowDialog.getLatestDialog();
        click(dialog.findViewById(optionId));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.etSearch).getVisibility());
        return dialog;
    }

    @Test
    public void searchByLatLngMovesTheMarkerOrGivesAnError() {
        MainActivity activity = launch();
        click(activity.findViewById(R.id.btnMapSearch));
        SearchDialog dialog = (SearchDialog) ShadowDialog.getLatestDialog();
        // With no search type chosen yet, even valid input gives the none-chosen error.
        type(dialog, R.id.etSearch, "48.85, 2.35", R.id.btnSearch);
        assertEquals(activity.getString(R.string.error_search_none), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        click(dialog.findViewById(R.id.rbSearchLL));
        // Empty text, a missing comma and a non-number after the comma are each refused, and the
        // map stays without a marker.
        for (String bad : new String[]{"", "48.85 2.35", "48.85, east"}) {
            type(dialog, R.id.etSearch, bad, R.id.btnSearch);
            assertEquals(activity.getString(R.string.error_search_ll), ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
        }
        assertTrue(map(activity).getMarkers().isEmpty());

        type(dialog, R.id.etSearch, "48.85, 2.35", R.id.btnSearch);
        assertFalse(dialog.isShowing());
        assertMarkerAt(activity, 48.85, 2.35);
        assertEquals("48.85, 2.35", map(activity).getMarkers().get(0).getTitle());
    }

    @Test
    @Config(shadows = PlacesGeocoder.class)
    public void searchByAddressMovesTheMarkerOrGivesAnError() throws Exception {
        // Only this name resolves; any other text gets an empty list from the shadow.
        PlacesGeocoder.places.put("Eiffel Tower, Paris", new LatLng(48.8584, 2.2945));
        MainActivity activity = launch();
        SearchDialog dialog = openSearch(activity, R.id.rbSearchAddress);

        // The empty-input toast is checked right after the click, with no wait.
        type(dialog, R.id.etSearch, "", R.id.btnSearch);
        assertEquals(activity.getString(R.string.error_search_address_null), ShadowToast.getTextOfLatestToast());
        type(dialog, R.id.etSearch, "Atlantis", R.id.btnSearch);
        // The lookup runs off the main thread, so the test polls until the not-found toast
        // arrives.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.error_search_address_not_found), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        type(dialog, R.id.etSearch, "Eiffel Tower, Paris", R.id.btnSearch);
        // On success the dialog closes once the result is back, so waiting for that also waits for
        // the marker.
        waitUntil(() -> !dialog.isShowing());
        assertMarkerAt(activity, 48.8584, 2.2945);
        // The shadow sets this flag if any lookup, Atlantis included, ran on the main thread.
        assertFalse("lookup blocked the UI thread", PlacesGeocoder.calledOnMainThread);
    }
}
