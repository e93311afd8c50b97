/*
 * Supplies a view pager with one StationsFragment page per Types entry, titled with that entry's
 * name. getItem, getCount and getPageTitle all read the same list, so page n always shows the nth
 * type.
 */
package com.calverix.radiokhmerpro.adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calverix.radiokhmerpro.models.Types;
import com.calverix.radiokhmerpro.ui.home.StationsFragment;

import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter {

    /**
     * Kept by reference, so the page count follows this list; a position past its end makes get
     * throw.
     */
    private List<Types> typesList;

    public MainPagerAdapter(FragmentManager fm, int behavior, List<Types> typesList) {
        super(fm, behavior);
        this.typesList = typesList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return StationsFragment.newInstance(typesList.get(position));
    }

    @Override
    public int getCount() {
        return typesList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return typesList.get(position).getName();
    }
}
