/*
 * Builds the home screen. Once Firebase Remote Config has fetched and activated and the device is
 * online, it asks DataManager for the home data. On success it fills a tabbed ViewPager with the
 * shuffled type list, checks the app version and adds a banner. A mini player bar at the bottom
 * mirrors PlayerService; it is refreshed on resume and whenever the PLAY or PAUSE local broadcast
 * arrives, with receivers registered in onResume and removed in onDestroy. A rewarded video is
 * loaded at start and shown from the search button, and back must be pressed twice within one
 * second to exit.
 */
package com.calverix.radiokhmerpro.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.calverix.radiokhmerpro.R;
import com.calverix.radiokhmerpro.adapters.MainPagerAdapter;
import com.calverix.radiokhmerpro.data.DataManager;
import com.calverix.radiokhmerpro.interfaces.OnItemClickListener;
import com.calverix.radiokhmerpro.interfaces.OnResponseListener;
import com.calverix.radiokhmerpro.models.Types;
import com.calverix.radiokhmerpro.services.PlayerService;
import com.calverix.radiokhmerpro.ui.views.InfoView;
import com.calverix.radiokhmerpro.ui.views.KHBTextView;
import com.calverix.radiokhmerpro.ui.views.KHMoulTextView;
import com.calverix.radiokhmerpro.ui.views.KHTextView;
import com.calverix.radiokhmerpro.utils.AppSharedPreferences;
import com.calverix.radiokhmerpro.utils.AppUtil;
import com.calverix.radiokhmerpro.utils.Constants;

import java.util.Collections;
import java.util.List;

public class MainActivity extends BaseActivity {
    private String TAG = getClass().getSimpleName();

    private DrawerLayout drawerLayout;
    private ImageView btnMenu;
    private KHMoulTextView txtTitle;
    private TextView btnSearch;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private MainPagerAdapter adapter;
    private InfoView infoView;
    private LinearLayout layoutBottom;
    private LinearLayout layoutAd;
    private LinearLayout layoutPlayer;
    private ImageView imgStation;
    private KHBTextView txtName;
    private KHTextView txtPlayerTitle;
    private LinearLayout buttons;
    private ImageButton btnPrevious;
    private ImageButton btnPlay;
    private ImageButton btnNext;
    /**
     * Created and loading from loadRewardAd during onCreate; it is null only before that call, so
     * show and destroy both check it first.
     */
    private RewardedVideoAd rewardedVideoAd;

    /**
     * Filled by initPage after a successful home response; the list DataManager returns is
     * shuffled in place, so the tab order can differ between launches.
     */
    private List<Types> typesList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Assigned before initGUI and before the remote-config callback, both of which rely on
        // mActivity.
        mActivity = this;
        initGUI();
        initEvent();
        // The home request waits for the remote-config fetch. A failed fetch and a missing
        // connection both end in the same alert, whose button closes the activity.
        FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    // Connectivity is checked only after the fetch succeeds; a failed fetch never
                    // reaches this test.
                    if (AppUtil.isConnected(mActivity)) getHome();
                    else {
                        AppUtil.showAlert(mActivity, "接続エラー", "デバイスがインターネットに接続されていません。\nインターネットを確認して、もう一度お試しください。", new OnItemClickListener() {
                            @Override
                            public void OnItemClicked(Object o1, Object o2) {
                                mActivity.finish();
                            }
                        });
                    }
                } else {
                    AppUtil.showAlert(mActivity, "接続エラー", "デバイスがインターネットに接続されていません。\nインターネットを確認して、もう一度お試しください。", new OnItemClickListener() {
                        @Override
                        public void OnItemClicked(Object o1, Object o2) {
                            mActivity.finish();
                        }
                    });
                }
            }
        });
        // Runs immediately, before the asynchronous fetch above has completed, so the rewarded
        // placement id is read from DataManager at that moment.
        loadRewardAd();
    }

    /**
     * Binds every view field. It must run after setContentView and before initEvent, which
     * dereferences these fields.
     */
    private void initGUI() {
        drawerLayout = findViewById(R.id.drawer);
        btnMenu = findViewById(R.id.btn_menu);
        txtTitle = findViewById(R.id.txt_title);
        btnSearch = findViewById(R.id.btn_search);
        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tab_layout);
        infoView = findViewById(R.id.info_view);
        layoutBottom = findViewById(R.id.layout_bottom);
        layoutAd = findViewById(R.id.layout_ad);
        layoutPlayer = findViewById(R.id.layout_player);
        imgStation = findViewById(R.id.img_station);
        txtName = findViewById(R.id.txt_name);
        txtPlayerTitle = findViewById(R.id.txt_player_title);
        buttons = findViewById(R.id.buttons);
        btnPrevious = findViewById(R.id.img_prev);
        btnPlay = findViewById(R.id.img_play);
        btnNext = findViewById(R.id.img_next);
    }

    private void initEvent() {
        btnMenu.setOnClickListener(onClickListener);
        btnSearch.setOnClickListener(onClickListener);
        btnPrevious.setOnClickListener(onClickListener);
        btnPlay.setOnClickListener(onClickListener);
        btnNext.setOnClickListener(onClickListener);
    }

    //region Listener

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The search button only shows the rewarded video, and only once it has finished
            // loading; otherwise the tap is ignored.
            if (v == btnSearch) {
                if (rewardedVideoAd != null && rewardedVideoAd.isAdLoaded()) rewardedVideoAd.show();
            }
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

    /**
     * DataManager.getHome reports its outcome here. The loading view is hidden either way, and
     * only on success are the pager, the version check and the banner set up, in that order.
     */
    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void onResponded(boolean isSuccess) {
            infoView.hide();
            if (isSuccess) {
                initPage();
                checkVersion();
                initAd();
            } else infoView.showInfo("問題が発生しました");
        }
    };

    /**
     * Fires on Constants.PLAY and rebuilds the whole player bar from PlayerService and
     * DataManager's current item.
     */
    private BroadcastReceiver onPlayed = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppUtil.showLog(TAG, "Played");

            checkPlaying();
        }
    };

    private BroadcastReceiver onPaused = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppUtil.showLog(TAG, "Played");

            // On PAUSE only the icon flips to play; the bar stays visible and keeps showing the
            // last station.
            btnPlay.setImageResource(android.R.drawable.ic_media_play);
        }
    };

    //endregion Listener

    //region exit app once pressed

    private boolean backPressedToExitOnce = false;
    /**
     * One toast is reused, so repeated back presses update a single toast instead of stacking
     * several.
     */
    private Toast toast = null;

    /**
     * The first press arms the flag and shows a hint. A second press within 1000 ms ends the
     * process with System.exit(0). The delayed runnable clears the flag after one second, so
     * slower presses start over.
     */
    @Override
    public void onBackPressed() {
        if (backPressedToExitOnce) {
            System.exit(0);
        } else {
            this.backPressedToExitOnce = true;
            showToast("Press again to exit");
            new Handler().postDelayed(new Runnable() {

                @Override

                public void run() {
                    backPressedToExitOnce = false;
                }
            }, 1000); // 1 seconds
        }
    }

    private void showToast(String message) {
        if (this.toast == null) {
            // Create toast if found null, it would be the case of first call only
            this.toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        } else if (this.toast.getView() == null) {
            // Toast has no view, so create a new one
            this.toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        } else {
            // Updating toast message
            this.toast.setText(message);
        }

        // Showing toast finally
        this.toast.show();
    }

    /**
     * Called from onPause so the exit hint does not linger after the activity leaves the
     * foreground.
     */
    private void killToast() {
        if (this.toast != null) {
            this.toast.cancel();
        }
    }

    //endregion exit app once pressed

    private void initPage() {
        typesList = DataManager.getInstance(mActivity).getTypesList();
        // Tabs become visible only for two or more types; with one or none, the tab layout keeps
        // the visibility the layout file gave it.
        if (typesList.size() > 1) tabLayout.setVisibility(View.VISIBLE);
        Collections.shuffle(typesList);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches RESUMED, and
        // the other pages stay STARTED.
        adapter = new MainPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, typesList);
        viewPager.setAdapter(adapter);
        // The limit equals the page count, so every page stays alive once created. With 4 types,
        // all 4 fragments are retained instead of only the neighbours of the current page.
        viewPager.setOffscreenPageLimit(typesList.size());
        viewPager.setCurrentItem(0);
        // Runs after setAdapter, so the tabs are built from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
    }

    //region api call

    private void getHome() {
        // The loading indicator stays up until onResponseListener hides it.
        infoView.showLoading();
        DataManager.getInstance(this).getHome(onResponseListener);
    }

    //endregion api call

    @Override
    protected void onResume() {
        // Receivers are registered on every resume but removed only in onDestroy. The bar is
        // refreshed here to pick up playback changes made while another screen was in front.
        registerEvent();
        checkPlaying();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        unRegisterEvent();
        if (rewardedVideoAd != null) rewardedVideoAd.destroy();
        // Whichever banner is in use sits as the first child of layoutAd. Only an Audience Network
        // AdView is destroyed here, and the rewarded ad is released if it was created.
        if (layoutAd.getChildAt(0) instanceof AdView) ((AdView) layoutAd.getChildAt(0)).destroy();
        super.onDestroy();
    }

    //region register / unregister event

    private void registerEvent() {
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(onPlayed, new IntentFilter(Constants.PLAY));
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(onPaused, new IntentFilter(Constants.PAUSE));
    }

    private void unRegisterEvent() {
        // Each unregister call is wrapped on its own, so a failure for one receiver still lets the
        // other be removed; errors are only logged.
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
        // The bar shows only while PlayerService reports playback and DataManager.arrayList_play
        // can be read at playPos. Any exception there hides the bar instead. For example, playPos
        // 3 in a three-item list throws and hides it.
        if (PlayerService.getIsPlayling())
            try {
                layoutBottom.setVisibility(View.VISIBLE);
                layoutPlayer.setVisibility(View.VISIBLE);
                btnPlay.setImageResource(android.R.drawable.ic_media_pause);
                Glide.with(mActivity).load(DataManager.arrayList_play.get(DataManager.playPos).getImage()).into(imgStation);
                txtName.setText(DataManager.arrayList_play.get(DataManager.playPos).getName());
                txtPlayerTitle.setText(DataManager.arrayList_play.get(DataManager.playPos).getTitle());
            } catch (Exception e) {
                layoutBottom.setVisibility(View.GONE);
                layoutPlayer.setVisibility(View.GONE);
            }
        else {
            layoutBottom.setVisibility(View.GONE);
            layoutPlayer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        killToast();
        super.onPause();
    }

    private void loadRewardAd() {
        // The placement id comes from DataManager. The ad is loaded once per activity instance.
        rewardedVideoAd = new RewardedVideoAd(this, DataManager.getInstance(this).getFullScreenAd());
        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Rewarded ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Rewarded ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Rewarded ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Rewarded ad impression logged
            }

            @Override
            public void onRewardedVideoCompleted() {
                // Rewarded Video View Complete - the video has been played to the end.
                AppSharedPreferences.getConstant(mActivity).setInt("ad_count", 0);
            }

            @Override
            public void onRewardedVideoClosed() {
                // Rewarded Video View Closed
            }
        };

        RewardedVideoAd.RewardedVideoLoadAdConfig loadAdConfig = rewardedVideoAd.buildLoadAdConfig()
                .withAdListener(rewardedVideoAdListener)
                .build();
        rewardedVideoAd.loadAd(loadAdConfig);
    }

    //region AD

    private void initAd() {
        // The AdMob banner is added only when the stored ad_status equals "1", ignoring case.
        if (AppSharedPreferences.getConstant(this).getString("ad_status").equalsIgnoreCase("1")) {
            com.google.android.gms.ads.AdView mAdView = new com.google.android.gms.ads.AdView(this);
            mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            mAdView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            mAdView.setAdListener(ggAdListener);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            layoutAd.addView(mAdView);
        }
    }

    // Falls back to an Audience Network banner when the AdMob banner fails to load
    private AdListener ggAdListener = new AdListener() {
        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            // The failed AdMob view is removed first, so layoutAd holds only the replacement,
            // which is the child onDestroy later destroys.
            layoutAd.removeAllViews();
            AdView mAdView = new AdView(mActivity, DataManager.getInstance(mActivity).getBanner(), AdSize
                    .BANNER_HEIGHT_50);
            layoutAd.addView(mAdView);
            mAdView.loadAd();
        }
    };

    //endregion AD

    private void checkVersion() {
        int lastestVersion = DataManager.getInstance(mActivity).getVersion();
        // The app's own version is fixed at 5 here. If DataManager reports a higher version, such
        // as 6, the alert sends the user to the store.
        int versionCode = 5;

        if (versionCode < lastestVersion) {
            AppUtil.showAlert(mActivity, "New Version Available!", "Please update app to the latest version to get it work properly.", new OnItemClickListener() {
                @Override
                public void OnItemClicked(Object o1, Object o2) {
                    String appPackageName = getPackageName();
                    try {
                        // The market scheme opens the Play Store app. If no activity handles it,
                        // the thrown exception falls back to the store web page.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (Exception e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                    // All activities in the task close right after the store is launched, so the
                    // app cannot be used past this alert.
                    finishAffinity();
                }
            });
        }
    }
}
