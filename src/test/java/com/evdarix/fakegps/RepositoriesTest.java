/*
 * The tests call LocationRepository and SettingsRepository directly. Each call gets a fresh
 * Answer, whose loaded or error field is read afterwards. save and location wrap the two location
 * calls used most. Together the tests fix how ids are handed out, which calls fail with "Data is
 * null" and which report "ok", and that stored rows are still there after restartApp.
 */
package com.evdarix.fakegps;

import com.evdarix.fakegps.data.models.Location;
import com.evdarix.fakegps.data.models.Settings;
import com.evdarix.fakegps.data.source.LocationRepository;
import com.evdarix.fakegps.data.source.SettingsRepository;
import com.google.android.gms.maps.GoogleMap;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Saved locations and settings through the repositories, as the screens call them, and across a
 * restart of the app.
 */
public class RepositoriesTest extends AppTestCase {

    private static Answer save(String name, double latitude, double longitude) {
        Answer answer = new Answer();
        LocationRepository.getInstance().setLocation(new Location(name, latitude, longitude), answer);
        return answer;
    }

    private static Answer location(long id) {
        Answer answer = new Answer();
        LocationRepository.getInstance().getLocation(id, answer);
        return answer;
    }

    @Test
    public void settingsAreStoredOnceAndTheMapTypeChanges() {
        // Before any settings row exists, both reading and setting the map type fail with "Data is
        // null". So setMapType does not create the row.
        Answer missing = new Answer();
        SettingsRepository.getInstance().getSettings(missing);
        assertEquals("Data is null", missing.error.getMessage());
        Answer noRow = new Answer();
        SettingsRepository.getInstance().setMapType(GoogleMap.MAP_TYPE_HYBRID, noRow);
        assertEquals("Data is null", noRow.error.getMessage());

        Answer stored = new Answer();
        // The id 7 given here is not kept: the row reads back with id 0.
        SettingsRepository.getInstance().setSettings(new Settings(7, GoogleMap.MAP_TYPE_NORMAL), stored);
        assertEquals("ok", stored.loaded);
        Answer read = new Answer();
        SettingsRepository.getInstance().getSettings(read);
        assertEquals(0, ((Settings) read.loaded).getId());
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, ((Settings) read.loaded).getMapType());

        // Once the row exists, setMapType changes it. A later setSettings built without an id
        // replaces the stored map type rather than adding a row or failing.
        SettingsRepository.getInstance().setMapType(GoogleMap.MAP_TYPE_HYBRID, new Answer());
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, storedMapType());
        SettingsRepository.getInstance().setSettings(new Settings(GoogleMap.MAP_TYPE_SATELLITE), new Answer());
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, storedMapType());
    }

    @Test
    public void savingGivesTheNextIdAfterTheHighest() {
        // Ids start at 0 and follow save order: Home 0, Work 1, Gym 2.
        assertEquals("ok", save("Home", 1, 2).loaded);
        save("Work", 3, 4);
        save("Gym", 5, 6);
        List<Location> locations = storedLocations();
        assertEquals(3, locations.size());
        for (int id = 0; id < 3; id++) {
            assertEquals(id, locations.get(id).getId());
        }
        assertEquals("Work", ((Location) location(1).loaded).getName());

        // After id 1 is deleted the highest id left is 2, so Park gets 3 and not the freed 1.
        LocationRepository.getInstance().deleteLocation(1, new Answer());
        save("Park", 7, 8);
        assertEquals(3, ((Location) location(3).loaded).getId());
        assertEquals("Park", ((Location) location(3).loaded).getName());
    }

    @Test
    public void editChangesTheStoredRowOrReportsAnUnknownId() {
        save("Home", 1, 2);
        Answer edited = new Answer();
        // The edit finds its row by the Location's id, here 0. It changes that row in place, so
        // the count stays 1.
        LocationRepository.getInstance().editLocation(new Location(0, "Flat", 10.5, -20.25), edited);

        assertEquals("ok", edited.loaded);
        Location location = (Location) location(0).loaded;
        assertEquals("Flat", location.getName());
        assertEquals(10.5, location.getLatitude(), 0);
        assertEquals(-20.25, location.getLongitude(), 0);
        assertEquals(1, storedLocations().size());

        Answer unknown = new Answer();
        // An id that no row has, here 9, fails with "Data is null" and leaves the stored row as it
        // was.
        LocationRepository.getInstance().editLocation(new Location(9, "Gone", 1, 2), unknown);
        assertEquals("Data is null", unknown.error.getMessage());
        assertEquals("Flat", storedLocations().get(0).getName());
    }

    @Test
    public void deleteRemovesTheRowAndReportsSuccessForAnUnknownId() {
        save("Home", 1, 2);
        save("Work", 3, 4);
        Answer deleted = new Answer();
        LocationRepository.getInstance().deleteLocation(0, deleted);

        assertEquals("ok", deleted.loaded);
        // Reading a deleted id fails with "Data is null" and loads nothing.
        assertEquals("Data is null", location(0).error.getMessage());
        assertNull(location(0).loaded);
        assertEquals(1, storedLocations().size());

        Answer unknown = new Answer();
        // Deleting an id with no row, here 42, still reports "ok" and removes nothing.
        LocationRepository.getInstance().deleteLocation(42, unknown);
        assertEquals("ok", unknown.loaded);
        assertEquals(1, storedLocations().size());
    }

    @Test
    public void storedDataOutlivesARestart() throws Exception {
        save("Home", 48.85, 2.35);
        SettingsRepository.getInstance().setSettings(new Settings(GoogleMap.MAP_TYPE_TERRAIN), new Answer());

        // After the restart the saved row comes back as id 0 and the map type as terrain. The next
        // save gets id 1, so id counting continues from the reloaded rows.
        restartApp();

        Location home = (Location) location(0).loaded;
        assertEquals("Home", home.getName());
        assertEquals(48.85, home.getLatitude(), 0);
        assertEquals(2.35, home.getLongitude(), 0);
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, storedMapType());
        save("Work", 3, 4);
        assertEquals("Work", ((Location) location(1).loaded).getName());
    }
}
