/*
 * Layout resource ids held in public static ints. The numbered fields are fixed literals and the
 * named ones are copied from the generated R class.
 */
package app.media;

import pelletix.com.surpriseeggsclassic.R;

public abstract class LayoutRes
{


    public LayoutRes() {
    }
    /**
     * The declaration order does not follow the numbers in the names. Each initializer stands
     * alone, so reordering the fields changes nothing.
     */
    public static  int layout5 = 2131558473;
    public static  int layout6 = 2131558474;
    public static  int layout7 = 2131558475;
    public static  int layout17 = 2131558562;
    public static  int layout18 = 2131558563;
    public static  int layout19 = 2131558565;
    public static  int layout16 = 2131558561;
    public static  int layout9 = 2131558477;
    public static  int layout3 = 2131558454;
    public static  int layout10 = 2131558478;
    public static  int layout1 = 2131558428;
    public static  int layout12 = 2131558480;
    public static  int layout13 = 2131558481;
    public static  int layout14 = 2131558482;
    public static  int layout11 = 2131558479;
    public static  int layout2 = 2131558451;
    public static  int layout4 = 2131558472;
    public static  int layout15 = 2131558560;
    public static  int layout8 = 2131558476;
    /**
     * These resolve through R, so they track the generated layout ids, while the literal fields
     * above keep whatever value they were given.
     */
    public static  int activity_circus = R.layout.activity_circus;
    public static  int activity_wheel = R.layout.activity_wheel;
    public static  int completed = R.layout.completed;
    public static  int popIt = R.layout.pop_it;
    public static  int winPopup = R.layout.win_popup;
    public static  int rewardedInterstitial = R.layout.rewarded_interstitial;
}
