/*
 * Plays audio from URLs through one MediaPlayer inside a bound Service. A client binds, gets the
 * instance through MusicBinder, sets listener and optionally a playlist with setList and
 * setPosition, then calls playSong or playUrlAudio. Both reset the player, show loading and start
 * asynchronous preparation; onPrepared or onError later hides loading. Unbinding stops and
 * releases the player.
 */
package com.mobile.englishbasic.models;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;

import java.util.ArrayList;

public class AudioService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener{

    public MediaPlayer player;
    private ArrayList<AudioObj> arrayList;
    private final IBinder musicBind = new MusicBinder();
    public AudioObj audioPlaying = null;
    /**
     * Must be set before playUrlAudio or playSong, which call it without a null check.
     */
    public AudioServiceListener listener;

    public int audioPosn;

    @Override
    public void onCreate(){
        super.onCreate();
        audioPosn = 0;
        if(arrayList == null) arrayList = new ArrayList<AudioObj>();
        player = new MediaPlayer();

        initMusicPlayer();
    }

    public void initMusicPlayer(){
        // A partial wake lock keeps the CPU running during playback with the screen off;
        // setWakeMode needs the WAKE_LOCK permission.
        player.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
    }

    public void setList(ArrayList<AudioObj> songs){
        arrayList.clear();
        arrayList.addAll(songs);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return musicBind;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        player.stop();
        player.release();
        return false;
    }

    //activity will bind to service
    public class MusicBinder extends Binder {
        public AudioService getService() {
            return AudioService.this;
        }
    }

    public void playUrlAudio(String url) {
        // Reset returns the player to idle, which setDataSource requires even when something was
        // already playing.
        player.reset();
        // listener must be set before any play call. hideloading is called from onPrepared, or on
        // failure.
        listener.showloading();

        // An empty url leaves loading shown, since nothing is prepared and hideloading is not
        // called.
        if (url.length() != 0) {
            try {
                player.setDataSource(url);
                player.prepareAsync();
            } catch (Exception e) {
                listener.hideloading();
            }
        }
    }

    public void playSong(){
        player.reset();
        listener.showloading();
        //get song
        audioPlaying = arrayList.get(audioPosn);
        String link = audioPlaying.aLink;

        if (link.length() != 0) {
            try {
                player.setDataSource(link);
                player.prepareAsync();
            } catch (Exception e) {
                listener.hideloading();
            }
        }
    }

    public void setPosition(int pos) {
        audioPosn = pos;
        // Clamps positions past the end to the last index: with 3 entries, setPosition(5) stores
        // 2. With an empty list this yields -1, and negative values pass through unchanged.
        if (audioPosn >= arrayList.size()) {
            audioPosn = arrayList.size() - 1;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The player is only reset when a track ends; nothing advances audioPosn, so another track
        // plays only when a client calls playSong again.
        player.reset();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        listener.hideloading();
        // Returning false tells MediaPlayer the error was not handled, so it then calls
        // onCompletion, which resets the player.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        listener.hideloading();
        mp.start();
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
    }

    public static abstract class AudioServiceListener {
        public abstract void showloading();
        public abstract void hideloading();
    }
}
