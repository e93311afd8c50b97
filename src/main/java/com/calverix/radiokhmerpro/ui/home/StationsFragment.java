/*
 * Shows the stations of one type as a list that fills from DataManager. Each load, at creation or
 * on a swipe, shows the loading view, asks DataManager for the type's stations and, when the reply
 * arrives, rebuilds the list the adapter already holds and notifies the adapter. Ad rows are
 * Stations marked as ads, inserted among the stations with placement ids taken from DataManager.
 */
package com.calverix.radiokhmerpro.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calverix.radiokhmerpro.adapters.StationListAdapter;
import com.calverix.radiokhmerpro.data.DataManager;
import com.calverix.radiokhmerpro.databinding.FragmentStationsBinding;
import com.calverix.radiokhmerpro.interfaces.OnResponseListener;
import com.calverix.radiokhmerpro.models.Stations;
import com.calverix.radiokhmerpro.models.Types;
import com.calverix.radiokhmerpro.utils.AppSharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * The stations of one type, reloaded by a swipe. With "ad_status" "1" and an "ad_frequency" N
 * above 0, an ad row follows every N-th station.
 */
public class StationsFragment extends Fragment {
    private FragmentStationsBinding binding;
    private Types types;
    /**
     * Handed to the adapter once and shared with it, so it is cleared and refilled in place;
     * replacing it would leave the adapter on the old list.
     */
    private List<Stations> stationsList = new ArrayList<>();
    private StationListAdapter adapter;

    public static StationsFragment newInstance(Types types) {
        StationsFragment fragment = new StationsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("types", types);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentStationsBinding.inflate(inflater, container, false);
        types = (Types) getArguments().getSerializable("types");
        adapter = new StationListAdapter(getActivity(), this, stationsList, types);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(adapter);
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getStations();
            }
        });
        getStations();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }

    public void showLoading(boolean show) {
        // Reads binding, so it is valid only while the view exists.
        if (show) binding.infoView.showLoading();
        else binding.infoView.hide();
    }

    private void getStations() {
        showLoading(true);
        final DataManager dataManager = DataManager.getInstance(getActivity());
        dataManager.getStationsByType(new OnResponseListener() {
            @Override
            public void onResponded(boolean isSuccess) {
                // The view may be gone by the time the reply arrives.
                if (binding == null) return;
                binding.swipeRefresh.setRefreshing(false);
                // Cleared even on failure, so a failed reload empties the list and shows the
                // message below instead of the old stations.
                stationsList.clear();
                if (isSuccess) addStations(dataManager.getStationsList());
                adapter.notifyDataSetChanged();
                // An empty result is treated like a failure and shows the same message.
                if (stationsList.isEmpty()) binding.infoView.showInfo("問題が発生しました");
                else showLoading(false);
            }
        }, types.getId());
    }

    private void addStations(List<Stations> list) {
        AppSharedPreferences preferences = AppSharedPreferences.getConstant(getActivity());
        int frequency = preferences.getInt("ad_frequency");
        // A frequency of 0, which is what an unset value reads as, turns ads off and keeps the
        // modulo below from dividing by zero.
        boolean withAds = preferences.getString("ad_status").equals("1") && frequency > 0;
        for (int i = 0; i < list.size(); i++) {
            stationsList.add(list.get(i));
            // Counts stations, not rows. With frequency 2 and three stations the list becomes
            // station, station, ad, station; an ad follows the last station only when the count is
            // a multiple of the frequency.
            if (withAds && (i + 1) % frequency == 0) {
                Stations ad = adRow();
                if (ad != null) stationsList.add(ad);
            }
        }
    }

    // A rectangle when a rectangle id is set, else a banner; none when neither is.
    private Stations adRow() {
        DataManager dataManager = DataManager.getInstance(getActivity());
        String id = dataManager.getRectangle();
        // An empty rectangle id means none is set, so the banner id is tried next.
        boolean isRec = !id.equals("");
        if (!isRec) id = dataManager.getBanner();
        if (id.equals("")) return null;
        // Ad rows carry the placement id as their id, with an empty title and url.
        Stations ad = new Stations(id, "", "");
        ad.setAd(true);
        ad.setRec(isRec);
        return ad;
    }
}
