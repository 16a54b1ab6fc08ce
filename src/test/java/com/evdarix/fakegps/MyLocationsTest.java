/*
 * The tests work the My locations screen. openList launches the activity, saves each given name
 * through LocationRepository and then opens the list from the bottom menu. The helpers reach a row
 * view by position, the edit dialog as the latest dialog Robolectric recorded, and a dialog's
 * fields and save button. Results are read from the row text, the dialogs' showing state,
 * Robolectric's latest toast and the stored locations.
 */
package com.evdarix.fakegps;

import android.app.Dialog;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evdarix.fakegps.data.models.Location;
import com.evdarix.fakegps.data.source.LocationRepository;
import com.evdarix.fakegps.ui.MainActivity;
import com.evdarix.fakegps.ui.map.MapFragment;
import com.evdarix.fakegps.ui.myLocations.dialog.EditLocationDialog;
import com.evdarix.fakegps.ui.myLocations.dialog.QuestionDeleteDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Listing, editing, deleting and reopening saved locations on the My locations screen, reached
 * through the bottom menu.
 */
public class MyLocationsTest extends AppTestCase {

    /**
     * Name i is saved at latitude 48.85 + i and longitude 2.35 + i. So "Home" gets 48.85, 2.35 and
     * "Work" gets 48.85 + 1 and 2.35 + 1, which the tests expect to see as 49.85 and 3.35.
     */
    private MainActivity openList(String... names) {
        MainActivity activity = launch();
        for (int i = 0; i < names.length; i++) {
            LocationRepository.getInstance().setLocation(new Location(names[i], 48.85 + i, 2.35 + i), new Answer());
        }
        selectMenu(activity, R.id.menuLocations);
        return activity;
    }

    private static RecyclerView list(MainActivity activity) {
        return activity.findViewById(R.id.rrvMyLocations);
    }

    /**
     * Positions count the row views attached to the list. These match adapter positions while the
     * list is unscrolled and every row is laid out, as with the short lists here.
     */
    private static View row(MainActivity activity, int position) {
        return list(activity).getChildAt(position);
    }

    /**
     * The row text holds name, latitude and longitude on three lines, as "Home\n48.85\n2.35".
     */
    private static String rowText(MainActivity activity, int position) {
        return ((TextView) row(activity, position).findViewById(R.id.tvVLocation)).getText().toString();
    }

    /**
     * A click on the first row opens the edit dialog. Robolectric's most recent dialog is taken to
     * be it, so only row 0 is ever edited this way.
     */
    private static EditLocationDialog openEditDialog(MainActivity activity) {
        click(row(activity, 0));
        return (EditLocationDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Both fields are typed in first, and only the click on the save button submits them. The
     * position is entered as "latitude, longitude".
     */
    private void edit(Dialog dialog, String name, String latLng) {
        ((EditText) dialog.findViewById(R.id.etEditLocationName)).setText(name);
        ((EditText) dialog.findViewById(R.id.etEditLocationLL)).setText(latLng);
        click(dialog.findViewById(R.id.btnEditLocation));
    }

    @Test
    public void listShowsEachSavedLocationOrTheEmptyText() {
        // With nothing stored the list has no rows and the empty text shows. With two saved rows
        // the list shows both in save order and the empty text is gone.
        MainActivity activity = openList();
        assertEquals(0, list(activity).getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvMyLocations).getVisibility());

        activity = openList("Home", "Work");
        assertEquals(2, list(activity).getChildCount());
        assertEquals("Home\n48.85\n2.35", rowText(activity, 0));
        assertEquals("Work\n49.85\n3.35", rowText(activity, 1));
        assertEquals(View.GONE, activity.findViewById(R.id.tvMyLocations).getVisibility());
    }

    @Test
    public void editDialogStoresNewValuesAndTheListShowsThem() {
        MainActivity activity = openList("Home");
        EditLocationDialog dialog = openEditDialog(activity);
        assertEquals("Home", ((EditText) dialog.findViewById(R.id.etEditLocationName)).getText().toString());
        // The dialog opens filled from the stored row, with the position written as "48.85, 2.35".
        assertEquals("48.85, 2.35", ((EditText) dialog.findViewById(R.id.etEditLocationLL)).getText().toString());

        edit(dialog, "Flat", "10.5, -20.25");

        // A valid save closes the dialog and stores the new name and the parsed numbers. The row
        // on screen changes without the screen being opened again.
        assertFalse(dialog.isShowing());
        Location stored = storedLocations().get(0);
        assertEquals("Flat", stored.getName());
        assertEquals(10.5, stored.getLatitude(), 0);
        assertEquals(-20.25, stored.getLongitude(), 0);
        assertEquals("Flat\n10.5\n-20.25", rowText(activity, 0));
    }

    @Test
    public void editDialogRejectsAnEmptyNameOrABadPosition() {
        MainActivity activity = openList("Home");
        EditLocationDialog dialog = openEditDialog(activity);
        String badName = activity.getString(R.string.error_edit_location_name);
        String badPosition = activity.getString(R.string.error_edit_location_ll);

        // Each case holds a name, a position text and the expected toast. An empty name gives the
        // name error. An empty position, one without the comma, or one with a part that is not a
        // number gives the position error.
        String[][] cases = {{"", "10.5, -20.25", badName}, {"Flat", "", badPosition},
                {"Flat", "10.5 -20.25", badPosition}, {"Flat", "10.5, east", badPosition}};
        for (String[] input : cases) {
            // The toast record is cleared each round, so an attempt that shows no toast cannot
            // pass on the previous round's text.
            ShadowToast.reset();
            edit(dialog, input[0], input[1]);
            assertEquals(input[2], ShadowToast.getTextOfLatestToast());
            // Every rejection keeps the dialog open, and the stored row keeps "Home" at 48.85.
            assertTrue(dialog.isShowing());
        }
        assertEquals("Home", storedLocations().get(0).getName());
        assertEquals(48.85, storedLocations().get(0).getLatitude(), 0);
    }

    @Test
    public void deleteAsksFirstAndYesRemovesTheRow() {
        MainActivity activity = openList("Home", "Work");

        // The delete button only asks first. No closes the question and both rows stay.
        click(row(activity, 0).findViewById(R.id.btnVLocationDelete));
        QuestionDeleteDialog question = (QuestionDeleteDialog) ShadowDialog.getLatestDialog();
        click(question.findViewById(R.id.btnQuestionDeleteNo));
        assertFalse(question.isShowing());
        assertEquals(2, list(activity).getChildCount());

        // A new question dialog is opened, since the first one was closed.
        click(row(activity, 0).findViewById(R.id.btnVLocationDelete));
        question = (QuestionDeleteDialog) ShadowDialog.getLatestDialog();
        // Yes closes the question and removes row 0. "Work" moves up to position 0 and one stored
        // row is left.
        click(question.findViewById(R.id.btnQuestionDeleteYes));
        assertFalse(question.isShowing());
        assertEquals(1, list(activity).getChildCount());
        assertEquals("Work\n49.85\n3.35", rowText(activity, 0));
        assertEquals(1, storedLocations().size());
    }

    @Test
    public void runButtonOpensTheMapOnThatLocation() {
        MainActivity activity = openList("Home", "Work");

        // Run on row 1 switches to the map fragment and selects the map item in the bottom menu.
        // It also puts a marker at that row's position, 49.85, 3.35.
        click(row(activity, 1).findViewById(R.id.btnVLocationRun));

        assertTrue(shownFragment(activity) instanceof MapFragment);
        assertEquals(R.id.menuMap, ((BottomNavigationView) activity.findViewById(R.id.menuMain)).getSelectedItemId());
        assertMarkerAt(activity, 49.85, 3.35);
    }
}
