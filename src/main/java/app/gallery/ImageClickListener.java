/*
 * Handles a tap on a photo thumbnail. While the activity's selection is under maxImageLimit, it
 * raises the record's index. Then, if the file is at least 1 KB and exists, it refreshes the photo
 * grid and starts CropImageActivity with the path and the activity's target height and width. Each
 * rejection shows a short toast instead.
 */
package app.gallery;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lanrovia.photovideostatusmaker.CropImage.CropImageActivity;
import com.lanrovia.photovideostatusmaker.gallerypicker.GalleryPhoto_Activity;

import java.io.File;

public class ImageClickListener implements View.OnClickListener {

    public final ImageAdapter adapter;
    public final ItemRecord image;

    public ImageClickListener(ImageAdapter adapter, ItemRecord image) {
        this.adapter = adapter;
        this.image = image;
    }

    @Override
    public void onClick(View v) {
        if (this.adapter.listener != null) {
            // Both adapter.context and adapter.listener are cast to GalleryPhoto_Activity, so both
            // must be that activity.
            if (((GalleryPhoto_Activity)adapter.context).selectedItems.size() < ((GalleryPhoto_Activity)adapter.context).maxImageLimit) {
                // The index is raised as soon as the limit check passes and before the file
                // checks, so it also counts taps on files rejected further down.
                this.image.index++;
                Log.e("llll.....","......cntttt......imageModel.getImageCount().." + this.image.index);

                GalleryPhoto_Activity activity = (GalleryPhoto_Activity) this.adapter.listener;
                Log.e("llll......", "..new File(imageModel.getPathFile()).exists().... ::: " + new File(image.path).exists());
                // File size in kilobytes; empty files are rejected
                int fileSize = Integer.parseInt(String.valueOf(new File(image.path).length() / 1024L));
                Log.e("llll......", ".............file_size..................... ::: " + fileSize);
                // Integer division makes files under 1024 bytes count as 0 KB, e.g. a 900-byte
                // file gives 0 and is rejected. A missing file has length 0, so it also fails here
                // before the exists check.
                if (fileSize > 0) {
                    if (new File(image.path).exists()) {
                        Log.e("llll......", ".........OnFolderItemListClick........... ::: " + "Limit :: " + image.name + "\n images ::: " + image.path);
                        GalleryPhoto_Activity.photoAdapter.notifyDataSetChanged();
                        Log.e("llll......", "..............imageModel.getPathFile()........... ::: " + image.path);
                        Log.e("kkkkkkkkkkkkkk", "..........listItemSelect.size()....... ::: " + activity.selectedItems.size());
                        // The limit is checked again here with the same values as the outer check.
                        if (activity.selectedItems.size() < activity.maxImageLimit) {
                            String imagePath = image.path;
                            Intent intent = new Intent(activity, CropImageActivity.class);
                            Log.e("kkkkkkkkkkkkk", ".........height................." + activity.imageHeight);
                            Log.e("kkkkkkkkkkkkk", "...............width..........." + activity.imageWidth);
                            intent.putExtra("ImagePath", imagePath);
                            intent.putExtra("ImageHeight", activity.imageHeight);
                            intent.putExtra("ImageWidth", activity.imageWidth);
                            // The activity sees request code 0 in onActivityResult when the crop
                            // returns.
                            activity.startActivityForResult(intent, 0);
                        }
                    } else {
                        Toast.makeText(this.adapter.context, "File not exist on your storage....", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this.adapter.context, "File is not supported.....", Toast.LENGTH_SHORT).show();
                }
            } else {
                Log.e("llll.....","....No..cntttt......");
                Toast makeText = Toast.makeText(this.adapter.context, "You cannot select more than 30 photos", Toast.LENGTH_SHORT);
                makeText.show();
            }
        }
    }
}
