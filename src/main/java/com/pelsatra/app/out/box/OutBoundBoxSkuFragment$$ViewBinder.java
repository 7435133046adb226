/*
 * Binds OutBoundBoxSkuFragment's views with ButterKnife. The InnerUnbinder built by bind finds the
 * code and quantity edits, the total text view and the line list in source, assigns them to the
 * target's fields, and routes back-button clicks to the no-argument target.onClick(). Unbind
 * reverses this by clearing the fields, the click listener and the target.
 */
package com.pelsatra.app.out.box;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

@SuppressWarnings("ALL")
public class OutBoundBoxSkuFragment$$ViewBinder<T extends OutBoundBoxSkuFragment> implements  ViewBinder<T>{


	@Override
	public Unbinder bind(Finder finder, T target, Object source) {

		return new InnerUnbinder<T>(target, finder, source);

	}
	protected static class InnerUnbinder<T extends OutBoundBoxSkuFragment> implements Unbinder{

		protected T target;

		private View view2131297416;

		protected InnerUnbinder(final T target, Finder finder, Object source) { this.target = target;


			// Each lookup fails with the quoted description if the layout lacks the id or the view
			// has another type.
			target.outBoundBoxSkuEdit = finder.findRequiredViewAsType(source, R.id.out_bound_box_sku_edit, "field 'outBoundBoxSkuEdit'", EditText.class);
			target.outBoundBoxSkuNum = finder.findRequiredViewAsType(source, R.id.out_bound_box_sku_num, "field 'outBoundBoxSkuNum'", EditText.class);
			target.outBoundBoxSkuAllNum = finder.findRequiredViewAsType(source, R.id.out_bound_box_sku_all_num, "field 'outBoundBoxSkuAllNum'", TextView.class);
			target.outBoundBoxSkuList = finder.findRequiredViewAsType(source, R.id.out_bound_box_sku_list, "field 'outBoundBoxSkuList'", ListView.class);

			view2131297416 = finder.findRequiredView(source, R.id.out_bound_box_sku_back, "method 'onClick'");
			// The debouncing listener ignores a repeat click that lands before the previous one is
			// handled.
			view2131297416.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClick();

				}

			});

		}


		@Override
		public void unbind() {

			T target=this.target;

			// Calling unbind twice fails here, since the first call ends by clearing target.
			if(target==null) throw new IllegalStateException("Bindings already cleared.");

			target.outBoundBoxSkuEdit = null;
			target.outBoundBoxSkuNum = null;
			target.outBoundBoxSkuAllNum = null;
			target.outBoundBoxSkuList = null;

			view2131297416.setOnClickListener(null);
			view2131297416=null;
			this.target = null;

		}

	}

}
