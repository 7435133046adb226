/*
 * Connects a TakeStockMultiBarcodeFrg to its inflated layout. It looks up four required views and
 * stores them in the fragment's fields. It also routes clicks on three other views to the
 * fragment's single onClick method. The returned unbinder undoes all of this and refuses to run
 * twice.
 */
package com.pelsatra.app.takestock.details;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class TakeStockMultiBarcodeFrg$$ViewBinder<T extends TakeStockMultiBarcodeFrg>
		implements
			ViewBinder<T> {
	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
		// Each call builds a new unbinder, and its constructor does every lookup and every
		// listener hookup. The returned object is therefore the only handle for undoing this
		// particular bind.
		return new InnerUnbinder<>(target, finder, source);
	}

	protected static class InnerUnbinder<T extends TakeStockMultiBarcodeFrg>
			implements
				Unbinder {

		protected T target;
		/**
		 * The three clickable views are held here rather than on the target, so that unbind can
		 * detach their listeners later.
		 */
		private View takeStockMultibracodeBackView;
		private View takeStockBarcodeUploadView;
		private View takeStockAddView;

		protected InnerUnbinder(T target, Finder finder, Object source) {
			this.target = target;

			target.takeStockBarcodeSku = finder.findRequiredViewAsType(
					source, R.id.take_stock_box_code, "field 'takeStockBarcodeSku'",
					EditText.class);
			target.takeStockBarcodeNum = finder.findRequiredViewAsType(
					source, R.id.take_stock_barcode_num, "field 'takeStockBarcodeNum'",
					EditText.class);
			target.takeStockBarcodeAllNum = finder.findRequiredViewAsType(
					source, R.id.take_stock_box_all_num, "field 'takeStockBarcodeAllNum'",
					TextView.class);
			target.takeStockBarcodeList = finder.findRequiredViewAsType(
					source, R.id.take_stock_box_detail_list, "field 'takeStockBarcodeList'",
					ListView.class);
			// The description string only labels the error that ButterKnife reports when the view
			// is absent from the layout.
			takeStockMultibracodeBackView = finder.findRequiredView(source,
					R.id.take_stock_multibracode_back, "method 'onClick'");
			takeStockMultibracodeBackView
					.setOnClickListener(new DebouncingOnClickListener() {
						@Override
						public void doClick(View view) {
							target.onClick(view);
						}
					});
			takeStockBarcodeUploadView = finder.findRequiredView(source,
					R.id.take_stock_barcode_upload, "method 'onClick'");
			takeStockBarcodeUploadView
					.setOnClickListener(new DebouncingOnClickListener() {
						@Override
						public void doClick(View view) {
							target.onClick(view);
						}
					});
			takeStockAddView = finder.findRequiredView(source, R.id.take_stock_add,
					"method 'onClick'");
			takeStockAddView
					.setOnClickListener(new DebouncingOnClickListener() {
						@Override
						public void doClick(View view) {
							target.onClick(view);
						}
					});
		}

		@Override
		public void unbind() {
			T target = this.target;
			// A null target means unbind has already run; a second call throws instead of passing
			// silently.
			if (target == null)
				throw new IllegalStateException("Bindings already cleared.");

			target.takeStockBarcodeSku = null;
			target.takeStockBarcodeNum = null;
			target.takeStockBarcodeAllNum = null;
			target.takeStockBarcodeList = null;

			// Each listener is cleared before its view reference is dropped. Otherwise the views
			// would keep the target reachable through the anonymous listeners.
			takeStockMultibracodeBackView.setOnClickListener(null);
			takeStockMultibracodeBackView = null;
			takeStockBarcodeUploadView.setOnClickListener(null);
			takeStockBarcodeUploadView = null;
			takeStockAddView.setOnClickListener(null);
			takeStockAddView = null;

			// This is cleared last because it is the flag that the guard at the top checks.
			this.target = null;
		}
	}

}
