package net.obtatia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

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

    second.add(row());
    assertEquals(5, adapter.getCount());
    adapter.notifyDataSetChanged();
    assertEquals(6, adapter.getCount());
    assertSame(second.itemAt(3), adapter.getItem(5));
  }

  @Test(expected = IllegalStateException.class)
  public void positionPastTheEndThrows() {
    new CompositeAdapter(new ListItem.ItemAdapter(RuntimeEnvironment.getApplication(), null, null, row())).getItem(1);
  }
}
