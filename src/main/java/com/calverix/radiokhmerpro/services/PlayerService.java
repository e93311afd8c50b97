/*
 * Runs playback as a started service. Screens drive it only through startService intents and learn
 * its state from the static playing flag and from local broadcasts. Each play replaces the media
 * player with a new one that is prepared asynchronously, so the actual start and the PLAY
 * broadcast come later, from the prepared callback.
 */
package com.calverix.radiokhmerpro.services;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calverix.radiokhmerpro.data.DataManager;
import com.calverix.radiokhmerpro.utils.AppUtil;
import com.calverix.radiokhmerpro.utils.Constants;

/**
 * Plays the station at DataManager.playPos. An intent with the action Constants.PAUSE pauses it;
 * any other start plays that station from its url. Constants.PLAY is broadcast once playback has
 * started, Constants.PAUSE when it pauses.
 */
public class PlayerService extends Service {
    /**
     * Static so that activities can read it without binding. It is true only between the prepared
     * callback and the next pause or release.
     */
    private static boolean isPlaying = false;
    private MediaPlayer mediaPlayer;

    public static boolean getIsPlayling() {
        return isPlaying;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or any action other than pause, counts as play.
        if (intent != null && Constants.PAUSE.equals(intent.getAction())) pause();
        else play();
        // Not sticky: if the system kills the service it is not recreated, so playback does not
        // resume on its own.
        return START_NOT_STICKY;
    }

    private void play() {
        // Frees any earlier player first, so at most one stream plays at a time.
        release();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(DataManager.arrayList_play.get(DataManager.playPos).getUrl());
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    isPlaying = true;
                    send(Constants.PLAY);
                }
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // An empty play list or an out-of-range position throws at the data source; this path
            // logs the error and frees the half-built player, so nothing plays and no broadcast is
            // sent.
            AppUtil.showLog("PlayerService", e.toString());
            release();
        }
    }

    private void pause() {
        if (mediaPlayer != null && isPlaying) mediaPlayer.pause();
        isPlaying = false;
        send(Constants.PAUSE);
    }

    private void release() {
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = null;
        isPlaying = false;
    }

    private void send(String action) {
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(action));
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }
}
