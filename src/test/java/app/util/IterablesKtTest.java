/*
 * Checks that IterablesKt.toList copies a Kotlin Sequence in order and returns Kotlin's shared
 * EmptyList instance, checked by identity, when nothing is yielded.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import java.util.Collections;
import kotlin.collections.EmptyList;
import kotlin.sequences.Sequence;
import org.junit.Test;

public class IterablesKtTest {

  /**
   * A lambda works because Sequence has one abstract method; each iterator() call makes a fresh
   * iterator, so the sequence can be walked more than once.
   */
  private static Sequence<Object> seq(Object... items) {
    return () -> Arrays.asList(items).iterator();
  }

  @Test
  public void toListKeepsOrderForZeroOneAndMany() {
    assertSame(EmptyList.INSTANCE, IterablesKt.toList(seq()));
    assertEquals(Collections.singletonList("a"), IterablesKt.toList(seq("a")));
    assertEquals(Arrays.asList("c", "a", "b"), IterablesKt.toList(seq("c", "a", "b")));
  }
}
