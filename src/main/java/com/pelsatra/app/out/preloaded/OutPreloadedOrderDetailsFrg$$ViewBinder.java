/*
 * Connects the order-details fragment to its inflated layout. The constructor looks up six views
 * by id and stores them in the fragment's fields, then hooks five clickable views to the
 * fragment's single onClick. unbind reverses both steps. bind only creates the InnerUnbinder,
 * which keeps the target and the five clicked views so their listeners can be removed later. Every
 * lookup is required, so a layout missing one of these ids fails while binding rather than leaving
 * a null field.
 */
package com.pelsatra.app.out.preloaded;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class OutPreloadedOrderDetailsFrg$$ViewBinder<T extends OutPreloadedOrderDetailsFrg> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OutPreloadedOrderDetailsFrg> implements Unbinder {
    /**
     * Set to null by unbind; a null target means the bindings have already been released.
     */
    protected T target;

    /**
     * Kept only so unbind can detach the back view's click listener; the next four fields do the
     * same for the upload, beizhu, reset and RFID views.
     */
    private View view2131297760;

    private View view2131297776;

    private View view2131297757;

    private View view2131296472;

    private View view2131296473;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.outPreloadedOrderDetailsTitle = finder.findRequiredViewAsType(source, R.id.out_preloaded_order_details_title, "field 'outPreloadedOrderDetailsTitle'", TextView.class);
      target.outPreloadedOrderCode = finder.findRequiredViewAsType(source, R.id.out_preloaded_order_code, "field 'outPreloadedOrderCode'", TextView.class);
      target.outPreloadedOrderState = finder.findRequiredViewAsType(source, R.id.out_preloaded_order_state, "field 'outPreloadedOrderState'", TextView.class);
      target.outPreloadedOrderAddressAll = finder.findRequiredViewAsType(source, R.id.out_preloaded_order_address_all, "field 'outPreloadedOrderAddressAll'", TextView.class);
      target.outPreloadedOrderAllNum = finder.findRequiredViewAsType(source, R.id.out_preloaded_order_all_num, "field 'outPreloadedOrderAllNum'", TextView.class);
      target.caseList = finder.findRequiredViewAsType(source, R.id.case_list, "field 'caseList'", ListView.class);
      // The local view is reused for each clickable, so each one is saved in its own field before
      // the next lookup overwrites it.
      view = finder.findRequiredView(source, R.id.out_preloaded_order_details_back, "method 'onClick'");
      view2131297760 = view;
      // All five clickables route to the same onClick, which tells them apart by view id; the
      // debouncing listener ignores a click that arrives before an earlier one has been handled.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.out_preloaded_order_upload, "method 'onClick'");
      view2131297776 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.out_preloaded_order_beizhu, "method 'onClick'");
      view2131297757 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.case_reset, "method 'onClick'");
      view2131296472 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.case_rfid, "method 'onClick'");
      view2131296473 = view;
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
      // A second unbind throws here instead of failing later on the views that were already set to
      // null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.outPreloadedOrderDetailsTitle = null;
      target.outPreloadedOrderCode = null;
      target.outPreloadedOrderState = null;
      target.outPreloadedOrderAddressAll = null;
      target.outPreloadedOrderAllNum = null;
      target.caseList = null;

      // Listeners are removed before the references are dropped, so the views stop holding
      // anonymous listeners that point back at the fragment.
      view2131297760.setOnClickListener(null);
      view2131297760 = null;
      view2131297776.setOnClickListener(null);
      view2131297776 = null;
      view2131297757.setOnClickListener(null);
      view2131297757 = null;
      view2131296472.setOnClickListener(null);
      view2131296472 = null;
      view2131296473.setOnClickListener(null);
      view2131296473 = null;

      // Cleared last, so the check at the top catches a repeated call.
      this.target = null;
    }
  }
}
