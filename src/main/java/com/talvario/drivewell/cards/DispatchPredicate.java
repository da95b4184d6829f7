/*
 * A single Predicate that stores an integer selector and an operand at construction, then lets the
 * selector decide what each test call does. Selectors 0 to 13 each have their own branch, and
 * every other value goes to the default branch. Each branch casts the stored operand and the
 * tested argument to the types it expects, so a pairing that does not match throws
 * ClassCastException instead of returning false. Some branches pass both values to a static
 * helper, some call test or accept on the operand, and two compare the two values with equals.
 */
package com.talvario.drivewell.cards;

import com.talvario.drivewell.types.DateScore;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.Date;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipExtraField;
import org.apache.commons.compress.archivers.zip.ZipShort;
import org.apache.commons.compress.archivers.zip.ZipSplitReadOnlySeekableByteChannel;
import org.apache.commons.io.ByteOrderMark;
import org.apache.commons.io.file.PathFilter;
import org.apache.commons.io.file.PathUtils;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.filefilter.WildcardFilter;
import org.apache.commons.io.input.BOMInputStream;
import org.apache.commons.io.monitor.FileAlterationListener;
import org.apache.commons.io.monitor.FileAlterationObserver;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.ThreadUtils;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailablePredicate;
import org.apache.commons.lang3.reflect.MethodUtils;

public final class DispatchPredicate implements Predicate {
    /**
     * Picks the branch in test and is fixed once the object is built; any value other than 0 to 13
     * falls to the default branch.
     */
    public final int selector;
    /**
     * Acts as the fixed first argument or receiver; its runtime type must match the branch the
     * selector picks.
     */
    public final Object operand;

    public DispatchPredicate(int selector, Object obj) {
        this.selector = selector;
        this.operand = obj;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object thParam) {
        int selector = this.selector;
        Object obj = this.operand;
        switch (selector) {
            case 0:
                // The stored Date becomes the bound, and each tested DateScore is checked against
                // it by TrendsCardManager.isScoreOnOrBefore.
                return TrendsCardManager.isScoreOnOrBefore((Date) obj, (DateScore) thParam);
            case 1:
                return ZipArchiveEntry.a((ZipShort) obj, (ZipExtraField) thParam);
            case 2:
                return ZipSplitReadOnlySeekableByteChannel.d((Pattern) obj, (Path) thParam);
            case 3:
                return PathUtils.e((PathFilter) obj, (Path) thParam);
            case 4:
                return ((IOFileFilter) obj).accept((File) thParam);
            case 5:
                return WildcardFilter.a((Path) obj, (String) thParam);
            case 6:
                return BOMInputStream.a((BOMInputStream) obj, (ByteOrderMark) thParam);
            case 7:
                return ((FileAlterationObserver) obj).equals((FileAlterationObserver) thParam);
            case 8:
                return ((FileAlterationListener) obj).equals((FileAlterationListener) thParam);
            case 9:
                return ArrayUtils.d((Object[]) obj, thParam);
            case 10:
                return Functions.b((Functions.FailablePredicate) obj, thParam);
            case 11:
                return ((ThreadUtils.ThreadGroupPredicate) obj).test((ThreadGroup) thParam);
            case 12:
                return ((ThreadUtils.ThreadPredicate) obj).test((Thread) thParam);
            case 13:
                return Failable.a((FailablePredicate) obj, thParam);
            default:
                // Any selector outside 0 to 13, such as -1 or 20, lands here and casts the operand
                // to Class[]; any other operand type throws ClassCastException.
                return MethodUtils.h((Class[]) obj, (Method) thParam);
        }
    }
}
