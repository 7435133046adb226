/*
 * Binds the order-details fragment's seven display views, among them the ListView of order lines,
 * to its fields, and routes its back and case buttons to its onClick through debouncing listeners.
 * The two button views are kept so unbind can remove their listeners. unbind then clears every
 * bound field and the target; a repeated unbind throws.
 */
package com.pelsatra.app.inbound.zhihe.document;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class InBoundDocumentDetailsFragment$$ViewBinder<T extends InBoundDocumentDetailsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends InBoundDocumentDetailsFragment> implements Unbinder {
    /**
     * Null only after unbind; that null is what the guard in unbind checks.
     */
    protected T target;

    /**
     * Kept solely so unbind can detach the back button's listener; view2131492964 does the same
     * for the case button.
     */
    private View view2131492936;

    private View view2131492964;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each lookup throws if the id is missing or the view has the wrong class; the target fields
      // written here are package-private in InBoundDocumentDetailsFragment, so they must keep the
      // names used here.
      target.orderZhiheCode = finder.findRequiredViewAsType(source, R.id.order_zhihe_code, "field 'orderZhiheCode'", TextView.class);
      target.orderZhiheState = finder.findRequiredViewAsType(source, R.id.order_zhihe_state, "field 'orderZhiheState'", TextView.class);
      target.orderZhiheAddressAll = finder.findRequiredViewAsType(source, R.id.order_zhihe_address_all, "field 'orderZhiheAddressAll'", TextView.class);
      target.orderZhiheAllNum = finder.findRequiredViewAsType(source, R.id.order_zhihe_all_num, "field 'orderZhiheAllNum'", TextView.class);
      target.lvContainResult = finder.findRequiredViewAsType(source, R.id.lv_contain_result, "field 'lvContainResult'", ListView.class);
      target.inboundZhiheOrderAllnum = finder.findRequiredViewAsType(source, R.id.inbound_zhihe_order_allnum, "field 'inboundZhiheOrderAllnum'", TextView.class);
      target.inboundZhiheOrderCaseQtynum = finder.findRequiredViewAsType(source, R.id.inbound_zhihe_order_case_qtynum, "field 'inboundZhiheOrderCaseQtynum'", TextView.class);
      // The fragment's onClick switches on this same id, so the layout id and that switch must
      // change together.
      view = finder.findRequiredView(source, R.id.out_bound_order_zhihe_details_back, "method 'onClick'");
      view2131492936 = view;
      // Debouncing here stacks with the fragment's own SecondClickUtils.isFastClick check; a quick
      // repeat is filtered before onClick runs.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.in_bound_order_zhihe_details_case, "method 'onClick'");
      view2131492964 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a second unbind, after which the view fields below would already be null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.orderZhiheCode = null;
      target.orderZhiheState = null;
      target.orderZhiheAddressAll = null;
      target.orderZhiheAllNum = null;
      target.lvContainResult = null;
      target.inboundZhiheOrderAllnum = null;
      target.inboundZhiheOrderCaseQtynum = null;

      // Detaching first stops the listener, which holds the target, from keeping the fragment
      // reachable through the view.
      view2131492936.setOnClickListener(null);
      view2131492936 = null;
      view2131492964.setOnClickListener(null);
      view2131492964 = null;

      this.target = null;
    }
  }
}
