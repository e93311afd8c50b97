/*
 * Shows the stations for one entry passed in the launch intent. The title comes from the stations
 * extra, and a StationsFragment built from the types extra fills the content area. A mini player
 * bar mirrors PlayerService; it is refreshed on resume and on the PLAY and PAUSE local broadcasts,
 * with receivers registered in onResume and removed in onDestroy. When the stored ad_status is
 * "1", an Audience Network banner is added to layout_ad.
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
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.calverix.radiokhmerpro.R;
import com.calverix.radiokhmerpro.data.DataManager;
import com.calverix.radiokhmerpro.models.Stations;
import com.calverix.radiokhmerpro.models.Types;
import com.calverix.radiokhmerpro.services.PlayerService;
import com.calverix.radiokhmerpro.ui.views.KHBTextView;
import com.calverix.radiokhmerpro.ui.views.KHMoulTextView;
import com.calverix.radiokhmerpro.ui.views.KHTextView;
import com.calverix.radiokhmerpro.utils.AppSharedPreferences;
import com.calverix.radiokhmerpro.utils.AppUtil;
import com.calverix.radiokhmerpro.utils.Constants;

public class MediaListActivity extends BaseActivity {
    private String TAG = getClass().getSimpleName();

    private ImageView btnBack;
    private KHMoulTextView txtMediaListTitle;
    private boolean isLiveStations;

    private Stations stations;
    private Types types;
    private LinearLayout layoutBottom;
    private LinearLayout layoutPlayer;
    private ImageView imgStation;
    private KHBTextView txtName;
    private KHTextView txtPlayerTitle;
    private LinearLayout buttons;
    private ImageButton btnPrevious;
    private ImageButton btnPlay;
    private ImageButton btnNext;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_list);
        mActivity = this;
        // The extras are read before initGUI, which dereferences stations at once, so the intent
        // must carry a stations extra.
        stations = (Stations) getIntent().getSerializableExtra("stations");
        types = (Types) getIntent().getSerializableExtra("types");
        isLiveStations = getIntent().getBooleanExtra("is_live", false);
        initGUI();
        initEvent();
        // This match is case-sensitive, unlike the home screen's check, so only exactly "1" turns
        // the banner on.
        if (AppSharedPreferences.getConstant(mActivity).getString("ad_status").equals("1")) initAd();
    }

    private void initGUI() {
        btnBack = findViewById(R.id.btn_back);

        txtMediaListTitle = findViewById(R.id.txt_media_list_title);
        txtMediaListTitle.setText(stations.getName());

        // replace swaps any fragment already in R.id.content, including one restored after
        // recreation, for a fresh StationsFragment.
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.replace(R.id.content, StationsFragment.newInstance(types));
        t.commit();

        AppUtil.showLog(TAG, stations.getName());
        layoutBottom = findViewById(R.id.layout_bottom);
        layoutPlayer = findViewById(R.id.layout_player);
        imgStation = findViewById(R.id.img_station);
        txtName = findViewById(R.id.txt_name);
        txtPlayerTitle = findViewById(R.id.txt_player_title);
        buttons = findViewById(R.id.buttons);
        btnPrevious = findViewById(R.id.img_prev);
        btnPlay = findViewById(R.id.img_play);
        btnNext = findViewById(R.id.img_next);

        // TextView only animates a marquee-ellipsized title while the view is selected or focused,
        // so selecting it lets a long title scroll.
        txtMediaListTitle.setSelected(true);
    }

    private void initEvent() {
        btnBack.setOnClickListener(onClickListener);
        btnPrevious.setOnClickListener(onClickListener);
        btnPlay.setOnClickListener(onClickListener);
        btnNext.setOnClickListener(onClickListener);
    }

    //region Listener

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The back button goes through onBackPressed so it gets the same exit animation as the
            // system back key.
            if (v == btnBack) onBackPressed();
            if (v == btnPrevious) {
                previous();
            }
            if (v == btnPlay) {
                playPause();
            }
            if (v == btnNext) {
                next();
            }
        }
    };

    private BroadcastReceiver onPlayed = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppUtil.showLog(TAG, "Played");

            // Fires on Constants.PLAY and refills the player bar with the current station.
            checkPlaying();
        }
    };

    private BroadcastReceiver onPaused = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppUtil.showLog(TAG, "Played");

            // On PAUSE only the icon changes; the bar keeps its last station.
            btnPlay.setImageResource(android.R.drawable.ic_media_play);
        }
    };

    //endregion Listener

    //region Activity life cycle

    @Override
    public void onBackPressed() {
        // overridePendingTransition is called right after finish, so the hold and exit animations
        // replace the default transition.
        mActivity.finish();
        mActivity.overridePendingTransition(R.anim.hold, R.anim.exit);
    }

    @Override
    protected void onResume() {
        // Registered on each resume and removed only in onDestroy. The bar is refreshed to reflect
        // playback changed on other screens.
        registerEvent();
        checkPlaying();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        unRegisterEvent();
        // mAdView is assigned only by initAd, so it stays null when ads are off.
        if (mAdView != null) mAdView.destroy();
        super.onDestroy();
    }

    //endregion Activity life cycle

    //region register / unregister event

    private void registerEvent() {
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(onPlayed, new IntentFilter(Constants.PLAY));
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(onPaused, new IntentFilter(Constants.PAUSE));
    }

    /**
     * The two unregister calls are wrapped separately, so one failing still lets the other run;
     * errors are only logged.
     */
    private void unRegisterEvent() {
        try {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(onPlayed);
        } catch (Exception e) {
            AppUtil.showLog(TAG, e.toString());
        }
        try {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(onPaused);
        } catch (Exception e) {
            AppUtil.showLog(TAG, e.toString());
        }
    }

    //endregion register / unregister event

    private void checkPlaying() {
        // While PlayerService reports playback, DataManager.playPos must index arrayList_play. The
        // bar then shows that station's image, name and title with a pause icon.
        if (PlayerService.getIsPlayling()) {
            layoutBottom.setVisibility(View.VISIBLE);
            layoutPlayer.setVisibility(View.VISIBLE);
            btnPlay.setImageResource(android.R.drawable.ic_media_pause);

            Glide.with(mActivity).load(DataManager.arrayList_play.get(DataManager.playPos).getImage()).into(imgStation);
            txtName.setText(DataManager.arrayList_play.get(DataManager.playPos).getName());
            txtPlayerTitle.setText(DataManager.arrayList_play.get(DataManager.playPos).getTitle());
        } else {
            layoutBottom.setVisibility(View.GONE);
            layoutPlayer.setVisibility(View.GONE);
        }
    }

    //region AD

    private void initAd() {
        // The banner placement id comes from DataManager. The view starts loading before it is
        // attached to layout_ad.
        mAdView = new AdView(this, DataManager.getInstance(mActivity).getBanner(), AdSize
                .BANNER_HEIGHT_50);
        mAdView.loadAd();
        LinearLayout adContainer = findViewById(R.id.layout_ad);
        adContainer.addView(mAdView);
    }

    //endregion AD
}
