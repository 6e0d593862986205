/*
 * Stand-in for the app's content server data (the backend at 203.0.113.x that app.api.ApiService
 * names): the categories, templates and songs it serves, read from the content folder that ships
 * in stubs/server/content. The media (background videos, thumbs, default images, mp3s) are made
 * with Debian's ffmpeg from lavfi sources on first use and kept in the cache folder; each
 * template's zip is rebuilt from python.json and those media on every load.
 */
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Content {
    static final class Category {
        int index;
        String name;
    }

    static final class Template {
        String asset;
        String title;
        int category;
        int width;
        int height;
        int duration;
        String color;
        String accent;
        File json;
        List<JsonObject> images = new ArrayList<>();
    }

    static final class Song {
        String category;
        String title;
        String file;
        int seconds;
        int hz;
    }

    private static final String[] SLOT_COLORS = {"0xf4a460", "0x20b2aa", "0x9370db", "0x6b8e23"};

    final List<Category> categories = new ArrayList<>();
    final List<Template> templates = new ArrayList<>();
    final List<Song> songs = new ArrayList<>();
    final File cache;
    final String ffmpeg = System.getProperty("contentserver.ffmpeg", "ffmpeg");
    final File font = new File(System.getProperty("contentserver.font",
            "/usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf"));

    private Content(File cache) {
        this.cache = cache;
    }

    /** Reads the content folder, then makes whatever media the cache lacks and the zips. */
    static Content load(File contentDir, File cacheDir) throws IOException {
        Content c = new Content(cacheDir);
        for (String[] f : lines(new File(contentDir, "categories.txt"))) {
            Category cat = new Category();
            cat.index = Integer.parseInt(f[0]);
            cat.name = f[1];
            c.categories.add(cat);
        }
        for (String[] f : lines(new File(contentDir, "songs.txt"))) {
            Song s = new Song();
            s.category = f[0];
            s.title = f[1];
            s.seconds = Integer.parseInt(f[2]);
            s.hz = Integer.parseInt(f[3]);
            s.file = s.title + ".mp3";
            c.songs.add(s);
        }
        File[] dirs = new File(contentDir, "templates").listFiles(File::isDirectory);
        if (dirs == null) {
            throw new IOException("no templates folder in " + contentDir);
        }
        java.util.Arrays.sort(dirs);
        for (File dir : dirs) {
            Properties p = new Properties();
            try (InputStream in = new FileInputStream(new File(dir, "template.txt"))) {
                p.load(in);
            }
            Template t = new Template();
            t.asset = dir.getName();
            t.title = p.getProperty("title");
            t.category = Integer.parseInt(p.getProperty("category"));
            t.color = p.getProperty("color");
            t.accent = p.getProperty("accent");
            t.json = new File(dir, "python.json");
            JsonObject json = JsonParser.parseString(new String(Files.readAllBytes(t.json.toPath()),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject video = json.getAsJsonObject("video");
            t.duration = Integer.parseInt(video.get("duration").getAsString());
            t.width = video.get("w").getAsInt();
            t.height = video.get("h").getAsInt();
            JsonArray images = json.getAsJsonArray("images");
            for (int i = 0; i < images.size(); i++) {
                t.images.add(images.get(i).getAsJsonObject());
            }
            c.templates.add(t);
        }
        c.build();
        return c;
    }

    String categoryName(int index) {
        for (Category cat : categories) {
            if (cat.index == index) {
                return cat.name;
            }
        }
        return null;
    }

    private void build() throws IOException {
        // Templates are made side by side; each is one ffmpeg run.
        ExecutorService pool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
        List<Future<Void>> jobs = new ArrayList<>();
        for (Template t : templates) {
            jobs.add(pool.submit(() -> {
                File dir = new File(cache, t.asset);
                String stamp = t.width + "x" + t.height + " " + t.duration + "s " + t.color + " " + t.accent
                        + " " + t.title + " " + t.images;
                if (!stamp.equals(readStamp(dir))) {
                    makeTemplateMedia(t, dir);
                    Files.write(new File(dir, "stamp.txt").toPath(), stamp.getBytes(StandardCharsets.UTF_8));
                }
                makeZip(t, dir);
                return null;
            }));
        }
        jobs.add(pool.submit(() -> {
            File songDir = new File(cache, "songs");
            StringBuilder stamp = new StringBuilder();
            for (Song s : songs) {
                stamp.append(s.file).append(' ').append(s.seconds).append(' ').append(s.hz).append('\n');
            }
            if (!stamp.toString().equals(readStamp(songDir))) {
                makeSongs(songDir);
                Files.write(new File(songDir, "stamp.txt").toPath(), stamp.toString().getBytes(StandardCharsets.UTF_8));
            }
            return null;
        }));
        pool.shutdown();
        try {
            for (Future<Void> job : jobs) {
                job.get();
            }
        } catch (InterruptedException | ExecutionException e) {
            throw new IOException(e.getCause() != null ? e.getCause() : e);
        }
    }

    /**
     * One ffmpeg run per template: background_video.mp4 (a moving box over the template colour,
     * with a tone as its AAC audio), thumb.jpg (its first frame with the title) and one default
     * image per python.json image slot, at the slot's size.
     */
    private void makeTemplateMedia(Template t, File dir) throws IOException {
        dir.mkdirs();
        List<String> cmd = new ArrayList<>();
        cmd.add(ffmpeg);
        add(cmd, "-v", "error", "-y", "-filter_complex_threads", "1");
        add(cmd, "-f", "lavfi", "-i", "color=c=" + t.color + ":s=" + t.width + "x" + t.height + ":r=15:d=" + t.duration);
        add(cmd, "-f", "lavfi", "-i", "sine=f=" + (200 + 40 * t.category) + ":d=" + t.duration + ":sample_rate=44100");
        StringBuilder graph = new StringBuilder();
        graph.append("[0:v]drawbox=x='mod(t*90,iw-60)':y='ih/2+ih/4*sin(t*2)':w=60:h=60:c=").append(t.accent)
                .append(":t=fill,split=2[bg][t];[t]trim=end_frame=1,").append(drawtext(t.title, 28, "h*0.08"))
                .append("[th]");
        for (int i = 0; i < t.images.size(); i++) {
            JsonObject img = t.images.get(i);
            add(cmd, "-f", "lavfi", "-i", "color=c=" + SLOT_COLORS[i % SLOT_COLORS.length] + ":s="
                    + img.get("w").getAsInt() + "x" + img.get("h").getAsInt() + ":r=1:d=1");
            graph.append(";[").append(i + 2).append(":v]drawgrid=w=40:h=40:t=2:c=white@0.5,")
                    .append(drawtext("Photo " + (i + 1), 40, "(h-text_h)/2")).append("[i").append(i).append("]");
        }
        add(cmd, "-filter_complex", graph.toString());
        add(cmd, "-map", "[bg]", "-map", "1:a", "-c:v", "libx264", "-threads", "1", "-preset", "ultrafast", "-crf", "35",
                "-pix_fmt", "yuv420p", "-c:a", "aac", "-b:a", "48k", "-t", String.valueOf(t.duration),
                new File(dir, "background_video.mp4").getPath());
        add(cmd, "-map", "[th]", "-frames:v", "1", new File(dir, "thumb.jpg").getPath());
        for (int i = 0; i < t.images.size(); i++) {
            add(cmd, "-map", "[i" + i + "]", "-frames:v", "1",
                    new File(dir, t.images.get(i).get("name").getAsString()).getPath());
        }
        run(cmd);
        // The preview the list plays is the same clip the zip carries as output.mp4.
        Files.copy(new File(dir, "background_video.mp4").toPath(), new File(dir, "preview.mp4").toPath(),
                StandardCopyOption.REPLACE_EXISTING);
    }

    private String drawtext(String text, int size, String y) {
        return "drawtext=fontfile='" + font.getPath() + "':text='" + text + "':fontsize=" + size
                + ":fontcolor=white:borderw=2:bordercolor=black:x=(w-text_w)/2:y=" + y;
    }

    private void makeSongs(File dir) throws IOException {
        dir.mkdirs();
        List<String> cmd = new ArrayList<>();
        cmd.add(ffmpeg);
        add(cmd, "-v", "error", "-y");
        for (Song s : songs) {
            add(cmd, "-f", "lavfi", "-i", "sine=f=" + s.hz + ":d=" + s.seconds + ":sample_rate=44100,tremolo=f=3:d=0.5");
        }
        for (int i = 0; i < songs.size(); i++) {
            add(cmd, "-map", i + ":a", "-ac", "1", "-c:a", "libmp3lame", "-b:a", "48k", new File(dir, songs.get(i).file).getPath());
        }
        run(cmd);
    }

    /**
     * Entries lie under "<asset>/", the name of the zip itself: python.json, the default images,
     * background_video.mp4, output.mp4 and font.ttf (the drawtext font python.json names through
     * {folder_path}).
     */
    private void makeZip(Template t, File dir) throws IOException {
        File zip = new File(cache, t.asset + ".zip");
        if (zip.lastModified() > Math.max(Math.max(t.json.lastModified(), font.lastModified()),
                new File(dir, "stamp.txt").lastModified())) {
            return;
        }
        File tmp = new File(cache, t.asset + ".zip.tmp");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(tmp))) {
            putDir(out, t.asset + "/");
            put(out, t.asset + "/python.json", t.json);
            for (JsonObject img : t.images) {
                String name = img.get("name").getAsString();
                put(out, t.asset + "/" + name, new File(dir, name));
            }
            put(out, t.asset + "/background_video.mp4", new File(dir, "background_video.mp4"));
            put(out, t.asset + "/output.mp4", new File(dir, "preview.mp4"));
            put(out, t.asset + "/font.ttf", font);
        }
        Files.move(tmp.toPath(), zip.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    private static final long ZIP_TIME = 1577836800000L; // 2020-01-01, so rebuilt zips stay the same

    private static void putDir(ZipOutputStream out, String name) throws IOException {
        ZipEntry e = new ZipEntry(name);
        e.setTime(ZIP_TIME);
        out.putNextEntry(e);
        out.closeEntry();
    }

    private static void put(ZipOutputStream out, String name, File file) throws IOException {
        ZipEntry e = new ZipEntry(name);
        e.setTime(ZIP_TIME);
        out.putNextEntry(e);
        Files.copy(file.toPath(), out);
        out.closeEntry();
    }

    private static void add(List<String> cmd, String... args) {
        java.util.Collections.addAll(cmd, args);
    }

    private static void run(List<String> cmd) throws IOException {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        byte[] out = p.getInputStream().readAllBytes();
        try {
            if (p.waitFor() != 0) {
                throw new IOException("ffmpeg failed: " + new String(out, StandardCharsets.UTF_8) + "\n" + cmd);
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    private static String readStamp(File dir) throws IOException {
        File f = new File(dir, "stamp.txt");
        return f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : null;
    }

    /** The non-comment lines of a content file, split at '|'. */
    private static List<String[]> lines(File file) throws IOException {
        List<String[]> out = new ArrayList<>();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) {
                out.add(line.split("\\|"));
            }
        }
        return out;
    }
}
