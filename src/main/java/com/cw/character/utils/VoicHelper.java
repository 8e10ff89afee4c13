/*
 * Wraps a single MediaPlayer that plays audio from a path, keeping a PlayState and reporting each
 * transition to an optional VoicListener. play(path) and seekTo(path, seconds) each stop and
 * discard any current player, then prepare a new one synchronously and start it. A completion
 * callback releases the player and reports Complete. pause, play() and seekTo(ms) act on the
 * existing player, while stop and clean tear it down, and only stop notifies the listener.
 */
package com.cw.character.utils;

import android.media.MediaPlayer;

import java.io.IOException;

public class VoicHelper {
    ProgressListener progressListener;

    public PlayState getPlayState() {
        return playState;
    }

    public VoicHelper() {
        // A new helper starts in Stop with no player, so play(), pause and seekTo(int) do nothing
        // until a path has been loaded.
        playState = PlayState.Stop;
    }

    public VoicListener getPlayListener() {
        return playListener;
    }

    public void setPlayListener(VoicListener playListener) {
        this.playListener = playListener;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    VoicListener playListener;
    public String savePath;

    MediaPlayer mMediaPlayer;

    /**
     * Returns the position in milliseconds, or -1 when there is no player or the query throws in
     * the player's current state.
     */
    public int getCurrentPosition(){
        if(mMediaPlayer!=null){
            //获取当前进度
            try {
                return mMediaPlayer.getCurrentPosition();
            }catch (Exception e){
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }

    /**
     * Returns 0 rather than -1 when no player exists, unlike getCurrentPosition.
     */
    public int getDuration(){
        if(mMediaPlayer!=null){
            return mMediaPlayer.getDuration();
        }
        return 0;
    }

    /**
     * The value here is in milliseconds, whereas seekTo(String, int) takes seconds.
     */
    public void seekTo(int value){
        if(mMediaPlayer!=null){
            mMediaPlayer.seekTo(value);
        }
    }
    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public PlayState playState;

    /**
     * Resumes the current player, for example after pause. It does nothing once completion or stop
     * has cleared the player.
     */
    public void play(){

        if (mMediaPlayer == null) {
            return;
        }
        mMediaPlayer.start();
        playState=PlayState.Playing;
        if(playListener!=null){
            playListener.onStateChange(playState);
        }
    }

    /**
     * Loads the path and starts playback at value seconds, so 90 seeks to 90000 ms. An existing
     * player is stopped first, which reports Stop to the listener before Playing follows.
     */
    public void seekTo(String path,int value) {
        LogUtils.e("play");
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        } else {
            stop();
            mMediaPlayer = new MediaPlayer();
        }
        // A null path returns after the new player has been created but before any data source is
        // set.
        if (path == null) {
            return;
        }
        try {
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.prepare();
            mMediaPlayer.seekTo(value*1000);
            // Playback starts in the seek-complete callback rather than straight after seekTo, so
            // audio begins at the requested offset.
            mMediaPlayer.setOnSeekCompleteListener(mp -> {
                try {
                    mMediaPlayer.start();
                    playState=PlayState.Playing;
                    if(playListener!=null){
                        playListener.onStateChange(playState);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            });
            mMediaPlayer.setOnPreparedListener(mp -> {
            });

            // On completion the player is released and cleared, so play() without a path does
            // nothing until another path is loaded. Complete is reported after the release.
            mMediaPlayer.setOnCompletionListener(mp -> {
                try {
                    if (mMediaPlayer != null) {
                        if (!mMediaPlayer.isPlaying()) {
                            mMediaPlayer.release();
                            mMediaPlayer = null;
                        }
                    }
                    handleComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }catch (IOException e){
            e.printStackTrace();
        }
    }

    /**
     * Runs the same reset-and-load sequence as seekTo(String, int), but plays from the start
     * without seeking.
     */
    public void play(String path) {
        LogUtils.e("play");
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        } else {
            stop();
            mMediaPlayer = new MediaPlayer();
        }
        if (path == null) {
            return;
        }
        try {
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.prepare();
            // Starting and the Playing report happen inside this prepared callback rather than
            // directly after prepare.
            mMediaPlayer.setOnPreparedListener(mp -> {
                try {
                    mMediaPlayer.start();
                    playState=PlayState.Playing;
                    if(playListener!=null){
                        playListener.onStateChange(playState);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            });

            mMediaPlayer.setOnCompletionListener(mp -> {
                try {
                    if (mMediaPlayer != null) {
                        if (!mMediaPlayer.isPlaying()) {
                            mMediaPlayer.release();
                            mMediaPlayer = null;
                        }
                    }
                    handleComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }catch (IOException e){
            e.printStackTrace();
        }
    }


    public void pause(){
        // Acts only while the player is actually playing, so pausing a paused or completed player
        // changes nothing and reports nothing.
        if(mMediaPlayer!=null&&mMediaPlayer.isPlaying()){
            try {
                mMediaPlayer.pause();
                playState=PlayState.Pause;
                if(playListener!=null){
                    playListener.onStateChange(playState);
                }
                LogUtils.e("play Pause");
            }catch (IllegalStateException e){
                e.printStackTrace();
            }
        }
    }
    /**
     * Releases the player without notifying the listener or changing playState, unlike stop.
     */
    public void clean(){
        if(mMediaPlayer!=null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer=null;
        }
    }

    public void stop(){

        if(mMediaPlayer!=null){
            // Each teardown call is caught separately, so an IllegalStateException in one does not
            // skip the others or handleStop.
            try {
                mMediaPlayer.release();
            }catch (IllegalStateException e){
                e.printStackTrace();
            }

            try {
                mMediaPlayer.stop();
            }catch (IllegalStateException e){
                e.printStackTrace();
            }
            try {
                mMediaPlayer.reset();
            }catch (IllegalStateException e){
                e.printStackTrace();
            }

            handleStop();

        }
    }

    private void handleComplete(){
        // The listener is notified before playState is updated, so a listener that calls
        // getPlayState still sees the previous state.
        if(playListener!=null){
            playListener.onStateChange(PlayState.Complete);
        }

        playState=PlayState.Complete;
        LogUtils.e("play Complete");
    }

    private void handleStop() {

        if (playListener != null) {
            playListener.onStateChange(PlayState.Stop);
        }
        playState = PlayState.Stop;
        LogUtils.e("play stop");
        // Drops the reference, so later calls such as pause, getDuration or seekTo(int) see no
        // player.
        if (mMediaPlayer != null) {
            mMediaPlayer = null;
        }
    }

    public enum PlayState {
        Playing(0),
        Pause(1),
        Stop(2),
        Complete(3);
        private int val;
        PlayState(int type) {
            val = type;
        }
    }

    public interface VoicListener {
        void onStateChange(PlayState state);
    }

    public interface ProgressListener {
        void onProgressChange(long ms);
    }
}
