/*
 * Binds the views and click handlers of TakeStockProductEpcFragment through ButterKnife's Finder.
 * bind creates an InnerUnbinder, and its constructor looks up each required view, assigns it to
 * the fragment's fields and attaches debouncing click listeners that all forward to onViewClicked.
 * The unbinder keeps the clicked views so that unbind can detach their listeners and null the
 * fragment's fields, and it works only once.
 */
package com.pelsatra.app.takestock.product;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class TakeStockProductEpcFragment$$ViewBinder<T extends TakeStockProductEpcFragment>
		implements ViewBinder<T> {
	@Override
	public Unbinder bind(Finder finder, T target,
			Object source) {
		return new InnerUnbinder<>(target, finder, source);
	}

	protected static class InnerUnbinder<T extends TakeStockProductEpcFragment>
			implements Unbinder {
		/**
		 * Non-null from construction until unbind, which sets it to null to mark the bindings as
		 * cleared.
		 */
		protected T target;

		private View view2131297393;

		private View view2131298422;

		private View view2131298426;

		protected InnerUnbinder(final T target, Finder finder,
				Object source) {
			this.target = target;

			View view;
			target.takeStockProductEpcProd = finder
					.findRequiredViewAsType(source,
							R.id.take_stock_product_epc_prod,
							"field 'takeStockProductEpcProd'",
							TextView.class);
			target.scanRotate = finder.findRequiredViewAsType(
					source, R.id.scan_rotate, "field 'scanRotate'",
					ImageView.class);
			// This view is both a field and a click target, so it is found untyped first and then
			// cast. The description names both uses for the error raised when it is missing.
			view = finder.findRequiredView(source,
					R.id.iv_close_open,
					"field 'ivCloseOpen' and method 'onViewClicked'");
			target.ivCloseOpen = (ImageView) finder.castView(view,
					R.id.iv_close_open, "field 'ivCloseOpen'");
			view2131297393 = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onViewClicked(p0);
				}
			});
			target.sumNum = finder.findRequiredViewAsType(source,
					R.id.sum_num, "field 'sumNum'", TextView.class);
			target.scanState = finder.findRequiredViewAsType(
					source, R.id.scan_state, "field 'scanState'",
					TextView.class);
			// The back and show views only get a click listener and have no fragment field, so
			// they are held here just to be detached in unbind.
			view = finder.findRequiredView(source,
					R.id.take_stock_product_epc_back,
					"method 'onViewClicked'");
			view2131298422 = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onViewClicked(p0);
				}
			});
			view = finder.findRequiredView(source,
					R.id.take_stock_product_epc_show,
					"method 'onViewClicked'");
			view2131298426 = view;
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
			// A second unbind call stops here, before touching the views it already cleared.
			if (target == null)
				throw new IllegalStateException("Bindings already cleared.");
			target.takeStockProductEpcProd = null;
			target.scanRotate = null;
			target.ivCloseOpen = null;
			target.sumNum = null;
			target.scanState = null;

			view2131297393.setOnClickListener(null);
			view2131297393 = null;
			view2131298422.setOnClickListener(null);
			view2131298422 = null;
			view2131298426.setOnClickListener(null);
			view2131298426 = null;

			this.target = null;
		}
	}
}
