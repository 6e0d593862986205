package c.e.b.c.e.a;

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

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import app.ads.DialogDismissRunnable;
import app.ads.DismissDialogRunnable;
import app.ads.InterstitialLogListener;
import c.e.b.c.g.e0;
import c.e.b.c.g.h_2;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's static helper: ad set-up and interstitials, the Retrofit for the primary server, and
 * the blur of the crop screen. The build merged two GMS Tasks helpers into it as well: {@code i}
 * (Tasks.call) and {@code c0} (Tasks.forResult).
 */
public class x {

    /** The Google interstitial, made and loaded by U. */
    public static InterstitialAd c_4;

    /** The Facebook interstitial, made and loaded by SplashScreenActivity. */
    public static com.facebook.ads.InterstitialAd d;

    /** Ad SDK set-up a screen needs before its first ad request. */
    public static void a(Context context) {
        AudienceNetworkAds.initialize(context);
    }

    /**
     * Shows the loaded interstitial, Google's first, behind a short "Loading Ad..." dialog that
     * the posted runnable dismisses before showing the ad. Does nothing when none is loaded.
     */
    public static void a0(Activity activity) {
        boolean google = c_4 != null && c_4.isLoaded();
        if (!google && (d == null || !d.isAdLoaded())) {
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
    public static void U(Context context) {
        c_4 = new InterstitialAd(context);
        c_4.setAdUnitId(SplashScreenActivity.googleInterstitialId);
        c_4.setAdListener(new InterstitialLogListener(context));
        c_4.loadAd(new AdRequest.Builder().build());
    }

    /** The Retrofit for the primary server, reading JSON with Gson. */
    public static Retrofit e0() {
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
    public static Bitmap Z(Bitmap source, int radius, boolean canReuseInBitmap) {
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

    /** Tasks.call: a task that runs {@code callable} on {@code executor}. */
    public static <T> h_2<T> i(Executor executor, Callable<T> callable) {
        e0<T> task = new e0<>();
        executor.execute(() -> {
            try {
                task.setResult(callable.call());
            } catch (Exception e) {
                task.setException(e);
            }
        });
        return task;
    }

    /** Tasks.forResult: a task already completed with {@code result}. */
    public static <T> h_2<T> c0(T result) {
        e0<T> task = new e0<>();
        task.setResult(result);
        return task;
    }
}
