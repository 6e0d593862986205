/*
 * Runs one rating dialog at a time on a bare Activity. It moves the stars, then presses OK with 2
 * stars, OK with 5 stars, and Not now. After each press it checks the shared-preferences count,
 * any started intent, the toast and the dismissal.
 */
package com.lanrovia.photovideostatusmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import app.ui.rate.RateDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

/** Job 15: the stars, OK (the "firsttime" count, and the store link above three stars) and Not now. */
public class RateDialogTest extends AppTest {

    @Test
    public void starsOkAndNotNow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RateDialog dialog = new RateDialog(activity);
        dialog.show();
        // A fresh dialog starts with one star filled; a click fills every star up to the clicked
        // one, lowering as well as raising the count.
        assertStars(dialog, 1);
        dialog.star4.performClick();
        assertStars(dialog, 4);
        dialog.star2.performClick();
        assertStars(dialog, 2);
        dialog.okButton.performClick();
        // At two stars OK counts the rating but starts nothing; the latest wake lock must also be
        // released once the dialog closes.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("firsttime", 0));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Thanks for rating....", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

        dialog = new RateDialog(activity);
        dialog.show();
        dialog.star5.performClick();
        assertStars(dialog, 5);
        dialog.okButton.performClick();
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(app).getInt("firsttime", 0));
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.lanrovia.photovideostatusmaker", market.getDataString());
        assertFalse(dialog.isShowing());

        dialog = new RateDialog(activity);
        dialog.show();
        // Not now leaves the count at 2 from the two earlier OKs and opens no store page.
        dialog.notButton.performClick();
        assertFalse(dialog.isShowing());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(app).getInt("firsttime", 0));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Compares each star's drawable by the resource it was created from, an index below filled
     * meaning rate_fill; the failure message numbers stars from 1.
     */
    private static void assertStars(RateDialog dialog, int filled) {
        for (int i = 0; i < dialog.stars.length; i++) {
            assertEquals("star " + (i + 1), i < filled ? R.drawable.rate_fill : R.drawable.rate_blank,
                    shadowOf(dialog.stars[i].getDrawable()).getCreatedFromResId());
        }
    }
}
