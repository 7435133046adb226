/*
 * Connects the order details fragment's fields to views in its layout and sends clicks on four
 * views to the fragment's single onClick method. bind creates an InnerUnbinder, and its
 * constructor does all the lookups and sets up the listeners. unbind later nulls the fragment's
 * view fields and detaches the four listeners. Each lookup is required, so a layout that lacks one
 * of these ids fails during binding instead of leaving a null field. An unbinder can be used only
 * once, because a second unbind throws.
 */
package com.pelsatra.app.out.zhihe.order;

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

public class ZhiHeOutBoundOrderDetailsFragment$$ViewBinder<T extends ZhiHeOutBoundOrderDetailsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The lookups and the listener setup all run inside this constructor call, so the fragment's
    // fields are filled by the time bind returns.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ZhiHeOutBoundOrderDetailsFragment> implements Unbinder {
    protected T target;

    /**
     * Kept apart from target.orderBoundCompany so that unbind can still detach the listener after
     * it has nulled that fragment field.
     */
    private View orderBoundCompanyView;

    /**
     * The back, case and beizhu_update views have no fragment field, so these references are the
     * only handles unbind has on them.
     */
    private View outBoundOrderDetailsBackView;

    private View outBoundOrderDetailsCaseView;

    private View beizhuUpdateView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Reused for each view that needs a click listener, and in one case also a cast to the
      // field's type.
      View view;
      target.outBoundOrderDetailsTitle = finder.findRequiredViewAsType(source, R.id.out_bound_order_details_title, "field 'outBoundOrderDetailsTitle'", TextView.class);
      target.orderCode = finder.findRequiredViewAsType(source, R.id.order_code, "field 'orderCode'", TextView.class);
      target.orderState = finder.findRequiredViewAsType(source, R.id.order_state, "field 'orderState'", TextView.class);
      target.orderAddressAll = finder.findRequiredViewAsType(source, R.id.order_address_all, "field 'orderAddressAll'", TextView.class);
      target.orderAllNum = finder.findRequiredViewAsType(source, R.id.order_all_num, "field 'orderAllNum'", TextView.class);
      target.textView2 = finder.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
      target.lvContainResult = finder.findRequiredViewAsType(source, R.id.lv_contain_result, "field 'lvContainResult'", ListView.class);
      target.expressCompanyBeizhu = finder.findRequiredViewAsType(source, R.id.express_company_beizhu, "field 'expressCompanyBeizhu'", EditText.class);
      // Looked up once as a plain View because the same view both fills a field and gets a
      // listener. castView then checks that it is a LinearLayout, and the description string names
      // both uses in any error.
      view = finder.findRequiredView(source, R.id.order_bound_company, "field 'orderBoundCompany' and method 'onClick'");
      target.orderBoundCompany = (LinearLayout) finder.castView(view, R.id.order_bound_company, "field 'orderBoundCompany'");
      orderBoundCompanyView = view;
      // DebouncingOnClickListener drops a click that comes too soon after the previous one, before
      // doClick runs. Every click here ends in the same target.onClick, which must tell the views
      // apart by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.orderBoundCompanyName = finder.findRequiredViewAsType(source, R.id.order_bound_company_name, "field 'orderBoundCompanyName'", TextView.class);
      // Bound for its click only; the fragment gets no field for this view.
      view = finder.findRequiredView(source, R.id.out_bound_order_details_back, "method 'onClick'");
      outBoundOrderDetailsBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.out_bound_order_details_case, "method 'onClick'");
      outBoundOrderDetailsCaseView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.beizhu_update, "method 'onClick'");
      beizhuUpdateView = view;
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
      // A second unbind finds target already null and throws instead of quietly doing nothing.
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

      // Removing the listeners means the anonymous listener classes, which capture target, are no
      // longer held by the views.
      orderBoundCompanyView.setOnClickListener(null);
      orderBoundCompanyView = null;
      outBoundOrderDetailsBackView.setOnClickListener(null);
      outBoundOrderDetailsBackView = null;
      outBoundOrderDetailsCaseView.setOnClickListener(null);
      outBoundOrderDetailsCaseView = null;
      beizhuUpdateView.setOnClickListener(null);
      beizhuUpdateView = null;

      // Cleared last so that the null check above marks this unbinder as used.
      this.target = null;
    }
  }
}
