/*
 * Checks that the app's station pages show, for each type, the station names the local backend
 * serves. Once one load has succeeded, a relaunch shows the same lists even when the server is
 * stopped or rejects the station key. With nothing ever loaded, each page shows the error text
 * instead. loadPages is shared with KeyedStreamTest and PlayTest, which need filled pages before
 * they tap a row.
 */
package com.calverix.radiokhmerpro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.calverix.radiokhmerpro.ui.home.MainActivity;
import com.calverix.radiokhmerpro.ui.home.StationsFragment;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import backend.Host;

public class CategoryTest extends BackendTest {
    /**
     * Expected page contents, keyed by tab title, in row order; List equality also checks that
     * order, so a reordered or extra row fails the tests that compare against it.
     */
    private static final Map<String, List<String>> STATIONS = Map.of(
            "Radio", List.of("Phnom Penh FM 103", "Angkor Radio 99.5", "Mekong Voice 88"),
            "TV", List.of("Khmer TV Live", "Tonle Sap Radio"));

    static Map<String, List<String>> loadPages(MainActivity activity) {
        // Pages can be present before their lists are filled, so the wait needs both pages and no
        // empty list; otherwise the result could be compared while still partly loaded.
        Host.waitFor(() -> Host.pages(activity).size() == 2 && !Host.pages(activity).containsValue(List.of()));
        return Host.pages(activity);
    }

    @Test
    public void eachPageListsItsTypesStations() {
        backend.settings.setProperty("ad_status", "0");
        assertEquals(STATIONS, loadPages(HomeTest.launch()));
    }

    @Test
    public void serverDownAfterAGoodLoadListsEachTypesCachedStations() {
        backend.settings.setProperty("ad_status", "0");
        loadPages(HomeTest.launch());
        // With the server stopped, the second launch can only get its lists from what the first,
        // successful load stored.
        backend.stop();
        assertEquals(STATIONS, loadPages(HomeTest.launch()));
    }

    @Test
    public void wrongAccessKeyFallsBackToTheCache() {
        backend.settings.setProperty("ad_status", "0");
        loadPages(HomeTest.launch());
        // tv.php accepts only a key equal to access_la_key, so after this change the key the app
        // sends gets status 0 and the station request fails.
        backend.settings.setProperty("access_la_key", "another-key");
        assertEquals(STATIONS, loadPages(HomeTest.launch()));
    }

    @Test
    public void nothingLoadedShowsTheInfoText() {
        // The key is wrong from the first launch, so there is no earlier good load for the pages
        // to fall back on.
        backend.settings.setProperty("access_la_key", "another-key");
        MainActivity activity = HomeTest.launch();
        // This waits only for the two pages to exist, because their lists never fill in this case.
        Host.waitFor(() -> Host.pages(activity).size() == 2);
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            // The fragment manager can hold fragments other than the station pages; only
            // StationsFragment pages have the info view checked here.
            if (!(page instanceof StationsFragment)) continue;
            View info = page.getView().findViewById(R.id.info_view);
            Host.waitFor(() -> shadowOf(info).innerText().contains("問題が発生しました"));
        }
    }
}
