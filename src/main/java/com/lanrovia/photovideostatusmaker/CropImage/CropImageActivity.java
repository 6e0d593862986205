/*
 * Lets the user either crop an image to a fixed aspect ratio or keep the whole image centred over
 * a blurred copy of itself, then saves the result as a JPEG and returns its path. onCreate reads
 * the path and target size from the intent, sets up the ImageCropView and attaches the tab and
 * done listeners. A one-shot layout listener sizes the blur container to the target ratio once the
 * frame is measured. selectTab switches between the crop view (tab 1) and the blur container (tab
 * 2). onDoneClick chooses the bitmap by currentTab and hands it to ImageSaveTask, which writes it
 * in the background and finishes with the file path as the result.
 */
package com.lanrovia.photovideostatusmaker.CropImage;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.imagecrop.CropFirstClickListener;
import app.imagecrop.CropFourthClickListener;
import app.imagecrop.CropSecondClickListener;
import app.imagecrop.CropThirdClickListener;
import app.imagecrop.ImageUtils;

import androidx.appcompat.app.AppCompatActivity;

import app.common.AppUtils;

import com.lanrovia.photovideostatusmaker.R;
import com.naver.android.helloyako.imagecrop.view.ImageCropView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;

public class CropImageActivity extends AppCompatActivity
{
    public RelativeLayout containerLayout;
    public View loadLayout;
    public ImageView backButton;
    public FrameLayout mainLayout;
    public ImageCropView cropView;
    public TextView cropTab,noCropTab;
    public ImageView doneButton;
    public ProgressBar loadingBar,stickerProgress;
    public ImageView blurImage;
    public ImageView fakeImage;
    /**
     * Size given to containerLayout by LayoutSizeListener, matching the imageWidth:imageHeight
     * ratio inside mainLayout.
     */
    public int viewHeight=0,viewWidth=0;
    public Activity activity;
    /**
     * 1 for the crop tab, 2 for the blurred no-crop tab; onDoneClick reads it to decide which
     * bitmap to save.
     */
    public int currentTab;
    /**
     * Ensures the preview's blurred bitmap is built only the first time tab 2 is selected.
     */
    public boolean blurDone = false;
    public String cropDirectory;
    public String imagePath="";
    public int measuredWidth =0,measuredHeight =0;
    /**
     * Target output size, defaulting to 512 when the extras are missing. It sets the crop aspect
     * ratio, the blurred bitmap's size and the container's ratio.
     */
    public int imageWidth,imageHeight;
    public LoadImageReceiver loadImageReceiver;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        cropDirectory = Environment.getExternalStorageDirectory() + "/"
                + Environment.DIRECTORY_DOWNLOADS +"/"+ getResources().getString(R.string.app_name)+"/cropimages";
        AppUtils.initAds(this);
        loadLayout = (View)findViewById(R.id.layout_load);
        backButton = (ImageView)findViewById(R.id.ib_back);
        mainLayout = (FrameLayout) findViewById(R.id.ll_main_layout);
        containerLayout = (RelativeLayout) findViewById(R.id.ll_container_layout);
        cropView = (ImageCropView)findViewById(R.id.cropView);
        cropTab = (TextView) findViewById(R.id.tv_crop);
        noCropTab = (TextView) findViewById(R.id.tv_no_crop);
        doneButton = (ImageView) findViewById(R.id.iv_done);
        loadingBar = (ProgressBar) findViewById(R.id.pb_loading);
        stickerProgress = (ProgressBar) findViewById(R.id.pbSticker);
        blurImage = (ImageView) findViewById(R.id.iv_blur_image);
        fakeImage = (ImageView) findViewById(R.id.ivFake);
        activity=CropImageActivity.this;
        backButton.setOnClickListener(new CropFourthClickListener(this));

        imagePath=getIntent().getStringExtra("ImagePath");
        imageWidth=getIntent().getIntExtra("ImageWidth",512);
        imageHeight=getIntent().getIntExtra("ImageHeight",512);

        // Sizes are read in a layout callback because mainLayout has no measured size yet during
        // onCreate.
        mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutSizeListener());

        // On an invalid file a toast is shown and back is requested, but the rest of onCreate
        // still runs, including selectTab(1) and receiver registration.
        try {
            cropView.setImageFilePath(imagePath);
            cropView.setAspectRatio(imageWidth,imageHeight);
        }
        catch (IllegalArgumentException e)
        {
            Toast.makeText(activity, "File not valid!", Toast.LENGTH_SHORT).show();
            onBackPressed();
        }

        loadLayout.setOnClickListener(null);

        selectTab(1);

        cropTab.setOnClickListener(new CropSecondClickListener(this));

        noCropTab.setOnClickListener(new CropThirdClickListener(this));

        doneButton.setOnClickListener(new CropFirstClickListener(this));

        // This broadcast restores the done button and hides the save spinner. onDestroy
        // unregisters it.
        loadImageReceiver = new LoadImageReceiver();
        registerReceiver(loadImageReceiver, new IntentFilter("com.example.videomaster.BRLoadImage"));
    }

    public void onBackClick(View v)
    {
        onBackPressed();
    }

    public void onCropTabClick(View v)
    {
        selectTab(1);
    }

    public void onNoCropTabClick(View v)
    {
        selectTab(2);
    }

    public void onDoneClick(View v)
    {
        // The blurred bitmap is rebuilt here rather than reusing the preview, so decoding and
        // blurring run again on the main thread.
        if(currentTab == 2)
        {
            Bitmap blurredImage = createBlurredBitmap(imagePath);
            new ImageSaveTask(this,blurredImage).execute();
        }
        else
        {
            Bitmap bitmap = cropView.getCroppedImage();
            // A null crop saves nothing and shows no message.
            if (bitmap != null) {
                new ImageSaveTask(this,bitmap).execute();
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    public final void selectTab(int i)
    {
        currentTab = i;
        if(i == 1)
        {
            cropView.setVisibility(View.VISIBLE);
            containerLayout.setVisibility(View.GONE);

            cropTab.setTextColor(Color.WHITE);
            cropTab.setBackground(getResources().getDrawable(R.drawable.border_active_tab));

            noCropTab.setTextColor(getResources().getColor(R.color.grey));
            noCropTab.setBackground(getResources().getDrawable(R.drawable.border_inactive_tab));
        }
        else if(i == 2) {
            cropView.setVisibility(View.GONE);
            containerLayout.setVisibility(View.VISIBLE);

            cropTab.setTextColor(getResources().getColor(R.color.grey));
            cropTab.setBackground(getResources().getDrawable(R.drawable.border_inactive_tab));

            noCropTab.setTextColor(Color.WHITE);
            noCropTab.setBackground(getResources().getDrawable(R.drawable.border_active_tab));

            // Later switches back to tab 2 reuse the bitmap already set on blurImage.
            if(!blurDone)
            {
                blurDone = true;
                stickerProgress.setVisibility(View.VISIBLE);
                stickerProgress.setVisibility(View.GONE);
                blurImage.setImageBitmap(createBlurredBitmap(imagePath));
            }
        }
    }

    /**
     * Scales the decoded image to cover Width x Height and returns `square`, a mutable copy of
     * that scaled bitmap. The centre crop is drawn onto the bitmap returned by AppUtils.blur, not
     * onto `square`.
     */
    public Bitmap createBlurredBitmap(String path){
        Bitmap cropBitmap =  ImageUtils.decodeRotated(path);
        int Width = imageWidth;
        int Height = imageHeight;
        int sourceWidth=cropBitmap.getWidth();
        int sourceHeight=cropBitmap.getHeight();
        Bitmap scaledBitmap;
        // When the decoded image already has the target size it is used directly, so scaledBitmap
        // may be the decoded bitmap itself.
        if (sourceWidth == Width && sourceHeight == Height) {
            scaledBitmap = cropBitmap;
        } else {
            // scale the source so it covers the target size, centred
            float scale = Math.max((float) Width / sourceWidth, (float) Height / sourceHeight);
            float scaledWidth = sourceWidth * scale;
            float scaledHeight = scale * sourceHeight;
            float left = (Width - scaledWidth) / 2.0f;
            float top = (Height - scaledHeight) / 2.0f;
            RectF targetRect = new RectF(left, top, scaledWidth + left, scaledHeight + top);
            scaledBitmap = Bitmap.createBitmap(Width, Height, cropBitmap.getConfig());
            new Canvas(scaledBitmap).drawBitmap(cropBitmap, null, targetRect, null);
        }
        Bitmap square = null;
        try{
            // A mutable copy is needed for drawing. If copying fails, it is retried as RGB_565,
            // which uses 2 bytes per pixel instead of ARGB_8888's 4.
            square = scaledBitmap.copy(scaledBitmap.getConfig(), true);
        }
        catch (Exception e)
        {
            System.out.println("exception");
            square = scaledBitmap.copy(Bitmap.Config.RGB_565, true);
            e.printStackTrace();
        }
        Canvas canvas = null;
        try{
            // If blurring fails or runs out of memory, canvas stays null and the centre-crop draw
            // is skipped; square is still returned.
            Bitmap blurred = AppUtils.blur(square, 25, true);
            canvas = new Canvas(blurred);
        }catch(java.lang.OutOfMemoryError e){
            e.printStackTrace();
        }catch (Exception ex){
            ex.printStackTrace();
        }
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, Width, Height);
        if(canvas != null){
            try {
                canvas.drawBitmap(ImageUtils.centerCrop(cropBitmap, Width, Height, 1, 0), 0, 0, paint);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        paint.setColor(Color.parseColor("#88ffffff"));
        paint.setStrokeWidth(120);
        paint.setTextSize(120);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        return square;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreate. The finalization and gc
        // calls are only requests to the runtime.
        unregisterReceiver(loadImageReceiver);
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    public class ImageSaveTask extends AsyncTask<Void,Void,File>
    {
        /**
         * The task reaches the activity only through this reference, and each callback checks for
         * null before touching its views.
         */
        public WeakReference<CropImageActivity> activityRef;
        public Bitmap bitmap;

        public ImageSaveTask(CropImageActivity activity,Bitmap bitmap) {
            this.activityRef = new WeakReference<CropImageActivity>(activity);
            this.bitmap = bitmap;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            CropImageActivity activity = activityRef.get();
            if(activity != null){
                activity.doneButton.setVisibility(View.GONE);
                activity.loadingBar.setVisibility(View.VISIBLE);
            }
        }
        @Override
        public File doInBackground(Void... params) {
            File file = null;
            CropImageActivity activity = activityRef.get();
            if (activity != null) {
                try {
                    // The mkdirs result is not checked. If the folder cannot be made, opening the
                    // stream throws, the error is logged and null is returned.
                    File fno_media_file1=new File(cropDirectory);
                    if(!fno_media_file1.exists())
                    {
                        fno_media_file1.mkdirs();
                    }
                    // The name has one-second resolution, so two saves within the same second
                    // target the same file and the later one overwrites it.
                    File outFile = new File(fno_media_file1,"PictureCrop"+ System.currentTimeMillis()/ 1000L +".jpg");
                    Log.e("kkkkkkkkkkk", ".................file.getAbsolutePath()........" + outFile.getAbsolutePath());
                    // try-with-resources closes the stream even if compress or flush throws; JPEG
                    // quality 100 is the highest setting.
                    try (FileOutputStream fileOutputStream = new FileOutputStream(outFile)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        fileOutputStream.flush();
                    }
                    file = outFile;
                } catch (Exception e) {
                    Log.e("ImageCrop>>>", Log.getStackTraceString(e));
                }
            }
            return file;
        }

        @Override
        public void onPostExecute(File file) {
            super.onPostExecute(file);
            CropImageActivity activity = activityRef.get();
            if(activity != null) {
                activity.doneButton.setVisibility(View.VISIBLE);
                activity.loadingBar.setVisibility(View.GONE);

                if (file != null) {
                    Intent intent = new Intent();
                    intent.putExtra("result", file.getAbsolutePath());
                    activity.setResult(RESULT_OK, intent);
                    activity.finish();
                }
            }
        }
    }

    public class LoadImageReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            doneButton.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
        }
    }

    public class LayoutSizeListener implements ViewTreeObserver.OnGlobalLayoutListener
    {
        @Override
        public void onGlobalLayout() {

            // Removing the listener first makes it one-shot, so later layouts, including the one
            // caused by setLayoutParams below, do not resize the container again.
            mainLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            measuredWidth = mainLayout.getMeasuredWidth();
            measuredHeight = mainLayout.getMeasuredHeight();

            FrameLayout.LayoutParams params = null;
            // Portrait targets fit the height, then clamp the width. A 1080x1800 frame and a
            // 720x1080 image give width 1800*0.667 = 1200 > 1080, so width becomes 1080 and height
            // 1620.
            if (imageHeight > imageWidth) {
                viewHeight = measuredHeight;
                viewWidth = (int) ((double)viewHeight * ((double)imageWidth/(double)imageHeight));

                if(viewWidth > measuredWidth)
                {
                    viewWidth = measuredWidth;
                    viewHeight = (int) ((double)viewWidth * ((double)imageHeight/(double)imageWidth));
                }

                params = new FrameLayout.LayoutParams(viewWidth, viewHeight);
            } else {
                // Landscape or square targets fill the width, and height is not clamped. A
                // 1080-wide frame with a 1920x1080 image gives height 1080*0.5625 = 607.5,
                // truncated to 607.
                viewHeight =  (int) ((double) measuredWidth * ((double)imageHeight/(double)imageWidth));
                viewWidth = measuredWidth;
                params = new FrameLayout.LayoutParams(measuredWidth, viewHeight);
            }

            params.gravity = Gravity.CENTER;

            containerLayout.setLayoutParams(params);
        }
    }
}
