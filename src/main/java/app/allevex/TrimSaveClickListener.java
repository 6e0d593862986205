/*
 * Saves the chosen window by copying the matching slice of audioFile's bytes into a new file, then
 * hands that file's path back as MusicActivity's result. Each cut point sits at the same fraction
 * of the file as of the song. On an I/O failure the partial file is deleted and a toast shows,
 * with the dialog left open.
 */
package app.allevex;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class TrimSaveClickListener implements View.OnClickListener {

    public final app.allevex.TrimAudioDialog dialog;
    public final long byteCount;


    public TrimSaveClickListener(app.allevex.TrimAudioDialog dialog, long byteCount) {
        this.dialog = dialog;
        this.byteCount = byteCount;
    }

    @Override
    public void onClick(View v) {
        // Time maps to bytes in proportion: with 4,000,000 bytes over 200000 ms, a 20 s start
        // gives 20000 * 4000000 / 200000 = 400000 and a 50 s end gives 1000000, so 600000 bytes
        // are copied. Multiplying before dividing keeps precision, and a duration of 0 throws
        // ArithmeticException here.
        long bytesToSkip = TrimAudioDialog.startFromSec * 1000 * byteCount / dialog.duration;
        long lastByteNo = TrimAudioDialog.endAtSec * 1000 * byteCount / dialog.duration;
        Log.e("kkkkkkkkkkk", "..............bytesToSkip........." + bytesToSkip);
        Log.e("kkkkkkkkkkk", ".........11.....startFromSec........." + TrimAudioDialog.startFromSec);
        Log.e("kkkkkkkkkkk", ".........11.....endAtSec........." + TrimAudioDialog.endAtSec);
        Log.e("kkkkkkkkkkk", "......22........duration........." + dialog.duration);
        Log.e("kkkkkkkkkkk", "......33........noOfBytes........." + byteCount);
        Log.e("kkkkkkkkkkk", "..............lastByteNo........." + lastByteNo);
        long numberOfBytes = lastByteNo - bytesToSkip;
        File destFile = null;
        try {
            // An IOException from here reaches the catch with destFile still null, so nothing is
            // deleted.
            String outputFileName = dialog.createTrimmedFile(dialog.songName);
            // Always gives the instance of the file, doesn't need to exist at the time of execution.
            destFile = new File(outputFileName);
            // Both streams are closed on every path, a failed read or write included.
            try (BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(dialog.audioFile));
                 BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(destFile))) {
                inputStream.skip(bytesToSkip);
                while (numberOfBytes-- > 0) {
                    // The buffered streams keep this byte-at-a-time loop from costing a system
                    // call per byte.
                    outputStream.write(inputStream.read()); // Write the next byte
                }
            }
            // Only after a full copy is the player released and the dialog closed; the path goes
            // back under "audiopath" with "changes" set to true.
            dialog.mediaPlayer.stop();
            dialog.mediaPlayer.reset();
            dialog.mediaPlayer.release();
            dialog.dismiss();
            Intent intent = new Intent();
            intent.putExtra("audiopath", destFile.getPath());
            intent.putExtra("changes", true);
            dialog.activity.setResult(Activity.RESULT_OK, intent);
            dialog.activity.finish();
        } catch (FileNotFoundException e1) {
            Log.e("kkkkkkkkkkkkkkkkkk", "...........11111.............." + e1.getMessage());
            e1.printStackTrace();
            // A failed save leaves no partial file behind, and says so.
            if (destFile != null) destFile.delete();
            Toast.makeText(dialog.activity, "Music Save Failed...", Toast.LENGTH_SHORT).show();
        } catch (IOException e2) {
            Log.e("kkkkkkkkkkkkkkkkkk", "...........222222.............." + e2.getMessage());
            e2.printStackTrace();
            if (destFile != null) destFile.delete();
            Toast.makeText(dialog.activity, "Music Save Failed...", Toast.LENGTH_SHORT).show();
        }
    }
}
