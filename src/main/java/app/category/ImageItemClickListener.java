/*
 * Opens the editor for one slot of the video maker's image list. A slot whose name contains "text"
 * opens TextPickerActivity with the current text JSON. Any other slot saves the whole image list
 * as JSON in default shared preferences under "list", then opens GalleryPhoto_Activity for that
 * position and the selected video's size. While the static exportLayout is visible, a wait message
 * is shown instead.
 */
package app.category;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.lanrovia.photovideostatusmaker.Activity.VideoMakerActivity;
import com.lanrovia.photovideostatusmaker.Addtext.TextPickerActivity;
import com.lanrovia.photovideostatusmaker.gallerypicker.GalleryPhoto_Activity;

public class ImageItemClickListener implements View.OnClickListener {
    public final ImageListAdapter adapter;
    public final int position;

    public ImageItemClickListener(ImageListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // When exportLayout is null, the else branch runs the same two paths, except that the text
        // picker is started with startActivity rather than for a result.
        if (VideoMakerActivity.exportLayout != null) {
            if (VideoMakerActivity.exportLayout.getVisibility() == View.VISIBLE) {
                // Shows an alert while the export view is visible; its ok button has no listener
                // and only closes the alert.
                AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
                builder.setMessage("Please wait process is running....");
                builder.setNegativeButton("ok", null);
                builder.create().show();
            } else {
                Log.e("kkkkkkkkkkk", ".....i....22222222222...i..........." + position);

                if (adapter.images.get(position).name.contains("text")) {
                    Intent i = new Intent(adapter.activity, TextPickerActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.putExtra("TextJSON", VideoMakerActivity.textsJson.toString());
                    // Request code 5 marks a text-picker result; the gallery picker in this method
                    // uses 0.
                    adapter.activity.startActivityForResult(i, 5);
                } else {
                    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(adapter.activity);
                    SharedPreferences.Editor editor = settings.edit();
                    Gson gson = new Gson();
                    // Gson serializes the whole list, and commit writes synchronously, so the
                    // entry is stored before the picker activity starts and reads it.
                    String articles = gson.toJson(adapter.images);
                    editor.putString("list", articles);
                    editor.commit();

                    Intent intent = new Intent(adapter.activity, GalleryPhoto_Activity.class);
                    // pos tells the picker which slot to fill; height and width come from the
                    // video given when the adapter was built.
                    intent.putExtra("pos", position);
                    intent.putExtra("height", adapter.selectedVideo.height);
                    intent.putExtra("width", adapter.selectedVideo.width);
                    adapter.activity.startActivityForResult(intent, 0);
                }
            }
        } else {
            Log.e("kkkkkkkkkkk", ".....i....1111111...i..........." + position);

            Log.e("kkkkkkkkkkk", "............getName..........." + adapter.images.get(position).name);


            if (adapter.images.get(position).name.contains("text")) {
                Intent i = new Intent(adapter.activity, TextPickerActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("TextJSON", VideoMakerActivity.textsJson.toString());
                // Started without a request code, so no result comes back to the activity from
                // this path.
                adapter.activity.startActivity(i);
            } else {
                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(adapter.activity);
                SharedPreferences.Editor editor = settings.edit();
                Gson gson = new Gson();
                String articles = gson.toJson(adapter.images);
                editor.putString("list", articles);
                editor.commit();

                Intent intent = new Intent(adapter.activity, GalleryPhoto_Activity.class);

                intent.putExtra("pos", position);
                intent.putExtra("height", adapter.selectedVideo.height);
                intent.putExtra("width", adapter.selectedVideo.width);
                adapter.activity.startActivityForResult(intent, 0);
            }
        }
    }
}
