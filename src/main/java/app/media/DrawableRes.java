/*
 * Drawable resource ids kept in public static, non-final ints. One group is fixed literal numbers.
 * The other group is copied from the app's generated R class when this class is initialized. Other
 * code reads these fields at call time, so assigning a new value to a field changes what later
 * calls display.
 */
package app.media;

import pelletix.com.surpriseeggsclassic.R;

/**
 * Abstract with a public constructor, so only subclasses can be instantiated. The fields are
 * static and are reached through the class itself.
 */
public abstract class DrawableRes
{
    /**
     * The numbered fields are plain literals. If the resource table is regenerated, they keep
     * their values, whereas the R-backed fields below follow it.
     */
    public static int drawable1 = 2131231064;
    public static int drawable2 = 2131231619;
    public static int drawable3 = 2131231100;
    public static int drawable4 = 2131231620;
    public static int drawable5 = 2131231101;
    public static int drawable6 = 2131231104;
    public static int drawable7 = 2131231105;
    public static int drawable8 = 2131231110;
    public static int drawable9 = 2131231114;
    /**
     * ToyAnimator.startShaking uses this id as a button background and casts the result to
     * AnimationDrawable, so it must name an animation-list drawable or that cast fails.
     */
    public static int drawable10 = 2131231123;
    public static int drawable11 = 2131231124;
    public static int drawable12 = 2131231125;
    public static int drawable13 = 2131231128;
    public static int drawable14 = 2131231129;
    /**
     * Used by ToyAnimator.startGlowing as an animated background, so the same animation-list rule
     * applies.
     */
    public static int drawable15 = 2131231148;
    public static int drawable16 = 2131231170;
    public static int drawable17 = 2131231173;
    public static int drawable18 = 2131231174;
    public static int drawable19 = 2131231179;
    public static int drawable20 = 2131231180;
    public static int drawable21 = 2131231181;
    public static int drawable22 = 2131231182;
    public static int drawable23 = 2131231183;
    public static int drawable24 = 2131231185;
    public static int drawable25 = 2131231186;
    public static int drawable26 = 2131231187;
    public static int drawable27 = 2131231188;
    public static int drawable28 = 2131231189;
    public static int drawable29 = 2131230896;
    public static int drawable30 = 2131231190;
    public static int drawable31 = 2131230897;
    public static int drawable32 = 2131231191;
    public static int drawable33 = 2131230900;
    public static int drawable34 = 2131231192;
    public static int drawable35 = 2131230901;
    public static int drawable36 = 2131231256;
    public static int drawable37 = 2131230994;
    public static int drawable38 = 2131231271;
    public static int drawable39 = 2131230995;
    public static int drawable40 = 2131231272;
    public static int drawable41 = 2131230996;
    public static int drawable42 = 2131231273;
    public static int drawable43 = 2131230997;
    public static int drawable44 = 2131231274;
    public static int drawable45 = 2131230998;
    public static int drawable46 = 2131231275;
    public static int drawable47 = 2131230999;
    public static int drawable48 = 2131231289;
    public static int drawable49 = 2131231000;
    public static int drawable50 = 2131231290;
    public static int drawable51 = 2131231001;
    public static int drawable52 = 2131231291;
    public static int drawable53 = 2131231002;
    public static int drawable54 = 2131231292;
    public static int drawable55 = 2131231003;
    public static int drawable56 = 2131231293;
    public static int drawable57 = 2131231007;
    public static int drawable58 = 2131231294;
    public static int drawable59 = 2131231008;
    public static int drawable60 = 2131231295;
    public static int drawable61 = 2131231009;
    public static int drawable62 = 2131231296;
    /**
     * Used by ToyAnimator.startFlashing, which starts it as an AnimationDrawable.
     */
    public static int drawable63 = 2131231019;
    public static int drawable64 = 2131231297;
    public static int drawable65 = 2131231020;
    public static int drawable66 = 2131231298;
    public static int drawable67 = 2131231021;
    public static int drawable68 = 2131231302;
    public static int drawable69 = 2131231022;
    public static int drawable70 = 2131231303;
    public static int drawable71 = 2131231023;
    public static int drawable72 = 2131231306;
    public static int drawable73 = 2131231024;
    public static int drawable74 = 2131231308;
    public static int drawable75 = 2131231049;
    public static int drawable76 = 2131231616;
    public static int drawable77 = 2131231050;
    public static int drawable78 = 2131231617;
    /**
     * Used by ToyAnimator.startPulsing, which casts the background to AnimationDrawable, so this
     * id must stay an animation-list drawable.
     */
    public static int drawable79 = 2131231062;
    public static int drawable80 = 2131231618;
    /**
     * These take their values from R during static initialization, so renaming or removing the
     * matching drawable breaks compilation here rather than at runtime.
     */
    public static int animal = R.drawable.animal;
    public static int animal2 = R.drawable.animal2;
    public static int gift = R.drawable.gift;
    public static int barbie = R.drawable.barbie;
    public static int birds = R.drawable.birds;
    public static int cars = R.drawable.cars;
    public static int dwarfs = R.drawable.dwarfs;
    public static int girls = R.drawable.girls;
    public static int kinder = R.drawable.kinder;
    public static int spider = R.drawable.spider;
    public static int eaki = R.drawable.eaki;
    /**
     * Eight numbered drawables from R, declared in order from 1 to 8.
     */
    public static int bubble1 = R.drawable.bubble1;
    public static int bubble2 = R.drawable.bubble2;
    public static int bubble3 = R.drawable.bubble3;
    public static int bubble4 = R.drawable.bubble4;
    public static int bubble5 = R.drawable.bubble5;
    public static int bubble6 = R.drawable.bubble6;
    public static int bubble7 = R.drawable.bubble7;
    public static int bubble8 = R.drawable.bubble8;
    public static int notificationIcon = R.drawable.notification_icon;
    public static int notificationLogoItem = R.drawable.notification_logo_item;

    public DrawableRes() {
    }
}
