/*
 * Turns button presses into startService calls on PlayerService. Previous and next first move the
 * shared play position; the service then reports back by broadcast.
 */
package com.calverix.radiokhmerpro.ui.home;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.calverix.radiokhmerpro.R;
import com.calverix.radiokhmerpro.data.DataManager;
import com.calverix.radiokhmerpro.services.PlayerService;
import com.calverix.radiokhmerpro.utils.Constants;

/**
 * The player controls shared by the screens with a player bar. They act on the station at
 * DataManager.playPos in DataManager.arrayList_play, and do nothing while that list is empty.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Each subclass sets this to itself in onCreate.
     */
    protected Activity mActivity;

    protected void previous() {
        move(-1);
    }

    protected void next() {
        move(1);
    }

    protected void playPause() {
        // The service's static flag decides the branch: while playing, the pause action is sent;
        // otherwise a plain start plays the current station again.
        if (PlayerService.getIsPlayling()) {
            startService(new Intent(this, PlayerService.class).setAction(Constants.PAUSE));
        } else if (!DataManager.arrayList_play.isEmpty()) {
            play();
        }
    }

    // Steps through the played stations, wrapping at both ends.
    private void move(int step) {
        int size = DataManager.arrayList_play.size();
        if (size == 0) return;
        // Adding size keeps the dividend non-negative: with 3 stations at position 0, a step of -1
        // gives (0 - 1 + 3) % 3 = 2, the last station.
        DataManager.playPos = (DataManager.playPos + step + size) % size;
        play();
    }

    protected void play() {
        startService(new Intent(this, PlayerService.class));
    }

    // Back closes the screen with the exit animation.
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.hold, R.anim.exit);
    }
}
