/*
 * Tests CompositeAdapter, which places its child adapters' rows one after another, and tests view
 * recycling in ListItem.ItemAdapter. row() wraps an OptionItem that does nothing when launched.
 */
package net.obtatia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CompositeAdapterTest {

  private static OptionItem.OptionItemBinder row() {
    return new OptionItem.OptionItemBinder(new OptionItem(0, R.string.open, 0) {
      @Override
      public void launch(Context context) {
      }
    });
  }

  @Test
  public void positionsWalkTheAdaptersInOrder() {
    Context context = RuntimeEnvironment.getApplication();
    ListItem.ItemAdapter first = new ListItem.ItemAdapter(context, "Head", null, row());
    ListItem.ItemAdapter second = new ListItem.ItemAdapter(context, null, null, row(), row(), row());
    CompositeAdapter adapter = new CompositeAdapter(first, second);

    assertEquals(5, adapter.getCount());
    assertTrue(adapter.getItem(0) instanceof ListItem.StringHeaderItem);
    assertSame(first.itemAt(0), adapter.getItem(1));
    assertSame(second.itemAt(1), adapter.getItem(3));

    // The count stays at 5 until notifyDataSetChanged, so the composite works from counts it took
    // earlier rather than asking the children on each call. After the refresh, position 5 maps to
    // the second child's index 5 - 2 = 3.
    second.add(row());
    assertEquals(5, adapter.getCount());
    adapter.notifyDataSetChanged();
    assertEquals(6, adapter.getCount());
    assertSame(second.itemAt(3), adapter.getItem(5));
  }

  /**
   * One row means only position 0 is valid; position 1 must throw IllegalStateException, not an
   * index exception.
   */
  @Test(expected = IllegalStateException.class)
  public void positionPastTheEndThrows() {
    new CompositeAdapter(new ListItem.ItemAdapter(RuntimeEnvironment.getApplication(), null, null, row())).getItem(1);
  }

  /**
   * A null child counts as zero rows, so composite position 0 goes straight to the next adapter.
   */
  @Test
  public void nullChildAdapterHoldsNoRows() {
    ListItem.ItemAdapter rows = new ListItem.ItemAdapter(RuntimeEnvironment.getApplication(), null, null, row());
    assertSame(rows.itemAt(0), new CompositeAdapter(null, rows).getItem(0));
  }

  /**
   * Builds an option that adds itself to launched when it is launched, so a test can see which
   * option a click reached.
   */
  private static OptionItem option(int subtitleRes, final List<OptionItem> launched) {
    return new OptionItem(0, R.string.open, subtitleRes) {
      @Override
      public void launch(Context context) {
        launched.add(this);
      }
    };
  }

  /** A recycled view shows the row it is given: its subtitle, its holder and its click. */
  @Test
  public void recycledViewsTakeTheirNewRow() {
    // Each adapter is built from a title, a footer action and a row binder. The first adapter has
    // a header at 0, a row with a subtitle at 1 and its footer at 2. The second has its row at 0
    // and its footer at 1.
    Context context = RuntimeEnvironment.getApplication();
    List<OptionItem> launched = new ArrayList<>();
    OptionItem secondAction = option(0, launched);
    // "Page 2" hashes to a low byte of 0x01.
    ListItem.ItemAdapter first = new ListItem.ItemAdapter(context, "Page 2", option(0, launched),
        new OptionItem.OptionItemBinder(option(R.string.link, launched)));
    ListItem.ItemAdapter second = new ListItem.ItemAdapter(context, null, secondAction,
        new OptionItem.OptionItemBinder(option(0, launched)));
    ListView parent = new ListView(context);

    View row = first.getView(1, null, parent);
    assertEquals(View.VISIBLE, row.findViewById(R.id.subtext).getVisibility());
    // A row view can be reused across adapters, and the reused view must hide the subtitle the new
    // row lacks.
    assertSame(row, second.getView(0, row, parent));
    assertEquals(View.GONE, row.findViewById(R.id.subtext).getVisibility());

    View footer = first.getView(2, null, parent);
    // A footer view must not be reused for a header position, so a new view comes back. It is
    // reused for the second adapter's footer and takes on that footer's click.
    assertNotSame(footer, first.getView(0, footer, parent));
    assertSame(footer, second.getView(1, footer, parent));
    footer.performClick();
    assertEquals(Arrays.asList(secondAction), launched);
  }
}
