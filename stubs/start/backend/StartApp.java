/*
 * The start: runs the app from its launcher activity under Robolectric against the backend
 * replacement, and prints what the screen shows.  mvn -B -q test -Dtest=StartApp
 */
package backend;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.calverix.radiokhmerpro.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/**
 * Builds the activity named by the package's launch intent and waits until as many pages as tabs
 * show rows. It then prints the tab titles and each page's rows, and stops the server in every
 * case.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend backend = Host.start();
        System.out.println("Backend replacement: " + backend.url());
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            System.out.println("Launcher: " + launch.getComponent().getClassName());
            Class<? extends FragmentActivity> start = Class.forName(launch.getComponent().getClassName()).asSubclass(FragmentActivity.class);
            FragmentActivity activity = Robolectric.buildActivity(start, launch).setup().get();
            TabLayout tabs = activity.findViewById(R.id.tab_layout);
            Host.waitFor(() -> {
                Map<String, List<String>> pages = Host.pages(activity);
                return !pages.isEmpty() && pages.size() == tabs.getTabCount() && !pages.containsValue(List.of());
            });
            for (int i = 0; i < tabs.getTabCount(); i++) {
                System.out.println("Tab " + (i + 1) + ": " + tabs.getTabAt(i).getText());
            }
            for (Map.Entry<String, List<String>> page : Host.pages(activity).entrySet()) {
                System.out.println("Page " + page.getKey() + ":");
                for (String row : page.getValue()) System.out.println("  " + row);
            }
        } finally {
            backend.stop();
        }
    }
}
