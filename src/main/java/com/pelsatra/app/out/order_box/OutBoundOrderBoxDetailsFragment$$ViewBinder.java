/*
 * Binds the order details fragment's views. The constructor fills ten fragment fields from the
 * layout and puts debounced listeners on four views, all of which call the fragment's onClick with
 * the clicked view. The clicked views are held privately so that unbind can detach their
 * listeners, null the fields and mark the binding cleared. unbind may run only once per binding.
 */
package com.pelsatra.app.out.order_box;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

/**
 * Each bind call creates a new InnerUnbinder that owns only its own bindings.
 */
public class OutBoundOrderBoxDetailsFragment$$ViewBinder<T extends OutBoundOrderBoxDetailsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Static, so it keeps no link to the outer binder; target is nulled at the end of unbind to mark
   * the binding released.
   */
  protected static class InnerUnbinder<T extends OutBoundOrderBoxDetailsFragment> implements Unbinder {
    protected T target;

/**
 * Held only so unbind can detach the listener; backClickView, caseClickView and beizhuClickView
 * are kept for the same reason.
 */
private View orderBoundCompanyClickView;

private View backClickView;

private View caseClickView;

private View beizhuClickView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each lookup throws at bind time if the layout lacks the id or the view has the wrong type;
      // the quoted field name appears in that error.
      target.outBoundOrderDetailsTitle = finder.findRequiredViewAsType(source, R.id.out_bound_order_details_title, "field 'outBoundOrderDetailsTitle'", TextView.class);
      target.orderCode = finder.findRequiredViewAsType(source, R.id.order_code, "field 'orderCode'", TextView.class);
      target.orderState = finder.findRequiredViewAsType(source, R.id.order_state, "field 'orderState'", TextView.class);
      target.orderAddressAll = finder.findRequiredViewAsType(source, R.id.order_address_all, "field 'orderAddressAll'", TextView.class);
      target.orderAllNum = finder.findRequiredViewAsType(source, R.id.order_all_num, "field 'orderAllNum'", TextView.class);
      target.textView2 = finder.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
      target.lvContainResult = finder.findRequiredViewAsType(source, R.id.lv_contain_result, "field 'lvContainResult'", ListView.class);
      target.expressCompanyBeizhu = finder.findRequiredViewAsType(source, R.id.express_company_beizhu, "field 'expressCompanyBeizhu'", EditText.class);
      // The company view is both a field and a click target, so it is found once with
      // findRequiredView and then cast, with no second lookup.
      view = finder.findRequiredView(source, R.id.order_bound_company, "field 'orderBoundCompany' and method 'onClick'");
      target.orderBoundCompany = finder.castView(view, R.id.order_bound_company, "field 'orderBoundCompany'");
      orderBoundCompanyClickView = view;
      // Debounced: a repeat tap that comes before the shared enabled flag is reset on the next
      // main-loop pass is dropped, so onClick runs once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.orderBoundCompanyName = finder.findRequiredViewAsType(source, R.id.order_bound_company_name, "field 'orderBoundCompanyName'", TextView.class);
      // Back, case and note-update get listeners only; no fragment field refers to them.
      view = finder.findRequiredView(source, R.id.out_bound_order_details_back, "method 'onClick'");
      backClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.out_bound_order_details_case, "method 'onClick'");
      caseClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.beizhu_update, "method 'onClick'");
      beizhuClickView = view;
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
      // A second unbind throws here, before it would reach the click-view fields that are already
      // null.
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

      // Each listener is cleared before its reference is dropped; the order among the four views
      // doesn't matter.
      orderBoundCompanyClickView.setOnClickListener(null);
      orderBoundCompanyClickView = null;
      backClickView.setOnClickListener(null);
      backClickView = null;
      caseClickView.setOnClickListener(null);
      caseClickView = null;
      beizhuClickView.setOnClickListener(null);
      beizhuClickView = null;

      // Cleared last, so the check at the top of unbind catches any later call.
      this.target = null;
    }
  }
}
