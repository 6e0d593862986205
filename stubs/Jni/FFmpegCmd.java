package Jni;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.download.DownloadListener;

/**
 * Stand-in for the Jni.FFmpegCmd wrapper around a native ffmpeg: exec hands the command to the
 * system's ffmpeg (cmds[0] is "ffmpeg") on a worker thread. It reports onProgress(fraction 0..1)
 * from the time= values ffmpeg prints when durationMicros is above 0, then onSuccess on exit
 * status 0, else onFailure.
 */
public class FFmpegCmd {

    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    public static void exec(final String[] cmds, final long durationMicros, final DownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int exitCode;
                try {
                    Process process = new ProcessBuilder(Arrays.asList(cmds)).redirectErrorStream(true).start();
                    // ffmpeg gets no input, so a question such as "Overwrite?" ends instead of waiting.
                    process.getOutputStream().close();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    StringBuilder line = new StringBuilder();
                    int c;
                    // ffmpeg ends its progress lines with '\r', so both '\r' and '\n' end a line.
                    while ((c = reader.read()) != -1) {
                        if (c != '\r' && c != '\n') {
                            line.append((char) c);
                            continue;
                        }
                        Matcher m = TIME.matcher(line);
                        if (durationMicros > 0 && m.find()) {
                            double seconds = Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60 + Double.parseDouble(m.group(3));
                            listener.onProgress((float) Math.min(1.0, seconds * 1000000 / durationMicros));
                        }
                        line.setLength(0);
                    }
                    exitCode = process.waitFor();
                } catch (IOException e) {
                    exitCode = -1;
                } catch (InterruptedException e) {
                    exitCode = -1;
                }
                if (exitCode == 0) {
                    listener.onSuccess();
                } else {
                    listener.onFailure();
                }
            }
        }).start();
    }
}
