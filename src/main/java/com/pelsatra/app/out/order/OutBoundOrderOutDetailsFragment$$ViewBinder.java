/*
 * Connects an OutBoundOrderOutDetailsFragment to its inflated layout. bind hands the finder,
 * target and source to InnerUnbinder, whose constructor looks up each view by resource id and
 * stores it in a field of the fragment. For four clickable views it also installs a debouncing
 * listener that forwards the click to the fragment's onClick. The unbinder keeps its own
 * references to those four views so that unbind, allowed once, can detach the listeners and null
 * the fragment's fields.
 */
package com.pelsatra.app.out.order;

import android.recycler.xlist.XListView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class OutBoundOrderOutDetailsFragment$$ViewBinder<T extends OutBoundOrderOutDetailsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Each call builds a fresh unbinder, so the returned object is the only handle for undoing
    // this particular binding.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OutBoundOrderOutDetailsFragment> implements Unbinder {
    /**
     * Set to null by unbind; that null is how a second unbind call is detected.
     */
    protected T target;

    private View orderBoundCompanyView;

    /**
     * The back, case and beizhu update views have no field on the fragment, so these references
     * are the only way unbind can reach them to remove their listeners.
     */
    private View backView;

    private View caseView;

    private View beizhuUpdateView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // These are required lookups: Butter Knife throws if the id is absent or the view has the
      // wrong type, naming the quoted field in the message, so a layout mismatch fails at bind
      // time.
      target.outBoundOrderDetailsTitle = finder.findRequiredViewAsType(source, R.id.out_bound_order_details_title, "field 'outBoundOrderDetailsTitle'", TextView.class);
      target.orderCode = finder.findRequiredViewAsType(source, R.id.order_code, "field 'orderCode'", TextView.class);
      target.orderState = finder.findRequiredViewAsType(source, R.id.order_state, "field 'orderState'", TextView.class);
      target.orderAddressAll = finder.findRequiredViewAsType(source, R.id.order_address_all, "field 'orderAddressAll'", TextView.class);
      target.orderAllNum = finder.findRequiredViewAsType(source, R.id.order_all_num, "field 'orderAllNum'", TextView.class);
      target.textView2 = finder.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
      target.lvContainResult = finder.findRequiredViewAsType(source, R.id.lv_contain_result, "field 'lvContainResult'", XListView.class);
      target.expressCompanyBeizhu = finder.findRequiredViewAsType(source, R.id.express_company_beizhu, "field 'expressCompanyBeizhu'", EditText.class);
      // This view is both a fragment field and clickable, so it is found once, cast to the field's
      // type by castView, and then given the listener.
      View view = finder.findRequiredView(source, R.id.order_bound_company, "field 'orderBoundCompany' and method 'onClick'");
      target.orderBoundCompany = finder.castView(view, R.id.order_bound_company, "field 'orderBoundCompany'");
      orderBoundCompanyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.orderBoundCompanyName = finder.findRequiredViewAsType(source, R.id.order_bound_company_name, "field 'orderBoundCompanyName'", TextView.class);
      view = finder.findRequiredView(source, R.id.out_bound_order_details_back, "method 'onClick'");
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.out_bound_order_details_case, "method 'onClick'");
      caseView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.beizhu_update, "method 'onClick'");
      beizhuUpdateView = view;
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
      // Guards against a second unbind: after the first call target is null and the listener
      // references below are already null, so going on would fail on them.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.outBoundOrderDetailsTitle = null;
      target.orderCode = null;
      target.orderState = null;
      target.orderAddressAll = null;
      target.orderAllNum = null;
      target.textView2 = null;
      target.lvContainResult = null;
      target.expressCompanyBeizhu = null;
      target.orderBoundCompany = null;
      target.orderBoundCompanyName = null;

      // Removing the listeners stops the anonymous classes, which capture target, from keeping the
      // fragment reachable through the views.
      orderBoundCompanyView.setOnClickListener(null);
      orderBoundCompanyView = null;
      backView.setOnClickListener(null);
      backView = null;
      caseView.setOnClickListener(null);
      caseView = null;
      beizhuUpdateView.setOnClickListener(null);
      beizhuUpdateView = null;
      this.target = null;
    }
  }
}
