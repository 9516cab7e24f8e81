/*
 * Drains a Kotlin Sequence into a List, returning the shared EmptyList for no elements, an
 * immutable singleton list for one, and the filled ArrayList itself for more.
 */
package app.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;

public abstract class IterablesKt extends BaseCollection
{

    public static List toList(Sequence source)
    {
        Collection collected = new ArrayList();
        Iterator iterator    = source.iterator();
        // The whole sequence is consumed before any result is returned, so an infinite sequence
        // never returns.
        while (iterator.hasNext())
        {
            Object item = iterator.next();
            collected.add(item);
        }
        // Empty and single-element results use shared or immutable lists.
        List             result;
        switch (collected.size())
        {
            case 0:
                result = EmptyList.INSTANCE;
                break;

            case 1:
                // Results of size 0 or 1 are immutable; only larger results are mutable
                // ArrayLists.
                result = Collections.singletonList(((List) collected).get(0));
                Intrinsics.checkNotNullExpressionValue(result, "singletonList(element)");
                break;

            default:
                result = (List) collected;
                break;
        }

        return result;
    }
}
