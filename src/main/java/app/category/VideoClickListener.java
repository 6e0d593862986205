/*
 * Starts VideoPlayActivity for the tapped grid item, passing its VideoItem as the "video" extra.
 */
package app.category;

import android.content.Intent;
import android.view.View;

import com.lanrovia.photovideostatusmaker.Activity.VideoPlayActivity;

public class VideoClickListener implements View.OnClickListener {
    public final VideoAdapter adapter;
    public final int position;

    public VideoClickListener(VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, VideoPlayActivity.class);
        // position indexes the adapter's videos list as it stands at tap time, which may be a
        // filtered list.
        intent.putExtra("video", adapter.videos.get(position));
        adapter.activity.startActivity(intent);
    }
}
