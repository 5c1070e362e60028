/*
 * Sets up the ad SDKs once per process, before any activity runs. IronSource privacy settings come
 * first, then Google Mobile Ads initialization and its request configuration, and last the
 * AppOpenManager that shows app-open ads when the app comes to the foreground.
 */
package pelletix.com.surpriseeggsclassic;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ironsource.mediationsdk.IronSource;

import java.util.Arrays;

public class MyApplication extends Application {

    public static AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();

        // Consent, and the child-directed, device-id opt-out and do-not-sell metadata, are all set
        // here before any ad is requested.
        IronSource.setConsent(false);

        IronSource.setMetaData("is_child_directed", "true");
        IronSource.setMetaData("is_deviceid_optout", "true");
        IronSource.setMetaData("do_not_sell", "true");


        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            // Nothing waits for initialization to finish; the listener is empty.
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Requests are tagged child-directed; the listed devices receive test ads.
        RequestConfiguration requestConfiguration
                = new RequestConfiguration.Builder()
                .setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
                .setTestDeviceIds(Arrays.asList("154329E3BA90D6E54A6C10EF1165C148",
                        "89AC9626ABFAB3E6C38C39EAF6BB76EE",
                        "E66A6A14269FEBEC28037B602B6AF5EB",
                        "111A8E205D908070BB9641961C0325E6",
                        "89AC9626ABFAB3E6C38C39EAF6BB76EE",
                        "53C0695B2A787F2CC62655151F059038",
                        "1C2AD722183822706F24E58903E46C6B",
                        "33C3948DFBC047403B6D8A415701BBD9",
                        "80C9ADBA5559E03E05162E19C77CAF33",
                        "D0CE9CC55FCEA32933A1BB200D071432"))
                .build();
        MobileAds.setRequestConfiguration(requestConfiguration);
        // Created last so the request configuration is already in place. The static field keeps
        // the manager, and the callbacks it registers, alive as long as the process.
        appOpenManager = new AppOpenManager(this);
    }
}
