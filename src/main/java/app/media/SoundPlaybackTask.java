/*
 * Plays one raw sound resource on a background thread through a single static MediaPlayer. Before
 * a task creates its player it releases any existing one, and the completion listener releases the
 * player again once playback ends. stopPlayback lets other code, such as ToySoundPlayer, cut off
 * whatever is playing.
 */
package app.media;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Each task keeps its own context and resource id; the player is shared, so a new sound stops the
 * one playing.
 */
public class SoundPlaybackTask implements Runnable
{


    private Context context;
    private int     soundResId;
    /**
     * Static and public, so every task and outside code share this one player, and null means
     * nothing is playing.
     */
    public static MediaPlayer player;
    public SoundPlaybackTask(Context context, int soundResId) {
        this.context = context;
        this.soundResId = soundResId;
    }

    /**
     * Stops, resets and releases in that order, then nulls the field so the next run creates a new
     * player. Exceptions such as calling stop in an invalid state are ignored.
     */
    public static void stopPlayback() {
        try {
            if (player != null) {
                player.stop();
                player.reset();
                player.release();
                player = null;
            }
        } catch (Exception ignored) {
        }

    }

    public void run() {
        try {
            if (player != null) {
                player.stop();
                player.reset();
                player.release();
                player = null;
            }

            // If MediaPlayer.create cannot build a player it returns null, and the listener call
            // below then throws into the catch path.
            player = MediaPlayer.create(context, soundResId);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mediaPlayer) {
                    SoundPlaybackTask.stopPlayback();
                }
            });
            player.start();
        } catch (Exception e) {

            try {
                if (player != null) {
                    player.stop();
                    player.reset();
                    player.release();
                    player = null;
                }

                // The fallback releases the player, prints the first error and tries to create and
                // start it once more. If that fails too, the error is dropped silently.
                e.printStackTrace();
                player = MediaPlayer.create(context, soundResId);
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        SoundPlaybackTask.stopPlayback();
                    }
                });
                player.start();
            } catch (Exception ignored) {
            }

        }

    }
}
