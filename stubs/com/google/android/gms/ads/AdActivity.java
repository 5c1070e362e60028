/* Stand-in for the Google Mobile Ads SDK's AdActivity (the ad service is not served here): the empty screen a full-screen ad runs in. */
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}
