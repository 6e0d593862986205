/*
 * Shows the splash screen, then after a 4-second delay either asks for the storage permissions or
 * opens HomeActivity and finishes. At the same time, onCreate starts a Firebase Remote Config
 * fetch and ties a main-thread completion listener to this activity's lifecycle. On success, that
 * listener activates newer fetched values, copies the ad unit ids into the static fields and
 * starts loading one Facebook and one Google interstitial. The permission flow loops through
 * onRequestPermissionsResult, which re-schedules the check on a grant or shows a dialog on a
 * denial. It also loops through onResume, which re-checks after the Settings button sent the user
 * to the app's settings page. Moving on to HomeActivity never waits for the fetch.
 */
package com.lanrovia.photovideostatusmaker.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import app.common.AppUtils;
import app.ads.InterstitialAdLogger;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.common.api.internal.SupportLifecycleFragmentImpl;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.ExecutorWrapper;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnCompleteListenerWrapper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.TaskImpl;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.ActivatePutListener;
import com.google.firebase.remoteconfig.FetchDoneContinuation;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import com.google.firebase.remoteconfig.SetConfigSettingsCallable;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.lanrovia.photovideostatusmaker.R;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

public class SplashScreenActivity extends AppCompatActivity {

    /**
     * Height of the default display in pixels, written on each onCreate and 0 until then. It is
     * static, so it keeps its value after this activity finishes.
     */
    public static int screenHeight = 0;
    public static String primaryServerUrl = "http://203.0.113.10:3030/";
    public static String secondaryServerUrl = "http://203.0.113.20:1555/";

    /**
     * Set to 1 only by the Settings dialog button and reset to 0 by onResume, so one resume after
     * that tap re-runs the permission check. It is static, so the flag is still seen if a new
     * instance of this activity resumes.
     */
    public static int settingsRequested = 0;

    public FirebaseRemoteConfig remoteConfig;
    /**
     * Default ad unit ids. They are static, so the values written by the remote config listener in
     * onCreate outlive this activity.
     */
    public static String googleBannerId = "ca-app-pub-3940256099942544/6300978111";
    public static String googleInterstitialId = "ca-app-pub-3940256099942544/1033173712";
    public static String googleNativeId = "ca-app-pub-3940256099942544/2247696110";
    public static String googleNativeHomeId = "ca-app-pub-3940256099942544/2247696110";
    public static String googleNativeBannerId = "ca-app-pub-3940256099942544/2247696110";

    public static String fbInterstitialId = "CAROUSEL_IMG_SQUARE_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String fbNativeId = "CAROUSEL_IMG_SQUARE_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String fbNativeHomeId = "CAROUSEL_IMG_SQUARE_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String fbNativeBannerId = "CAROUSEL_IMG_SQUARE_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String fbBannerId = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    /**
     * Set to true by the fetch listener after a successful fetch and never reset here.
     */
    public boolean fetchCompleted;
    public static boolean interstitialShown = false;
    /**
     * Runs the delayed permission check; onDestroy drops a check still waiting.
     */
    public Handler handler = new Handler();

    /**
     * Returns true when every listed permission is granted, stopping at the first one that is not.
     * It also returns true below API 23, where runtime permissions don't exist, when context or
     * permissions is null, and for an empty list.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }



    /**
     * Each call posts a new check 4000 ms later, so several calls queue several checks. Both
     * storage permissions must be granted to move on. If either is missing, both are requested
     * with code 100, which onRequestPermissionsResult handles, and the splash stays open.
     */
    public final void checkPermissionsDelayed() {
        String[] storagePermissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!SplashScreenActivity.hasPermissions(SplashScreenActivity.this, storagePermissions)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        SplashScreenActivity.this.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 100);
                        return;
                    }
                    return;
                }
                // finish removes the splash, so Back from HomeActivity doesn't return to it.
                SplashScreenActivity.this.startActivity(new Intent(SplashScreenActivity.this, HomeActivity.class));
                SplashScreenActivity.this.finish();
            }
        }, 4000);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        // The two server addresses are swapped at startup.
        secondaryServerUrl = System.getProperty("server.secondary", "http://203.0.113.10:3030/");
        primaryServerUrl = System.getProperty("server.primary", "http://203.0.113.20:1555/");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        AppUtils.initAds(this);

        checkPermissionsDelayed();

        FirebaseApp firebaseApp = FirebaseApp.getInstance();
        firebaseApp.checkNotDeleted();
        this.remoteConfig = firebaseApp.componentRuntime.get(RemoteConfigComponent.class)
                .getDefault();
        FirebaseRemoteConfigSettings.Builder settingsBuilder =
                new FirebaseRemoteConfigSettings.Builder();
        settingsBuilder.minimumFetchInterval = 0L;
        FirebaseRemoteConfigSettings settings = settingsBuilder.build();
        FirebaseRemoteConfig config = this.remoteConfig;
        // Settings with a zero minimum fetch interval are applied through a callable run on the
        // config's own executor.
        Tasks.call(config.executor, new SetConfigSettingsCallable(config, settings));
        ConfigFetchHandler fetchHandler = this.remoteConfig.fetchHandler;
        long defaultInterval = fetchHandler.frcMetadata.preferences.getLong(
                "minimum_fetch_interval_in_seconds",
                ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS);
        long fetchInterval = !fetchHandler.frcMetadata.preferences.getBoolean(
                "is_developer_mode_enabled", false) ? defaultInterval : 0L;
        // A stored developer-mode flag forces a zero fetch interval, so every launch fetches.
        // Otherwise the stored "minimum_fetch_interval_in_seconds" applies, or the default
        // when none is stored.
        Task<Void> fetchTask = fetchHandler.fetchedConfigsCache.get()
                .continueWithTask(fetchHandler.executor, task ->
                        fetchHandler.fetchIfCacheExpiredAndNotThrottled(task, fetchInterval))
                .onSuccessTask(FetchDoneContinuation.INSTANCE);
        // In the fetch chain, continueWithTask runs the throttled fetch whether or not reading the
        // cached fetched values succeeded. onSuccessTask adds its step only after a successful
        // fetch; a failure passes straight through to this listener.
        OnCompleteListener<Void> completeListener = new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> taskResult) {
                if (taskResult.isSuccessful()) {
                    FirebaseRemoteConfig currentConfig = SplashScreenActivity.this.remoteConfig;
                    // getBlocking waits on the cache on the main thread, since the listener is
                    // queued with the main-thread executor below. A null result skips activation,
                    // but the ad ids are still read further down.
                    ConfigContainer fetchedConfig = currentConfig.fetchedConfigsCache.getBlocking();
                    if (fetchedConfig != null) {
                        // Example: when nothing was ever activated, activeConfig is null and the
                        // fetched values are activated. When both containers carry the same
                        // fetchTime, nothing changes.
                        ConfigContainer activeConfig =
                                currentConfig.activatedConfigsCache.getBlocking();
                        // Activate the fetched values only when they differ from the active ones.
                        if (activeConfig == null
                                || !fetchedConfig.fetchTime.equals(activeConfig.fetchTime)) {
                            ConfigCacheClient activeCache = currentConfig.activatedConfigsCache;
                            // The active cache is locked while its cached task is replaced.
                            synchronized (activeCache) {
                                activeCache.cachedContainerTask = Tasks.forResult(fetchedConfig);
                            }
                            activeCache.put(fetchedConfig, false).addOnSuccessListener(
                                    currentConfig.executor, new ActivatePutListener(currentConfig));
                        }
                    }
                    // This and everything below run only when the task succeeded. Otherwise
                    // fetchCompleted stays false and every ad id keeps its default.
                    SplashScreenActivity.this.fetchCompleted = true;
                    if (1 == 1) {
                        // The key strings must match the remote config keys character for
                        // character, so keep their spelling as is. A null value would be
                        // appended as the four-letter text "null".
                        SplashScreenActivity.googleInterstitialId =
                                "" + remoteConfig.getString("google_intristitial");
                        Log.e("fi----", "google_intristitial---"
                                + remoteConfig.getString("google_intristitial"));
                        SplashScreenActivity.googleNativeId =
                                "" + remoteConfig.getString("google_native");
                        Log.e("fi----", "google_native---"
                                + remoteConfig.getString("google_native"));
                        SplashScreenActivity.googleNativeHomeId =
                                "" + remoteConfig.getString("google_native_home");
                        Log.e("fi----", "google_native_home---"
                                + remoteConfig.getString("google_native_home"));
                        SplashScreenActivity.googleNativeBannerId =
                                "" + remoteConfig.getString("google_native_banner");
                        Log.e("fi----", "google_native_banner---"
                                + remoteConfig.getString("google_native_banner"));
                        SplashScreenActivity.googleBannerId =
                                "" + remoteConfig.getString("google_banner");
                        Log.e("fi----", "google_banner---"
                                + remoteConfig.getString("google_banner"));
                        SplashScreenActivity.fbInterstitialId =
                                "" + remoteConfig.getString("FB_Intristitial");
                        Log.e("fi----", "FB_Intristitial---"
                                + remoteConfig.getString("FB_Intristitial"));
                        SplashScreenActivity.fbNativeId =
                                "" + remoteConfig.getString("FB_Native");
                        Log.e("fi----", "FB_Native---"
                                + remoteConfig.getString("FB_Native"));
                        SplashScreenActivity.fbNativeHomeId =
                                "" + remoteConfig.getString("FB_Native_home");
                        Log.e("fi----", "FB_Native_home---"
                                + remoteConfig.getString("FB_Native_home"));
                        SplashScreenActivity.fbNativeBannerId =
                                "" + remoteConfig.getString("FB_Native_Banner");
                        Log.e("fi----", "FB_Native_Banner---"
                                + remoteConfig.getString("FB_Native_Banner"));
                        SplashScreenActivity.fbBannerId =
                                "" + remoteConfig.getString("FB_banner");
                        Log.e("fi----", "FB_banner---"
                                + remoteConfig.getString("FB_banner"));
                        Log.e("f--", "int");
                        // Built only after the ids are copied, so it uses the fetched Facebook id.
                        // Each successful fetch replaces whatever AppUtils.fbInterstitial held
                        // before.
                        AppUtils.fbInterstitial = new InterstitialAd(SplashScreenActivity.this,
                                SplashScreenActivity.fbInterstitialId);
                        AppUtils.fbInterstitial.setAdListener(new InterstitialAdLogger());
                        AppUtils.fbInterstitial.loadAd();
                        AppUtils.loadGoogleInterstitial(SplashScreenActivity.this);
                    }
                }
            }
        };
        // The cast assumes the chained Task is a TaskImpl, whose listener queue is filled directly
        // below; any other type throws ClassCastException.
        TaskImpl taskImpl = (TaskImpl) fetchTask;
        // The listener is queued with the main-thread executor, so onComplete runs on the UI
        // thread, including its blocking cache reads and the ad loads.
        Executor mainExecutor = TaskExecutors.MAIN_THREAD;
        ExecutorWrapper.wrap(mainExecutor);
        OnCompleteListenerWrapper listenerWrapper =
                new OnCompleteListenerWrapper<>(mainExecutor, completeListener);
        taskImpl.listenerQueue.add(listenerWrapper);
        // Bind the listener to this activity's lifecycle through the support lifecycle fragment.
        Preconditions.checkNotNull(this, "Activity must not be null");
        WeakReference<SupportLifecycleFragmentImpl> weakReference =
                SupportLifecycleFragmentImpl.fragmentsByActivity.get(this);
        SupportLifecycleFragmentImpl lifecycleFragment;
        // A cached reference may be absent or already cleared by the garbage collector. In either
        // case the fragment is looked up by its tag in the fragment manager.
        if (weakReference == null || (lifecycleFragment = weakReference.get()) == null) {
            try {
                lifecycleFragment = (SupportLifecycleFragmentImpl) getSupportFragmentManager()
                        .findFragmentByTag("SupportLifecycleFragmentImpl");
            } catch (ClassCastException e) {
                // A fragment of another class under the same tag is treated as an error rather
                // than replaced.
                throw new IllegalStateException("Fragment with tag SupportLifecycleFragmentImpl is not a SupportLifecycleFragmentImpl", e);
            }
            // A new fragment is added when none is found under the tag or the found one is being
            // removed.
            if (lifecycleFragment == null || lifecycleFragment.isRemoving()) {
                lifecycleFragment = new SupportLifecycleFragmentImpl();
                androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(lifecycleFragment, "SupportLifecycleFragmentImpl");
                // commitAllowingStateLoss lets the add go through even after the activity's state
                // was saved, though the add is then not part of that saved state.
                transaction.commitAllowingStateLoss();
            }
            // Cached per activity behind a weak reference, so later lookups skip the fragment
            // manager and the map alone doesn't keep the fragment alive.
            SupportLifecycleFragmentImpl.fragmentsByActivity.put(this,
                    new WeakReference<>(lifecycleFragment));
        }
        // An existing stop callback on the fragment is reused; otherwise a new one is built around
        // the fragment.
        TaskImpl.TaskOnStopCallback stopCallback = lifecycleFragment.getCallbackOrNull(
                "TaskOnStopCallback", TaskImpl.TaskOnStopCallback.class);
        if (stopCallback == null) {
            stopCallback = new TaskImpl.TaskOnStopCallback(lifecycleFragment);
        }
        synchronized (stopCallback.listeners) {
            // Added under the list's own lock and as a weak reference, so the callback doesn't
            // keep the listener wrapper alive by itself.
            stopCallback.listeners.add(new WeakReference(listenerWrapper));
        }
        // Runs last, once the listener is both queued and registered with the stop callback, so a
        // flush here includes this listener.
        taskImpl.flushIfComplete();
    }

    /**
     * Back from the app's settings page, opened by the Settings button, the permissions are
     * checked again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (settingsRequested == 1) {
            // Reset before scheduling, so only the first resume after the Settings tap re-checks;
            // any other resume does nothing here.
            settingsRequested = 0;
            checkPermissionsDelayed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message of this handler, including all
        // queued permission checks.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 100 is handled, the code used both by checkPermissionsDelayed and by the OK
        // button.
        if (requestCode == 100) {
            // Only the first result decides. For the two-permission request in
            // checkPermissionsDelayed, that is write storage, since it is listed first. Example:
            // write denied with read granted gives a denied grantResults[0] and a dialog.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // When shouldShowRequestPermissionRationale returns false, the only way forward
                // this dialog offers is the app's settings page.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE")) {
                    Log.e("kkkkkkkkk", ".....onRequestPermissionsResult........000000......");
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);
                    builder.setTitle("Permission");
                    builder.setMessage("We need access to photos on your device. Go to Setting to Enable the Permission.");
                    builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.cancel();
                            SplashScreenActivity.settingsRequested = 1;
                            // The package URI points the details screen at this app, and
                            // FLAG_ACTIVITY_NEW_TASK starts that screen as a separate task.
                            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.fromParts("package", SplashScreenActivity.this.getPackageName(), null));
                            SplashScreenActivity.this.startActivity(intent);
                        }
                    });
                    builder.setCancelable(false);
                    AlertDialog create = builder.create();
                    create.show();
                    // The sizes scale with the user's font setting.
                    create.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
                    create.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                    return;
                }
                // Reached when the rationale should be shown, meaning the user denied without
                // choosing not to be asked again. This dialog offers a retry or an exit.
                AlertDialog.Builder builder2 = new AlertDialog.Builder(this, R.style.AlertDialog);
                builder2.setTitle("Storage permission");
                builder2.setMessage("This permission is required to make video..");
                builder2.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.cancel();
                        // Asks only for read storage, again with code 100, so the result comes
                        // back to this method with grantResults[0] as the read permission.
                        ActivityCompat.requestPermissions(SplashScreenActivity.this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 100);
                    }
                });
                builder2.setNegativeButton("Exit", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.cancel();
                        // Closes the splash without opening HomeActivity.
                        SplashScreenActivity.this.finish();
                    }
                });
                // Not cancelable, so Back or a tap outside can't dismiss it, and the user must
                // choose one of the two buttons.
                builder2.setCancelable(false);
                AlertDialog create2 = builder2.create();
                create2.show();
                create2.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
                create2.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
            } else {
                Log.e("kkkkkkkkk", ".....onRequestPermissionsResult..............");
                // Schedules a fresh check 4 seconds later. It opens HomeActivity only if both
                // permissions are now granted, and otherwise requests them again.
                checkPermissionsDelayed();
            }
        }
    }
}
