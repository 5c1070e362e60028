/*
 * Raw sound ids. ToySoundPlayer plays confirmSound and defaultSound through SoundPlaybackTask.
 */
package app.media;

public abstract class RawRes
{


    public RawRes() {
    }

    public static  int confirmSound = 2131886112;
    public static  int defaultSound = 2131886099;
    public static  int extraSound = 2131886100;

}
