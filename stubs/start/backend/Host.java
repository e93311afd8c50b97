/*
 * The host's part around the app under Robolectric, for the start (StartApp) and the tests: it
 * starts the backend replacement and points the app's settings at it, starts the services the app
 * asks for (Robolectric only records them), gives every media url a playable length
 * (ShadowMediaPlayer), and runs the main looper until what is awaited shows.
 */
package backend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calverix.radiokhmerpro.R;
import com.calverix.radiokhmerpro.models.Types;

import com.calverix.radiokhmerpro.data.DataManager;
import com.calverix.radiokhmerpro.network.RetrofitClient;
import com.calverix.radiokhmerpro.services.PlayerService;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

public class Host {
    private static ServiceController<PlayerService> player;
    private static int startId;

    /** Starts the backend replacement on a free port, with the app's state as on a new start. */
    public static Backend start() throws IOException {
        Backend backend = new Backend(0, Paths.get("stubs/data"));
        System.setProperty(RetrofitClient.BACKEND, backend.url());
        System.setProperty(FirebaseRemoteConfig.FILE, "stubs/data/remoteconfig.properties");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        setStatic(DataManager.class, "mInstance", null);
        setStatic(PlayerService.class, "isPlaying", false);
        DataManager.arrayList_play.clear();
        DataManager.playPos = 0;
        player = null;
        return backend;
    }

    /** Runs the main looper and the started services until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            runServices();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("Timed out waiting");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Each page of the activity that has a view: its type's name, and the rows it shows by name
     * ("[ad]" for an ad row). */
    public static Map<String, List<String>> pages(FragmentActivity activity) {
        Map<String, List<String>> pages = new LinkedHashMap<>();
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page.getView() == null || page.getArguments() == null) continue;
            List<String> names = new ArrayList<>();
            ViewGroup rows = page.getView().findViewById(R.id.recycler_view);
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView name = rows.getChildAt(i).findViewById(R.id.txt_station);
                names.add(name != null ? name.getText().toString() : "[ad]");
            }
            pages.put(((Types) page.getArguments().getSerializable("types")).getName(), names);
        }
        return pages;
    }

    private static void runServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (player == null) player = Robolectric.buildService(PlayerService.class).create();
            player.withIntent(intent).startCommand(0, ++startId);
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
