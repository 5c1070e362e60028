/*
 * Holds one related app's values read from the JSON list, along with the image file name that its
 * download address and local file are built from. The repository fills it through the setters;
 * name, subItems, assets and label are not set by any shown code.
 */
package app.talvatro;

import android.content.res.AssetManager;

import java.util.ArrayList;
import java.util.List;

public class RelatedApp{
    private String name;
    private String googlePlayUrl;

    private int appId;

    private boolean facebookNative;
    private boolean nativeAd;
    private int adType;
    /**
     * Filled from an integer JSON field, so it holds whole numbers.
     */
    private double allocation;

    private List subItems = new ArrayList();
    private String imageName;

    private AssetManager assets = null;

    public String label = null;

    public final boolean isFacebookNative() {
        return facebookNative;
    }

    public final boolean isNativeAd() {
        return nativeAd;
    }

    public final int getAdType() {
        return adType;
    }

    public final double getAllocation() {
        return allocation;
    }

    public final String getName() {
        return name;
    }

    /**
     * Appends the image name to a fixed base, so setImageName must be called first or the address
     * ends in "null".
     */
    public final String getDownloadUrl() {
        return "https://talvatro.example//RelatedAppApi/" + getImageName();
    }

    public final int getAppId() { return appId; }

    public final String getImageName() {
        return imageName;
    }

    public final String getGooglePlayUrl() {
        return googlePlayUrl;
    }

    public final void setAdType(int adType) {
        this.adType = adType;
    }

    public final void setAllocation(double allocation) {
        this.allocation = allocation;
    }

    public final void setAppId(int appId) { this.appId = appId; }

    public final void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public final void setFacebookNative(boolean facebookNative) {
        this.facebookNative = facebookNative;
    }

    public final void setNativeAd(boolean nativeAd) {
        this.nativeAd = nativeAd;
    }

    public final void setGooglePlayUrl(String googlePlayUrl) {
        this.googlePlayUrl = googlePlayUrl;
    }
}
