/*
 * Checks the home screen's buttons by clicking each one and reading the next activity start that
 * Robolectric recorded. It then checks that Back opens an exit sheet instead of closing the
 * screen. The click helper idles the main looper so that posted work runs before the intent is
 * read.
 */
package com.lanrovia.photovideostatusmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.lanrovia.photovideostatusmaker.Activity.HomeActivity;
import com.lanrovia.photovideostatusmaker.Activity.MainActivity;
import com.lanrovia.photovideostatusmaker.Activity.MyVideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 2: the home screen's buttons and its exit sheet. */
public class HomeTest extends AppTest {
    /**
     * Returns the next recorded start after clicking the view with that id. Each call consumes one
     * intent from the queue, so a click that starts nothing would return a start left over from an
     * earlier click.
     */
    private static Intent click(HomeActivity home, int id) {
        home.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void buttonsOpenTheirScreensAndBackOffersExit() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), click(home, R.id.create_video).getComponent().getClassName());
        assertEquals(MyVideoActivity.class.getName(), click(home, R.id.my_video).getComponent().getClassName());

        // Share goes through a chooser whose wrapped intent carries the share message and the
        // store page link for this package.
        Intent chooser = click(home, R.id.share_app);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains(home.getString(R.string.msg_share_app)));
        assertTrue(text.contains("https://play.google.com/store/apps/details?id=" + home.getPackageName()));

        // Rate opens a view intent on the market scheme for this package.
        Intent market = click(home, R.id.rate_app);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + home.getPackageName(), market.getDataString());

        // Back only shows the sheet. The activity finishes only after the sheet's exit button is
        // clicked, and that click also dismisses the sheet.
        home.onBackPressed();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertFalse(home.isFinishing());
        sheet.findViewById(R.id.btnexit).performClick();
        assertFalse(sheet.isShowing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void rateWithoutMarketAppShowsToast() {
        // With checkActivities(true), starting an intent that no activity resolves fails, so the
        // market intent cannot be handled and the toast is expected instead.
        shadowOf(app).checkActivities(true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rate_app).performClick();
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }
}
