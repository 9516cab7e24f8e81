/*
 * Bundles several sort orders behind one Comparator. compare casts both arguments to the class its
 * branch expects, so pairing a type with other objects throws ClassCastException. Views go through
 * compareViews and strings through compareStrings, and both switch on the same type again. Type 0
 * puts higher Z first, type 2 puts the smaller top first, type 5 compares strings from index 4 on,
 * and every other type reaching compareStrings uses String.compareTo.
 */
package app.layout;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Comparator;

import app.entries.LabeledEntry;
import app.prefetch.PrefetchTask;

// The type given at construction selects the ordering applied by compare().
public final class ViewComparator implements Comparator
{
    public final int type;

    public ViewComparator(int type)
    {
        this.type = type;
    }

    public final int compareViews(View v1, View v2)
    {
        switch (this.type)
        {
            case 0:
                // Higher Z first.
                float z1 = ViewCompat.getZ(v1);
                float z2 = ViewCompat.getZ(v2);
                if (z1 > z2)
                {
                    return -1;
                }
                return z1 < z2 ? 1 : 0;
            default:
                // Reached from compare for type 2; for example, tops 40 and 10 give 30, so the
                // second view sorts first.
                return v1.getTop() - v2.getTop();
        }
    }

    public final int compareStrings(String s1, String s2)
    {
        switch (this.type)
        {
            case 5:
                // Compares character by character starting at index 4, then by length.
                int length = s1.length();
                int length2 = s2.length();
                int min = Math.min(length, length2);
                int i = 4;
                // For example, "abcdX1" and "wxyzX2" skip their first four characters, match at
                // 'X' and return -1 at '1' < '2'.
                while (i < min)
                {
                    char c1 = s1.charAt(i);
                    char c2 = s2.charAt(i);
                    if (c1 == c2)
                    {
                        i++;
                    }
                    else
                    {
                        return c1 >= c2 ? 1 : -1;
                    }
                }
                // When the compared range is equal, the shorter string sorts first, e.g. lengths 6
                // and 7 give -1; strings of four or fewer characters compare by length alone.
                if (length == length2)
                {
                    return 0;
                }
                return length >= length2 ? 1 : -1;
            default:
                return s1.compareTo(s2);
        }
    }

    @Override
    public final int compare(Object first, Object second)
    {
        switch (this.type)
        {
            case 0:
                return compareViews((View) first, (View) second);
            case 1:
                // Tasks without a RecyclerView last, immediate tasks first,
                // then by descending velocity and ascending distance.
                PrefetchTask task1 = (PrefetchTask) first;
                PrefetchTask task2 = (PrefetchTask) second;
                RecyclerView recyclerView = task1.recyclerView;
                boolean firstMissing = recyclerView == null;
                RecyclerView recyclerView2 = task2.recyclerView;
                boolean secondMissing = recyclerView2 == null;
                // When exactly one task has no RecyclerView, that task sorts after the other.
                if (firstMissing != secondMissing)
                {
                    return recyclerView == null ? 1 : -1;
                }
                boolean firstImmediate = task1.immediate;
                if (firstImmediate != task2.immediate)
                {
                    return firstImmediate ? -1 : 1;
                }
                // The reversed subtraction puts larger velocity first: velocities 10 and 5 give 5
                // - 10 = -5, so task1 comes first.
                int velocityDiff = task2.velocity - task1.velocity;
                if (velocityDiff != 0)
                {
                    return velocityDiff;
                }
                // Nearer tasks come first: distances 3 and 7 give -4.
                int distanceDiff = task1.distance - task2.distance;
                if (distanceDiff != 0)
                {
                    return distanceDiff;
                }
                return 0;
            case 2:
                return compareViews((View) first, (View) second);
            case 3:
                // Natural ordering, so both objects must implement Comparable.
                return ((Comparable) first).compareTo((Comparable) second);
            case 4:
                // Labels differing only in case, such as "Apple" and "apple", compare as equal.
                int compareToIgnoreCase = ((LabeledEntry) first).label.compareToIgnoreCase(((LabeledEntry) second).label);
                if (compareToIgnoreCase != 0)
                {
                    return compareToIgnoreCase;
                }
                return 0;
            case 5:
                return compareStrings((String) first, (String) second);
            default:
                return compareStrings((String) first, (String) second);
        }
    }
}
