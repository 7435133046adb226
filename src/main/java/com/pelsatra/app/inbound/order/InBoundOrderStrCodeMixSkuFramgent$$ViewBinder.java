/*
 * Binds the scan screen's views from source into an InBoundOrderStrCodeMixSkuFramgent through
 * ButterKnife. bind builds an InnerUnbinder whose constructor fills six fields, a title, two
 * EditTexts, a total, a ListView and a quantity TextView, and sends debounced back clicks to
 * target.onClick(). The fields are set during construction, so they can be used as soon as bind
 * returns, and unbind undoes every assignment.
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

public class InBoundOrderStrCodeMixSkuFramgent$$ViewBinder<T extends InBoundOrderStrCodeMixSkuFramgent> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends InBoundOrderStrCodeMixSkuFramgent> implements Unbinder {
    protected T target;

    private View viewSource;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup throws if its id is missing or the view is not of the given class, so a layout
      // that lacks any of these ids fails at bind time rather than later.
      target.inboundOrderScanTitle = finder.findRequiredViewAsType(source, R.id.inbound_order_scan_title, "field 'inboundOrderScanTitle'", TextView.class);
      target.scanEtSku = finder.findRequiredViewAsType(source, R.id.scan_et_sku, "field 'scanEtSku'", EditText.class);
      target.scanEtNum = finder.findRequiredViewAsType(source, R.id.scan_et_num, "field 'scanEtNum'", EditText.class);
      target.allNum = finder.findRequiredViewAsType(source, R.id.all_num, "field 'allNum'", TextView.class);
      target.scanLvSku = finder.findRequiredViewAsType(source, R.id.scan_lv_sku, "field 'scanLvSku'", ListView.class);
      target.inBoundOrderOperqty = finder.findRequiredViewAsType(source, R.id.in_bound_order_operqty, "field 'inBoundOrderOperqty'", TextView.class);
      viewSource = finder.findRequiredView(source, R.id.inbound_order_scan_back, "method 'onClick'");
      // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
      // tap on back reaches onClick only once.
      viewSource.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.inboundOrderScanTitle = null;
      target.scanEtSku = null;
      target.scanEtNum = null;
      target.allNum = null;
      target.scanLvSku = null;
      target.inBoundOrderOperqty = null;

      // The listener captures target, so it is removed before the reference is dropped, which
      // keeps the view from holding the fragment.
      viewSource.setOnClickListener(null);
      viewSource = null;

      // Clearing target last marks this unbinder as spent for the null check above.
      this.target = null;
    }
  }
}
