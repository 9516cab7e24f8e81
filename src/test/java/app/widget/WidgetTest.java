/*
 * Robolectric tests for this package's widget helpers: a dropdown updater that reshows the popup
 * or hides its selection, a page-change forwarder into PagerHost, a ProgressBar helper that tiles
 * bitmap layers, and ItemSelectionListener driving SearchView suggestions. idle drains the main
 * looper, which the tests need after calls that post layout or callbacks.
 */
package app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.MatrixCursor;
import android.graphics.BitmapShader;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import androidx.appcompat.widget.SearchView;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.recyclerview.widget.RecyclerView;
import com.prilenor.upiqrgenerator.qrcodescanner.R;
import androidx.viewpager2.widget.ViewPager2;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

  private final Activity activity = Robolectric.setupActivity(Activity.class);

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void dropdownUpdaterReshowsAndHidesSelection() {
    View anchor = new View(activity);
    activity.setContentView(anchor);
    DropdownPopup popup = new DropdownPopup(anchor, new ArrayAdapter<>(activity,
        android.R.layout.simple_list_item_1, Collections.nCopies(50, "row")));
    DropdownUpdater reshow = new DropdownUpdater(popup, 0);
    reshow.run(); // the list is not attached yet
    assertFalse(popup.popupWindow.isShowing());

    popup.show();
    idle();
    DropdownListView list = popup.listView;
    int rows = list.getChildCount();
    // Fewer than 50 rows get laid out, so the list has to scroll; the visibleLimit cases below sit
    // one under and exactly at this row count.
    assertTrue(rows < 50);
    popup.visibleLimit = rows - 1;
    reshow.run();
    // With the limit one below the laid-out rows, kind 0 reshows the popup with the input method
    // taken from a focusable window; at the limit it marks the input method as not needed and the
    // popup stays showing.
    assertEquals(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE, popup.popupWindow.getInputMethodMode());
    popup.visibleLimit = rows;
    reshow.run();
    assertEquals(PopupWindow.INPUT_METHOD_NOT_NEEDED, popup.popupWindow.getInputMethodMode());
    assertTrue(popup.popupWindow.isShowing());

    idle();
    // Idling first clears pending layout, so the layout request seen after kind 1 runs must come
    // from it.
    assertFalse(list.isLayoutRequested());
    new DropdownUpdater(popup, 1).run();
    assertTrue(list.listSelectionHidden);
    assertTrue(list.isLayoutRequested());
  }

  @Test
  public void pagerForwarderKeepsPageAndScrollState() {
    ViewPager2 pager = new ViewPager2(activity);
    pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
      @Override
      public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View page = new View(parent.getContext());
        // ViewPager2 requires each page to fill it; -1 is MATCH_PARENT for both sides, and other
        // sizes make it throw when a page is attached.
        page.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        return new RecyclerView.ViewHolder(page) {};
      }

      @Override
      public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {}

      @Override
      public int getItemCount() {
        return 4;
      }
    });
    activity.setContentView(pager);
    idle();
    PagerHost host = new PagerHost();
    pager.registerOnPageChangeCallback(new PagerForwarder(host));
    pager.setCurrentItem(3, false);
    // A jump without animation reaches the host at once, with no idle needed.
    assertEquals(3, host.currentPage);
    pager.setCurrentItem(1, true);
    assertEquals(1, host.currentPage);
    // A smooth scroll reports its target page before it settles, so the host already has page 1
    // while the scroll state is still SETTLING.
    assertEquals(ViewPager2.SCROLL_STATE_SETTLING, host.scrollState);
  }

  @Test
  public void progressBarHelperTilesBitmapsIntoClipLayers() {
    ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
    ProgressBarHelper helper = new ProgressBarHelper(bar);
    helper.applyAttributes(Robolectric.buildAttributeSet()
        .addAttribute(android.R.attr.progressDrawable, "@drawable/abc_ratingbar_material")
        .build(), 0);
    // After the helper applies the attribute, the progress drawable is a LayerDrawable whose
    // progress layer is a ClipDrawable around a ShapeDrawable painted with a BitmapShader, and
    // whose background layer is a ShapeDrawable too.
    LayerDrawable layers = (LayerDrawable) bar.getProgressDrawable();
    ClipDrawable progress = (ClipDrawable) layers.findDrawableByLayerId(android.R.id.progress);
    ShapeDrawable tile = (ShapeDrawable) progress.getDrawable();
    assertTrue(tile.getPaint().getShader() instanceof BitmapShader);
    assertTrue(layers.findDrawableByLayerId(android.R.id.background) instanceof ShapeDrawable);
    assertNotNull(helper.cachedBitmap);
  }

  /** Kind 1 hands a suggestion's selection to SearchView's own handler. */
  @Test
  public void searchSuggestionSelection() {
    // The bare Activity's theme lacks the AppCompat attributes SearchView inflates with, so it
    // gets the app theme through a wrapper.
    SearchView search = new SearchView(new ContextThemeWrapper(activity, R.style.AppTheme));
    MatrixCursor rows = new MatrixCursor(new String[] {"_id", "text"});
    rows.addRow(new Object[] {1, "upi"});
    SimpleCursorAdapter suggestions = new SimpleCursorAdapter(activity, android.R.layout.simple_list_item_1, rows,
        new String[] {"text"}, new int[] {android.R.id.text1}, 0);
    // Column 1 is text, so converting a suggestion row yields that text, which is how position 0
    // later becomes the query upi.
    suggestions.setStringConversionColumn(1);
    search.setSuggestionsAdapter(suggestions);
    search.setQuery("u", false);
    // A one-element array, because the anonymous listener can only capture effectively final
    // locals but must record the position.
    int[] consumed = {-1};
    search.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
      @Override public boolean onSuggestionSelect(int position) {
        consumed[0] = position;
        return true;
      }
      @Override public boolean onSuggestionClick(int position) {
        return false;
      }
    });
    ItemSelectionListener listener = new ItemSelectionListener(1, search);
    listener.onItemSelected(null, null, 0, 0);
    // The suggestion listener's select callback got position 0 and returned true, so the query
    // stays u.
    assertEquals("0 u", consumed[0] + " " + search.getQuery());
    search.setOnSuggestionListener(null);
    listener.onItemSelected(null, null, 5, 0); // past the cursor keeps the query
    listener.onItemSelected(null, null, 0, 0);
    // With no listener, position 0 is converted through its cursor row and replaces the query,
    // while position 5, past the single row, left it unchanged.
    assertEquals("upi", search.getQuery().toString());
  }
}
