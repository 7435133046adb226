/*
 * Connects DetectionTakestockFragment's annotated fields and its onClick method to the views of
 * its layout. bind creates an InnerUnbinder, whose constructor looks up each view by id in source.
 * It stores five of those views on the target and routes clicks from the add, power and back views
 * to target.onClick through debounced listeners. unbind reverses this: it nulls the target's
 * fields, removes the three listeners and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.pelsatra.app.detection.daytakestock;

import android.recycler.view.SwipeListView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class DetectionTakestockFragment$$ViewBinder<T extends DetectionTakestockFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends DetectionTakestockFragment> implements Unbinder {
        protected T target;

		/**
		 * The three clickable views are kept here so unbind can remove their listeners; the back
		 * view has no field on the target.
		 */
		private View takeStockAddView;
		private View takeStockSetPowerView;
		private View takeStockBackView;

        protected InnerUnbinder(final T target, final Finder finder, final Object source) {
            this.target = target;

			// findRequiredView and findRequiredViewAsType fail when the id is absent from source,
			// so every id here must exist in the layout.
			target.takeStockTitle =
					finder.findRequiredViewAsType(source, R.id.take_stock_title, "field 'takeStockTitle'", TextView.class);
			target.takeStockList =
					finder.findRequiredViewAsType(source, R.id.take_stock_list, "field 'takeStockList'", SwipeListView.class);
			View view;
			view = finder.findRequiredView(source, R.id.take_stock_add, "field 'takeStockAdd' and method 'onClick'");
			target.takeStockAdd = (Button) finder.castView(view, R.id.take_stock_add, "field 'takeStockAdd'");
			takeStockAddView = view;
			// DebouncingOnClickListener filters out rapid repeat clicks before they reach
			// target.onClick.
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View view) {
					target.onClick(view);
				}
			});
			view = finder.findRequiredView(source, R.id.take_stock_set_power, "field 'takeStockSetPower' and method 'onClick'");
			target.takeStockSetPower = (TextView) finder.castView(view, R.id.take_stock_set_power, "field 'takeStockSetPower'");
			takeStockSetPowerView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View view) {
					target.onClick(view);
				}
			});
			target.takeStockAuditOrder =
					finder.findRequiredViewAsType(source, R.id.take_stock_audit_order, "field 'takeStockAuditOrder'", TextView.class);
			view = finder.findRequiredView(source, R.id.take_stock_back, "method 'onClick'");
			takeStockBackView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View view) {
					target.onClick(view);
				}
			});

		}

        @Override
        public void unbind() {
            T target = this.target;
            // target is null only after an earlier unbind, so unbinding twice fails here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");


			target.takeStockTitle = null;
			target.takeStockList = null;
			target.takeStockAdd = null;
			target.takeStockSetPower = null;
			target.takeStockAuditOrder = null;
			// Listeners are cleared as well as fields, so the views no longer call back into the
			// fragment.
			takeStockAddView.setOnClickListener(null);
			takeStockAddView = null;
			takeStockSetPowerView.setOnClickListener(null);
			takeStockSetPowerView = null;
			takeStockBackView.setOnClickListener(null);
			takeStockBackView = null;

			this.target = null;
        }
    }
}
