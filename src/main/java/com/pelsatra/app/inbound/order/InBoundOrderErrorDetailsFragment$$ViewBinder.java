/*
 * Attaches eight text views of an error detail screen to an InBoundOrderErrorDetailsFragment and
 * sends clicks on its back view to the fragment's no-argument onClick. The InnerUnbinder created
 * by bind keeps only that back view, in its view field. unbind uses that field to remove the
 * listener after nulling the eight fields.
 */
package com.pelsatra.app.inbound.order;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class InBoundOrderErrorDetailsFragment$$ViewBinder<T extends InBoundOrderErrorDetailsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends InBoundOrderErrorDetailsFragment> implements Unbinder {
    protected T target;

    private View view;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup throws if the id is missing or the view is not a TextView; the quoted text
      // names the field in that error.
      target.inboundErrorEpc = finder.findRequiredViewAsType(source, R.id.inbound_error_epc, "field 'inboundErrorEpc'", TextView.class);
      target.inboundErrorSku = finder.findRequiredViewAsType(source, R.id.inbound_error_sku, "field 'inboundErrorSku'", TextView.class);
      target.inboundErrorSkuName = finder.findRequiredViewAsType(source, R.id.inbound_error_sku_name, "field 'inboundErrorSkuName'", TextView.class);
      target.inboundErrorEpcStats = finder.findRequiredViewAsType(source, R.id.inbound_error_epc_stats, "field 'inboundErrorEpcStats'", TextView.class);
      target.inboundErrorOutOrder = finder.findRequiredViewAsType(source, R.id.inbound_error_out_order, "field 'inboundErrorOutOrder'", TextView.class);
      target.inboundErrorOutWarehouse = finder.findRequiredViewAsType(source, R.id.inbound_error_out_warehouse, "field 'inboundErrorOutWarehouse'", TextView.class);
      target.inboundErrorInWarehouse = finder.findRequiredViewAsType(source, R.id.inbound_error_in_warehouse, "field 'inboundErrorInWarehouse'", TextView.class);
      target.inboundErrorOrderDate = finder.findRequiredViewAsType(source, R.id.inbound_error_order_date, "field 'inboundErrorOrderDate'", TextView.class);
      // Assigns the view field directly. The back view has no counterpart field on the fragment
      // and is bound only for its click.
      view = finder.findRequiredView(source, R.id.inbound_error_back, "method 'onClick'");
      this.view = view;
      // The debouncing listener lets a quick double tap trigger onClick only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws here rather than reaching the nulled view field.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.inboundErrorEpc = null;
      target.inboundErrorSku = null;
      target.inboundErrorSkuName = null;
      target.inboundErrorEpcStats = null;
      target.inboundErrorOutOrder = null;
      target.inboundErrorOutWarehouse = null;
      target.inboundErrorInWarehouse = null;
      target.inboundErrorOrderDate = null;

      view.setOnClickListener(null);
      view = null;

      this.target = null;
    }
  }
}
