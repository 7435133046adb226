/*
 * Binds the fragment's layout views into its fields and connects the back view's click to the
 * fragment's onClick, then undoes both on unbind. bind creates an InnerUnbinder whose constructor
 * looks up the views in source. That object's unbind clears the same fields and detaches the
 * listener, using the view it kept in its own field.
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

public class InBoundCaseSkuFragment$$ViewBinder<T extends InBoundCaseSkuFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target until unbind runs; a null target means the bindings were already cleared.
   */
  protected static class InnerUnbinder<T extends InBoundCaseSkuFragment> implements Unbinder {
    protected T target;

    private View view2131297113;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each findRequiredViewAsType call fails when the id is absent from source or the view has
      // another type; the quoted text names the field in that failure.
      target.inboundOrderScanTitle = finder.findRequiredViewAsType(source, R.id.inbound_order_scan_title, "field 'inboundOrderScanTitle'", TextView.class);
      target.scanEtSku = finder.findRequiredViewAsType(source, R.id.scan_et_sku, "field 'scanEtSku'", EditText.class);
      target.scanEtNum = finder.findRequiredViewAsType(source, R.id.scan_et_num, "field 'scanEtNum'", EditText.class);
      target.allNum = finder.findRequiredViewAsType(source, R.id.all_num, "field 'allNum'", TextView.class);
      target.scanLvSku = finder.findRequiredViewAsType(source, R.id.scan_lv_sku, "field 'scanLvSku'", ListView.class);
      target.inBoundOrderOperqty = finder.findRequiredViewAsType(source, R.id.in_bound_order_operqty, "field 'inBoundOrderOperqty'", TextView.class);
      target.boxAllNum = finder.findRequiredViewAsType(source, R.id.box_all_num, "field 'boxAllNum'", TextView.class);
      view = finder.findRequiredView(source, R.id.inbound_order_scan_back, "method 'onClick'");
      // Kept so unbind can remove the listener from this exact view.
      view2131297113 = view;
      // The debouncing listener stops rapid repeated taps from each calling onClick.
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
      // A second call to unbind reaches this throw, because the first one nulls target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.inboundOrderScanTitle = null;
      target.scanEtSku = null;
      target.scanEtNum = null;
      target.allNum = null;
      target.scanLvSku = null;
      target.inBoundOrderOperqty = null;
      target.boxAllNum = null;

      view2131297113.setOnClickListener(null);
      view2131297113 = null;

      this.target = null;
    }
  }
}
