/*
 * Connects InBoundWarehouseFragment to its inflated layout. bind creates an InnerUnbinder, whose
 * constructor finds the title, list, count and day-toggle views by id and stores them in the
 * fragment's fields. It also attaches debounced click listeners to the day toggle, back and upload
 * views, and all three forward to the fragment's single onClick. The unbinder keeps the clicked
 * views so that unbind can detach their listeners and clear both those views and the fragment
 * fields. unbind may run only once.
 */
package com.pelsatra.app.inbound.warehouse;

import android.recycler.view.SwipeListView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class InBoundWarehouseFragment$$ViewBinder<T extends InBoundWarehouseFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All binding happens in the InnerUnbinder constructor. The caller later uses the returned
    // object to release the views.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends InBoundWarehouseFragment> implements Unbinder {
    protected T target;

    /**
     * Views that get a click listener are kept only so that unbind can remove those listeners
     * again.
     */
    private View view2131297238;

    private View view2131297277;

    private View view2131297239;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.inboundOrderTitle = finder.findRequiredViewAsType(source, R.id.inbound_order_title, "field 'inboundOrderTitle'", TextView.class);
      target.inboundOrderList = finder.findRequiredViewAsType(source, R.id.inbound_order_list, "field 'inboundOrderList'", SwipeListView.class);
      target.orderTypeNum = finder.findRequiredViewAsType(source, R.id.order_type_num, "field 'orderTypeNum'", TextView.class);
      // The day toggle is both a bound field and a click target. It is found once as a plain View
      // and then cast, and the description names both uses for the error raised when the id is
      // missing.
      view = finder.findRequiredView(source, R.id.inbound_order_choice_day, "field 'inboundOrderChoiceDay' and method 'onClick'");
      target.inboundOrderChoiceDay = finder.castView(view, R.id.inbound_order_choice_day, "field 'inboundOrderChoiceDay'");
      view2131297239 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.inbound_order_back, "method 'onClick'");
      view2131297238 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.inbound_order_upload, "method 'onClick'");
      view2131297277 = view;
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
      // target is set to null at the end of unbind, so a second call is detected here and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.inboundOrderTitle = null;
      target.inboundOrderList = null;
      target.orderTypeNum = null;
      target.inboundOrderChoiceDay = null;

      view2131297238.setOnClickListener(null);
      view2131297238 = null;
      view2131297277.setOnClickListener(null);
      view2131297277 = null;
      view2131297239.setOnClickListener(null);
      view2131297239 = null;

      this.target = null;
    }
  }
}
