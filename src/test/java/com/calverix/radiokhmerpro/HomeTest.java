/*
 * Covers what MainActivity shows at start: one tab per type, an update prompt when the server's
 * version is higher, a connection alert that closes the app, and the offline fallback to cached
 * tabs or the info text. launch() builds the activity through its full setup, and tabTitles waits
 * for the tabs before reading them and checks that the tab bar is visible. pressAlert waits for
 * the latest alert dialog, checks its title and presses its positive button.
 */
package com.calverix.radiokhmerpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.calverix.radiokhmerpro.network.RetrofitClient;
import com.calverix.radiokhmerpro.ui.home.MainActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;

import backend.Backend;
import backend.Host;

public class HomeTest extends BackendTest {

    static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static Set<String> tabTitles(MainActivity activity) {
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // Tabs are added after the categories reply arrives, so reading them right after launch
        // could find none.
        Host.waitFor(() -> tabs.getTabCount() > 0);
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTabAt(i).getText().toString());
        assertEquals(View.VISIBLE, tabs.getVisibility());
        return titles;
    }

    // Waits for the alert, checks its title and presses its button.
    private static void pressAlert(String title) {
        Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the button, such as starting the store
        // and finishing, before the caller's assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void oneTabPerTypeAndNoPromptAtVersionFive() {
        // The backend data reports version 5, so no alert dialog is expected.
        assertEquals(Set.of("Radio", "TV"), tabTitles(launch()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void versionSixPromptOpensTheStoreAndCloses() {
        // A version of 6 in the home reply triggers the update prompt.
        backend.settings.setProperty("version", "6");
        MainActivity activity = launch();
        pressAlert("New Version Available!");
        // Pressing the button opens the store page for the app's package and finishes the
        // activity.
        assertEquals("market://details?id=com.calverix.radiokhmerpro", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void remoteConfigFailureOrNoNetworkShowsTheConnectionAlert() throws Exception {
        // With this property cleared, Remote Config fails here, and the connection alert is
        // expected.
        System.clearProperty(FirebaseRemoteConfig.FILE);
        MainActivity activity = launch();
        pressAlert("接続エラー");
        assertTrue(activity.isFinishing());

        // The second case starts from a fresh backend, so only the missing network differs.
        backend.stop();
        backend = Host.start();
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network is how no connection is simulated.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity = launch();
        pressAlert("接続エラー");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void serverDownShowsTheCachedTabsOrTheInfoText() throws Exception {
        // Stopping the server before any successful load leaves no cache, so the info text shows
        // instead of tabs.
        backend.stop();
        MainActivity offline = launch();
        View info = offline.findViewById(R.id.info_view);
        Host.waitFor(() -> shadowOf(info).innerText().contains("問題が発生しました"));

        // This launch loads and stores the categories; the next launch, with the server stopped,
        // must show them from that store.
        backend = Host.start();
        tabTitles(launch());
        backend.stop();
        assertEquals(Set.of("Radio", "TV"), tabTitles(launch()));

        // A reply that breaks part-way through its categories: the cached ones, and only those.
        Path data = Files.createTempDirectory("data");
        // The new data folder keeps the same properties, so the keys and version stay as in the
        // other tests.
        for (String name : new String[] {"backend.properties", "remoteconfig.properties"}) {
            Files.copy(Paths.get("stubs/data", name), data.resolve(name));
        }
        // The second category has only an id, so reading the reply breaks after News.
        Files.writeString(data.resolve("types.json"), "[{\"id\": \"3\", \"name\": \"News\", \"logo\": \"\"}, {\"id\": \"4\"}]");
        // Port 0 lets the system choose a free port; url() reports the port actually bound, and
        // setting RetrofitClient.BACKEND points the app at this server.
        backend = new Backend(0, data);
        System.setProperty(RetrofitClient.BACKEND, backend.url());
        assertEquals(Set.of("Radio", "TV"), tabTitles(launch()));
    }
}
