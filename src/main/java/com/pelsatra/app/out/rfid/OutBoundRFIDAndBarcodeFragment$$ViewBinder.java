package com.pelsatra.app.out.rfid;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

/**
 * Binds the views of OutBoundRFIDAndBarcodeFragment: the scan field, the EPC
 * list container, the count and the buttons; the barcode, EPC, save and back buttons all
 * route to the fragment's onClick. Every lookup is required, so a layout missing one of these
 * ids fails at bind time.
 */
public class OutBoundRFIDAndBarcodeFragment$$ViewBinder<T extends OutBoundRFIDAndBarcodeFragment> implements ViewBinder<T> {
  /**
   * The returned unbinder is the only holder of the four button views, so their listeners can only
   * be removed by calling unbind on it.
   */
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the four click views until unbind; a null target afterwards marks the
   * bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends OutBoundRFIDAndBarcodeFragment> implements Unbinder {
    protected T target;

    private View barcodeScanView;

    private View epcScanView;

    private View epcSaveView;

    private View outBoundOrderRfidBackView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Views that are both a field and a click source are looked up once and then cast.
      view = finder.findRequiredView(source, R.id.barcode_scan, "field 'barcodeScan' and method 'onClick'");
      target.barcodeScan = finder.castView(view, R.id.barcode_scan, "field 'barcodeScan'");
      barcodeScanView = view;
      // The debouncing listener drops a quick repeat tap, so a double tap saves or scans once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // These views take no listener, so they are looked up and cast in a single step.
      target.scanEtSku = finder.findRequiredViewAsType(source, R.id.scan_et_sku, "field 'scanEtSku'", EditText.class);
      target.epcDetails = finder.findRequiredViewAsType(source, R.id.epc_details, "field 'epcDetails'", ScrollView.class);
      view = finder.findRequiredView(source, R.id.epc_scan, "field 'epcScan' and method 'onClick'");
      target.epcScan = finder.castView(view, R.id.epc_scan, "field 'epcScan'");
      epcScanView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.epc_save, "field 'epcSave' and method 'onClick'");
      target.epcSave = finder.castView(view, R.id.epc_save, "field 'epcSave'");
      epcSaveView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.epcNum = finder.findRequiredViewAsType(source, R.id.epc_num, "field 'epcNum'", TextView.class);
      // The back button has no field on the fragment; only its click is bound, and this unbinder
      // keeps the only reference to it.
      view = finder.findRequiredView(source, R.id.out_bound_order_rfid_back, "method 'onClick'");
      outBoundOrderRfidBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // A second call to unbind finds target null here and throws, since target is cleared at the
      // very end.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the fields lets the fragment drop the views of a destroyed layout; any later use
      // of them throws NullPointerException.
      target.barcodeScan = null;
      target.scanEtSku = null;
      target.epcDetails = null;
      target.epcScan = null;
      target.epcSave = null;
      target.epcNum = null;

      // Listeners are cleared so the views no longer hold the fragment after unbinding.
      barcodeScanView.setOnClickListener(null);
      barcodeScanView = null;
      epcScanView.setOnClickListener(null);
      epcScanView = null;
      epcSaveView.setOnClickListener(null);
      epcSaveView = null;
      outBoundOrderRfidBackView.setOnClickListener(null);
      outBoundOrderRfidBackView = null;

      // Cleared last, so the null check above rejects any later call.
      this.target = null;
    }
  }
}
