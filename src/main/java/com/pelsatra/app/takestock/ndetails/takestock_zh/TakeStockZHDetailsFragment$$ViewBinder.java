/*
 * Connects TakeStockZHDetailsFragment to its inflated layout and later disconnects it. bind hands
 * the work to an InnerUnbinder, whose constructor looks up each required view in the source and
 * stores it into the fragment's fields. It also attaches a debouncing click listener to five
 * views, and every one of them forwards to the fragment's single onClick. The clickable views are
 * also kept in the unbinder's own fields, so unbind can detach their listeners after it clears the
 * fragment's fields. The returned Unbinder can be unbound once only; a second call throws.
 */
package com.pelsatra.app.takestock.ndetails.takestock_zh;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class TakeStockZHDetailsFragment$$ViewBinder<T extends TakeStockZHDetailsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call creates a new unbinder that holds the views of that one binding, so separate binds
    // never share listener fields.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TakeStockZHDetailsFragment> implements Unbinder {
    protected T target;

    /**
     * The five view fields keep the clickable views only so that unbind can remove their
     * listeners.
     */
    private View view2131298044;

    private View view2131297995;

    private View view2131298049;

    private View view2131298046;

    private View view2131298051;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Every lookup is required: if the id is absent from the source, the finder fails, and the
      // quoted description names the field or method in that error.
      target.takeStockZhDetailsNewdata = finder.findRequiredViewAsType(source, R.id.take_stock_zh_details_newdata, "field 'takeStockZhDetailsNewdata'", TextView.class);
      target.takeStockZhDetailsAllNmn = finder.findRequiredViewAsType(source, R.id.take_stock_zh_details_allNmn, "field 'takeStockZhDetailsAllNmn'", TextView.class);
      target.takeStockZhSnapqty = finder.findRequiredViewAsType(source, R.id.take_stock_zh_snapqty, "field 'takeStockZhSnapqty'", TextView.class);
      // The view is found once as a plain View and then cast, because it serves both as a fragment
      // field and as a click target.
      view = finder.findRequiredView(source, R.id.take_stock_zh_details_accomplish, "field 'takeStockZhDetailsAccomplish' and method 'onClick'");
      target.takeStockZhDetailsAccomplish = finder.castView(view, R.id.take_stock_zh_details_accomplish, "field 'takeStockZhDetailsAccomplish'");
      view2131298044 = view;
      // Each listener only forwards the click to the fragment's onClick, which tells the buttons
      // apart by view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.takeStockZhDetailsOrder = finder.findRequiredViewAsType(source, R.id.take_stock_zh_details_order, "field 'takeStockZhDetailsOrder'", TextView.class);
      target.takeStockZhDetailsTask = finder.findRequiredViewAsType(source, R.id.take_stock_zh_details_task, "field 'takeStockZhDetailsTask'", TextView.class);
      target.takeStockOrderTime = finder.findRequiredViewAsType(source, R.id.take_stock_order_time, "field 'takeStockOrderTime'", TextView.class);
      target.takeStockZhDetailsRfidNum = finder.findRequiredViewAsType(source, R.id.take_stock_zh_details_rfid_num, "field 'takeStockZhDetailsRfidNum'", TextView.class);
      target.takeStockZhDetailsSkuNum = finder.findRequiredViewAsType(source, R.id.take_stock_zh_details_sku_num, "field 'takeStockZhDetailsSkuNum'", TextView.class);
      target.particularsButton = finder.findRequiredViewAsType(source, R.id.particulars_button, "field 'particularsButton'", LinearLayout.class);
      // The back, reset, EPC and SKU views are only click targets and get no fragment field.
      view = finder.findRequiredView(source, R.id.take_stock_ur_details_back, "method 'onClick'");
      view2131297995 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.take_stock_zh_details_reset, "method 'onClick'");
      view2131298049 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.take_stock_zh_details_epc, "method 'onClick'");
      view2131298046 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.take_stock_zh_details_sku, "method 'onClick'");
      view2131298051 = view;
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
      // A null target marks a binding that is already cleared, so a repeated unbind fails instead
      // of dereferencing view fields that are already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.takeStockZhDetailsNewdata = null;
      target.takeStockZhDetailsAllNmn = null;
      target.takeStockZhSnapqty = null;
      target.takeStockZhDetailsAccomplish = null;
      target.takeStockZhDetailsOrder = null;
      target.takeStockZhDetailsTask = null;
      target.takeStockOrderTime = null;
      target.takeStockZhDetailsRfidNum = null;
      target.takeStockZhDetailsSkuNum = null;
      target.particularsButton = null;

      // Listeners are cleared before the fields are dropped, so the views no longer hold the
      // anonymous listeners that reference the fragment.
      view2131298044.setOnClickListener(null);
      view2131298044 = null;
      view2131297995.setOnClickListener(null);
      view2131297995 = null;
      view2131298049.setOnClickListener(null);
      view2131298049 = null;
      view2131298046.setOnClickListener(null);
      view2131298046 = null;
      view2131298051.setOnClickListener(null);
      view2131298051 = null;

      // Clearing target last is what makes the check at the top fail on any later call.
      this.target = null;
    }
  }
}
