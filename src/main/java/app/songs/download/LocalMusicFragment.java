/*
 * Lists the device's .mp3 music as a one-column list, filters it by title as the user types, and
 * opens a trim dialog for a tapped track. onCreateView loads the tracks once through getSongList
 * and hands them to MusicListAdapter. The search watcher builds a filtered list with search and
 * swaps it into the adapter with changeData, while the fragment's songs field keeps the full list.
 * Taps go to MusicItemClickListener, which reads the static minDuration and activity and stores
 * its dialog in previewDialog so that onPause can stop the player.
 */
package app.songs.download;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.allevex.TrimAudioDialog;

import app.net.model.GalleryResponse;

import com.lanrovia.photovideostatusmaker.Activity.MusicActivity;
import com.lanrovia.photovideostatusmaker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalMusicFragment extends Fragment {


    /**
     * Shortest track length accepted, in seconds; MusicItemClickListener converts it to
     * milliseconds before comparing.
     */
    public static int minDuration;
    public static MusicActivity activity;


    public static File storageRoot = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
    private static final File TEMP_MUSIC_PATH = new File(storageRoot, ".tempMoviemaker");

    public EditText searchEditText;
    public ImageView clearButton;

    /**
     * Full, unfiltered result of getSongList. Every search filters from this list rather than from
     * the adapter's current rows, so deleting characters widens the results again.
     */
    public ArrayList<GalleryResponse> songs = new ArrayList<>();
    /**
     * Only the dialog opened by the latest tap; each tap replaces it, and onPause acts on this
     * one.
     */
    public TrimAudioDialog previewDialog;
    public RecyclerView recyclerView;
    public MusicListAdapter adapter;

    public LocalMusicFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_all__status_, container, false);
        recyclerView = rootView.findViewById(R.id.Recycler_view_data);
        // The MediaStore query runs here, during view creation.
        songs = getSongList();

        // A span count of 1 lays the rows out as a single column.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(mLayoutManager);
        // The adapter starts out holding this same list object; its first changeData replaces that
        // with a copy, so the fragment's songs stays complete.
        adapter = new MusicListAdapter(getContext(), songs);
        recyclerView.setAdapter(adapter);

        searchEditText = (EditText) rootView.findViewById(R.id.edit_text);
        clearButton = (ImageView) rootView.findViewById(R.id.search_close_btn);
        clearButton.setVisibility(View.GONE);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                Log.e("kkkkkkkkkkkkk", "............All_status_category_wise...charSequence......");
                // Any text change shows the clear button, including one that empties the field.
                clearButton.setVisibility(View.VISIBLE);

                // An empty query matches every title, because every string contains "", so
                // clearing the field restores the full list.
                List<GalleryResponse> resultList = search(songs, String.valueOf(charSequence));
                if (resultList.size() > 0) {
                    LocalMusicFragment.this.adapter.changeData((ArrayList) resultList);
                } else {
                    // With no match the adapter is given an empty list, and the view shows no
                    // rows.
                    resultList.clear();
                    LocalMusicFragment.this.adapter.changeData((ArrayList) resultList);
                }


            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                Log.e("kkkkkkkkkkkkk", "..........afterTextChanged....." + editable);

            }
        });


        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setText fires the watcher, which shows the button again, so the button must be
                // hidden after this call and not before.
                searchEditText.setText("");
                clearButton.setVisibility(View.GONE);
            }
        });
        if (searchEditText.getText().toString() == "") {
            clearButton.setVisibility(View.GONE);
        }

        return rootView;
    }


    /**
     * Queries external audio flagged as music, newest-first by title in descending order, and
     * keeps only .mp3 paths. Each GalleryResponse is filled as follows: previousUrl holds the
     * title, name the display name, query the file path, and longDuration the duration in
     * milliseconds.
     */
    private ArrayList<GalleryResponse> getSongList() {
        ArrayList<GalleryResponse> results = new ArrayList<>();

        ContentResolver musicResolver = getActivity().getContentResolver();
        Uri musicUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        Cursor musicCursor = musicResolver.query(musicUri, new String[]{
                        MediaStore.Audio.Media._ID,
                        MediaStore.Audio.Media.TITLE,
                        MediaStore.Audio.Media.DATA,
                        MediaStore.Audio.Media.DISPLAY_NAME,
                        MediaStore.Audio.Media.DURATION
                },
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE + " DESC");

        // Column indexes are looked up once, before the loop, because they are the same for every
        // row.
        int idColumn = musicCursor.getColumnIndex
                (MediaStore.Audio.Media._ID);
        int titleColumn = musicCursor.getColumnIndex
                (MediaStore.Audio.Media.TITLE);

        int nameColumn = musicCursor.getColumnIndex
                (MediaStore.Audio.Media.DISPLAY_NAME);

        int dataColumn = musicCursor.getColumnIndex
                (MediaStore.Audio.Media.DATA);

        int durationColumn = musicCursor.getColumnIndex
                (MediaStore.Audio.Media.DURATION);

        while (musicCursor.moveToNext()) {

            final String path = musicCursor.getString(dataColumn);

            // Only .mp3 files are listed
            if (TextUtils.isEmpty(path) || !path.endsWith(".mp3"))
                continue;

            GalleryResponse song = new GalleryResponse();
            // The title shown in each row and matched by search lives in previousUrl.
            song.previousUrl = musicCursor.getString(titleColumn);
            song.name = musicCursor.getString(nameColumn);
            song.query = path;
            song.longDuration = musicCursor.getLong(durationColumn);
            results.add(song);
        }
        // The cursor is closed once every row has been read.
        musicCursor.close();

        return results;

    }


    /**
     * Lower-cases and trims both the query and each title, then keeps the songs whose title
     * contains the query, in their original order. For example, the query " Love " becomes "love"
     * and matches the title "Lovely Day".
     */
    public List<GalleryResponse> search(ArrayList<GalleryResponse> songList, String query) {


        Log.e("iiii,,,,,,", "Query --> search songList... :: " + songList);
        Log.e("iiii,,,,,,", "Query --> search query...... :: " + query);
        query = query.toLowerCase().trim();
        ArrayList<GalleryResponse> filterList = new ArrayList<>();
        for (GalleryResponse song : songList) {
            String songName = song.previousUrl.toLowerCase().trim();
            if (songName.contains(query)) {
                Log.e("iiii,,,,,,", "Query --> search song" + songName);
                filterList.add(song);
                Log.e("iiii,,,,,,", "Query --> filtersonglist..........." + filterList);

            }
        }

        return filterList;
    }

    /**
     * Its list is replaced whenever the search text changes. Click listeners read the list as it
     * stands at click time.
     */
    public class MusicListAdapter extends RecyclerView.Adapter {
        public ArrayList<GalleryResponse> songs = new ArrayList<>();
        public Context context;
        public ViewGroup rootView;



        public MusicListAdapter(Context context, ArrayList<GalleryResponse> songs) {
            this.context = context;
            this.songs = songs;

        }

        public class MusicViewHolder extends RecyclerView.ViewHolder {
            public TextView nameText;
            public RelativeLayout mainLayout;

            public ImageView playIcon;
            public TextView useText;

            public MusicViewHolder(View itemView) {
                super(itemView);
                nameText = (TextView) itemView.findViewById(R.id.text_audio_name);
                mainLayout = (RelativeLayout) itemView.findViewById(R.id.main_rel);

                rootView = (ViewGroup) itemView.findViewById(android.R.id.content);
                playIcon = (ImageView) itemView.findViewById(R.id.ic_play);
                useText = (TextView) itemView.findViewById(R.id.ic_use);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final LayoutInflater inflater = LayoutInflater.from(context);
            final View view = inflater.inflate(R.layout.audio_item, parent, false);
            return new MusicViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
            final MusicViewHolder musicViewHolder = (MusicViewHolder) viewHolder;
            Log.e("kkkkkkkkkkkkkkkk", "kkkkk......file_name_path......." + songs.get(position).query);
            musicViewHolder.nameText.setText(songs.get(position).previousUrl);
            // A new listener is made on each bind and captures only the position. The song itself
            // is looked up in the adapter's list when the row is clicked.
            musicViewHolder.mainLayout.setOnClickListener(new MusicItemClickListener(MusicListAdapter.this, position));


        }

        @Override
        public int getItemCount() {
            return songs.size();
        }

        /**
         * Copies the given list into a new one, so clearing or reusing the caller's list later
         * leaves the rows unchanged.
         */
        public void changeData(ArrayList<GalleryResponse> songs) {
            this.songs = new ArrayList<>();
            this.songs.addAll(songs);
            notifyDataSetChanged();


        }

        // The fragment that owns this adapter
        LocalMusicFragment getFragment() {
            return LocalMusicFragment.this;
        }


    }

    /**
     * Pauses and releases the preview's player and closes the dialog when the fragment pauses, so
     * audio does not keep playing. The dialog is dismissed only when it still has a player. Any
     * exception thrown here is caught and ignored.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            if (previewDialog != null) {
                if (previewDialog.mediaPlayer != null) {
                    previewDialog.mediaPlayer.pause();
                    previewDialog.mediaPlayer.release();
                    previewDialog.dismiss();

                }
            }
        } catch (Exception e) {
        }

    }


}
