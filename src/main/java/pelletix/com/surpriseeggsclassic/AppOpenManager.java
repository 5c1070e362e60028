/*
 * Tracks the activity currently on screen and asks AppOpenAdShower to show an app-open ad with it
 * whenever the whole process comes to the foreground. The constructor hooks the instance into both
 * the per-activity callbacks and the process lifecycle, so it is meant to be built once from the
 * Application. The activity callbacks keep the shared currentActivity up to date, and the ON_START
 * observers read it.
 */
package pelletix.com.surpriseeggsclassic;

import app.talvatro.Logger;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.appopen.AppOpenAd;

import ads.AppOpenAdShower;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks{
    private static final String LOG_TAG = "AppOpenManager";
    /** Application context. */
    private final MyApplication application;

    private AppOpenAd appOpenAd = null;
    private long loadTime = 0;

    /**
     * Static and shared by all instances. It is set on each start and resume and cleared only when
     * the activity it holds is destroyed, so it can be null when read.
     */
    private static Activity currentActivity;

    /**
     * Constructor.
     */
    public AppOpenManager(MyApplication application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        // ProcessLifecycleOwner reports ON_START once, when the process goes from no started
        // activities to one, not per activity; that is what makes onAppForegrounded a foreground
        // signal.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }
    /** ActivityLifecycleCallback methods. */
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Logger.log(LOG_TAG, "onActivityCreated" + activity.getPackageName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger.log(LOG_TAG, "onActivityDestroyed" + activity.getPackageName());
        // The next activity to start sets it again, before the app comes to the foreground.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Logger.log(LOG_TAG, "onActivityPaused" + activity.getPackageName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger.log(LOG_TAG, "onActivityResumed" + activity.getPackageName());
        currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Logger.log(LOG_TAG, "onActivitySaveInstanceState" + activity.getPackageName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Logger.log(LOG_TAG, "onActivityStarted" + activity.getPackageName());
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Logger.log(LOG_TAG, "onActivityStopped" + activity.getPackageName());

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Logger.log(LOG_TAG, "onStart");
    }

    /**
     * This method and onStart both listen to ON_START, so each foreground transition runs both.
     * The activity handed on may be null if none has been started or resumed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForegrounded() {
        // Show the ad when the app moves to foreground.

        Log.d("Yeeey", "App in foreground");

        AppOpenAdShower.show(currentActivity);
    }
}
