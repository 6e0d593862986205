package app.download.logging;

import java.util.ArrayList;

/**
 * The ffmpeg command line, one argument per element.
 */
public class FFmpegArgs extends ArrayList<String> {
}
