/*
 * Binds TakeStockProductFragment through ButterKnife. The InnerUnbinder constructor assigns the
 * title text and the order list to the fragment's fields and attaches debouncing click listeners
 * to the back and search views, both forwarding to onViewClicked. unbind nulls the fields and
 * detaches those listeners, and it can run only once.
 */
package com.pelsatra.app.takestock.product;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class TakeStockProductFragment$$ViewBinder<T extends TakeStockProductFragment>
		implements ViewBinder<T> {
	@Override
	public Unbinder bind(Finder finder, T target,
			Object source) {
		return new InnerUnbinder<>(target, finder, source);
	}

	protected static class InnerUnbinder<T extends TakeStockProductFragment>
			implements Unbinder {
		/**
		 * Set to null by unbind; after that, a further unbind call throws.
		 */
		protected T target;

		private View view2131298415;

		private View view2131298429;

		protected InnerUnbinder(final T target, Finder finder,
				Object source) {
			this.target = target;

			View view;
			target.takeStockProductTitle = finder
					.findRequiredViewAsType(source,
							R.id.take_stock_product_title,
							"field 'takeStockProductTitle'",
							TextView.class);
			target.takeStockProductList = finder
					.findRequiredViewAsType(source,
							R.id.take_stock_product_list,
							"field 'takeStockProductList'",
							ListView.class);
			// The back and search views have no fragment field, so they are kept only so that
			// unbind can detach them.
			view = finder.findRequiredView(source,
					R.id.take_stock_product_back,
					"method 'onViewClicked'");
			view2131298415 = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onViewClicked(p0);
				}
			});
			view = finder.findRequiredView(source,
					R.id.take_stock_product_search,
					"method 'onViewClicked'");
			view2131298429 = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onViewClicked(p0);
				}
			});
		}

		@Override
		public void unbind() {
			T target = this.target;
			if (target == null)
				throw new IllegalStateException("Bindings already cleared.");
			target.takeStockProductTitle = null;
			target.takeStockProductList = null;

			view2131298415.setOnClickListener(null);
			view2131298415 = null;
			view2131298429.setOnClickListener(null);
			view2131298429 = null;

			this.target = null;
		}
	}
}
