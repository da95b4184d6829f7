/*
 * Comparator whose ordering is chosen by the kind passed to the constructor. Values 0 to 9 each
 * pick one element type and key, and any other value compares Long values. Both elements must be
 * of the type their branch casts to.
 */
package androidx.viewpager.widget;

import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.DetectedActivity;

import checks.Preconditions;
import compare.Comparisons;
import ordering.RankedItem;
import viewcompat.ViewElevation;
import viewcompat.ViewRegistry;

import java.util.Comparator;
import java.util.WeakHashMap;

import org.dormevel.safetrip.api.Transactions;

public final class b_2 implements Comparator {
    public final int a;

    public b_2(int kind) {
        this.a = kind;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.a) {
            case 0:
                // Ascending by field b of e_2.
                return ((e_2) obj).b - ((e_2) obj2).b;
            case 1:
                ActivityTransition activityTransition = (ActivityTransition) obj;
                ActivityTransition activityTransition2 = (ActivityTransition) obj2;
                Preconditions.j(activityTransition);
                Preconditions.j(activityTransition2);
                int i2 = activityTransition.a;
                int i3 = activityTransition2.a;
                // Ascending by a, then by b; for example (1,5) sorts before (2,0), and (1,3)
                // before (1,5).
                return i2 != i3 ? i2 < i3 ? -1 : 1 : activityTransition.b == activityTransition2.b ? 0 : activityTransition.b < activityTransition2.b ? -1 : 1;
            case 2:
                DetectedActivity detectedActivity = (DetectedActivity) obj;
                DetectedActivity detectedActivity2 = (DetectedActivity) obj2;
                Preconditions.j(detectedActivity);
                Preconditions.j(detectedActivity2);
                // Higher confidence first, then by activity type.
                int compareTo = Integer.valueOf(detectedActivity2.getConfidence()).compareTo(Integer.valueOf(detectedActivity.getConfidence()));
                return compareTo == 0 ? Integer.valueOf(detectedActivity.getType()).compareTo(Integer.valueOf(detectedActivity2.getType())) : compareTo;
            case 3:
                // Natural ordering; both elements must implement Comparable.
                return ((Comparable) obj).compareTo((Comparable) obj2);
            case 4:
                Entry entry = (Entry) obj;
                Entry entry2 = (Entry) obj2;
                // Ascending by c using the sign of the difference; for example c values 2.5 and
                // 1.0 give 1.5, so the result is 1.
                float f = entry.c - entry2.c;
                return f == 0.0f ? 0 : f > 0.0f ? 1 : -1;
            case 5:
                // Ascending by rank.
                return ((RankedItem) obj).rank - ((RankedItem) obj2).rank;
            case 6:
                View view = (View) obj;
                View view2 = (View) obj2;
                WeakHashMap weakHashMap = ViewRegistry.views;
                // Higher Z first: Z values 4 and 2 return -1, so the raised view sorts earlier.
                float m = ViewElevation.getZ(view);
                float m2 = ViewElevation.getZ(view2);
                if (m > m2) {
                    return -1;
                }
                return m < m2 ? 1 : 0;
            case 7:
                // Ascending by field a through compareValues.
                return Comparisons.compareValues(((okio.internal.f_2) obj).a, ((okio.internal.f_2) obj2).a);
            case 8:
                // Newest activity date first.
                return Comparisons.compareValues(((Transactions.TransactionItem) obj2).activityDate(), ((Transactions.TransactionItem) obj).activityDate());
            case 9:
                // Ascending by the first element of each int array.
                return ((int[]) obj)[0] - ((int[]) obj2)[0];
            default:
                // Any other kind compares boxed Long values in ascending numeric order.
                return Long.compare(((Long) obj).longValue(), ((Long) obj2).longValue());
        }
    }
}
