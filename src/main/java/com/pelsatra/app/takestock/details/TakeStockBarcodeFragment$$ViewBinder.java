/*
 * Binds the barcode fragment's views by id and wires six clickable views to the fragment's single
 * onClick, then undoes all of it on unbind. bind creates an InnerUnbinder, whose constructor looks
 * up each required view from the source and stores it in the fragment's fields. It also keeps a
 * private reference to every clicked view so that view's listener can be removed later. unbind
 * works once: a second call finds the target cleared and throws.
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

public class TakeStockBarcodeFragment$$ViewBinder<T extends TakeStockBarcodeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The caller must keep the returned unbinder, which holds the target and the listener views,
    // so it can release them later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TakeStockBarcodeFragment> implements Unbinder {
    protected T target;

    /**
     * These six private fields keep every view that got a click listener, including four with no
     * field on the fragment, so unbind can detach each one.
     */
    private View view2131297867;

    private View view2131297837;

    private View view2131297865;

    private View view2131297971;

    private View view2131297875;

    private View view2131297841;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.takeStockBarcodeSku = finder.findRequiredViewAsType(source, R.id.take_stock_barcode_sku, "field 'takeStockBarcodeSku'", EditText.class);
      target.takeStockBarcodeNum = finder.findRequiredViewAsType(source, R.id.take_stock_barcode_num, "field 'takeStockBarcodeNum'", EditText.class);
      target.takeStockBarcodeAllNum = finder.findRequiredViewAsType(source, R.id.take_stock_barcode_all_num, "field 'takeStockBarcodeAllNum'", TextView.class);
      target.takeStockBarcodeList = finder.findRequiredViewAsType(source, R.id.take_stock_barcode_list, "field 'takeStockBarcodeList'", ListView.class);
      // This view is both a fragment field and a click source, so it is found untyped once, cast
      // into the field and then given its listener.
      view = finder.findRequiredView(source, R.id.take_stock_barcode_diff, "field 'takeStockBarcodeDiff' and method 'onClick'");
      target.takeStockBarcodeDiff = finder.castView(view, R.id.take_stock_barcode_diff, "field 'takeStockBarcodeDiff'");
      view2131297867 = view;
      // Every listener here is a DebouncingOnClickListener that forwards to target.onClick, so the
      // fragment tells the views apart by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.take_stcok_epc_data, "field 'takeStcokEpcData' and method 'onClick'");
      target.takeStcokEpcData = finder.castView(view, R.id.take_stcok_epc_data, "field 'takeStcokEpcData'");
      view2131297837 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The back, prod, upload and epc_excel views get only a listener, so the private fields here
      // are the only references to them.
      view = finder.findRequiredView(source, R.id.take_stock_barcode_back, "method 'onClick'");
      view2131297865 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.take_stock_prod, "method 'onClick'");
      view2131297971 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.take_stock_barcode_upload, "method 'onClick'");
      view2131297875 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.take_stcok_epc_excel, "method 'onClick'");
      view2131297841 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, and a repeat call throws instead of passing
      // unnoticed.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.takeStockBarcodeSku = null;
      target.takeStockBarcodeNum = null;
      target.takeStockBarcodeAllNum = null;
      target.takeStockBarcodeList = null;
      target.takeStockBarcodeDiff = null;
      target.takeStcokEpcData = null;

      // Listeners are removed before the references are dropped so the views no longer call into
      // the fragment after unbinding.
      view2131297867.setOnClickListener(null);
      view2131297867 = null;
      view2131297837.setOnClickListener(null);
      view2131297837 = null;
      view2131297865.setOnClickListener(null);
      view2131297865 = null;
      view2131297971.setOnClickListener(null);
      view2131297971 = null;
      view2131297875.setOnClickListener(null);
      view2131297875 = null;
      view2131297841.setOnClickListener(null);
      view2131297841 = null;

      // Clearing target last marks this unbinder as spent for the check at the top.
      this.target = null;
    }
  }
}
