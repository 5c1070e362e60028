/*
 * Animation resource ids, held in mutable static ints that ToyAnimator loads through
 * AnimationUtils.
 */
package app.media;

public abstract class AnimRes
{
    public static  int wobbleAnim = 2130772012;
    public static  int bounceAnim = 2130772014;
    public static  int buttonFadeAnim = 2130772018;
    public static  int blinkInAnim = 2130772019;
    public static  int blinkOutAnim = 2130772020;

    public AnimRes() {
    }
}
