/*
 * Robolectric tests of ads on the home screen, on the media list screen and inside station lists,
 * each run against the backend that BackendTest starts. The helpers walk view trees for AdView
 * instances and convert dp to pixels. The tests change backend settings between launches of
 * MainActivity to turn ads off or to supply a rectangle id.
 */
package com.calverix.radiokhmerpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calverix.radiokhmerpro.models.Stations;
import com.calverix.radiokhmerpro.models.Types;
import com.calverix.radiokhmerpro.ui.home.MainActivity;
import com.calverix.radiokhmerpro.ui.home.MediaListActivity;
import com.calverix.radiokhmerpro.utils.AppSharedPreferences;
import com.facebook.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.Host;

public class AdsTest extends BackendTest {

    /**
     * Walks depth-first and adds every AdView it meets without looking inside it; the same list is
     * passed down and returned, so the caller gets every match in one list.
     */
    private static List<AdView> adViews(View view, List<AdView> found) {
        if (view instanceof AdView) found.add((AdView) view);
        else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) adViews(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    private static List<AdView> adRows(MainActivity main) {
        // Searches the whole view pager, so ad rows on every page are counted, and asserts that at
        // least one exists.
        List<AdView> ads = adViews(main.findViewById(R.id.view_pager), new ArrayList<>());
        assertFalse(ads.isEmpty());
        return ads;
    }

    private static int dp(Activity activity, int dp) {
        // The cast truncates: at density 1.5, 50 dp gives 75 pixels and 250 dp gives 375.
        return (int) (dp * activity.getResources().getDisplayMetrics().density);
    }

    @Test
    public void homeBannerFallsBackToAudienceNetworkAndTheListScreenShowsOne() {
        MainActivity main = HomeTest.launch();
        ViewGroup layoutAd = main.findViewById(R.id.layout_ad);
        Host.waitFor(() -> layoutAd.getChildCount() == 1 && layoutAd.getChildAt(0) instanceof AdView);
        AdView banner = (AdView) layoutAd.getChildAt(0);
        // Either banner id is accepted, and the banner must be visible and 50 dp tall.
        assertTrue(banner.getPlacementId().matches("banner-[12]"));
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(dp(main, 50), banner.getMinimumHeight());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaListActivity.class)
                .putExtra("stations", new Stations("1", "Radio", "", "", "", "", "1", "0"))
                .putExtra("types", new Types("1", "Radio", ""));
        // setup() takes the activity through create, start and resume, so the ad container can be
        // checked right away.
        MediaListActivity list = Robolectric.buildActivity(MediaListActivity.class, intent).setup().get();
        assertTrue(((ViewGroup) list.findViewById(R.id.layout_ad)).getChildAt(0) instanceof AdView);

        // With ads switched off in the backend settings, a fresh launch must leave the home ad
        // container empty once its pages have loaded.
        backend.settings.setProperty("ad_status", "0");
        MainActivity noAds = HomeTest.launch();
        CategoryTest.loadPages(noAds);
        assertEquals(0, ((ViewGroup) noAds.findViewById(R.id.layout_ad)).getChildCount());
    }

    @Test
    public void rewardedVideoWatchedToTheEndResetsTheAdCount() {
        MainActivity first = HomeTest.launch();
        CategoryTest.loadPages(first);
        AppSharedPreferences preferences = AppSharedPreferences.getConstant(first);
        // Starts the count at 3. The click on the first launch must leave it unchanged, while the
        // click on a second launch must reset it to 0.
        preferences.setInt("ad_count", 3);
        first.findViewById(R.id.btn_search).performClick();
        assertEquals(3, preferences.getInt("ad_count"));

        HomeTest.launch().findViewById(R.id.btn_search).performClick();
        assertEquals(0, preferences.getInt("ad_count"));
    }

    @Test
    public void adRowsFollowEveryNthStationAsRectangleOrBanner() {
        MainActivity main = HomeTest.launch();
        // The ad row follows the second Radio station, as listed by CategoryTest.loadPages; with
        // no rectangle id, every ad row is a 50 dp banner.
        assertEquals(List.of("Phnom Penh FM 103", "Angkor Radio 99.5", "[ad]", "Mekong Voice 88"), CategoryTest.loadPages(main).get("Radio"));
        for (AdView ad : adRows(main)) {
            assertTrue(ad.getPlacementId().matches("banner-[12]"));
            assertEquals(dp(main, 50), ad.getMinimumHeight());
        }
        // Binding the recycled rows again, as a reload does, leaves one ad view in each ad row.
        RecyclerView rows = main.findViewById(R.id.recycler_view);
        int ads = adRows(main).size();
        rows.getAdapter().notifyDataSetChanged();
        // Lets the layout pass that the rebind requested finish before the rows are counted again.
        Host.waitFor(() -> !rows.isLayoutRequested());
        assertEquals(ads, adRows(main).size());

        // Once a rectangle id is set, every ad row uses it and is 250 dp tall, while the row order
        // stays the same.
        backend.settings.setProperty("ads.rectangles", "rectangle-1");
        MainActivity rectangles = HomeTest.launch();
        assertEquals(List.of("Phnom Penh FM 103", "Angkor Radio 99.5", "[ad]"), CategoryTest.loadPages(rectangles).get("Radio").subList(0, 3));
        for (AdView ad : adRows(rectangles)) {
            assertEquals("rectangle-1", ad.getPlacementId());
            assertEquals(dp(main, 250), ad.getMinimumHeight());
        }
    }
}
