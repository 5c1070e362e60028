/* Stand-in helper for the Google Mobile Ads SDK stand-ins (the ad service is not served here): answers every ad load on the main looper, loaded while the device reports a connected network, else failed. */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

final class AdNetwork {

    private AdNetwork() {
    }

    static void answerLoad(Context context, final Runnable onLoaded, final Consumer<LoadAdError> onFailed) {
        final boolean connected = isConnected(context);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (connected) {
                onLoaded.run();
            } else {
                onFailed.accept(new LoadAdError(2, "Network error"));
            }
        });
    }

    // getActiveNetworkInfo() is deprecated on newer Android versions but still answers.
    @SuppressWarnings("deprecation")
    private static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
