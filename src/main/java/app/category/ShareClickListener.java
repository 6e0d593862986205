/*
 * Shares one saved video through the system chooser. The file is sent as a FileProvider content
 * URI, together with the video's name and a store-link text.
 */
package app.category;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import com.lanrovia.photovideostatusmaker.R;

import java.io.File;

public class ShareClickListener implements View.OnClickListener {
    public final DownloadAdapter adapter;
    public final int position;

    public ShareClickListener(DownloadAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        DownloadAdapter downloadAdapter = adapter;
        int position = this.position;
        File file1 = new File(downloadAdapter.videos.get(position).nextUrl);
        Log.e("pos", "" + position);

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/*");
        share.putExtra(Intent.EXTRA_SUBJECT, downloadAdapter.videos.get(position).previousUrl);
        share.putExtra(Intent.EXTRA_TITLE, downloadAdapter.videos.get(position).previousUrl);
        // setFlags replaces any existing flags; read permission lets the receiving app open the
        // content URI.
        share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.putExtra(Intent.EXTRA_TEXT, downloadAdapter.context.getResources().getString(R.string.msg_share_app) + "\n\nhttps://play.google.com/store/apps/details?id=" + downloadAdapter.context.getPackageName());
        // The authority must match the app's declared FileProvider, and the file must lie under a
        // path it exposes, or getUriForFile throws IllegalArgumentException.
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(downloadAdapter.context, "com.lanrovia.photovideostatusmaker", file1));

        // The chooser starts only when some app can handle the send; otherwise the tap does
        // nothing.
        if (share.resolveActivity(downloadAdapter.context.getPackageManager()) != null) {
            downloadAdapter.context.startActivity(Intent.createChooser(share, "Share Video"));
        }
    }
}
