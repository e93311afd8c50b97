/*
 * Follows a TV row that needs a stream key, from the tap to the player. The tap shows the page's
 * info view while the request runs and hides it once TVPlayerActivity is started with the built
 * URL. buildUrl is also checked on its own with digit strings.
 */
package com.calverix.radiokhmerpro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import com.calverix.radiokhmerpro.adapters.StationListAdapter;
import com.calverix.radiokhmerpro.models.Stations;
import com.calverix.radiokhmerpro.ui.home.MainActivity;
import com.calverix.radiokhmerpro.ui.home.TVPlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import backend.Host;

public class KeyedStreamTest extends BackendTest {

    @Test
    public void keyedRowOpensTVPlayerWithTheBuiltUrl() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CategoryTest.loadPages(main);
        // This row is found on the Khmer TV Live page and is tapped below.
        View page = PlayTest.find(main.findViewById(R.id.view_pager), "Khmer TV Live");
        page.performClick();
        while (page.findViewById(R.id.info_view) == null) page = (View) page.getParent();
        // The info view of the page is an ancestor's child, found by climbing from the row; it is
        // visible right after the tap, while the request is still running.
        assertEquals(View.VISIBLE, page.findViewById(R.id.info_view).getVisibility());

        Host.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        String url = "https://tv.example/live/201.m3u8?auth=ab2c3d4e5f6gh8i9j0k1l2mn4o5p6q7r8st0u1v2w3x4yz6A7B8C9D0";
        assertEquals(url, ((Stations) intent.getSerializableExtra("stations")).getUrl());
        // After the player intent is sent, the info view is hidden again.
        assertEquals(View.GONE, page.findViewById(R.id.info_view).getVisibility());
        TVPlayerActivity player = Robolectric.buildActivity(TVPlayerActivity.class, intent).setup().get();
        // The URL carried in the intent is the one the player's VideoView is given.
        assertEquals(url, shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoURIString());
    }

    @Test
    public void buildUrlDropsEveryTwelfthCharacterFromTheEleventhLast() {
        StationListAdapter adapter = new StationListAdapter(null, null, new ArrayList<>(), null);
        // A 10-character key has no eleventh-last character, so nothing is dropped.
        assertEquals("u/0123456789", adapter.buildUrl("u/", "0123456789"));
        // For 60 characters, the eleventh last is index 49; counting back by 12 drops indices 49,
        // 37, 25, 13 and 1, leaving 55 characters.
        assertEquals("u/0234567890124567890123467890123456890123456780123456789",
                adapter.buildUrl("u/", "0123456789".repeat(6)));
        // A null key gives an empty string, not the prefix.
        assertEquals("", adapter.buildUrl("u/", null));
    }
}
