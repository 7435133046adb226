/*
 * Binds the order-details fragment to its layout. Seven required views (code, state, address, the
 * two totals and the line ListView) go into the fragment's fields. The back and case buttons get
 * debounced listeners that both call the fragment's onClick(View). InnerUnbinder keeps the target
 * and both buttons until unbind, which clears the fields, removes the listeners and must not run
 * twice.
 */
package com.pelsatra.app.inbound.zhihe_order;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class InBoundOrderZhiHeDetailsFragment$$ViewBinder<T extends com.pelsatra.app.inbound.zhihe_order.InBoundOrderZhiHeDetailsFragment> implements ViewBinder<T> {
  /**
   * The lookups happen in the InnerUnbinder constructor, so a missing or mistyped view fails
   * during bind, before the fragment's init code reads these fields.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.pelsatra.app.inbound.zhihe_order.InBoundOrderZhiHeDetailsFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach this button's listener.
     */
    private View view2131230892;

    private View view2131230788;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.orderZhiheCode = finder.findRequiredViewAsType(source, R.id.order_zhihe_code, "field 'orderZhiheCode'", TextView.class);
      target.orderZhiheState = finder.findRequiredViewAsType(source, R.id.order_zhihe_state, "field 'orderZhiheState'", TextView.class);
      target.orderZhiheAddressAll = finder.findRequiredViewAsType(source, R.id.order_zhihe_address_all, "field 'orderZhiheAddressAll'", TextView.class);
      target.orderZhiheAllNum = finder.findRequiredViewAsType(source, R.id.order_zhihe_all_num, "field 'orderZhiheAllNum'", TextView.class);
      target.lvContainResult = finder.findRequiredViewAsType(source, R.id.lv_contain_result, "field 'lvContainResult'", ListView.class);
      target.inboundZhiheOrderAllnum = finder.findRequiredViewAsType(source, R.id.inbound_zhihe_order_allnum, "field 'inboundZhiheOrderAllnum'", TextView.class);
      target.inboundZhiheOrderCaseQtynum = finder.findRequiredViewAsType(source, R.id.inbound_zhihe_order_case_qtynum, "field 'inboundZhiheOrderCaseQtynum'", TextView.class);
      // The back button's id is out_bound_order_zhihe_details_back, and the fragment's onClick
      // switches on that same id, so the two must change together.
      view = finder.findRequiredView(source, R.id.out_bound_order_zhihe_details_back, "method 'onClick'");
      view2131230892 = view;
      // This debounce comes on top of the fragment's own fast-click check, so a double tap is
      // filtered twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.in_bound_order_zhihe_details_case, "method 'onClick'");
      view2131230788 = view;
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
      // A null target shows that unbind already ran, and a second call throws instead of acting on
      // released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.orderZhiheCode = null;
      target.orderZhiheState = null;
      target.orderZhiheAddressAll = null;
      target.orderZhiheAllNum = null;
      target.lvContainResult = null;
      target.inboundZhiheOrderAllnum = null;
      target.inboundZhiheOrderCaseQtynum = null;

      view2131230892.setOnClickListener(null);
      view2131230892 = null;
      view2131230788.setOnClickListener(null);
      view2131230788 = null;

      this.target = null;
    }
  }
}
