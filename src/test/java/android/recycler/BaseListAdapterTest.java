/*
 * Checks that BaseListAdapter works on the caller's own list. Items appended to that list show up
 * after notifyDataSetChanged, and the adapter's add, remove and clearAll change the caller's list.
 */
package android.recycler;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseListAdapterTest {

	@Test
	public void rowsFollowTheCallersListAsPagesAreAppended() {
		List<String> orders = new ArrayList<>(Arrays.asList("A1", "A2"));
		BaseListAdapter<String> adapter = new BaseListAdapter<String>(RuntimeEnvironment.getApplication(), orders) {
			@Override
			public View bindView(int position, View convertView, ViewGroup parent) {
				// bindView builds a new TextView on each call and ignores convertView, so getView
				// with null arguments still returns a row.
				TextView row = new TextView(mContext);
				row.setText(list.get(position));
				return row;
			}
		};
		assertEquals(2, adapter.getCount());

		// a paged screen appends the next page to its own list, then notifies
		orders.addAll(Arrays.asList("B1", "B2"));
		adapter.notifyDataSetChanged();
		assertEquals(4, adapter.getCount());
		assertEquals("B1", adapter.getItem(2));
		assertEquals("B2", ((TextView) adapter.getView(3, null, null)).getText().toString());

		// the adapter's own changes land in the caller's list too
		adapter.add("C1");
		// remove takes a position, so index 0 drops A1.
		adapter.remove(0);
		assertEquals(Arrays.asList("A2", "B1", "B2", "C1"), orders);
		adapter.clearAll();
		// clearAll empties the caller's list itself, not a copy, and the count follows.
		assertEquals(0, orders.size());
		assertEquals(0, adapter.getCount());
	}
}
