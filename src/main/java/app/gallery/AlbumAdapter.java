/*
 * Binds the album list to RecyclerView rows: each row shows an album's name, its file count and up
 * to two Glide thumbnails, and a tap hands the bound position to AlbumClickListener. The
 * storage-root entry takes its thumbnails from the activity's static listOfAllImages, and every
 * other entry reads the file system, so the thumbnails depend on state outside the album records.
 * Clicks do nothing until a caller sets the listener field.
 */
package app.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lanrovia.photovideostatusmaker.R;
import com.lanrovia.photovideostatusmaker.gallerypicker.GalleryPhoto_Activity;

import java.io.File;
import java.util.ArrayList;

public class AlbumAdapter extends RecyclerView.Adapter {
    /**
     * Stays null unless a caller sets it; AlbumClickListener ignores taps while it is null and
     * casts it to GalleryPhoto_Activity.
     */
    public PickerCallback listener;
    /**
     * The constructor replaces this list with the caller's own list, so the adapter and the caller
     * share one list, and changes to it need a notify call before they show.
     */
    public ArrayList<ItemRecord> albums = new ArrayList<>();
    public Context context;

    public static class AlbumViewHolder extends RecyclerView.ViewHolder {
        public TextView countText;
        public TextView nameText;
        public ImageView iconImage;
        public ImageView icon2Image;

        public AlbumViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.name_album);
            iconImage = (ImageView) view.findViewById(R.id.icon_album);
            icon2Image = (ImageView) view.findViewById(R.id.icon_album2);
            countText = (TextView) view.findViewById(R.id.textcount);
        }
    }

    public AlbumAdapter(Context context, ArrayList<ItemRecord> arrayList) {
        this.context = context;
        this.albums = arrayList;
    }

    @Override
    public int getItemCount() {
        return this.albums.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        AlbumViewHolder albumViewHolder = (AlbumViewHolder) viewHolder;
        ItemRecord folderModel = (ItemRecord) this.albums.get(i);
        albumViewHolder.nameText.setText(folderModel.name);
        // The record's index is shown as the file count, e.g. an index of 12 gives "12 files".
        albumViewHolder.countText.setText(String.valueOf(folderModel.index) + " files");
        // A new listener is made on each bind and captures this bind-time position.
        albumViewHolder.itemView.setOnClickListener(new AlbumClickListener(this, i));
        // A recycled row may still show, or be loading, another album's second icon, so it is
        // cleared first.
        Glide.with(this.context).clear(albumViewHolder.icon2Image);
        albumViewHolder.icon2Image.setImageDrawable(null);
        // The storage-root entry takes thumbnails from listOfAllImages. With fewer than two paths,
        // the second icon stays empty.
        if (folderModel.path.equals("/storage/emulated/0")) {
            if (GalleryPhoto_Activity.listOfAllImages.size() > 0) {
                ((RequestBuilder) Glide.with(this.context).load(new File((String) GalleryPhoto_Activity.listOfAllImages.get(0))).placeholder(R.drawable.ic_image)).into(albumViewHolder.iconImage);

                if(GalleryPhoto_Activity.listOfAllImages.size() > 1){
                    ((RequestBuilder) Glide.with(this.context).load(new File((String) GalleryPhoto_Activity.listOfAllImages.get(1))).placeholder(R.drawable.ic_image)).into(albumViewHolder.icon2Image);
                }

            }
        } else {
            ((RequestBuilder) Glide.with(this.context).load(new File(folderModel.path)).placeholder(R.drawable.ic_image)).into(albumViewHolder.iconImage);
            // The folder is listed by title, while the first icon loads from path. listFiles
            // returns null for a missing or unreadable directory, hence the null check; the second
            // icon then stays empty.
            File[] listFiles = new File(folderModel.title).listFiles();

            if (listFiles != null && listFiles.length > 0) {

                // With one file, pass 0 loads it into the second icon; with two or more, pass 1
                // replaces it with the second file and stops, e.g. [a.jpg, b.jpg, c.jpg] ends with
                // b.jpg.
                for (int i2 = 0; i2 < listFiles.length; i2++) {

                    if(i2==1) {
                        ((RequestBuilder) Glide.with(this.context).load(new File(listFiles[i2].getPath())).placeholder(R.drawable.ic_image)).into(albumViewHolder.icon2Image);
                        break;
                    }else{
                        ((RequestBuilder) Glide.with(this.context).load(new File(listFiles[0].getPath())).placeholder(R.drawable.ic_image)).into(albumViewHolder.icon2Image);
                    }
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new AlbumViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.img_row_album, viewGroup, false));
    }
}
