/*
 * Opens SearchItemActivity with cat_name "All" on click, but only once MainActivity's static
 * allVideos list holds at least one video; with an empty list the click does nothing.
 */
package app.ads;

import android.content.Intent;
import android.view.View;

import com.lanrovia.photovideostatusmaker.Activity.MainActivity;
import com.lanrovia.photovideostatusmaker.Activity.SearchItemActivity;

public class MainSearchClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainSearchClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (MainActivity.allVideos.size() > 0) {
            Intent i = new Intent(activity, SearchItemActivity.class);
            i.putExtra("cat_name","All");
            activity.startActivity(i);
        }
    }
}
