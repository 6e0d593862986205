/*
 * Lists the online tracks of one category, filters them by title as the user types, and downloads
 * a tapped track before opening it in the audio trimmer. onCreateView copies matching entries from
 * OnlineMusicFragment.onlineTracks into songs and installs SongAdapter, and search passes filtered
 * copies to SongAdapter.update. Each row shows a play icon or a use label depending on whether its
 * mp3 exists in MainActivity.downloadMusicDir. DownloadTask saves the file while filling the
 * dialog widgets that SongClickListener stores on the adapter. The fragment keeps the last
 * TrimAudioDialog so that onPause can release its player.
 */
package app.songs.download;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrovia.photovideostatusmaker.Activity.MainActivity;
import com.lanrovia.photovideostatusmaker.Activity.MusicActivity;
import com.lanrovia.photovideostatusmaker.R;

import app.allevex.TrimAudioDialog;
import app.net.model.GalleryResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class StatusCategoryFragment extends Fragment {

    public EditText MyEditTextStatus;
    /**
     * The full category list. The adapter first shares this same list object, but update gives the
     * adapter a separate copy, so filtering never shrinks this one, and search always starts from
     * it.
     */
    public ArrayList<GalleryResponse.VideoItem> songs=new ArrayList<>();
public RecyclerView Recycler_view_data;
/**
 * The music directory plus a trailing '/'. onBindViewHolder appends a file name to it to test
 * whether a track is downloaded, so it must name the same folder getDownloadPath writes to.
 */
public static String output_path;
    public String categoryName;
/**
 * Static, so it is shared by every instance. SongClickListener builds the download dialog with it
 * and both click and download paths pass it to TrimAudioDialog, so it must be non-null before any
 * row is tapped.
 */
public static MusicActivity musicActivity;
    /**
     * Static and replaced on every onCreateView, so only the most recently created view receives
     * its messages.
     */
    public static Handler handler;
    /**
     * Minimum track length, in seconds, for opening the trimmer; it is converted to milliseconds
     * before it is compared with getDuration.
     */
    public static int min_Duration;
    public SongAdapter adapter;
    public ImageView MySearchCloseBtnCategory;
    /**
     * The trimming dialog last opened, either from an existing file by SongClickListener or after
     * a download by DownloadTask.
     */
    public TrimAudioDialog playerDialog;
    public StatusCategoryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments categoryName stays null, and no category equals null, so the list
        // comes out empty.
        if (getArguments() != null) {
            categoryName = getArguments().getString("param1");
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {



        View view = inflater.inflate(R.layout.fragment_all__status_, container, false);
        // Recomputed on every view creation from the directory's File path.
        output_path = MainActivity.downloadMusicDir + "/";
        Recycler_view_data = view.findViewById(R.id.Recycler_view_data);
        // Cleared before refilling, so recreating the view doesn't append duplicate rows.
        songs.clear();
        Log.e("kkkkkkkkkkkk","..........status_category_name..........."+categoryName);
        if (OnlineMusicFragment.onlineTracks != null && OnlineMusicFragment.onlineTracks.size() >0) {
            for (int i=0 ;i<OnlineMusicFragment.onlineTracks.size();i++) {
                // The match is exact and case-sensitive through String.equals.
                if (OnlineMusicFragment.onlineTracks.get(i).category.equals(categoryName)) {
                    // Only category, title and audio are copied into a new item; these are the
                    // fields the adapter and listeners read.
                    GalleryResponse.VideoItem dataModel=new GalleryResponse.VideoItem();
                    dataModel.category= OnlineMusicFragment.onlineTracks.get(i).category;
                    dataModel.title= OnlineMusicFragment.onlineTracks.get(i).title;
                    dataModel.audio= OnlineMusicFragment.onlineTracks.get(i).audio;
                    songs.add(dataModel);
                    Log.e("kkkkkkkkkkkkk","......All_Status_data.get(i).getcategory()........"+ OnlineMusicFragment.onlineTracks.get(i).audio);
                    Log.e("kkkkkkkkkkkkk","...........status_category_name......"+categoryName);
                    Log.e("kkkkkkkkkkkkk","............All_status_category_wise........."+songs.size());
                }
            }
        }
        // A grid with one column, so each row spans the full width as in a plain list.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);
        Recycler_view_data.setLayoutManager(mLayoutManager);
        // The adapter receives the same list object, so until the first search both refer to one
        // list.
        adapter = new SongAdapter(getContext(), songs);

        Recycler_view_data.setAdapter(adapter);
        MyEditTextStatus = view.findViewById(R.id.edit_text);
        MySearchCloseBtnCategory = view.findViewById(R.id.search_close_btn);

        // Kept hidden until the user types; onTextChanged shows it.
        MySearchCloseBtnCategory.setVisibility(View.GONE);

        MyEditTextStatus.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.e("kkkkkkkkkkkkk","............All_status_category_wise...charSequence......" );
                MySearchCloseBtnCategory.setVisibility(View.VISIBLE);
                // Every change refilters the full list from scratch. An empty query matches every
                // title because every string contains the empty string, so clearing the box
                // restores all rows.
                search(songs,String.valueOf(charSequence));
            }

            @Override
            public void afterTextChanged(Editable editable) {

                Log.e("kkkkkkkkkkkkk","..........afterTextChanged....."+editable);
            }
        });
        MySearchCloseBtnCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setText fires onTextChanged, which shows this button again and restores the full
                // list. Hiding it afterwards leaves it gone.
                MyEditTextStatus.setText("");
                MySearchCloseBtnCategory.setVisibility(View.GONE);
            }
        });
        if (MyEditTextStatus.getText().toString().equals("")) {
            MySearchCloseBtnCategory.setVisibility(View.GONE);
        }

        // hides the keyboard and clears the search text when message 1 arrives
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 1) {
                    msg.what = 0;
                    Activity activity = getActivity();
                    InputMethodManager imm =
                            (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
                    View view = activity.getCurrentFocus();
                    // getCurrentFocus returns null when nothing has focus. A new detached View
                    // then stands in, so the call always has a view to take a window token from.
                    if (view == null) {
                        view = new View(activity);
                    }
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    // Clearing the text fires onTextChanged, which refills the list with every
                    // song.
                    MyEditTextStatus.setText("");
                }
                // Returning false lets the Handler go on to its own handleMessage after this
                // callback.
                return false;
            }
        });



        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        try
        {
            // Stops and releases the trimmer's player whenever the fragment pauses. Any exception,
            // such as pausing a player released by an earlier onPause, is swallowed so pausing
            // carries on.
            if (playerDialog != null && playerDialog.mediaPlayer != null) {
                playerDialog.mediaPlayer.pause();
                playerDialog.mediaPlayer.release();
                playerDialog.dismiss();
            }
        }
        catch (Exception e)
        {

        }

    }
    /**
     * Collects the items whose lowercased, trimmed title contains the lowercased, trimmed query
     * and hands them to the adapter, without changing allSongsList. For example, the query "Love "
     * becomes "love" and matches the title "My love song".
     */
    void search(ArrayList<GalleryResponse.VideoItem> allSongsList, String str) {
        ArrayList<GalleryResponse.VideoItem> filterSongList = new ArrayList<>();
        Log.e("iiii,,,,,,", "Query --> search songList... :: " + allSongsList);
        Log.e("iiii,,,,,,", "Query --> search query...... :: " + str);
        String query = str.toLowerCase().trim();
        for (GalleryResponse.VideoItem songObj : allSongsList) {
            String song = songObj.title.toLowerCase().trim();
            if (song.contains(query)) {
                Log.e("iiii,,,,,,", "Query --> search song" + song);
                filterSongList.add(songObj);
                Log.e("iiii,,,,,,", "Query --> filtersonglist..........." + filterSongList);
            }
        }
        // Both branches end in update, so with no match the adapter shows an empty list instead of
        // keeping the old rows.
        if (filterSongList.size() > 0) {
            adapter.update(filterSongList);
        } else {
            filterSongList.clear();
            adapter.update(filterSongList);
        }
    }
    /**
     * Binds one row per song. It also holds the download dialog, its widgets, the latest
     * DownloadTask and the last path built by getDownloadPath. Every row shares these fields, so
     * only one download's dialog state is kept at a time.
     */
    public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongViewHolder> {
        public ArrayList<GalleryResponse.VideoItem> songs;
        public Context context;
        /**
         * This field and the four widget fields below are set by SongClickListener for each new
         * download. DownloadTask's progress and result callbacks read them.
         */
        public Dialog downloadDialog;
        public ProgressBar progressBar;
        public TextView closeButton;
        public TextView titleText;
        public TextView progressText;
        /**
         * Overwritten by every getDownloadPath call, whether from a row tap or from the task.
         * onPostExecute reads it as the downloaded file.
         */
        public File downloadedFile;
        private final Random random = new Random();
        public DownloadTask downloadTask;
        public ViewGroup rootView;
        /**
         * Gives SongClickListener, which sits outside this class, access to the fragment's
         * playerDialog.
         */
        public final StatusCategoryFragment outer = StatusCategoryFragment.this;


        public SongAdapter(Context context, ArrayList<GalleryResponse.VideoItem> songs) {
            this.context = context;
            this.songs = songs;
        }

        @Override
        public int getItemCount() {
            return songs.size();
        }

        @Override
        public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(context).inflate(R.layout.audio_item, parent, false);
            SongViewHolder holder = new SongViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(SongViewHolder holder, int position) {
            String absoluteUrl ="";
            absoluteUrl = songs.get(position).audio;
            // The name getDownloadPath saves the track under: the title with '/' and '\' replaced
            // by '_', plus ".mp3", whatever the URL's own file name.
            String fileName = String.valueOf(songs.get(position).title).replace('/', '_').replace('\\', '_') + ".mp3";
            String fileExists = output_path + fileName;
            Log.e("kkkkkkkkk" ,"..............fileName............"+fileName);

            Log.e("kkkkkkkkk" ,"..............outputpath + fileName............"+output_path + fileName);


            // Play icon for tracks not yet on disk, use label for those already downloaded.
            if (new File(fileExists).exists()) {
                holder.ic_play.setVisibility(View.GONE);
                holder.ic_use.setVisibility(View.VISIBLE);

            } else {
                holder.ic_play.setVisibility(View.VISIBLE);
                holder.ic_use.setVisibility(View.GONE);
            }

            holder.nameText.setText(songs.get(position).title);
            // A new listener on every bind, capturing this position and holder.
            holder.mainLayout.setOnClickListener(new SongClickListener(this,position,holder));
            Log.e("kkkkkkkkkkkkkkkk","kkkkk........songname.size()........"+songs.size());
        }
        /**
         * Reads the track's duration metadata in milliseconds. Any failure returns 0, including a
         * missing duration key, which makes parseLong fail on null.
         */
        public long getDuration(File file) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(file.getPath());
                long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                Log.e("kkkkkkkkkkkkkk","..........dur...odur......."+duration);
                return duration;
            } catch (Exception e) {
                return 0;
            } finally {
                // Released on every path, an unreadable file or a missing duration included.
                try {
                    retriever.release();
                } catch (IOException ignored) {
                }
            }
        }
        /**
         * Builds downloadMusicDir/<title>.mp3 with '/' and '\' in the title turned into '_', so
         * the title "A/B" becomes A_B.mp3, and a null title becomes "null.mp3" through
         * String.valueOf. It creates the directory when missing and stores the File in
         * downloadedFile before returning the absolute path.
         */
        public final String getDownloadPath(GalleryResponse.VideoItem dataModel) {
            String filename =String.valueOf(dataModel.title).replace('/', '_').replace('\\', '_');
            Log.e("kkkkkkkkkkkkkkkk","..........fileName......"+filename);
            if (!MainActivity.downloadMusicDir.exists()) {
                MainActivity.downloadMusicDir.mkdirs();

            }
            downloadedFile = new File(MainActivity.downloadMusicDir + File.separator, filename + ".mp3");

            if (downloadedFile.exists()) {
                try {
                    downloadedFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


            Log.e("kkkkkkkkkk" ,"...............file2.getAbsolutePath()..........."+downloadedFile.getAbsolutePath());
            return downloadedFile.getAbsolutePath();
        }
        /**
         * Looks up the row's views once per holder, so each rebind only updates their text and
         * visibility.
         */
        public class SongViewHolder extends RecyclerView.ViewHolder {
            public TextView nameText;
            public RelativeLayout mainLayout;
            public ImageView ic_play;
            public TextView ic_use;



            public SongViewHolder(View v) {
                super(v);
                nameText = v.findViewById(R.id.text_audio_name);
                mainLayout = v.findViewById(R.id.main_rel);
                rootView = v.findViewById(android.R.id.content);
                ic_play = v.findViewById(R.id.ic_play);
                ic_use = v.findViewById(R.id.ic_use);
            }
        }


        /**
         * Downloads one URL into the song's mp3 path on a background thread, holding a partial
         * wake lock from onPreExecute until onPostExecute or onCancelled. doInBackground returns
         * null on success and a message on failure, and onPostExecute branches on that.
         */
        public class DownloadTask extends AsyncTask<String, Integer, String> {

            public Context context;
            public PowerManager.WakeLock wakeLock;
            public GalleryResponse.VideoItem song;
            public TextView useLabel;
            public ImageView playIcon;
            public String last_download_path;

            public DownloadTask(Context context, GalleryResponse.VideoItem song, ImageView ic_play, TextView ic_use) {
                this.context = context;
               this.song = song;
               this.playIcon = ic_play;
               this.useLabel = ic_use;
            }

            @Override
            protected String doInBackground(String... params) {
                String sUrl = null;
                // Runs on the background thread; this call also reassigns the adapter's
                // downloadedFile and may create the music directory.
                last_download_path = getDownloadPath(song);
                Log.e("kkkkkkkkkkkkk" ,".................last_download_path....."+last_download_path);

                Log.e("kkkkkkkkkkkkk" ,".....doInBackground.....sUrl.........."+params);
                // Only the first argument is used as the URL.
                sUrl= params[0];
                InputStream input = null;
                FileOutputStream output = null;
                HttpURLConnection connection = null;
                try {
                    URL url = new URL(sUrl);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.connect();

                    // expect HTTP 200 OK, so we don't mistakenly save error report
                    // instead of the file
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        return "Server returned HTTP " + connection.getResponseCode()
                                + " " + connection.getResponseMessage();
                    }

                    // this will be useful to display download percentage
                    // might be -1: server did not report the length
                    int fileLength = connection.getContentLength();
                    // download the file
                    input = connection.getInputStream();
                    Log.e("kkkkkkkkkkkkk" ,"......downloadurl..path........."+last_download_path);
                    // FileOutputStream creates or truncates the target, so a file exists at this
                    // path from here on, even if the transfer later fails.
                    output = new FileOutputStream(last_download_path);


                    // Copies in 4096-byte chunks until read reports end of stream with -1.
                    byte data[] = new byte[4096];
                    long total = 0;
                    int count;
                    while ((count = input.read(data)) != -1) {
                        // allow canceling
                        if (isCancelled()) {
                            input.close();
                            return null;
                        }
                        total += count;
                        // publishing the progress....
                        if (fileLength > 0) // only if total length is known
                            publishProgress((int) (total * 100 / fileLength));
                        output.write(data, 0, count);
                    }
                } catch (Exception e) {
                    // Any failure, from a malformed URL to a dropped connection, becomes a
                    // non-null message that onPostExecute treats as failed.
                    return e.toString();
                } finally {
                    // Runs on every path, the early returns included, so both streams get closed
                    // and the connection dropped.
                    try {
                        if (output != null)
                            output.close();
                        if (input != null)
                            input.close();
                    } catch (IOException ignored) {
                    }

                    if (connection != null)
                        connection.disconnect();
                }
                // Null signals a completed download to onPostExecute.
                return null;

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // A partial wake lock keeps the CPU running while the screen may turn off, and the
                // class name serves as its tag.
                PowerManager pm = (PowerManager) context
                        .getSystemService(context.POWER_SERVICE);
                wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                        getClass().getName());
                wakeLock.acquire();
                // onPreExecute runs on the UI thread before doInBackground starts, so the dialog
                // appears as soon as execute is called.
                downloadDialog.show();
                Log.e("kkkkkkkkkkkkk" ,"..........onPreExecute..........");
            }


            @Override
            protected void onProgressUpdate(Integer... progress) {
                super.onProgressUpdate(progress);
                // Values arrive as 0 to 100 from doInBackground, and the text mirrors the bar, for
                // example "25%".
                progressBar.setMax(100);
                progressBar.setProgress(progress[0]);
                progressText.setText(progress[0] + "%");
                Log.e("kkkkkkkkkkkkk","..........progress[0].........."+progress[0]);
            }

            @Override
            protected void onPostExecute( String result) {
                // Released first, so the lock is freed whichever result follows.
                wakeLock.release();
                downloadDialog.dismiss();

                // An error answer or a broken transfer leaves no file behind, so the row keeps its
                // play icon and the trimmer stays closed.
                if (result != null) {
                    downloadedFile.delete();
                    Toast.makeText(context, "Music Download Failed...", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "Music Download Successfully...", Toast.LENGTH_SHORT).show();
                }

                // The labels follow whether the file exists on disk.
                if (downloadedFile.exists()) {
                    useLabel.setVisibility(View.VISIBLE);
                    playIcon.setVisibility(View.GONE);
                } else {
                    useLabel.setVisibility(View.GONE);
                    playIcon.setVisibility(View.VISIBLE);
                }
                if (result == null && downloadedFile != null) {
                    Log.e("kkkkkkkkkkkkk" ,"........downloadMusicFile.getPath()........."+downloadedFile.getPath());
                    long seconds = TimeUnit.SECONDS.toMillis(min_Duration);
                    Log.e("kkkkkkkkkkkkkkkk","kkkkk....seconds...."+seconds);
                    // The trimmer opens only when the duration reaches min_Duration seconds.
                    if (getDuration(downloadedFile)>=seconds) {
                        // Kept in the fragment's playerDialog so that onPause can release its
                        // player.
                        playerDialog = new TrimAudioDialog(musicActivity, downloadedFile.getName(), downloadedFile.getPath(), getDuration(downloadedFile), min_Duration);
                        playerDialog.show();
                    } else {
                        Toast.makeText(SongAdapter.this.context, "please select song atleast " + min_Duration + " durations...", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            protected void onCancelled(String result) {
                super.onCancelled(result);
                // onPostExecute doesn't run for a cancelled download, so the lock is released here.
                wakeLock.release();

            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
            }


        }
        /**
         * Gives the adapter a new copy of items, leaving both the passed list and the fragment's
         * full list untouched, then redraws every row. Rebinding creates listeners that index the
         * new list.
         */
        void update(ArrayList<GalleryResponse.VideoItem> items) {
            songs = new ArrayList<>();
            songs.addAll(items);
            notifyDataSetChanged();
        }
    }

}
