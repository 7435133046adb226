/*
 * Connects an InBoundOrderMixSkuFragment to its inflated layout. bind looks up six required views
 * by id, stores them in the fragment's fields, and wires the back button so that a click calls the
 * fragment's onClick. The returned InnerUnbinder keeps the target and the back view so that unbind
 * can later clear the fields and the listener. bind must run before unbind, and unbind can succeed
 * only once.
 */
package com.pelsatra.app.inbound.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class InBoundOrderMixSkuFragment$$ViewBinder<T extends InBoundOrderMixSkuFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends InBoundOrderMixSkuFragment> implements Unbinder {
    protected T target;

    /**
     * Holds the back button view so that unbind can detach its click listener. It is set in the
     * constructor and nulled in unbind.
     */
    private View view2131297113;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.inboundOrderScanTitle = finder.findRequiredViewAsType(source, R.id.inbound_order_scan_title, "field 'inboundOrderScanTitle'", TextView.class);
      target.scanEtSku = finder.findRequiredViewAsType(source, R.id.scan_et_sku, "field 'scanEtSku'", EditText.class);
      target.scanEtNum = finder.findRequiredViewAsType(source, R.id.scan_et_num, "field 'scanEtNum'", EditText.class);
      target.allNum = finder.findRequiredViewAsType(source, R.id.all_num, "field 'allNum'", TextView.class);
      target.scanLvSku = finder.findRequiredViewAsType(source, R.id.scan_lv_sku, "field 'scanLvSku'", ListView.class);
      target.inBoundOrderOperqty = finder.findRequiredViewAsType(source, R.id.in_bound_order_operqty, "field 'inBoundOrderOperqty'", TextView.class);
      view2131297113 = finder.findRequiredView(source, R.id.inbound_order_scan_back, "method 'onClick'");
      // The debouncing listener filters rapid repeat clicks, so a quick double tap does not run
      // the fragment's onClick twice.
      view2131297113.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind has already run, so a second call throws instead of writing to
      // fields that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.inboundOrderScanTitle = null;
      target.scanEtSku = null;
      target.scanEtNum = null;
      target.allNum = null;
      target.scanLvSku = null;
      target.inBoundOrderOperqty = null;

      view2131297113.setOnClickListener(null);
      view2131297113 = null;

      this.target = null;
    }
  }
}
