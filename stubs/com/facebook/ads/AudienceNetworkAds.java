package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for Audience Network 5.x AudienceNetworkAds. initialize has nothing to set up, since
 * every request here answers "no fill".
 */
public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
