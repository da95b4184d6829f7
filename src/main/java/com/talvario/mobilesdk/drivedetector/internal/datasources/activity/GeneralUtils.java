/*
 * Static helpers for building strings, logging through PackingUtils.log, filling collections and
 * closing resources. The string helpers return either a finished String or a StringBuilder for
 * further appends. Several of them append into a caller's StringBuilder, so that builder keeps the
 * added text afterwards. No state is held; every method works only on its arguments.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.activity;

import android.content.res.TypedArray;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import org.apache.commons.compress.harmony.pack200.PackingUtils;

public abstract class GeneralUtils {
    /**
     * Appends the list's size and then the text to sb, and logs the whole builder; with sb holding
     * "Found " and a three-item list and text " rows", the logged line is "Found 3 rows".
     */
    public static void logListSizeAndText(String text, StringBuilder sb, List list) {
        sb.append(list.size());
        sb.append(text);
        PackingUtils.log(sb.toString());
    }

    public static void logIntAndText(StringBuilder sb, int i, String str) {
        sb.append(i);
        sb.append(str);
        PackingUtils.log(sb.toString());
    }

    /**
     * Appends i, str, i2 and str2 in that order before logging, so an empty sb with (2, " of ", 5,
     * " done") logs "2 of 5 done".
     */
    public static void logFourParts(StringBuilder sb, int i, String str, int i2, String str2) {
        sb.append(i);
        sb.append(str);
        sb.append(i2);
        sb.append(str2);
        PackingUtils.log(sb.toString());
    }

    /**
     * A set ignores repeats, so duplicates among the four strings, or strings already in the set,
     * add nothing.
     */
    public static void addAllStrings(HashSet hashSet, String str, String str2, String str3, String str4) {
        hashSet.add(str);
        hashSet.add(str2);
        hashSet.add(str3);
        hashSet.add(str4);
    }

    /**
     * Counts from the end starting at one: i = 1 gives the last element and i = 2 the one before
     * it; i = 0, or an i greater than the size, throws IndexOutOfBoundsException.
     */
    public static Object getFromEnd(int i, ArrayList arrayList) {
        return arrayList.get(arrayList.size() - i);
    }

    /**
     * Drops i2 characters from the front and i from the back; for (1, 2, "abcdef") it returns
     * substring(2, 5) = "cde". If i + i2 exceeds the length, substring throws.
     */
    public static String substringBetween(int i, int i2, String str) {
        return str.substring(i2, str.length() - i);
    }

    /**
     * The number goes after the prefix even though it comes first in the argument list:
     * concatInt(7, "id=") gives "id=7".
     */
    public static String concatInt(int i, String str) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(i);
        return sb.toString();
    }

    public static String concatLong(long j, String str) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(j);
        return sb.toString();
    }

    public static String concatUri(Uri uri, String str) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(uri);
        return sb.toString();
    }

    public static String concatFile(File file, String str) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(file);
        return sb.toString();
    }

    public static String concat3(String str, String str2, String str3) {
        return str + str2 + str3;
    }

    public static String concat4(String str, String str2, String str3, String str4) {
        return str + str2 + str3 + str4;
    }

    public static String concat5(String str, String str2, String str3, String str4, String str5) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
        sb.append(str5);
        return sb.toString();
    }

    public static String appendListAndString(String str, StringBuilder sb, List list) {
        sb.append(list);
        sb.append(str);
        return sb.toString();
    }

    /**
     * str.toString() throws NullPointerException on a null str, while a null str2 is appended as
     * "null".
     */
    public static String appendTwoStrings(StringBuilder sb, String str, String str2) {
        sb.append(str.toString());
        sb.append(str2);
        return sb.toString();
    }

    public static String appendListAndChar(StringBuilder sb, List list, char c) {
        sb.append(list);
        sb.append(c);
        return sb.toString();
    }

    public static String appendBooleanAndString(StringBuilder sb, boolean value, String str) {
        sb.append(value);
        sb.append(str);
        return sb.toString();
    }

    /**
     * Returns the builder rather than a String so callers can keep appending; (3, "n=", ";")
     * yields a builder holding "n=3;".
     */
    public static StringBuilder newBuilderWithIntAndSuffix(int i, String str, String str2) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(i);
        sb.append(str2);
        return sb;
    }

    public static StringBuilder writeBytesThenStartBuilder(OutputStream outputStream, byte[] bytes, String str) throws IOException {
        outputStream.write(bytes);
        return new StringBuilder(str);
    }

    public static StringBuilder newBuilderAppend2(String str, String str2, String str3) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(str2);
        sb.append(str3);
        return sb;
    }

    public static StringBuilder newBuilderAppend4(String str, String str2, String str3, String str4, String str5) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
        sb.append(str5);
        return sb;
    }

    /**
     * Stores arrayList under key i, replacing any earlier list at that key, then starts a new list
     * with initial capacity i2 whose first element is str, ready for the caller to fill.
     */
    public static ArrayList putAndNewList(int i, HashMap hashMap, ArrayList arrayList, int i2, String str) {
        hashMap.put(Integer.valueOf(i), arrayList);
        ArrayList arrayList2 = new ArrayList(i2);
        arrayList2.add(str);
        return arrayList2;
    }

    /**
     * Copies before wrapping, so later changes to hashMap do not show through; the copy is
     * shallow, so the contained values are shared.
     */
    public static Map unmodifiableCopy(HashMap hashMap) {
        return Collections.unmodifiableMap(new HashMap(hashMap));
    }

    public static void closeResource(AutoCloseable autoCloseable) throws Exception {
        // The parameter is typed AutoCloseable, so every non-null argument takes this branch and
        // is closed; a null argument fails every instanceof check and ends at the
        // IllegalArgumentException.
        if (autoCloseable instanceof AutoCloseable) {
            autoCloseable.close();
            return;
        }
        if (autoCloseable instanceof ExecutorService) {
            ExecutorService executorService = (ExecutorService) autoCloseable;
            if (executorService != ForkJoinPool.commonPool()) {
                boolean terminated = executorService.isTerminated();
                if (!terminated) {
                    executorService.shutdown();
                    boolean interrupted = false;
                    while (!terminated) {
                        try {
                            terminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
                        } catch (InterruptedException e) {
                            if (!interrupted) {
                                executorService.shutdownNow();
                                interrupted = true;
                            }
                        }
                    }
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        }
        if (autoCloseable instanceof TypedArray) {
            ((TypedArray) autoCloseable).recycle();
        } else {
            throw new IllegalArgumentException();
        }
    }
}
