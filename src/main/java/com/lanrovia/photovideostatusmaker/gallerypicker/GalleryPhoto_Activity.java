/*
 * Lets the user browse device images by folder and fill slots in a saved selection. The selection
 * is read as JSON from default shared preferences under "list" and shown in a horizontal strip.
 * Once read-storage permission is granted, either at once or through request code 1001,
 * loadAllImages fills the static image lists and totalImageCount, then FolderLoadTask builds
 * albumList from MediaStore rows. AlbumPhotoTask refills photoList from one directory's files. A
 * result for request code 0 writes a path into the current selection slot, and the done button
 * saves the selection back under "list" and returns a "changes" flag.
 */
package com.lanrovia.photovideostatusmaker.gallerypicker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import app.category.SelectImageAdapter;
import app.net.model.ParsedJsonData;
import app.gallery.ImageAdapter;
import app.gallery.ItemRecord;
import app.gallery.AlbumAdapter;
import app.gallery.PickerCallback;
import app.gallery.SelectionCallback;
import app.gallery.FbNativeAdListener;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.lanrovia.photovideostatusmaker.Activity.SplashScreenActivity;
import com.lanrovia.photovideostatusmaker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

/**
 * Most list state is static, so it is shared by this activity, its inner tasks and any other code
 * reading these fields, and it stays alive beyond one instance.
 */
public class GalleryPhoto_Activity extends AppCompatActivity implements PickerCallback, SelectionCallback {
    public static String resultPath;
    public static String selectedFolder;
    /**
     * Notified after photoList changes in onBackPressed and AlbumPhotoTask, so it must be set
     * before either runs or those calls throw.
     */
    public static ImageAdapter photoAdapter;
    /**
     * Set in onCreate, so it points at the most recently created instance.
     */
    public static GalleryPhoto_Activity instance;
    /**
     * The selection parsed from preferences key "list"; it is null when that key is absent, and
     * saveAndFinish writes it back as JSON.
     */
    public static ArrayList<ParsedJsonData> selectedImageArray;
    /**
     * Suffixes used by isImageFile; matching is case sensitive, so only these exact spellings
     * pass.
     */
    public static ArrayList<String> imageExtensions = new ImageExtensionList();
    /**
     * Album entries rebuilt by FolderLoadTask and shown through folderAdapter.
     */
    public static ArrayList<ItemRecord> albumList = new ArrayList<>();
    /**
     * Photo entries for the current view; loadAllImages and AlbumPhotoTask each clear it before
     * refilling.
     */
    public static ArrayList<ItemRecord> photoList = new ArrayList<>();
    /**
     * Every DATA path from the MediaStore image query, added before any filtering.
     */
    public static ArrayList<String> listOfAllImages = new ArrayList<>();
    public ProgressDialog progressDialog;
    /**
     * Size of listOfAllImages, used as the count of the "All Photos" album.
     */
    public int totalImageCount;
    public SelectImageAdapter imageAdapter;
    /**
     * The "pos" intent extra, defaulting to 0; it is also the starting slot for results.
     */
    public int initialPosition;
    public int imageHeight;
    public int imageWidth;
    public NativeAdLayout adContainer;
    public LinearLayout bottomLinearLayout;
    public NativeBannerAd nativeBannerAd;
    public FrameLayout tempLayout;
    public FrameLayout bottomFrame;
    public FrameLayout adPlaceholder;
    public Toolbar toolbar;
    public UnifiedNativeAd unifiedNativeAd;
    public AlbumAdapter folderAdapter;
    public RecyclerView folderRecyclerView;
    public RecyclerView photoRecyclerView;
    public int thumbnailSize;
    public SharedPreferences prefs;
    public TextView doneButton;
    public RecyclerView recyclerView;
    /**
     * Replaced in onCreate whenever the intent has extras; if extras exist without the limit key,
     * the maximum becomes 9 rather than 30.
     */
    public int maxImageLimit = 30;
    public int minImageLimit = 2;
    /**
     * Parent directory paths that already have an album entry; FolderLoadTask uses it to add each
     * folder only once.
     */
    public ArrayList<String> visitedFolders = new ArrayList<>();
    /**
     * An image's index is the number of entries here whose path equals the image's absolute path.
     */
    public ArrayList<ItemRecord> selectedItems = new ArrayList<>();
    /**
     * Slot in selectedImageArray that receives the next result; it starts at initialPosition and
     * advances after each result, stopping at the last index.
     */
    public int selectedImagePosition = 0;
    /**
     * Set by any handled result and returned to the caller as the "changes" extra.
     */
    public boolean imageChanged = false;

    /**
     * Uses commit, so the JSON is on disk before the result is set and the activity finishes; the
     * caller can read "list" straight away.
     */
    public static void saveAndFinish(GalleryPhoto_Activity activity) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        edit.putString("list", new Gson().toJson(selectedImageArray));
        edit.commit();
        Intent data = new Intent();
        data.putExtra("changes", activity.imageChanged);
        activity.setResult(RESULT_OK, data);
        activity.finish();
    }

    // Anything that is not a plain file passes; hidden and empty files are rejected.
    public static boolean isImageFile(File file) {
        if (!file.isFile())
            return true;
        String filename = file.getName();
        if (!filename.startsWith(".") && file.length() != 0) {
            // Only exact suffix matches pass; "a.Png" matches none of the six entries and returns
            // false.
            for (int i = 0; i < imageExtensions.size(); i++) {
                if (filename.endsWith(imageExtensions.get(i))) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Runs on the calling thread, which is the main thread when called from onCreate. The query
     * has no selection and no sort order, so rows come in provider order until the sort below.
     */
    public final ArrayList<String> loadAllImages(Activity context) {
        photoList.clear();
        listOfAllImages.clear();

        Uri uri;
        Cursor cursor;
        int column_index_data, column_date_taken;
        String absolutePathOfImage = null;
        uri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_MODIFIED};

        cursor = context.getContentResolver().query(uri, projection, null,
                null, null);

        // getColumnIndexOrThrow throws IllegalArgumentException if the column is not in the
        // projection.
        column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        column_date_taken = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED);
        while (cursor.moveToNext()) {
            absolutePathOfImage = cursor.getString(column_index_data);
            long date_taken = cursor.getLong(column_date_taken);

            // Added before the gif and size checks, so totalImageCount also counts images that are
            // left out of photoList.
            listOfAllImages.add(absolutePathOfImage);


            File file2 = new File(absolutePathOfImage);

            int cc = 0;


            // cc counts matches, so a path listed twice in selectedItems gives an index of 2.
            if (!selectedItems.isEmpty()) {
                for (int ii = 0; ii < selectedItems.size(); ii++) {

                    Log.e("llll.....", ".............Photo_Model....................listItemSelect.get(ii) :: " + selectedItems.get(ii).path);

                    Log.e("llll.....", ".............Photo_Model....................file2 :: " + file2);


                    Log.e("llll.....", ".............Photo_Model....................ifff :: " + selectedItems.get(ii).path.equals(file2.getAbsolutePath()));

                    if (selectedItems.get(ii).path.equals(file2.getAbsolutePath())) {
                        cc++;
                    }

                }

            }

            Log.e("llll.....", ".....file2.getAbsolutePath()..........file2 :: " + file2.getAbsolutePath());
            // The check looks anywhere in the path, not only at the extension; "/x.gifs/a.jpg" is
            // excluded too.
            if (!file2.getAbsolutePath().contains(".gif")) {
                File file = new File(file2.getAbsolutePath());
                // Integer division by 1024 skips files under one kilobyte: 1023 bytes gives 0 and
                // is dropped, while 2048 gives 2 and is kept.
                if ((Integer.parseInt(String.valueOf((file.length() / 1024))) > 0)) {
                    if (file.exists()) {
                        ItemRecord model = new ItemRecord();
                        model.name = file2.getName();
                        model.path = file2.getAbsolutePath();
                        model.title = file2.getAbsolutePath();
                        model.index = cc;
                        model.timestamp = date_taken;
                        photoList.add(model);

                    }
                }
            }
        }
        cursor.close();


        // Newest first
        Collections.sort(photoList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                ItemRecord p1 = (ItemRecord) o1;
                ItemRecord p2 = (ItemRecord) o2;
                // Sorts by timestamp in descending order, so the most recently modified image
                // comes first.
                return (int) (p2.timestamp - p1.timestamp);
            }
        });


        // Taken from the unfiltered list, so it can exceed photoList's size.
        totalImageCount = listOfAllImages.size();
        Log.e("vvvvv......", "....... listOfAllImages.toString()......:: " + listOfAllImages.toString());
        Log.e("vvvvv......", ".......listOfAllImages.size().........listOfAllImages.size():: " + listOfAllImages.size());
        return listOfAllImages;
    }

    /**
     * Only request code 0 with RESULT_OK (-1) is handled, and only while the selection has the
     * current entry. The returned path becomes the label of the current entry. If that entry's
     * name contains "text", the label goes to the entry before it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 0 && resultCode == RESULT_OK && selectedImageArray != null && selectedImagePosition < selectedImageArray.size()) {
            String path = intent.getStringExtra("result");
            Log.e("kkkkkkkkkkkkkkk", ".......path...222222........" + path);


            // For an entry whose name contains "text", the path is stored on the entry just before
            // it instead.
            if (selectedImageArray.get(selectedImagePosition).name.contains("text")) {
                selectedImageArray.get(selectedImagePosition - 1).label = path;
            } else {
                selectedImageArray.get(selectedImagePosition).label = path;
            }

            imageChanged = true;

            Log.e("ssss...", ".................selectedImagePosition :::: " + selectedImagePosition);
            Log.e("ssss...", ".................selectedImageArray.size() :::: " + selectedImageArray.size());
            Log.e("ssss...", "...............get(selectedImagePosition).getName():::: " + selectedImageArray.get(selectedImagePosition).name);


            // The position only advances while it is not the last index. With size 3 and position
            // 2, later results keep overwriting entry 2. The adapter's static selectedPosition
            // moves in step so the strip highlights the same slot.
            if (selectedImagePosition < selectedImageArray.size() - 1) {

                SelectImageAdapter.selectedPosition++;
                selectedImagePosition++;

            }
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * While the photo grid is visible, back clears it and returns to the album list instead of
     * leaving the activity.
     */
    public void onBackPressed() {
        if (photoRecyclerView.getVisibility() == View.VISIBLE) {
            photoList.clear();
            photoAdapter.notifyDataSetChanged();
            photoRecyclerView.setVisibility(View.GONE);
            getSupportActionBar().setTitle("Album");
        } else {
            super.onBackPressed();
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_imagepicker);
        instance = this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // XOR toggles the light-status-bar flag, so it is cleared if it was already set.
            getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() ^ View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.WHITE);
        }


        recyclerView = findViewById(R.id.recycler_view);
        SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(this);

        List imagesList = new ArrayList<ParsedJsonData>();
        // If "list" is missing, Gson parses the empty string to null. The horizontal selection
        // strip is then not set up, and a crop result has no slot to go to.
        imagesList = (List<ParsedJsonData>) new Gson().fromJson(pre.getString("list", ""), new TypeToken<List<ParsedJsonData>>() {
        }.getType());
        selectedImageArray = (ArrayList<ParsedJsonData>) imagesList;

        Intent intent = getIntent();
        // Height and width default to 0 when the caller leaves them out.
        initialPosition = intent.getIntExtra("pos", 0);
        imageHeight = intent.getIntExtra("height", 0);
        imageWidth = intent.getIntExtra("width", 0);

        selectedImagePosition = initialPosition;

        if (selectedImageArray != null) {
            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(GalleryPhoto_Activity.this, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(horizontalLayoutManager);

            imageAdapter = new SelectImageAdapter(this, selectedImageArray, initialPosition);
            recyclerView.setAdapter(imageAdapter);
        }


        bottomFrame = findViewById(R.id.linear_bottom);
        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        tempLayout = findViewById(R.id.lytTemp);
        adContainer = findViewById(R.id.native_ad_container);

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        // The native banner loads only when an active network reports connected; otherwise the
        // bottom frame is hidden and no ad is requested.
        if (isConnected) {

            nativeBannerAd = new NativeBannerAd(this, SplashScreenActivity.fbNativeBannerId);

            FbNativeAdListener nativeAdListener = new FbNativeAdListener(this);
            nativeBannerAd.setAdListener(nativeAdListener);
            // This local shadows the field but refers to the same ad object.
            NativeBannerAd nativeBannerAd = this.nativeBannerAd;
            nativeBannerAd.loadAd();
        } else {

            bottomFrame.setVisibility(View.GONE);
        }

        Log.e("kkkkkkkkkkkkkkkkkk", "..........position......" + initialPosition);
        if (selectedImageArray != null && !selectedImageArray.isEmpty()) {
            Log.e("kkkkkkkkkkkkkkkkkk", "...................selectedImageArray........" + selectedImageArray.get(0).title);
        }


        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });

        prefs = getSharedPreferences("Prefs", 0);
        prefs.edit();
        Intent i = getIntent();
        int cunt = i.getIntExtra("count", 0);
        int re_count = prefs.getInt("count", 0);
        String from = i.getStringExtra("from");

        Log.e("kkkkkkkkkkkkkkkkk", "........listItemSelect............" + selectedItems);


        Bundle bundle1 = getIntent().getExtras();
        if (bundle1 != null) {
            // Defaults are 9 and 2 here, which differ from the field initializers.
            this.maxImageLimit = bundle1.getInt("KEY_LIMIT_MAX_IMAGE", 9);
            this.minImageLimit = bundle1.getInt("KEY_LIMIT_MIN_IMAGE", 2);
            // finish does not end onCreate, so the rest of setup still runs and the activity
            // closes afterwards.
            if (this.minImageLimit > this.maxImageLimit) {
                finish();
            }
            if (this.minImageLimit < 1) {
                finish();
            }
        }


        DisplayMetrics metrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Thumbnail size is 25% of screen height, floored to whole hundreds, then times 80. For
        // 1920 pixels: 480, then 480 / 100 = 4, then 4 * 80 = 320.
        int value = (int) ((((float) metrics.heightPixels) / 100.0f) * 25.0f);
        value = (value / 100) * 80;
        int thumnail = value;
        int pixel_20 = value / 100;
        this.thumbnailSize = thumnail;


        getSupportActionBar().setTitle("Album");
        this.photoRecyclerView = findViewById(R.id.rv_ViewListFolder);
        this.folderRecyclerView = findViewById(R.id.rv_folder);
        this.doneButton = findViewById(R.id.btnDone_tool);
        // Saves whatever is in selectedImageArray at this moment, including slots filled by
        // results, and then closes.
        this.doneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                GalleryPhoto_Activity.saveAndFinish(GalleryPhoto_Activity.this);
            }
        });


        ProgressDialog dialog = new ProgressDialog(this);
        this.progressDialog = dialog;
        dialog.setIndeterminate(true);
        this.progressDialog.setMessage("Loading...");
        // Dismisses the progress dialog on any message, but only if it is currently showing.
        final Handler handler = new Handler() {
            public void handleMessage(Message message) {
                super.handleMessage(message);
                if (GalleryPhoto_Activity.this.progressDialog != null && GalleryPhoto_Activity.this.progressDialog.isShowing()) {
                    GalleryPhoto_Activity.this.progressDialog.dismiss();
                }
            }
        };
        this.folderAdapter = new AlbumAdapter(this, albumList);
        // Album clicks reach this activity through the PickerCallback interface.
        this.folderAdapter.listener = (PickerCallback) this;
        // loadAllImages must finish before FolderLoadTask starts, because
        // that task reads listOfAllImages and totalImageCount to build the "All Photos" entry.
        boolean rPermission = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
        if (rPermission) {
            loadAllImages(this);
            new FolderLoadTask().execute();
            return;
        }
        ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE");
        // The answer arrives in onRequestPermissionsResult with code 1001, which repeats the load
        // on a grant.
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1001);
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1001) {
            // An empty result array, which the system can deliver when the request is interrupted,
            // is treated as a denial and closes the screen.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                finish();
                return;
            }
            loadAllImages(this);
            new FolderLoadTask().execute();
        } else if (requestCode == 1002 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        }
    }


    public void onResume() {
        super.onResume();
    }

    /**
     * Refills photoList from one directory in the background, newest modified file first, and then
     * notifies photoAdapter on the UI thread.
     */
    public class AlbumPhotoTask extends AsyncTask<Void, Void, String> {
        public String albumPath;

        public AlbumPhotoTask(String path) {
            this.albumPath = path;
        }

        public String doInBackground(Void... params) {

            Log.e("llll.....", ".............Photo_Model....................pathAlbum :: " + this.albumPath);
            // photoList is cleared before the directory is checked, so a path that is not a
            // directory leaves the grid empty.
            GalleryPhoto_Activity.photoList.clear();
            File file = new File(this.albumPath);
            if (file.isDirectory()) {

                File files[] = file.listFiles();
                if (files != null) {
                    // Descending order
                    System.out.println("Descending order.");
                    Log.d("cccccccc", "Descending order.");
                    // LASTMODIFIED_REVERSE orders by modification time descending, so the newest
                    // files come first.
                    Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
                }

                Log.e("llll.....", ".............file....................file :: " + file);

                // listFiles returns null for an unreadable directory, and the task then ends with
                // an empty photoList.
                if (files == null) {
                    return "";
                }

                for (File file2 : files) {
                    Log.e("llll.....", ".............file2....................file :: " + file2);
                    if (!file2.exists())
                        continue;
                    Log.e("llll.....", ".............file2.........22222...........file :: " + file2);

                    // isImageFile returns true for anything that is not a plain file, so the
                    // directory check below is what keeps subfolders out.
                    boolean isImageFile = GalleryPhoto_Activity.isImageFile(file2);

                    if (file2.isDirectory()) {
                        continue;
                    }

                    if (isImageFile) {

                        int cc;
                        if (selectedItems.isEmpty()) {
                            cc = 0;
                        } else {
                            cc = 0;
                            for (int ii = 0; ii < selectedItems.size(); ii++) {
                                Log.e("llll.....", ".............Photo_Model....................listItemSelect.get(ii) :: " + selectedItems.get(ii).path);
                                Log.e("llll.....", ".............Photo_Model....................file2 :: " + file2);

                                Log.e("llll.....", ".............Photo_Model....................ifff :: " + selectedItems.get(ii).path.equals(file2.getAbsolutePath()));

                                if (selectedItems.get(ii).path.equals(file2.getAbsolutePath())) {
                                    cc++;
                                }
                            }
                        }
                        Log.e("llll.....", ".............Photo_Model....................cc :: " + cc);
                        Log.e("llll.....", "...........file2.getAbsolutePath()...............cc :: " + file2.getAbsolutePath());


                        // Uses the same gif and one-kilobyte filters as loadAllImages, so both
                        // views leave out the same files.
                        if (!file2.getAbsolutePath().contains(".gif")) {
                            File imageFile = new File(file2.getAbsolutePath());
                            if ((Integer.parseInt(String.valueOf((imageFile.length() / 1024))) > 0)) {
                                if (file.exists()) {
                                    GalleryPhoto_Activity.photoList.add(new ItemRecord(file2.getName(), file2.getAbsolutePath(), file2.getAbsolutePath(), cc));
                                }
                            }
                        }

                        publishProgress();
                    }
                }
            }
            return "";
        }

        /**
         * Runs on the UI thread, where notifying the adapter is allowed.
         */
        public void onPostExecute(String result) {
            GalleryPhoto_Activity.photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the album list in the background: an optional "All Photos" entry, then one entry per
     * parent folder in order of newest date taken, each with a count from a second query.
     */
    public class FolderLoadTask extends AsyncTask<Void, Void, String> {
        public String doInBackground(Void... params) {
            GalleryPhoto_Activity.albumList.clear();
            // "All Photos" is added only when loadAllImages found at least one row. Its path is
            // the external storage root and its count is totalImageCount.
            if (GalleryPhoto_Activity.listOfAllImages.size() > 0) {
                GalleryPhoto_Activity GalleryPhotoActivity = GalleryPhoto_Activity.this;

                GalleryPhoto_Activity.albumList.add(new ItemRecord("All Photos", Environment.getExternalStorageDirectory().toString(), Environment.getExternalStorageDirectory().toString(), GalleryPhotoActivity.totalImageCount));
            }
            // Sorting by datetaken descending means the first image seen from a folder is its
            // newest, and that image's path is the one stored with the folder's entry.
            Cursor query = GalleryPhoto_Activity.this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "bucket_display_name", "datetaken"}, null, null, "datetaken DESC");
            if (query != null) {
                int columnIndexOrThrow = query.getColumnIndexOrThrow("_data");
                while (query.moveToNext()) {
                    String imagePath = query.getString(columnIndexOrThrow);
                    File file = new File(imagePath);
                    if (file.exists()) {
                        boolean isImage = GalleryPhoto_Activity.isImageFile(file);
                        GalleryPhoto_Activity galleryPhotoActivity = GalleryPhoto_Activity.this;
                        String parent = file.getParent();

                        ArrayList<String> arrayList = galleryPhotoActivity.visitedFolders;
                        boolean isNewFolder = arrayList.isEmpty() || !galleryPhotoActivity.visitedFolders.contains(parent);
                        // A folder is recorded only when an image passes isImageFile, so a failing
                        // first file does not stop a later image from the same folder creating the
                        // entry.
                        if (isNewFolder && isImage) {
                            GalleryPhoto_Activity.this.visitedFolders.add(file.getParent());
                            String name = file.getParentFile().getName();
                            // Number of images in the same bucket
                            int count = 0;
                            try {
                                // The count matches on bucket display name only. Two folders both
                                // named "Camera" at different paths each report their combined
                                // total. The count also includes gif and small files.
                                Cursor countQuery = galleryPhotoActivity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                                        "bucket_display_name = ?", new String[]{name}, null);
                                Log.e("vvvvv......", ".......setdata...........query.getCount() ::: " + countQuery.getCount());
                                if (countQuery.getCount() > 0) {
                                    count = countQuery.getCount();
                                }
                                countQuery.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Log.e("vvvvv......", ".......setdata...........file.getParentFile().getName() ::: " + file.getParentFile().getPath());
                            Log.e("vvvvv......", ".......setdata.........str:: " + count);
                            GalleryPhoto_Activity.albumList.add(new ItemRecord(file.getParentFile().getName(), imagePath, file.getParent(), count));
                        }
                    }
                }
                query.close();
            }
            return "";
        }

        /**
         * The folder list gets its layout manager and adapter only after loading ends, so it shows
         * nothing until then.
         */
        public void onPostExecute(String result) {
            folderRecyclerView.setLayoutManager(new LinearLayoutManager(
                    GalleryPhoto_Activity.this));
            folderRecyclerView.setAdapter(GalleryPhoto_Activity.this.folderAdapter);
        }
    }

    /**
     * ArrayList subclass prefilled with six case-variant suffixes, so it can be used directly as a
     * field initializer.
     */
    public static class ImageExtensionList extends ArrayList<String> {
        public ImageExtensionList() {
            add(".PNG");
            add(".JPEG");
            add(".jpg");
            add(".png");
            add(".jpeg");
            add(".JPG");
        }
    }
}
