/*
 * Copies every range change from the seekbar into TrimAudioDialog's static startFromSec and
 * endAtSec, in seconds, where the play/pause poller, the completion listener and the save listener
 * read them; the casts expect Long values from the seekbar.
 */
package app.allevex;

import android.util.Log;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

public class RangeChangeListener implements OnRangeSeekbarChangeListener {

    public final app.allevex.TrimAudioDialog dialog;


    public RangeChangeListener(app.allevex.TrimAudioDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void valueChanged(Number minValue, Number maxValue) {
        TrimAudioDialog.startFromSec = (Long) minValue;
        TrimAudioDialog.endAtSec = (Long) maxValue;

        Log.e("kkkkkkkkkkk", ".........11.....startFromSec..11......." + TrimAudioDialog.startFromSec);
        Log.e("kkkkkkkkkkk", ".........22.....endAtSec....22....." + TrimAudioDialog.endAtSec);

        Log.e("CHANGE: ", "valueChanged" + minValue + " " + maxValue);
    }
}
