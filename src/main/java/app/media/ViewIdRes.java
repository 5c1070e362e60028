/*
 * View ids held in public static, non-final ints. The numbered fields are fixed literals and the
 * named fields are copied from the generated R class. Because they are not constants, code reading
 * them gets the value at the moment it reads, and any code can reassign them.
 */
package app.media;

import pelletix.com.surpriseeggsclassic.R;

/**
 * Abstract with a public no-argument constructor. Its contents are all static, so they are used
 * through the class name and need no instance.
 */
public abstract class ViewIdRes
{


    public ViewIdRes() {}

    /**
     * viewId1 to viewId24 hold consecutive literal values in name order. A literal is not updated
     * when the resource table is regenerated.
     */
    public static  int viewId1 = 2131362086;
    public static  int viewId2 = 2131362087;
    public static  int viewId3 = 2131362088;
    public static  int viewId4 = 2131362089;
    public static  int viewId5 = 2131362090;
    public static  int viewId6 = 2131362091;
    public static  int viewId7 = 2131362092;
    public static  int viewId8 = 2131362093;
    public static  int viewId9 = 2131362094;
    public static  int viewId10 = 2131362095;
    public static  int viewId11 = 2131362096;
    public static  int viewId12 = 2131362097;
    public static  int viewId13 = 2131362098;
    public static  int viewId14 = 2131362099;
    public static  int viewId15 = 2131362100;
    public static  int viewId16 = 2131362101;
    public static  int viewId17 = 2131362102;
    public static  int viewId18 = 2131362103;
    public static  int viewId19 = 2131362104;
    public static  int viewId20 = 2131362105;
    public static  int viewId21 = 2131362106;
    public static  int viewId22 = 2131362107;
    public static  int viewId23 = 2131362108;
    public static  int viewId24 = 2131362109;
    /**
     * From here the literal values are not in name order, so a field's neighbours tell nothing
     * about its value.
     */
    public static  int viewId25 = 2131362145;
    public static  int viewId26 = 2131362175;
    public static  int viewId27 = 2131361797;
    public static  int viewId28 = 2131362202;
    public static  int viewId29 = 2131361798;
    public static  int viewId30 = 2131362318;
    public static  int viewId31 = 2131361799;
    public static  int viewId32 = 2131362319;
    public static  int viewId33 = 2131361866;
    public static  int viewId34 = 2131362320;
    public static  int viewId35 = 2131361872;
    public static  int viewId36 = 2131362321;
    public static  int viewId37 = 2131361876;
    public static  int viewId38 = 2131362332;
    public static  int viewId39 = 2131361877;
    public static  int viewId40 = 2131362335;
    public static  int viewId41 = 2131361878;
    public static  int viewId42 = 2131362336;
    public static  int viewId43 = 2131361879;
    public static  int viewId44 = 2131362337;
    public static  int viewId45 = 2131361933;
    public static  int viewId46 = 2131362338;
    public static  int viewId47 = 2131361934;
    public static  int viewId48 = 2131362485;
    public static  int viewId49 = 2131361935;
    public static  int viewId50 = 2131362486;
    public static  int viewId51 = 2131361936;
    public static  int viewId52 = 2131362487;
    public static  int viewId53 = 2131361941;
    public static  int viewId54 = 2131362488;
    public static  int viewId55 = 2131361942;
    public static  int viewId56 = 2131362489;
    public static  int viewId57 = 2131361943;
    public static  int viewId58 = 2131361944;
    public static  int viewId59 = 2131361993;
    public static  int viewId60 = 2131361994;
    public static  int viewId61 = 2131361995;
    public static  int viewId62 = 2131362000;
    public static  int viewId63 = 2131362001;
    public static  int viewId64 = 2131362002;
    public static  int viewId65 = 2131362083;
    public static  int viewId66 = 2131362084;
    public static  int viewId67 = 2131362085;
    /**
     * These copy ids from R when the class is initialized, so they stay in step with the layouts,
     * and a missing id breaks compilation.
     */
    public static  int ad_view_container = R.id.ad_view_container;
    public static  int balloonLayout = R.id.balloonLayout;
    public static  int imageButtonRelatedBanner = R.id.imageButtonRelatedBanner;
    public static  int imageButtonRelatedInterstitial = R.id.imageButtonRelatedInterstitial;
    public static  int imageButtonCloseInterstitial = R.id.imageButtonCloseInterstitial;
    public static  int relativeLayoutInterstitial = R.id.relativeLayoutInterstitial;
    public static  int adContainer = R.id.adContainer;
    public static  int timerText = R.id.timerText;
    public static  int scoreText = R.id.scoreText;
    public static  int popItImage = R.id.popItImage;
    public static  int bubbleList = R.id.bubbleList;
    public static  int bubbleImage = R.id.bubbleImage;
    public static  int popupTitle = R.id.popupTitle;
    public static  int popupScore = R.id.popupScore;
    public static  int popupTime = R.id.popupTime;
    public static  int popupCloseButton = R.id.popupCloseButton;
    public static  int popItRoot = R.id.popItRoot;
}
