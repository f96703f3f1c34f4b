// Stand-in for Play Services Vision's on-device TextRecognizer: hands on to the `tesseract` command.
// detect writes the bitmap's pixels to a PNG (encoded here), runs `tesseract <png> stdout --dpi 300 tsv`
// and groups the words of its TSV output into lines (block, paragraph, line) and blocks, with boxes.
package com.google.android.gms.vision.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class TextRecognizer {
    private TextRecognizer() {
    }

    /** False when no `tesseract` command is on the PATH. */
    public boolean isOperational() {
        String path = System.getenv("PATH");
        for (String dir : (path == null ? "" : path).split(File.pathSeparator)) {
            // Looks for the command on PATH; the library instead reports whether its on-device
            // dependencies are available locally.
            if (new File(dir, "tesseract").canExecute()) {
                return true;
            }
        }
        return false;
    }

    /** Blocks keyed 0..n-1 in tesseract's reading order; empty when nothing is read or tesseract fails. */
    public SparseArray<TextBlock> detect(Frame frame) {
        SparseArray<TextBlock> result = new SparseArray<>();
        File png = null;
        try {
            png = File.createTempFile("textrecognizer", ".png");
            writePng(frame.getBitmap(), png);
            // Starts an external process and waits for it, where the library recognizes
            // in-process; tesseract's error output is discarded, so only its TSV is read.
            Process process = new ProcessBuilder("tesseract", png.getPath(), "stdout", "--dpi", "300", "tsv")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String tsv;
            try (InputStream in = process.getInputStream()) {
                tsv = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            if (process.waitFor() != 0) {
                Log.e("TextRecognizer", "tesseract exited with " + process.exitValue());
                return result;
            }
            int key = 0;
            for (TextBlock block : parse(tsv)) {
                result.put(key++, block);
            }
        } catch (IOException | InterruptedException e) {
            Log.e("TextRecognizer", "text detection failed", e);
        } finally {
            if (png != null) {
                png.delete();
            }
        }
        return result;
    }

    public void release() {
    }

    private static ArrayList<TextBlock> parse(String tsv) {
        // block_num -> (block,par,line) -> words with their boxes
        Map<String, Map<String, ArrayList<String[]>>> blocks = new LinkedHashMap<>();
        for (String row : tsv.split("\n")) {
            String[] c = row.split("\t", -1);
            // Tesseract's TSV has 12 columns (level, page, block, paragraph, line, word, left,
            // top, width, height, conf, text); only level-5 word rows with text are kept, which
            // also drops the header row.
            if (c.length < 12 || !c[0].equals("5") || c[11].trim().isEmpty()) {
                continue;
            }
            blocks.computeIfAbsent(c[2], k -> new LinkedHashMap<>())
                    .computeIfAbsent(c[2] + "/" + c[3] + "/" + c[4], k -> new ArrayList<>()).add(c);
        }
        ArrayList<TextBlock> result = new ArrayList<>();
        for (Map<String, ArrayList<String[]>> lineMap : blocks.values()) {
            ArrayList<Line> lines = new ArrayList<>();
            int[] blockBox = null;
            for (ArrayList<String[]> words : lineMap.values()) {
                StringBuilder value = new StringBuilder();
                int[] lineBox = null;
                for (String[] w : words) {
                    value.append(value.length() > 0 ? " " : "").append(w[11].trim());
                    int left = Integer.parseInt(w[6]);
                    int top = Integer.parseInt(w[7]);
                    lineBox = union(lineBox, new int[]{left, top, left + Integer.parseInt(w[8]), top + Integer.parseInt(w[9])});
                }
                lines.add(new Line(value.toString(), new Rect(lineBox[0], lineBox[1], lineBox[2], lineBox[3])));
                blockBox = union(blockBox, lineBox);
            }
            result.add(new TextBlock(lines, new Rect(blockBox[0], blockBox[1], blockBox[2], blockBox[3])));
        }
        return result;
    }

    private static int[] union(int[] a, int[] b) {
        if (a == null) {
            return b;
        }
        return new int[]{Math.min(a[0], b[0]), Math.min(a[1], b[1]), Math.max(a[2], b[2]), Math.max(a[3], b[3])};
    }

    /** An 8-bit RGB PNG of the bitmap's pixels, transparent parts laid over white. */
    private static void writePng(Bitmap bitmap, File file) throws IOException {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            byte[] row = new byte[1 + 3 * w];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int p = pixels[y * w + x];
                    int a = Color.alpha(p);
                    // Blends over white: alpha 0 gives 255, alpha 255 keeps the channel, and alpha
                    // 128 with red 0 gives (0 + 255 * 127) / 255 = 127.
                    row[1 + 3 * x] = (byte) ((Color.red(p) * a + 255 * (255 - a)) / 255);
                    row[2 + 3 * x] = (byte) ((Color.green(p) * a + 255 * (255 - a)) / 255);
                    row[3 + 3 * x] = (byte) ((Color.blue(p) * a + 255 * (255 - a)) / 255);
                }
                z.write(row);
            }
        }
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(header);
        d.writeInt(w);
        d.writeInt(h);
        d.write(new byte[]{8, 2, 0, 0, 0});
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
        }
    }

    private static void chunk(OutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public TextRecognizer build() {
            return new TextRecognizer();
        }
    }
}
