/*
 * Runs once a thumb drag ends: the labels show the chosen range as mm:ss and playback jumps to the
 * new start.
 */
package app.allevex;

import android.util.Log;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;

public class RangeFinalValueListener implements OnRangeSeekbarFinalValueListener {

    public final app.allevex.TrimAudioDialog dialog;


    public RangeFinalValueListener(app.allevex.TrimAudioDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void finalValue(Number minValue, Number maxValue) {
        Log.e("CHANGE:........... ", "finalValue" + minValue + " " + maxValue);
        // Seekbar values are whole seconds, so times 1000 gives the milliseconds that formatTime
        // and seekTo take, e.g. 75 becomes 75000, shown as 01:15.
        dialog.startTimeText.setText(dialog.formatTime(minValue.intValue() * 1000));
        dialog.endTimeText.setText(dialog.formatTime(maxValue.intValue() * 1000));
        dialog.mediaPlayer.seekTo(minValue.intValue() * 1000);
        long number1 = (Long) minValue;
        long number2 = (Long) maxValue;
        Log.e("kkkkkkkkkkk", ".........333333333.....startFromSec..11......." + number1);
        Log.e("kkkkkkkkkkk", ".........44444444444.....number2....22....." + number2);

    }
}
