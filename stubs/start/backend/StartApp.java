/*
 * The start: runs the app from its launcher activity under Robolectric against the backend
 * replacement, and prints what the screen shows.  mvn -B -q test -Dtest=StartApp
 */
package backend;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calverix.radiokhmerpro.R;
import com.calverix.radiokhmerpro.models.Types;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend backend = Host.start();
        System.out.println("Backend replacement: " + backend.url());
        try {
            android.content.Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            System.out.println("Launcher: " + launch.getComponent().getClassName());
            Class<? extends FragmentActivity> start = Class.forName(launch.getComponent().getClassName()).asSubclass(FragmentActivity.class);
            FragmentActivity activity = Robolectric.buildActivity(start, launch).setup().get();
            TabLayout tabs = activity.findViewById(R.id.tab_layout);
            Host.waitFor(() -> tabs.getTabCount() > 0 && activity.getSupportFragmentManager().getFragments().stream()
                    .allMatch(f -> f.getView() == null || ((RecyclerView) f.getView().findViewById(R.id.recycler_view)).getChildCount() > 0));
            for (int i = 0; i < tabs.getTabCount(); i++) {
                System.out.println("Tab " + (i + 1) + ": " + tabs.getTabAt(i).getText());
            }
            for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
                if (page.getView() == null) continue;
                System.out.println("Page " + ((Types) page.getArguments().getSerializable("types")).getName() + ":");
                ViewGroup rows = page.getView().findViewById(R.id.recycler_view);
                for (int i = 0; i < rows.getChildCount(); i++) {
                    View row = rows.getChildAt(i);
                    TextView name = row.findViewById(R.id.txt_station);
                    System.out.println("  " + (name != null ? name.getText() : "[ad]"));
                }
            }
        } finally {
            backend.stop();
        }
    }
}
