/*
 * File helpers for the SDK's stored data. They list directory contents with ages, compress a file
 * to gzip or bzip2, and read it back into one string, detecting the format from the file suffix
 * when asked. They also delete directory trees, read and write UTF-8 text, and load JSON from an
 * asset. compressFile and readFileToString share the bzip2 layout: the writer emits a two-byte
 * "BZ" header by hand and the reader skips two bytes before decompressing. Both text readers join
 * lines without their line breaks.
 */
package com.talvario.sdk.util;

import android.content.Context;

import com.talvario.sdk.CLog;
import com.talvario.sdk.types.CompressionType;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.io.IOUtils;
import org.apache.tools.bzip2.CBZip2InputStream;
import org.apache.tools.bzip2.CBZip2OutputStream;
import org.json.JSONException;
import org.json.JSONObject;

public class FileUtils {

    @Deprecated
    public static long getAgeOfOldestFile(File dir) {
        long now_ms = System.currentTimeMillis();
        // Age is now minus lastModified; for example, a file touched 3000 ms ago has age 3000. An
        // empty directory gives 0.
        long oldestAge_ms = 0;

        // dir must be an existing, listable directory, since the loop walks the array listFiles
        // returns.
        File[] files = dir.listFiles();
        for (File f : files) {
            long fileAge_ms = now_ms - f.lastModified();
            if (fileAge_ms > oldestAge_ms)
                oldestAge_ms = fileAge_ms;
        }

        return oldestAge_ms;
    }

    public static void dumpDirList(String TAG, File dir, String title) {
        CLog.i(TAG, title + ": " + getDirList(dir));
    }

    public static String getDirList(File dir) {
        long now_ms = System.currentTimeMillis();

        StringBuilder sb = new StringBuilder();

        File[] files = dir.listFiles();
        for (File f : files) {
            long fileAge_ms = now_ms - f.lastModified();
            sb.append("[" + f.getName() + ",age=" + fileAge_ms + "]");
        }

        // An empty directory yields "empty" rather than an empty string.
        if (files.length > 0)
            return sb.toString();
        else
            return "empty";
    }

    @Deprecated
    public static int getFileCount(String TAG, File dir) {
        try {
            // Any exception, including from a null listing, is logged and reported as 0 files.
            File[] files = dir.listFiles();
            return files.length;
        } catch (Exception ex) {
            CLog.w(TAG, "getFileCount ex=" + ex.getMessage());
            return 0;
        }
    }

    /**
     * Compresses a file and writes the output in the directory specified
     * @param TAG activity for logging
     * @param inFile the input file to compress
     * @param outFile the resultant compressed file
     * @param compressType the type of compression (e.g. GZIP)
     */
    public static void compressFile(String TAG, File inFile, File outFile, CompressionType compressType) {
        // Data is copied in 64 KiB chunks.
        byte[] buffer = new byte[64 * 1024];
        BufferedInputStream reader = null;
        BufferedOutputStream writer = null;
        FileOutputStream fos = null;
        int bytesRead;

        try {
            if (outFile.exists()) {
                CLog.w(TAG, "compress file found existing file name=" + outFile);
                outFile.delete();
            }

            reader = new BufferedInputStream(new FileInputStream(inFile));

            if (compressType == CompressionType.GZIP) {
                fos = new FileOutputStream(outFile);
                writer = new BufferedOutputStream(new GZIPOutputStream(fos));
            } else { // bzip2
                fos = new FileOutputStream(outFile);
                // The bzip2 compressor stream writes only the data after the two-byte magic, so
                // the magic is written here first. The 3 is the block size in units of 100k.
                fos.write("BZ".getBytes());
                writer = new BufferedOutputStream(new CBZip2OutputStream(fos, 3));
            }

            // The loop stops when read returns -1 at end of input.
            do {
                bytesRead = reader.read(buffer);
                if (bytesRead > 0) {
                    writer.write(buffer, 0, bytesRead);
                }
            } while (bytesRead > 0);

            reader.close();
            reader = null;
            // Closing the writer finishes the gzip or bzip2 trailer. The nulled references keep
            // the finally block from acting on streams already closed.
            writer.close();
            writer = null;

            CLog.d(TAG, "compressed OK in=" + inFile.getName() + " out=" + outFile.getName());
        } catch (FileNotFoundException ex) {
            // Failures are only logged, so the caller gets no signal and outFile may be partial or
            // missing.
            CLog.w(TAG, "FileNotFoundException reading file " + inFile);
        } catch (IOException ex) {
            CLog.w(TAG, "IOException compressing file " + inFile.getName() + " ex=" + ex.toString());
        } catch (Exception ex) {
            CLog.w(TAG, "Exception compressing file " + inFile.getName() + " ex=" + ex.toString());
        } finally {
            IOUtils.closeQuietly(reader);
            // The file stream is closed on its own too, because a compressing stream whose close
            // fails while finishing does not close the stream under it.
            IOUtils.closeQuietly(writer);
            // fos is closed separately as a fallback. If closing the compressor fails, the file
            // stream under it may stay open.
            IOUtils.closeQuietly(fos);
        }
    }

    /**
     * 
     * @param TAG activity name for logging
     * @param dir the directory the file is in
     * @param inFileName the name of the file in
     * @param compressType the type of compression 
     * @return a string with the file contents
     * @throws java.io.IOException
     */
    public static String readFileToString(String TAG, File dir,
                                          String inFileName, CompressionType compressType) throws IOException {
        String line;
        StringBuffer result = new StringBuffer();

        // Locking on dir serializes readers passing the same File instance. It does not cover
        // compressFile or other writers.
        synchronized (dir) {
            File inFile = null;
            // automatically determine the file type
            if (compressType == CompressionType.UNKNOWN) {
                inFile = new File(dir, inFileName);
                if (inFile.exists())
                    compressType = CompressionType.NONE;
                else {
                    inFile = new File(dir, inFileName + ".gz");
                    if (inFile.exists())
                        compressType = CompressionType.GZIP;
                    else {
                        inFile = new File(dir, inFileName + ".bz2");
                        if (inFile.exists())
                            compressType = CompressionType.BZIP2;
                        else {
                            CLog.w(TAG, "File does not exist name=" + inFileName);
                            // A missing file returns null instead of throwing, so callers must
                            // tell null apart from an empty string.
                            return null;
                        }
                    }
                }
            } else {
                // An explicit type picks the suffix without checking that the file exists. A
                // missing file then throws FileNotFoundException when the stream opens.
                if (compressType == CompressionType.GZIP)
                    inFile = new File(dir, inFileName + ".gz");
                else if (compressType == CompressionType.BZIP2)
                    inFile = new File(dir, inFileName + ".bz2");
                else if (compressType == CompressionType.NONE)
                    inFile = new File(dir, inFileName);
            }

            CLog.d(TAG, "readFile " + inFile.getAbsolutePath() + " exists=" + inFile.exists());
            FileInputStream fis = new FileInputStream(inFile);
            InputStream fs = fis;
            try {
                if (compressType == CompressionType.GZIP)
                    fs = new GZIPInputStream(fs);

                if (compressType == CompressionType.BZIP2) {
                    // the file starts with a BZ header that has to be skipped before decompressing with CBZip2InputStream

                    int b1 = fs.read(); // B
                    int b2 = fs.read(); // Z

                    // The two reads above consume the "BZ" header that compressFile wrote, so the
                    // decompressor starts at the data.
                    fs = new CBZip2InputStream(fs);
                }

                // No charset is given, so the platform default is used; on Android that is UTF-8.
                BufferedReader reader = new BufferedReader(new InputStreamReader(fs));

                // readLine drops line breaks, so a file holding "a\nb" returns "ab".
                while ((line = reader.readLine()) != null) {
                    result.append(line);
                }

                reader.close();
            } finally {
                // fis is closed here as well, which covers an exception from the decompressor or
                // reader before reader.close runs.
                IOUtils.closeQuietly(fis);
            }
        }

        return result.toString();
    }

    /**
     * Deletion is depth first because File.delete fails on a non-empty directory. The count
     * includes directories; a directory holding two files counts 3.
     */
    private static int cleanAndRemoveDir(File file) {
        int deleted = 0;
        if (file.isDirectory()) {
            for (File child : file.listFiles())
                deleted += cleanAndRemoveDir(child);
        }
        if (file.delete())
            deleted++;
        return deleted;
    }

    /**
     * Deletes all files and sub-directories from a directory.
     */
    public static int cleanDir(String tag, File dir) {
        String dirPath = dir.getName();

        int removed = 0;
        // Only the contents are removed, and dir itself is kept.
        for (File file : dir.listFiles())
            removed += cleanAndRemoveDir(file);

        CLog.v(tag, "deleted " + removed + " files from " + dirPath);

        return removed;
    }

    public static String readPlaintextFileAsString(File inFile) throws IOException {
        String line;
        StringBuffer result = new StringBuffer();

        InputStream inputStream = new FileInputStream(inFile);
        // The text is decoded as UTF-8 and lines are joined without breaks, the same as
        // readFileToString.
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        while ((line = reader.readLine()) != null) {
            result.append(line);
        }

        reader.close();
        return result.toString();
    }

    public static void writeStringToPlaintextFile(File outFile, String content) throws IOException {
        // FileOutputStream truncates an existing file, so the content replaces the old contents.
        OutputStream outputStream = new FileOutputStream(outFile);

        Writer writer = new OutputStreamWriter(outputStream, StandardCharsets.UTF_8);
        writer.write(content);
        // close flushes the writer's buffer; without it the text might never reach the file.
        writer.close();
    }

    @Deprecated
    public static JSONObject loadJSONFromAsset(Context context, String fileName) {
        String jsonString;
        JSONObject jsonObject = null;

        try {
            InputStream is = context.getAssets().open(fileName);

            int size = is.available();

            // The buffer is sized from available() and filled by a single read, then decoded as
            // UTF-8.
            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            jsonString = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            // I/O and JSON errors each print a stack trace and return null.
            return null;
        }

        try {
            jsonObject = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return jsonObject;
    }
}
