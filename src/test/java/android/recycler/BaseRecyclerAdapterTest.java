/*
 * Exercises BaseRecyclerAdapter's list operations and view-type assignment under Robolectric with
 * Row, an AbsAdapterItem whose callbacks do nothing, since no view is created or bound here.
 */
package android.recycler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseRecyclerAdapterTest {

	private static class Row extends AbsAdapterItem {
		@Override
		public View onCreateView(ViewGroup parent, int viewType) {
			return null;
		}

		@Override
		public void onBindView(BaseRecyclerAdapter.BaseViewHolder holder, View view, int position) {
		}

		@Override
		public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View view) {
		}
	}

	/**
	 * EmptyRow adds no code; being a separate class is all the view-type test needs.
	 */
	private static class EmptyRow extends Row {
	}

	@Test
	public void rowsAreAddedInsertedRemovedAndCleared() {
		BaseRecyclerAdapter adapter = new BaseRecyclerAdapter();
		Row first = new Row();
		Row second = new Row();
		Row top = new Row();
		adapter.addItem(first);
		adapter.addItem(second);
		// Index 0 puts top ahead, giving top, first, second.
		adapter.addItem(top, 0);
		assertEquals(3, adapter.getItemCount());
		assertSame(top, adapter.getItem(0));
		assertSame(first, adapter.mItemList.get(1));

		adapter.removeItem(first);
		// After first goes the list is top, second; index 0 then drops top, leaving second.
		adapter.removeItem(0);
		assertEquals(1, adapter.getItemCount());
		assertSame(second, adapter.getItem(0));

		adapter.clear();
		assertEquals(0, adapter.getItemCount());
	}

	@Test
	public void rowsOfOneClassShareAViewTypeAndOthersDont() {
		BaseRecyclerAdapter adapter = new BaseRecyclerAdapter();
		adapter.addItem(new EmptyRow());
		adapter.addItem(new Row());
		adapter.addItem(new Row());
		// Only equality is checked: the two Rows share a type and EmptyRow differs, whatever
		// values the adapter picks.
		assertEquals(adapter.getItemViewType(1), adapter.getItemViewType(2));
		assertNotEquals(adapter.getItemViewType(0), adapter.getItemViewType(1));
	}
}
