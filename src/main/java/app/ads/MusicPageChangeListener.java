/*
 * Tells StatusCategoryFragment, through its static handler, whenever MusicActivity's pager changes
 * scroll state.
 */
package app.ads;

import android.os.Message;

import androidx.viewpager.widget.ViewPager;

import app.songs.download.StatusCategoryFragment;

import com.lanrovia.photovideostatusmaker.Activity.MusicActivity;

/**
 * Page listener for MusicActivity. Scroll callbacks and onPageSelected are ignored.
 */
public class MusicPageChangeListener implements ViewPager.OnPageChangeListener {
    public final MusicActivity activity;

    public MusicPageChangeListener(MusicActivity musicActivity) {
        this.activity = musicActivity;
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        // The handler is static and may be null, in which case the event is dropped. Every state
        // change, whether dragging, settling or idle, sends a message with what set to 1, so a
        // single swipe can post several messages.
        if (StatusCategoryFragment.handler != null) {
            Message message = new Message();
            message.what = 1;
            StatusCategoryFragment.handler.sendMessage(message);
        }
    }
}
