package c.e.b.b.m1;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Stand-in for ExoPlayer 2.11 Util (obfuscated name c.e.b.b.m1.c0): only getUserAgent (E).
 */
public final class c0 {

    /** The user agent "appName/versionName (Linux;Android release) ExoPlayerLib/2.11". */
    public static String E(Context context, String applicationName) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "?";
        }
        return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib/2.11";
    }
}
