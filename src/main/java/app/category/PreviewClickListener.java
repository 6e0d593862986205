/*
 * Opens PreviewShareActivity for the tapped saved video, passing its previousUrl as the file name
 * and nextUrl as the file path. The position is the one captured when the row was bound.
 */
package app.category;

import android.content.Intent;
import android.view.View;

import com.lanrovia.photovideostatusmaker.Activity.PreviewShareActivity;

public class PreviewClickListener implements View.OnClickListener {
    public final DownloadAdapter adapter;
    public final int position;

    public PreviewClickListener(DownloadAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, PreviewShareActivity.class);
        intent.putExtra("fileName", adapter.videos.get(position).previousUrl);
        intent.putExtra("filePath", adapter.videos.get(position).nextUrl);
        // Passes the fixed value 1 as finishornot, which PreviewShareActivity receives.
        intent.putExtra("finishornot", 1);
        adapter.context.startActivity(intent);
    }
}
