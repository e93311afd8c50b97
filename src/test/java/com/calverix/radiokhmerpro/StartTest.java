/*
 * Checks that the generated view bindings match the layouts the app ships: MainActivity's view
 * pager is the one its binding holds, and each binding's root and named views come from the layout
 * it inflates.
 */
package com.calverix.radiokhmerpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.calverix.radiokhmerpro.databinding.ActivityMainBinding;
import com.calverix.radiokhmerpro.databinding.ActivityMediaListBinding;
import com.calverix.radiokhmerpro.databinding.FragmentStationsBinding;
import com.calverix.radiokhmerpro.databinding.ToolBarBinding;
import com.calverix.radiokhmerpro.ui.home.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends BackendTest {

    @Test
    public void mainActivityStartsOnItsHomeLayout() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Binding the drawer view already in the activity, rather than inflating a new one, lets
        // assertSame prove the binding points at the live view pager.
        ActivityMainBinding home = ActivityMainBinding.bind(activity.findViewById(R.id.drawer));
        assertSame(activity.findViewById(R.id.view_pager), home.viewPager);
        assertNotNull(activity.findViewById(R.id.btn_search));
    }

    @Test
    public void bindingsBindTheShippedLayouts() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        FrameLayout parent = new FrameLayout(activity);
        ActivityMainBinding main = ActivityMainBinding.inflate(inflater);
        // The root of each inflated layout is the view the binding exposes under its id.
        assertSame(main.getRoot(), main.drawer);
        ActivityMediaListBinding mediaList = ActivityMediaListBinding.inflate(inflater);
        assertSame(mediaList.getRoot(), mediaList.activityMediaList);
        // Inflating with attach set to true places the root under the given parent.
        FragmentStationsBinding stations = FragmentStationsBinding.inflate(inflater, parent, true);
        assertSame(parent, stations.getRoot().getParent());
        ToolBarBinding toolBar = ToolBarBinding.inflate(inflater);
        // The toolbar's search button carries the label Search.
        assertEquals("Search", toolBar.btnSearch.getText().toString());
    }
}
