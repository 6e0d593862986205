/*
 * Shows a five-star rating dialog. Star taps set the rating and redraw the stars. The confirm
 * button raises a counter in shared preferences and, for four or five stars, opens the store
 * listing for this app before closing. A partial wake lock is taken in onCreate and released in
 * dismiss. The stars array must be filled in onCreate before updateStars runs.
 */
package app.ui.rate;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrovia.photovideostatusmaker.R;

public class RateDialog extends Dialog implements View.OnClickListener {
    /**
     * Read from the firsttime preference key; the confirm button writes it back plus one.
     */
    public int launchCount;
    public Context context;
    /**
     * Filled in star order in onCreate; updateStars reads indices 0 to 4.
     */
    public ImageView[] stars = new ImageView[5];
    public ImageView star1;
    public ImageView star2;
    public ImageView star3;
    public ImageView star4;
    public ImageView star5;
    public SharedPreferences sp;
    /**
     * Number of stars selected, 1 to 5; it starts at 1, so the first star shows filled when the
     * dialog opens.
     */
    public int rating = 1;
    public TextView okButton;
    public TextView notButton;
    public PowerManager.WakeLock wakeLock;

    public RateDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Fills the first rating stars and blanks the rest, e.g. a rating of 3 fills indices 0, 1 and
     * 2 and blanks 3 and 4.
     */
    public final void updateStars() {
        for (int i = 0; i < this.stars.length; i++) {
            if (i < this.rating) {
                this.stars[i].setImageResource(R.drawable.rate_fill);
            } else {
                this.stars[i].setImageResource(R.drawable.rate_blank);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // A click from any view other than the five stars is ignored.
        if (view.getId() == R.id.one_call_result_imageView) {
            this.rating = 1;
            updateStars();
        } else if (view.getId() == R.id.two_call_result_imageView) {
            this.rating = 2;
            updateStars();
        } else if (view.getId() == R.id.three_call_result_imageView) {
            this.rating = 3;
            updateStars();
        } else if (view.getId() == R.id.four_call_result_imageView) {
            this.rating = 4;
            updateStars();
        } else if (view.getId() == R.id.five_call_result_imageView) {
            this.rating = 5;
            updateStars();
        }
    }

    /**
     * Every way out ends here: both buttons, and back or an outside touch through cancel.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        // The null check covers a dismiss before onCreate has created the lock, and isHeld keeps a
        // repeated dismiss from releasing it twice.
        if (this.wakeLock != null && this.wakeLock.isHeld()) {
            this.wakeLock.release();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.rate_app_dialog);
        // The transparent window background lets only the layout's own shape show.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Held while the dialog shows; dismiss releases it.
        this.wakeLock = ((PowerManager) this.context.getSystemService(Context.POWER_SERVICE)).newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "MyWakeLock");
        // acquire has no timeout, so the lock stays held until dismiss releases it.
        this.wakeLock.acquire();
        this.sp = PreferenceManager.getDefaultSharedPreferences(this.context);
        // Defaults to 0 when the key has never been written.
        this.launchCount = this.sp.getInt("firsttime", 0);
        this.okButton = (TextView) findViewById(R.id.tv_ok);
        this.notButton = (TextView) findViewById(R.id.tv_not);
        this.star1 = (ImageView) findViewById(R.id.one_call_result_imageView);
        this.star2 = (ImageView) findViewById(R.id.two_call_result_imageView);
        this.star3 = (ImageView) findViewById(R.id.three_call_result_imageView);
        this.star4 = (ImageView) findViewById(R.id.four_call_result_imageView);
        this.star5 = (ImageView) findViewById(R.id.five_call_result_imageView);
        this.star1.setOnClickListener(this);
        this.star2.setOnClickListener(this);
        this.star3.setOnClickListener(this);
        this.star4.setOnClickListener(this);
        this.star5.setOnClickListener(this);
        ImageView[] star = this.stars;
        star[0] = this.star1;
        star[1] = this.star2;
        star[2] = this.star3;
        star[3] = this.star4;
        star[4] = this.star5;
        // Draws the starting state, one filled star for the default rating.
        updateStars();
        this.notButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RateDialog.this.dismiss();
            }
        });
        this.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The counter rises on every confirm whatever the rating, e.g. a stored 2 becomes
                // 3.
                int newCount = RateDialog.this.launchCount + 1;
                SharedPreferences.Editor edit = RateDialog.this.sp.edit();
                edit.putInt("firsttime", newCount);
                // commit writes synchronously, before the store page may open.
                edit.commit();
                // Only 4 or 5 stars lead to the store listing; 1 to 3 just thank the user and
                // close.
                if (RateDialog.this.rating > 3) {
                    Log.e("hhhh....", "rate click :::  " + RateDialog.this.launchCount);

                    Intent intent = new Intent("android.intent.action.VIEW");
                    // Points the store's details page at this app's own package name.
                    intent.setData(Uri.parse(String.format("market://details?id=%s", RateDialog.this.context.getPackageName())));
                    RateDialog.this.context.startActivity(intent);
                    Toast.makeText(RateDialog.this.context, "Thanks for rating....", Toast.LENGTH_SHORT).show();
                    RateDialog.this.dismiss();
                } else {
                    Toast.makeText(RateDialog.this.context, "Thanks for rating....", Toast.LENGTH_SHORT).show();
                    RateDialog.this.dismiss();
                }
            }
        });
    }
}
