package com.lanrovia.photovideostatusmaker;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;

import com.lanrovia.photovideostatusmaker.Activity.MainActivity;
import com.lanrovia.photovideostatusmaker.Activity.SplashScreenActivity;
import com.lanrovia.photovideostatusmaker.Activity.VideoMakerActivity;

import app.api.ApiService;
import app.net.model.GalleryResponse;
import app.common.AppUtils;

import contentserver.ContentServer;
import host.MediaStoreProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host every test runs in: the content server replacement behind both server settings,
 * storage access granted, the MediaStore stand-in, and the paths MainActivity sets up.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
    protected static ContentServer server;
    protected Application app;

    @Before
    public void setUpHost() throws Exception {
        if (server == null) {
            server = ContentServer.start();
        }
        System.setProperty("server.primary", server.baseUrl());
        System.setProperty("server.secondary", server.baseUrl());
        SplashScreenActivity.primaryServerUrl = server.baseUrl();
        SplashScreenActivity.secondaryServerUrl = server.baseUrl();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaStoreProvider.install();
        MainActivity.mainPath = Environment.getExternalStorageDirectory().getPath() + File.separator
                + Environment.DIRECTORY_DOWNLOADS + File.separator + app.getString(R.string.app_name);
        MainActivity.tempDir = new File(MainActivity.mainPath, ".temp");
        MainActivity.downloadMusicDir = new File(MainActivity.mainPath, "downloadMusic");
        MainActivity.downloadMusicDir.mkdirs();
        // Native graphics looks up its Java classes on first use; that must be the main thread,
        // not one of Glide's decode threads, where the lookup aborts the JVM.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        // FileProvider caches the roots it read, but each test has its own external storage.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Runs the main looper until the condition holds, while background threads do their work. */
    protected static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(10);
        }
    }

    /** A template's entry as the server lists it, through the app's ApiService. */
    protected static GalleryResponse.VideoItem templateItem(String assetName) throws Exception {
        ApiService api = AppUtils.getRetrofit().create(ApiService.class);
        String auth = "Bearer " + api.getToken().execute().body().token;
        for (int page = 1; ; page++) {
            GalleryResponse response = api.getVideoStatusMaker(auth, page, 0).execute().body();
            if (response.data.isEmpty()) {
                throw new AssertionError("no template " + assetName);
            }
            for (GalleryResponse.VideoItem item : response.data) {
                if (assetName.equals(item.assetName)) {
                    return item;
                }
            }
        }
    }

    /** Opens the maker the way VideoPlayActivity does, and lets its python.json task finish. */
    protected static VideoMakerActivity openMaker(String assetName) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoMakerActivity.class);
        intent.putExtra("fromBackground", false);
        intent.putExtra("video_object", new Gson().toJson(templateItem(assetName)));
        VideoMakerActivity maker = Robolectric.buildActivity(VideoMakerActivity.class, intent).setup().get();
        AtomicBoolean loaded = new AtomicBoolean();
        AsyncTask.SERIAL_EXECUTOR.execute(() -> loaded.set(true));
        waitUntil("python.json task", loaded::get);
        waitUntil("slots laid out", () -> maker.imageRecyclerView.getChildCount() == maker.imageAdapter.getItemCount());
        return maker;
    }

    /** A template as the server serves it, downloaded and unzipped where VideoPlayActivity puts it. */
    protected static File downloadTemplate(String assetName) throws Exception {
        File dir = MainActivity.tempDir;
        try (InputStream in = new URL(server.baseUrl() + "files/" + assetName + ".zip").openStream();
             ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File out = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (FileOutputStream file = new FileOutputStream(out)) {
                    zip.transferTo(file);
                }
            }
        }
        return new File(dir, assetName);
    }
}
