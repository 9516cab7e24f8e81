/*
 * Robolectric tests for this package's coordinator-style layout classes: params read from XML
 * attributes and how behavior names resolve, behavior attach and detach, SavedState through a
 * Parcel, and the sort orders ViewComparator picks by an integer type.
 */
package app.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Parcel;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import androidx.coordinatorlayout.R;
import androidx.recyclerview.widget.RecyclerView;
import app.entries.LabeledEntry;
import app.prefetch.PrefetchTask;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LayoutTest {

  /**
   * Records the params it is attached to and whether it was detached; the (Context, AttributeSet)
   * constructor lets the layout_behavior attribute create it by name, while the tests use the
   * empty one directly.
   */
  public static class Probe extends Behavior {
    LayoutParams attachedTo;
    boolean detached;

    public Probe() {}

    public Probe(Context context, AttributeSet attrs) {
      super(context, attrs);
    }

    @Override
    public void onAttachedToLayoutParams(LayoutParams params) {
      attachedTo = params;
    }

    @Override
    public void onDetachedFromLayoutParams() {
      detached = true;
    }
  }

  private final Context context = RuntimeEnvironment.getApplication();

  /**
   * Every attribute set carries the same size, gravity, anchor and keyline, so only the behavior
   * name varies between calls.
   */
  private LayoutParams params(String behavior) {
    AttributeSet attrs = Robolectric.buildAttributeSet()
        .addAttribute(android.R.attr.layout_width, "wrap_content")
        .addAttribute(android.R.attr.layout_height, "wrap_content")
        .addAttribute(android.R.attr.layout_gravity, "bottom")
        .addAttribute(R.attr.layout_anchor, "@android:id/text1")
        .addAttribute(R.attr.layout_keyline, "2")
        .addAttribute(R.attr.layout_behavior, behavior)
        .build();
    return new LayoutParams(context, attrs);
  }

  private void assertInflationFails(String name, String resolved, Class<?> cause) {
    try {
      params(name);
      // fail throws AssertionError, an Error rather than a RuntimeException, so it escapes the
      // catch below and the test fails when params throws nothing.
      fail(name);
    } catch (RuntimeException e) {
      assertEquals("Could not inflate Behavior subclass " + resolved, e.getMessage());
      assertTrue(e.getCause().toString(), cause.isInstance(e.getCause()));
    }
  }

  @Test
  public void paramsReadAttributesAndResolveBehaviorNames() {
    // A binary name with $ is used as written and reaches the nested Probe class.
    LayoutParams p = params("app.layout.LayoutTest$Probe");
    assertEquals(Gravity.BOTTOM, p.gravity);
    assertEquals(android.R.id.text1, p.anchorId);
    assertEquals(2, p.keyline);
    assertSame(p, ((Probe) p.behavior).attachedTo);
    // Relative to the app package; no such class there.
    assertInflationFails(".Missing", "com.prilenor.upiqrgenerator.qrcodescanner.Missing",
        ClassNotFoundException.class);
    // A bare name is looked up in the widget package: found there, but it is no Behavior.
    assertInflationFails("CoordinatorLayout", "androidx.coordinatorlayout.widget.CoordinatorLayout",
        ClassCastException.class);
  }

  @Test
  public void setBehaviorDetachesTheOldAndAttachesTheNew() {
    LayoutParams p = new LayoutParams();
    Probe first = new Probe();
    Probe second = new Probe();
    p.setBehavior(first);
    assertSame(p, first.attachedTo);
    p.setBehavior(second);
    assertTrue(first.detached);
    assertSame(p, second.attachedTo);
    assertSame(second, p.behavior);
  }

  @Test
  public void savedStateSurvivesAParcel() {
    SavedState state = new SavedState(new Rect(1, 2, 3, 4));
    // SparseArray keeps its keys sorted, so key 3 sits at index 0 even though 9 was put first; the
    // parcel must preserve that mapping.
    state.childStates = new SparseArray();
    state.childStates.put(9, new Point(5, 6));
    state.childStates.put(3, new Rect(7, 7, 8, 8));
    Parcel parcel = Parcel.obtain();
    parcel.writeParcelable(state, 0);
    // Rewinds so reading starts at the parcelable just written.
    parcel.setDataPosition(0);
    SavedState back = parcel.readParcelable(getClass().getClassLoader());
    assertEquals(new Rect(1, 2, 3, 4), back.getSuperState());
    assertEquals(2, back.childStates.size());
    assertEquals(3, back.childStates.keyAt(0));
    assertEquals(new Rect(7, 7, 8, 8), back.childStates.valueAt(0));
    assertEquals(new Point(5, 6), back.childStates.get(9));
  }

  private View view(float z, int top) {
    View v = new View(context);
    v.setZ(z);
    v.layout(0, top, 10, top + 10);
    return v;
  }

  private static PrefetchTask task(boolean withView, boolean immediate, int velocity, int distance,
      Context context) {
    PrefetchTask t = new PrefetchTask();
    t.recyclerView = withView ? new RecyclerView(context) : null;
    t.immediate = immediate;
    t.velocity = velocity;
    t.distance = distance;
    return t;
  }

  private static LabeledEntry entry(String label) {
    LabeledEntry e = new LabeledEntry();
    e.label = label;
    return e;
  }

  private static List sorted(int type, Object... items) {
    List list = new ArrayList(Arrays.asList(items));
    list.sort(new ViewComparator(type));
    return list;
  }

  @Test
  public void comparatorOrdersEachType() {
    View low = view(1, 0);
    View high = view(5, 20);
    // high has both the larger z (5 against 1) and the lower top (20 against 0), so these two
    // cases show that type 0 and type 2 sort in opposite directions, not which property decides.
    assertEquals(Arrays.asList(high, low), sorted(0, low, high));
    assertEquals(Arrays.asList(low, high), sorted(2, high, low));

    PrefetchTask missing = task(false, true, 99, 0, context);
    PrefetchTask slow = task(true, false, 3, 0, context);
    PrefetchTask far = task(true, false, 10, 8, context);
    PrefetchTask near = task(true, false, 10, 2, context);
    PrefetchTask now = task(true, true, 0, 50, context);
    // The expected order shows the precedence: a task with no RecyclerView goes last despite
    // immediate and velocity 99; immediate comes first despite velocity 0; then higher velocity,
    // so far (10) precedes slow (3) although slow has distance 0; equal velocities fall back to
    // the smaller distance, near (2) before far (8).
    assertEquals(Arrays.asList(now, near, far, slow, missing),
        sorted(1, missing, slow, far, near, now));

    LabeledEntry b = entry("b");
    LabeledEntry apple = entry("Apple");
    assertEquals(Arrays.asList(apple, b), sorted(4, b, apple));
    // Labels compare without regard to case: Apple sorts before b and equals apple.
    assertEquals(0, new ViewComparator(4).compare(apple, entry("apple")));

    ViewComparator fromFour = new ViewComparator(5);
    // Type 5 skips the first four characters: ab12x and zz99x agree from index 4 on, zzzza and
    // aaaab differ there by a against b, and abcd, with nothing left, sorts before abcdx.
    assertEquals(0, fromFour.compare("ab12x", "zz99x"));
    assertEquals(-1, fromFour.compare("zzzza", "aaaab"));
    assertEquals(-1, fromFour.compare("abcd", "abcdx"));
    // Type 6 gives a positive result for the same pair, so it does not skip the leading
    // characters.
    assertTrue(new ViewComparator(6).compare("zzzza", "aaaab") > 0);
  }
}
