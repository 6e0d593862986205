/*
 * Stand-in for the phone's MediaStore provider (authority "media"), for Robolectric. It answers
 * the Images and Audio queries the app makes (GalleryPhoto_Activity.loadAllImages and its album
 * listing, LocalMusicFragment.getSongList) from the files on external storage
 * (Environment.getExternalStorageDirectory()), scanned at each query. Hidden files and folders
 * (name starting with '.') are left out, as the phone's scanner does. Audio durations come from
 * ffprobe. Selections of the form "col = ?" and "col != 0" and sort orders "col [ASC|DESC]"
 * are understood; nothing is ever inserted, updated or deleted.
 * Install with MediaStoreProvider.install() after the Robolectric application is up.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaStoreProvider extends ContentProvider {
    private static final String[] IMAGE_COLUMNS = {"_id", "_data", "_display_name", "title", "mime_type", "_size",
            "date_added", "date_modified", "datetaken", "bucket_id", "bucket_display_name"};
    private static final String[] AUDIO_COLUMNS = {"_id", "_data", "_display_name", "title", "mime_type", "_size",
            "date_added", "date_modified", "duration", "is_music"};
    private static final Map<String, String> IMAGE_TYPES = types("jpg", "image/jpeg", "jpeg", "image/jpeg",
            "png", "image/png", "gif", "image/gif", "webp", "image/webp", "bmp", "image/bmp");
    private static final Map<String, String> AUDIO_TYPES = types("mp3", "audio/mpeg", "m4a", "audio/mp4",
            "aac", "audio/aac", "ogg", "audio/ogg", "wav", "audio/x-wav", "flac", "audio/flac", "amr", "audio/amr");
    private static final Pattern EQUALS_ARG = Pattern.compile("\\s*(\\w+)\\s*=\\s*\\?\\s*");
    private static final Pattern NOT_ZERO = Pattern.compile("\\s*(\\w+)\\s*!=\\s*0\\s*");
    private static final Pattern ORDER = Pattern.compile("\\s*(\\w+)(?:\\s+(ASC|DESC))?\\s*", Pattern.CASE_INSENSITIVE);

    /** Registers the provider for MediaStore's authority "media". */
    public static MediaStoreProvider install() {
        return Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // content://media/external/images/media or content://media/external/audio/media
        List<String> segments = uri.getPathSegments();
        // Only images/media and audio/media are answered and the volume segment is not checked, so
        // an internal uri gets external files; the real provider keeps volumes apart and serves
        // more tables.
        String table = segments.size() == 3 && segments.get(2).equals("media") ? segments.get(1) : "";
        boolean images = table.equals("images");
        if (!images && !table.equals("audio")) {
            throw new UnsupportedOperationException("MediaStore stand-in does not answer " + uri);
        }
        List<File> files = new ArrayList<>();
        // Files are found by walking external storage at each query rather than from a scanner's
        // index, and _id is the file's place in path order, so ids can shift when files change,
        // unlike the real provider's stored ids.
        scan(Environment.getExternalStorageDirectory(), images ? IMAGE_TYPES : AUDIO_TYPES, files);
        files.sort(Comparator.comparing(File::getPath));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            Map<String, Object> row = row(files.get(i), i + 1, images);
            if (matches(row, selection, selectionArgs)) {
                rows.add(row);
            }
        }
        sort(rows, sortOrder);
        String[] columns = projection != null ? projection : images ? IMAGE_COLUMNS : AUDIO_COLUMNS;
        for (String column : columns) {
            if (!Arrays.asList(images ? IMAGE_COLUMNS : AUDIO_COLUMNS).contains(column)) {
                throw new IllegalArgumentException("no such column: " + column);
            }
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Map<String, Object> row : rows) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    private static void scan(File dir, Map<String, String> types, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null || new File(dir, ".nomedia").exists()) {
            return;
        }
        for (File f : children) {
            if (f.getName().startsWith(".")) {
                continue;
            }
            if (f.isDirectory()) {
                scan(f, types, out);
            } else if (types.containsKey(extension(f))) {
                out.add(f);
            }
        }
    }

    private static Map<String, Object> row(File f, long id, boolean image) {
        Map<String, Object> row = new HashMap<>();
        String name = f.getName();
        row.put("_id", id);
        row.put("_data", f.getAbsolutePath());
        row.put("_display_name", name);
        row.put("title", name.substring(0, name.lastIndexOf('.')));
        row.put("mime_type", (image ? IMAGE_TYPES : AUDIO_TYPES).get(extension(f)));
        row.put("_size", f.length());
        row.put("date_added", f.lastModified() / 1000);
        row.put("date_modified", f.lastModified() / 1000);
        if (image) {
            row.put("datetaken", f.lastModified());
            row.put("bucket_id", (long) f.getParentFile().getAbsolutePath().toLowerCase(Locale.ROOT).hashCode());
            row.put("bucket_display_name", f.getParentFile().getName());
        } else {
            long duration;
            try {
                duration = MediaDurations.probeMillis(f);
            } catch (IOException e) {
                duration = 0;
            }
            row.put("duration", duration);
            // is_music is always 1 here; the real scanner clears it for files in folders such as
            // Ringtones or Alarms.
            row.put("is_music", 1);
        }
        return row;
    }

    private static boolean matches(Map<String, Object> row, String selection, String[] args) {
        if (selection == null) {
            return true;
        }
        Matcher m = EQUALS_ARG.matcher(selection);
        if (m.matches()) {
            return String.valueOf(column(row, m.group(1))).equals(args[0]);
        }
        m = NOT_ZERO.matcher(selection);
        if (m.matches()) {
            Object v = column(row, m.group(1));
            return v != null && !String.valueOf(v).equals("0");
        }
        // Only one "col = ?" or "col != 0" selection is taken, where the real provider accepts any
        // SQL where clause.
        throw new UnsupportedOperationException("MediaStore stand-in does not understand selection " + selection);
    }

    private static void sort(List<Map<String, Object>> rows, String sortOrder) {
        if (sortOrder == null) {
            return;
        }
        Matcher m = ORDER.matcher(sortOrder);
        if (!m.matches()) {
            throw new UnsupportedOperationException("MediaStore stand-in does not understand sort order " + sortOrder);
        }
        String column = m.group(1);
        Comparator<Map<String, Object>> c = (a, b) -> {
            Object x = column(a, column);
            Object y = column(b, column);
            return x instanceof Long ? Long.compare((Long) x, (Long) y) : String.valueOf(x).compareTo(String.valueOf(y));
        };
        rows.sort("DESC".equalsIgnoreCase(m.group(2)) ? c.reversed() : c);
    }

    private static Object column(Map<String, Object> row, String column) {
        if (!row.containsKey(column)) {
            throw new IllegalArgumentException("no such column: " + column);
        }
        return row.get(column);
    }

    private static String extension(File f) {
        String name = f.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    private static Map<String, String> types(String... pairs) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put(pairs[i], pairs[i + 1]);
        }
        return m;
    }

    @Override
    public String getType(Uri uri) {
        // Null for every uri, where the real provider reports a MIME type.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Insert, delete and update all throw in this stub, while the real provider supports them.
        throw new UnsupportedOperationException("MediaStore stand-in answers queries only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("MediaStore stand-in answers queries only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("MediaStore stand-in answers queries only");
    }
}
