/* Stand-in for the Google Mobile Ads SDK's internal notification-channel helper l_2 (the ad service is not served here): builds a NotificationChannel. */
package com.google.android.gms.ads.internal.util;

import android.app.NotificationChannel;

public class l_2 {

    private l_2() {
    }

    public static NotificationChannel a(String id, String name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
