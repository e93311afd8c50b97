/*
 * Drives station playback through the UI. tap() finds a station row by name, clicks it and returns
 * the intent that was started; play() turns that intent into a ChannelActivity and waits until
 * PlayerService is playing that station. The tests then check MainActivity's bottom bar: the
 * played-stations list, the play/pause icon, and previous and next, which wrap around that list.
 * They also cover the media list activity and the first back press. home() returns the controller,
 * not only the activity, so a test can take MainActivity through its lifecycle after a
 * ChannelActivity closes.
 */
package com.calverix.radiokhmerpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.calverix.radiokhmerpro.data.DataManager;
import com.calverix.radiokhmerpro.models.Stations;
import com.calverix.radiokhmerpro.models.Types;
import com.calverix.radiokhmerpro.services.PlayerService;
import com.calverix.radiokhmerpro.ui.home.ChannelActivity;
import com.calverix.radiokhmerpro.ui.home.MainActivity;
import com.calverix.radiokhmerpro.ui.home.MediaListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.Host;

public class PlayTest extends BackendTest {

    // Taps the row of the named station; returns the intent it started.
    static Intent tap(MainActivity main, String station) {
        find(main.findViewById(R.id.view_pager), station).performClick();
        // Only the started intent is returned; the caller decides whether to build the activity
        // from it.
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Depth-first search that returns the first view with id layout whose txt_station text equals
     * the given name, trying children in order; it returns null when none matches or the view is
     * not a group.
     */
    static View find(View view, String text) {
        if (view.getId() == R.id.layout && view.findViewById(R.id.txt_station) != null
                && ((TextView) view.findViewById(R.id.txt_station)).getText().toString().equals(text)) return view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static ChannelActivity play(MainActivity main, String station) {
        ChannelActivity channel = Robolectric.buildActivity(ChannelActivity.class, tap(main, station)).setup().get();
        // Checking the name as well matters once a station is already playing, because the playing
        // flag is then true before the new station has taken over.
        Host.waitFor(() -> PlayerService.getIsPlayling() && name(channel).equals(station));
        return channel;
    }

    private static String name(Activity activity) {
        return ((TextView) activity.findViewById(R.id.txt_name)).getText().toString();
    }

    private static int playIcon(Activity activity) {
        // The drawable's source resource id tells the tests whether the button shows the play or
        // the pause icon.
        return shadowOf(((ImageButton) activity.findViewById(R.id.img_play)).getDrawable()).getCreatedFromResId();
    }

    private static ActivityController<MainActivity> home() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The pages must be filled before a test can find a station row to tap.
        CategoryTest.loadPages(controller.get());
        return controller;
    }

    @Test
    public void tappedStationPlaysInChannelActivityAndTheBarFollows() {
        ActivityController<MainActivity> home = home();
        MainActivity main = home.get();
        // The bottom bar stays hidden until a station has been played.
        assertEquals(View.GONE, main.findViewById(R.id.layout_bottom).getVisibility());
        Intent intent = tap(main, "Angkor Radio 99.5");
        assertEquals(ChannelActivity.class.getName(), intent.getComponent().getClassName());
        // The tap also sets the enter animation for the new activity.
        assertEquals(R.anim.enter, shadowOf(main).getPendingTransitionEnterAnimationResourceId());

        ChannelActivity channel = Robolectric.buildActivity(ChannelActivity.class, intent).setup().get();
        Host.waitFor(() -> playIcon(channel) == android.R.drawable.ic_media_pause);
        assertEquals("Angkor Radio 99.5", name(channel));
        // Opening a second ChannelActivity for the same station must not add it again: the played
        // list still holds one entry.
        Robolectric.buildActivity(ChannelActivity.class, intent).setup();
        assertEquals(1, DataManager.arrayList_play.size());
        // playPos points at the entry of the station just played, id 102.
        assertEquals("102", DataManager.arrayList_play.get(DataManager.playPos).getId());

        channel.onBackPressed();
        assertTrue(channel.isFinishing());
        // Driving the activity back to resumed is what lets MainActivity show the bar for the
        // station that is playing.
        home.pause().stop().restart().start().resume();
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_bottom).getVisibility());
        assertEquals("Angkor Radio 99.5", name(main));
    }

    @Test
    public void barPausesAndPlaysAndStepsThroughThePlayedStationsWrapping() {
        MainActivity main = home().get();
        // The played order is Phnom Penh, Angkor, Mekong; with Mekong current at index 2, next
        // wraps to index 0, and previous then wraps back to 2 before stepping to 1.
        play(main, "Phnom Penh FM 103");
        play(main, "Angkor Radio 99.5");
        play(main, "Mekong Voice 88");

        // The first click pauses: the icon turns to play and the service stops playing; the second
        // click resumes.
        main.findViewById(R.id.img_play).performClick();
        Host.waitFor(() -> playIcon(main) == android.R.drawable.ic_media_play);
        assertFalse(PlayerService.getIsPlayling());
        main.findViewById(R.id.img_play).performClick();
        Host.waitFor(() -> PlayerService.getIsPlayling() && playIcon(main) == android.R.drawable.ic_media_pause);

        main.findViewById(R.id.img_next).performClick();
        // Next from the last entry wraps to the first, Phnom Penh FM 103.
        Host.waitFor(() -> PlayerService.getIsPlayling() && name(main).equals("Phnom Penh FM 103"));
        main.findViewById(R.id.img_prev).performClick();
        // Previous from the first entry wraps to the last, Mekong Voice 88.
        Host.waitFor(() -> PlayerService.getIsPlayling() && name(main).equals("Mekong Voice 88"));
        main.findViewById(R.id.img_prev).performClick();
        Host.waitFor(() -> PlayerService.getIsPlayling() && name(main).equals("Angkor Radio 99.5"));
    }

    @Test
    public void controlsDoNothingBeforeAnyStationPlayed() {
        MainActivity main = home().get();
        // With nothing played yet, previous, play and next start no service, and playPos stays 0.
        main.findViewById(R.id.img_prev).performClick();
        main.findViewById(R.id.img_play).performClick();
        main.findViewById(R.id.img_next).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
        assertEquals(0, DataManager.playPos);
    }

    @Test
    public void mediaListShowsTheTypesStationsAndThePlayingBar() {
        play(home().get(), "Mekong Voice 88");
        // A station, a type and is_live are the extras the media list is opened with; the list
        // shows the Radio type's stations.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaListActivity.class)
                .putExtra("stations", new Stations("1", "Radio stations", "", "", "", "", "1", "0"))
                .putExtra("types", new Types("1", "Radio", ""))
                .putExtra("is_live", true);
        MediaListActivity list = Robolectric.buildActivity(MediaListActivity.class, intent).setup().get();
        assertEquals("Radio stations", ((TextView) list.findViewById(R.id.txt_media_list_title)).getText().toString());
        // The Radio page here holds four entries, one of them the station playing.
        Host.waitFor(() -> Host.pages(list).get("Radio").size() == 4);
        assertTrue(Host.pages(list).get("Radio").contains("Mekong Voice 88"));
        // The bottom bar shows the station played before the list was opened.
        assertEquals(View.VISIBLE, list.findViewById(R.id.layout_bottom).getVisibility());
        assertEquals("Mekong Voice 88", name(list));

        list.findViewById(R.id.btn_back).performClick();
        assertTrue(list.isFinishing());
        // The back button finishes the list and sets the exit animation.
        assertEquals(R.anim.exit, shadowOf(list).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void firstBackPressAsksForASecond() {
        MainActivity main = home().get();
        main.onBackPressed();
        // The first back press only shows this toast and leaves the activity running.
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }
}
