/*
 * Picks a raw sound, either fixed, by name or at random, resolves it to a resource id and plays it
 * through a new SoundPlaybackTask on a new thread. Before starting, it stops the shared player if
 * this instance has started a task earlier.
 */
package app.media;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.Random;

public class ToySoundPlayer
{
    private Random random;
    private int soundIndex;
    private Runnable playbackTask;

    /**
     * A new Random is made on each call. nextInt(4) + 1 gives 1 to 4, so index 3 looks up the raw
     * resource "toy_sound_3" in the app's package.
     */
    private int pickRandomToySoundId(Context context) {
        this.random = new Random();
        this.soundIndex = this.random.nextInt(4) + 1;
        return context.getResources().getIdentifier("toy_sound_" + String.valueOf(this.soundIndex), "raw", context.getPackageName());
    }

    private int getRawResourceId(Context context, String name) {
        // getIdentifier returns 0 when no raw resource has that name. SoundPlaybackTask then fails
        // to create a player and handles that in its catch path.
        return context.getResources().getIdentifier(name, "raw", context.getPackageName());
    }

    private void startPlayback(Context context, MediaPlayer player, int soundResId) {
        // The first call on an instance skips this step. After that, whatever the shared player is
        // playing is stopped before the new task starts.
        if (this.playbackTask != null) {
            SoundPlaybackTask.stopPlayback();
        }

        this.playbackTask = new SoundPlaybackTask(context, soundResId);
        (new Thread(this.playbackTask)).start();
    }

    public void playConfirmSound(Context context, MediaPlayer player) {
        this.startPlayback(context, player, RawRes.confirmSound);
    }

    public void playDefaultSound(Context context, MediaPlayer player) {
        this.startPlayback(context, player, RawRes.defaultSound);
    }

    public void playRandomBeep(Context context, MediaPlayer player) {
        if (this.random == null) {
            this.random = new Random();
        }
        // Random is created once here and then reused. nextInt(9) + 1 gives 1 to 9, so 7 plays
        // "beep7".
        this.soundIndex = this.random.nextInt(9) + 1;
        this.startPlayback(context, player, this.getRawResourceId(context, "beep" + String.valueOf(this.soundIndex)));
    }

    public void playRandomToySound(Context context, MediaPlayer player) {
        this.startPlayback(context, player, this.pickRandomToySoundId(context));
    }

    public void playSoundNamed(Context context, MediaPlayer player, String name) {
        this.startPlayback(context, player, this.getRawResourceId(context, name));
    }
}
