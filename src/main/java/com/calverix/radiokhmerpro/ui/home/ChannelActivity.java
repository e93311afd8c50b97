/*
 * Shows one station's image and name with player buttons, and keeps them in step with
 * PlayerService. onCreate finds the station in the shared play list or appends it, and points
 * playPos at it. After that, previous and next only move playPos, and the PLAY receiver redraws
 * the screen from whichever station actually started.
 */
package com.calverix.radiokhmerpro.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.calverix.radiokhmerpro.R;
import com.calverix.radiokhmerpro.data.DataManager;
import com.calverix.radiokhmerpro.models.Stations;
import com.calverix.radiokhmerpro.ui.views.KHBTextView;
import com.calverix.radiokhmerpro.ui.views.KHMoulTextView;
import com.calverix.radiokhmerpro.utils.Constants;

/**
 * Player screen of the station in the "stations" extra: it joins the played stations once, becomes
 * the current one and starts playing.
 */
public class ChannelActivity extends BaseActivity {
    private ImageView btnBack;
    private KHMoulTextView txtTitle;
    private ImageView imgStation;
    private KHBTextView txtName;
    private ImageButton btnPrevious;
    private ImageButton btnPlay;
    private ImageButton btnNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel);
        mActivity = this;
        Stations stations = (Stations) getIntent().getSerializableExtra("stations");
        btnBack = findViewById(R.id.btn_back);
        txtTitle = findViewById(R.id.txt_media_list_title);
        imgStation = findViewById(R.id.img_station);
        txtName = findViewById(R.id.txt_name);
        btnPrevious = findViewById(R.id.img_prev);
        btnPlay = findViewById(R.id.img_play);
        btnNext = findViewById(R.id.img_next);
        btnBack.setOnClickListener(onClickListener);
        btnPrevious.setOnClickListener(onClickListener);
        btnPlay.setOnClickListener(onClickListener);
        btnNext.setOnClickListener(onClickListener);
        // Registered before the play() call below, so the first PLAY broadcast from the prepared
        // player reaches this screen.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(onPlayed, new IntentFilter(Constants.PLAY));
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(onPaused, new IntentFilter(Constants.PAUSE));

        // Searches by id, and the loop does not stop early, so with duplicate ids the last match
        // wins. For example, with [A, B] opening B gives position 1 and adds nothing, while
        // opening C appends it and gives position 2.
        int pos = -1;
        for (int i = 0; i < DataManager.arrayList_play.size(); i++) {
            if (DataManager.arrayList_play.get(i).getId().equals(stations.getId())) pos = i;
        }
        if (pos == -1) {
            DataManager.arrayList_play.add(stations);
            pos = DataManager.arrayList_play.size() - 1;
        }
        DataManager.playPos = pos;
        // Shows the station at once; the PLAY receiver shows it again when playback starts.
        show(stations);
        play();
    }

    private void show(Stations stations) {
        Glide.with(mActivity).load(stations.getImage()).into(imgStation);
        txtTitle.setText(stations.getName());
        txtName.setText(stations.getName());
    }

    /**
     * Compares the clicked view with each button; only one can match, so the separate ifs act like
     * a chain.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == btnBack) onBackPressed();
            if (v == btnPrevious) previous();
            if (v == btnPlay) playPause();
            if (v == btnNext) next();
        }
    };

    // Previous and next change the station, so the screen follows the one that started.
    private BroadcastReceiver onPlayed = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            show(DataManager.arrayList_play.get(DataManager.playPos));
            // The icon follows the service's broadcasts rather than the last press, so it shows
            // pause only once playback has really started.
            btnPlay.setImageResource(android.R.drawable.ic_media_pause);
        }
    };

    private BroadcastReceiver onPaused = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            btnPlay.setImageResource(android.R.drawable.ic_media_play);
        }
    };

    @Override
    protected void onDestroy() {
        // Undoes both registrations from onCreate; left registered, the receivers would still hold
        // this activity and update its views after it is gone.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(onPlayed);
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(onPaused);
        super.onDestroy();
    }
}
