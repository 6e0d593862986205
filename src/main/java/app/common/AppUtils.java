package app.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lanrovia.photovideostatusmaker.Activity.SplashScreenActivity;

import app.ads.DialogDismissRunnable;
import app.ads.DismissDialogRunnable;
import app.ads.InterstitialLogListener;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's static helper: ad set-up and interstitials, the Retrofit for the primary server, and
 * the blur of the crop screen.
 */
public class AppUtils {

    /** The Google interstitial, made and loaded by loadGoogleInterstitial. */
    public static InterstitialAd googleInterstitial;

    /** The Facebook interstitial, made and loaded by SplashScreenActivity. */
    public static com.facebook.ads.InterstitialAd fbInterstitial;

    /** Ad SDK set-up a screen needs before its first ad request. */
    public static void initAds(Context context) {
        AudienceNetworkAds.initialize(context);
    }

    /**
     * Shows the loaded interstitial, Google's first, behind a short "Loading Ad..." dialog that
     * the posted runnable dismisses before showing the ad. Does nothing when none is loaded.
     */
    public static void showInterstitial(Activity activity) {
        boolean google = googleInterstitial != null && googleInterstitial.isLoaded();
        if (!google && (fbInterstitial == null || !fbInterstitial.isAdLoaded())) {
            return;
        }
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("Loading Ad...");
        dialog.setCancelable(false);
        dialog.show();
        Runnable showAd = google ? new DismissDialogRunnable(dialog) : new DialogDismissRunnable(dialog);
        new Handler(Looper.getMainLooper()).postDelayed(showAd, 1000);
    }

    /** Makes the Google interstitial for the configured id and loads it. */
    public static void loadGoogleInterstitial(Context context) {
        googleInterstitial = new InterstitialAd(context);
        googleInterstitial.setAdUnitId(SplashScreenActivity.googleInterstitialId);
        googleInterstitial.setAdListener(new InterstitialLogListener(context));
        googleInterstitial.loadAd(new AdRequest.Builder().build());
    }

    /** The Retrofit for the primary server, reading JSON with Gson. */
    public static Retrofit getRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(SplashScreenActivity.primaryServerUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Stack blur: each pixel becomes the triangle-weighted mean of the pixels up to
     * {@code radius} away, first along rows, then along columns, with edges repeated. The blur is
     * done in {@code source} when {@code canReuseInBitmap} is set (it must be mutable), otherwise
     * in a mutable copy, which is returned.
     */
    public static Bitmap blur(Bitmap source, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap = canReuseInBitmap ? source : source.copy(source.getConfig(), true);
        if (radius < 1) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] line = new int[Math.max(width, height)];
        int[] blurred = new int[line.length];
        for (int row = 0; row < height; row++) {
            System.arraycopy(pixels, row * width, line, 0, width);
            blurLine(line, blurred, width, radius);
            System.arraycopy(blurred, 0, pixels, row * width, width);
        }
        for (int column = 0; column < width; column++) {
            for (int row = 0; row < height; row++) {
                line[row] = pixels[row * width + column];
            }
            blurLine(line, blurred, height, radius);
            for (int row = 0; row < height; row++) {
                pixels[row * width + column] = blurred[row];
            }
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Blurs the first {@code n} ARGB pixels of {@code in} into {@code out}, each channel on its
     * own, with the weights r+1-|k| for offsets k in [-r, r]. The weighted sum moves one pixel on
     * by adding the r+1 pixels ahead ({@code sumIn}) and taking away the r+1 pixels behind and at
     * the current one ({@code sumOut}).
     */
    private static void blurLine(int[] in, int[] out, int n, int r) {
        int divisor = (r + 1) * (r + 1);
        for (int shift = 0; shift < 32; shift += 8) {
            int sum = 0;
            int sumIn = 0;
            int sumOut = 0;
            for (int k = -r; k <= r; k++) {
                int value = channel(in, k, n, shift);
                sum += (r + 1 - Math.abs(k)) * value;
                if (k <= 0) {
                    sumOut += value;
                }
            }
            for (int k = 1; k <= r + 1; k++) {
                sumIn += channel(in, k, n, shift);
            }
            for (int i = 0; i < n; i++) {
                int value = (sum / divisor) << shift;
                out[i] = shift == 0 ? value : out[i] | value;
                sum += sumIn - sumOut;
                sumOut += channel(in, i + 1, n, shift) - channel(in, i - r, n, shift);
                sumIn += channel(in, i + r + 2, n, shift) - channel(in, i + 1, n, shift);
            }
        }
    }

    /** One 8-bit channel of pixel {@code index}, clamped into [0, n). */
    private static int channel(int[] pixels, int index, int n, int shift) {
        int clamped = index < 0 ? 0 : (index >= n ? n - 1 : index);
        return (pixels[clamped] >>> shift) & 0xff;
    }
}
