// Stand-in for Tencent TRTC's com.tencent.liteav.audio.TXAudioEffectManager (LiteAVSDK_TRTC):
// background music, played locally with android.media.MediaPlayer (nothing is sent to a room).
package com.tencent.liteav.audio;

import android.media.MediaPlayer;
import android.util.SparseArray;

/**
 * Each id owns at most one MediaPlayer, prepared synchronously on the calling thread; the last
 * volume set is kept and applied to players started later.
 */
public class TXAudioEffectManager {

    public interface TXMusicPlayObserver {
        void onStart(int id, int errCode);

        /**
         * Never called in this stub, unlike TRTC, which reports progress while music plays.
         */
        void onPlayProgress(int id, long curPtsMS, long durationMS);

        void onComplete(int id, int errCode);
    }

    public static class AudioMusicParam {
        public int id;
        public String path;
        public int loopCount;
        public boolean publish;

        public AudioMusicParam(int id, String path) {
            this.id = id;
            this.path = path;
        }
    }

    private final SparseArray<MediaPlayer> players = new SparseArray<>();
    private final SparseArray<TXMusicPlayObserver> observers = new SparseArray<>();
    private int volume = 100;

    public void setMusicObserver(int id, TXMusicPlayObserver observer) {
        observers.put(id, observer);
    }

    public boolean startPlayMusic(AudioMusicParam param) {
        stopPlayMusic(param.id);
        MediaPlayer player = new MediaPlayer();
        // Here a loopCount of 0 or 1 plays once and 3 plays three times; TRTC counts extra plays,
        // so 0 plays once and 1 plays twice.
        int[] loopsLeft = {Math.max(param.loopCount, 1)};
        try {
            player.setDataSource(param.path);
            player.prepare();
        } catch (Exception e) {
            player.release();
            TXMusicPlayObserver observer = observers.get(param.id);
            if (observer != null) observer.onStart(param.id, -1);
            return false;
        }
        player.setVolume(volume / 100f, volume / 100f);
        player.setOnCompletionListener(mp -> {
            if (--loopsLeft[0] > 0) {
                mp.seekTo(0);
                mp.start();
                return;
            }
            stopPlayMusic(param.id);
            TXMusicPlayObserver observer = observers.get(param.id);
            if (observer != null) observer.onComplete(param.id, 0);
        });
        players.put(param.id, player);
        player.start();
        TXMusicPlayObserver observer = observers.get(param.id);
        if (observer != null) observer.onStart(param.id, 0);
        return true;
    }

    public void stopPlayMusic(int id) {
        MediaPlayer player = players.get(id);
        if (player == null) return;
        players.remove(id);
        player.release();
    }

    public void pausePlayMusic(int id) {
        MediaPlayer player = players.get(id);
        if (player != null) player.pause();
    }

    public void resumePlayMusic(int id) {
        MediaPlayer player = players.get(id);
        if (player != null) player.start();
    }

    public long getMusicDurationInMS(String path) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
            return player.getDuration();
        } catch (Exception e) {
            return -1;
        } finally {
            player.release();
        }
    }

    public long getMusicCurrentPosInMS(int id) {
        MediaPlayer player = players.get(id);
        return player == null ? -1 : player.getCurrentPosition();
    }

    public void seekMusicToPosInMS(int id, int pts) {
        MediaPlayer player = players.get(id);
        if (player != null) player.seekTo(pts);
    }

    public void setAllMusicVolume(int volume) {
        this.volume = volume;
        for (int i = 0; i < players.size(); i++) players.valueAt(i).setVolume(volume / 100f, volume / 100f);
    }
}
