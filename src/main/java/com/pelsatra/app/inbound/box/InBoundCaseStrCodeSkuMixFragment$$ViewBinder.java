/*
 * Binds the views of an InBoundCaseStrCodeSkuMixFragment layout onto the fragment's fields and
 * clears them again later. bind passes the work to InnerUnbinder. Its constructor looks up each
 * required view through the Finder and routes clicks on the back view to the fragment's onClick.
 * unbind reverses those steps and may run only once per bind.
 */
package com.pelsatra.app.inbound.box;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class InBoundCaseStrCodeSkuMixFragment$$ViewBinder<T extends InBoundCaseStrCodeSkuMixFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and the back view so that unbind can null the fields and detach the click
   * listener it installed.
   */
  protected static class InnerUnbinder<T extends InBoundCaseStrCodeSkuMixFragment> implements Unbinder {
    protected T target;

    /**
     * Held here rather than on the target because the fragment has no field for this view, yet
     * unbind must still clear its listener.
     */
    private View inboundOrderScanBackView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.inboundOrderScanTitle = finder.findRequiredViewAsType(source, R.id.inbound_order_scan_title, "field 'inboundOrderScanTitle'", TextView.class);
      target.scanEtSku = finder.findRequiredViewAsType(source, R.id.scan_et_sku, "field 'scanEtSku'", EditText.class);
      target.scanEtNum = finder.findRequiredViewAsType(source, R.id.scan_et_num, "field 'scanEtNum'", EditText.class);
      target.allNum = finder.findRequiredViewAsType(source, R.id.all_num, "field 'allNum'", TextView.class);
      target.scanLvSku = finder.findRequiredViewAsType(source, R.id.scan_lv_sku, "field 'scanLvSku'", ListView.class);
      target.inBoundOrderOperqty = finder.findRequiredViewAsType(source, R.id.in_bound_order_operqty, "field 'inBoundOrderOperqty'", TextView.class);
      inboundOrderScanBackView = finder.findRequiredView(source, R.id.inbound_order_scan_back, "method 'onClick'");
      // DebouncingOnClickListener ignores a click that comes right after another one, so a quick
      // double tap on back reaches onClick only once.
      inboundOrderScanBackView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each bind must be matched by
      // exactly one unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.inboundOrderScanTitle = null;
      target.scanEtSku = null;
      target.scanEtNum = null;
      target.allNum = null;
      target.scanLvSku = null;
      target.inBoundOrderOperqty = null;

      inboundOrderScanBackView.setOnClickListener(null);
      inboundOrderScanBackView = null;

      this.target = null;
    }
  }
}
