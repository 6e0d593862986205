/*
 * Tests the video maker's export: each test unzips the bday05 template into the temp folder, opens
 * the maker, then presses export or back. The ffmpeg arguments are recovered from the first log
 * entry under tag "====" and checked through the values that follow "-i" and "-map". Real ffmpeg
 * and ffprobe processes, started by run, make an input song and measure the exported video's
 * length. Progress is read by reflection from the progress view's private field; dialogs and
 * toasts are read through Robolectric shadows.
 */
package com.lanrovia.photovideostatusmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.Gson;
import com.lanrovia.photovideostatusmaker.Activity.MainActivity;
import com.lanrovia.photovideostatusmaker.Activity.PreviewShareActivity;
import com.lanrovia.photovideostatusmaker.Activity.VideoMakerActivity;
import com.vaibhavlakhera.circularprogressview.CircularProgressView;

import host.MediaDurations;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Job 12: the export's ffmpeg command, its run with progress, the saved mp4, and the dialogs around it. */
public class ExportTest extends AppTest {

    @Test
    public void exportSavesTheVideoWithRisingProgressThenOpensThePreview() throws Exception {
        // The returned folder is tempDir/bday05, which holds the template's background_video.mp4.
        File folder = downloadTemplate("bday05");
        MediaDurations.register(new File(folder, "background_video.mp4"));
        VideoMakerActivity maker = openMaker("bday05");
        // The photo's path is expected as the first ffmpeg input below.
        String photo = choosePhoto(maker);

        maker.exportButton.performClick();
        assertEquals(View.VISIBLE, VideoMakerActivity.exportLayout.getVisibility());
        List<Float> shown = new ArrayList<>();
        waitUntil("the export", () -> {
            float percent = percentShown(maker.exportProgressView);
            // Records a value only when it differs from the last one recorded, so repeated reads
            // of the same percentage add one entry.
            if (shown.isEmpty() || shown.get(shown.size() - 1) != percent) {
                shown.add(percent);
            }
            // The wait ends only when the maker reports completion and a nonzero percentage has
            // been shown.
            return maker.exportComplete && percent > 0;
        });
        // Each recorded value must exceed the one before, e.g. [12.5, 40.0, 100.0] passes, while
        // any drop fails.
        for (int i = 1; i < shown.size(); i++) {
            assertTrue(shown.toString(), shown.get(i) > shown.get(i - 1));
        }

        List<String> command = command();
        String temp = MainActivity.tempDir.getPath() + File.separator;
        // Exactly three inputs in this order: the photo, the template's background video and the
        // watermark; no separate audio input is given.
        assertEquals(Arrays.asList(photo, temp + "bday05/background_video.mp4", temp + "watermark.png"), inputs(command));
        // The filtered video "[v]" is mapped together with input 1's audio, which "-c:a copy"
        // passes through unchanged.
        assertEquals(Arrays.asList("[v]", "1:a"), maps(command));
        assertEquals("copy", command.get(command.indexOf("-c:a") + 1));
        // The output file is the command's last argument.
        assertEquals(maker.exportedPath, command.get(command.size() - 1));

        File video = new File(maker.exportedPath);
        assertEquals(new File(MainActivity.mainPath), video.getParentFile());
        assertTrue(video.getName(), video.getName().matches("MyVideo_bday05_\\d+\\.mp4"));
        // ffprobe's duration of the first video stream must be within 0.1 s of 4 seconds.
        assertEquals(4.0, videoSeconds(video), 0.1);

        // Half a second of looper time lets the delayed start of the preview screen run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent preview = shadowOf(maker).getNextStartedActivity();
        assertEquals(PreviewShareActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(video.getPath(), preview.getStringExtra("filePath"));
        // Building the preview from the captured intent checks it sets up with that filePath.
        Robolectric.buildActivity(PreviewShareActivity.class, preview).setup();
    }

    @Test
    public void exportWithATrimmedAudioMapsThatAudioInstead() throws Exception {
        downloadTemplate("bday05");
        VideoMakerActivity maker = openMaker("bday05");
        File song = new File(MainActivity.mainPath, "song.mp3");
        // Writes an 8-second 440 Hz sine tone, generated by ffmpeg's lavfi source, to song.mp3.
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=440:duration=8", song.getPath());
        byte[] bytes = Files.readAllBytes(song.toPath());
        File trimmed = new File(MainActivity.mainPath, ".trimaudio/" + System.currentTimeMillis() + "_song.mp3");
        trimmed.getParentFile().mkdirs();
        // The trimmed file is the middle half of the encoded bytes, from length/4 to 3*length/4,
        // named with a millisecond prefix under .trimaudio.
        Files.write(trimmed.toPath(), Arrays.copyOfRange(bytes, bytes.length / 4, bytes.length * 3 / 4));
        maker.changeMusicButton.performClick();
        // Answers the music picker's started-for-result intent with the trimmed path and changes
        // set.
        shadowOf(maker).receiveResult(shadowOf(maker).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("audiopath", trimmed.getPath()).putExtra("changes", true));

        maker.exportButton.performClick();
        waitUntil("the export", () -> maker.exportComplete);

        List<String> command = command();
        List<String> inputs = inputs(command);
        // The trimmed song is the fourth input, index 3, after photo, background video and
        // watermark.
        assertEquals(4, inputs.size());
        assertEquals(trimmed.getPath(), inputs.get(3));
        assertFalse(command.contains("-ss"));
        assertEquals(Arrays.asList("[v]", "[aout]"), maps(command));
        // The audio chain ends with a fade-out of input 3 starting at 3 s and lasting 1 s, so it
        // ends at 4 s with the video, labelled [aout] for mapping.
        assertTrue(command.get(command.indexOf("-filter_complex") + 1).endsWith("[3:a]afade=t=out:st=3:d=1[aout]"));
        // Filtered audio has to be encoded, so aac replaces the copy seen in the first test.
        assertEquals("aac", command.get(command.indexOf("-c:a") + 1));
        assertFalse(command.contains("copy"));
        assertEquals(4.0, videoSeconds(new File(maker.exportedPath)), 0.1);
    }

    @Test
    public void backAsksToExitAndDuringExportToCancelWhichDeletesThePartialVideo() throws Exception {
        downloadTemplate("bday05");
        VideoMakerActivity maker = openMaker("bday05");
        // Back without an export shows an exit dialog; its cancel button must close it and keep
        // the maker open.
        maker.backButton.performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.ad_cancel).performClick();
        assertFalse(exit.isShowing() || maker.isFinishing());

        maker.exportButton.performClick();
        maker.backButton.performClick();
        Dialog cancel = ShadowDialog.getLatestDialog();
        // During an export back shows a different dialog, asking to cancel.
        assertTrue(cancel != exit && cancel.isShowing());
        File partial = new File(maker.exportedPath);
        // Waits until ffmpeg has created the output, so its deletion on cancel can be seen.
        waitUntil("the partial video", partial::exists);
        // Confirming finishes the maker and the partial file is already gone on return.
        cancel.findViewById(R.id.ad_ok).performClick();
        assertTrue(maker.isFinishing());
        assertFalse(partial.exists());
        // Waits until the run ends either way, then checks that the end of the run does not leave
        // the file behind.
        waitUntil("ffmpeg's end", () -> maker.exportComplete || "fail".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(partial.exists());
    }

    @Test
    public void aFailingFfmpegRunShowsFail() throws Exception {
        File folder = downloadTemplate("bday05");
        VideoMakerActivity maker = openMaker("bday05");
        // Removing the background video after the maker opened gives ffmpeg a missing input, so
        // the run fails.
        new File(folder, "background_video.mp4").delete();
        maker.exportButton.performClick();
        waitUntil("the fail toast", () -> "fail".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(maker.exportComplete);
        // A failed run hides the export layout again.
        assertEquals(View.GONE, VideoMakerActivity.exportLayout.getVisibility());
    }

    @Test
    public void aTemplateWithoutTextsGetsItsFolderPath() throws Exception {
        File pythonJson = new File(downloadTemplate("bday05"), "python.json");
        JSONObject json = new JSONObject(new String(Files.readAllBytes(pythonJson.toPath()), StandardCharsets.UTF_8));
        // Rewrites python.json with an empty texts array before the maker reads it.
        Files.write(pythonJson.toPath(), json.put("texts", new JSONArray()).toString().getBytes(StandardCharsets.UTF_8));
        VideoMakerActivity maker = openMaker("bday05");
        maker.exportButton.performClick();
        waitUntil("ffmpeg's end", () -> maker.exportComplete || "fail".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(maker.exportComplete);
        // The {folder_path} placeholder must be replaced in the command even when no texts are
        // present.
        assertFalse(command().toString().contains("{folder_path}"));
    }

    @Test
    public void anExportByTappingTheVideoThatEndsWhileAwayPlaysOnReturn() throws Exception {
        downloadTemplate("bday05");
        VideoMakerActivity maker = openMaker("bday05");
        choosePhoto(maker);
        // Tapping the video area starts the export; the maker is then paused and stopped while
        // ffmpeg runs.
        maker.videoParent.performClick();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(maker);
        instrumentation.callActivityOnStop(maker);
        waitUntil("the export", () -> maker.exportComplete);
        // Lets work posted at the export's end run while the maker is still stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        instrumentation.callActivityOnRestart(maker);
        instrumentation.callActivityOnStart(maker);
        instrumentation.callActivityOnResume(maker);
        // After returning, the maker's output path is the exported video.
        assertEquals(maker.exportedPath, maker.outputPath);
    }

    /** Slot 0 opens the photo picker, which answers with the slot list in "list", the user's photo on slot 0. */
    private String choosePhoto(VideoMakerActivity maker) throws Exception {
        // A 300x400 magenta JPEG in the public Pictures folder serves as the user's photo.
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "me.jpg");
        photo.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.MAGENTA);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Clicking slot 0's card starts the picker for a result; the test answers it itself.
        maker.imageRecyclerView.getChildAt(0).findViewById(R.id.cv_parent_layout).performClick();
        maker.parsedItems.get(0).label = photo.getPath();
        // commit writes synchronously, so the "list" preference holds slot 0's photo before the
        // result is delivered.
        PreferenceManager.getDefaultSharedPreferences(maker).edit().putString("list", new Gson().toJson(maker.parsedItems)).commit();
        shadowOf(maker).receiveResult(shadowOf(maker).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("changes", true));
        return photo.getPath();
    }

    /** The argument list the maker logs before handing it to ffmpeg (no argument holds ", "). */
    private static List<String> command() {
        // The command is logged as a list's toString, e.g. "[-y, -i, a.jpg]"; dropping the
        // brackets and splitting on ", " gives back -y, -i and a.jpg.
        String logged = ShadowLog.getLogsForTag("====").get(0).msg;
        return Arrays.asList(logged.substring(1, logged.length() - 1).split(", "));
    }

    private static List<String> inputs(List<String> command) {
        return following(command, "-i");
    }

    private static List<String> maps(List<String> command) {
        return following(command, "-map");
    }

    private static List<String> following(List<String> command, String option) {
        List<String> values = new ArrayList<>();
        // Stops one short of the end, so an option in last place yields no value; each occurrence
        // of the option adds the argument after it.
        for (int i = 0; i < command.size() - 1; i++) {
            if (command.get(i).equals(option)) {
                values.add(command.get(i + 1));
            }
        }
        return values;
    }

    private static float percentShown(CircularProgressView view) {
        try {
            // Reads the view's private progress field, since the percentage shown is read straight
            // from the view.
            Field progress = CircularProgressView.class.getDeclaredField("progress");
            progress.setAccessible(true);
            return progress.getFloat(view);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static double videoSeconds(File video) throws Exception {
        // With csv=p=0 ffprobe prints just the duration number; the trailing newline is trimmed
        // before parsing.
        return Double.parseDouble(run("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", "stream=duration",
                "-of", "csv=p=0", video.getPath()).trim());
    }

    private static void ffmpeg(String... args) throws Exception {
        // "-v error" keeps output to errors and "-y" overwrites an existing output file.
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-y"));
        command.addAll(Arrays.asList(args));
        run(command.toArray(new String[0]));
    }

    private static String run(String... command) throws Exception {
        // Merging stderr into stdout lets one read drain all output before waitFor, so the process
        // cannot block on a full pipe.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // A nonzero exit code fails the test, with the process output as the message.
        assertEquals(out, 0, process.waitFor());
        return out;
    }
}
