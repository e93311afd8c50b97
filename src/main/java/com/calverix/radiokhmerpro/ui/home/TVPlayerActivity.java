/*
 * Opens a full-screen VideoView on the url of the station passed in, with no controls of its own.
 * Because it extends BaseActivity, back closes it with the exit animation.
 */
package com.calverix.radiokhmerpro.ui.home;

import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.VideoView;

import com.calverix.radiokhmerpro.R;
import com.calverix.radiokhmerpro.models.Stations;

/**
 * Plays the url of the station in the "stations" extra full screen.
 */
public class TVPlayerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView, so the layout is shown without the status bar from the start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_tv_player);
        mActivity = this;
        Stations stations = (Stations) getIntent().getSerializableExtra("stations");
        VideoView videoView = findViewById(R.id.video_view);
        videoView.setVideoURI(Uri.parse(stations.getUrl()));
        videoView.start();
    }
}
