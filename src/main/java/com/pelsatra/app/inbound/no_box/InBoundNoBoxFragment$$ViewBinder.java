/*
 * Connects an InBoundNoBoxFragment to its inflated layout: bind creates an InnerUnbinder whose
 * constructor stores four views in the fragment's fields and sends clicks on three views to the
 * fragment's onClick. The unbinder keeps the target and the three clicked views until unbind
 * clears them all, so unbind can succeed only once.
 */
package com.pelsatra.app.inbound.no_box;

import android.recycler.view.SwipeListView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class InBoundNoBoxFragment$$ViewBinder<T extends InBoundNoBoxFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Keep the returned Unbinder, because its unbind is what clears the fields and listeners set
    // here.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends InBoundNoBoxFragment> implements Unbinder {
    protected T target;

    /**
     * Held so that unbind can remove this view's click listener later.
     */
    private View view2131297091;

    private View view2131297090;

    private View view2131297116;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The required lookups throw instead of returning null when the id is not under source, and
      // the quoted text names the field in that error.
      target.inboundOrderTitle = finder.findRequiredViewAsType(source, R.id.inbound_order_title, "field 'inboundOrderTitle'", TextView.class);
      target.inboundOrderList = finder.findRequiredViewAsType(source, R.id.inbound_order_list, "field 'inboundOrderList'", SwipeListView.class);
      target.orderTypeNum = finder.findRequiredViewAsType(source, R.id.order_type_num, "field 'orderTypeNum'", TextView.class);
      // This view is both a field and a click source, so it is found once and then cast for the
      // field.
      view = finder.findRequiredView(source, R.id.inbound_order_choice_day, "field 'inboundOrderChoiceDay' and method 'onClick'");
      target.inboundOrderChoiceDay = finder.castView(view, R.id.inbound_order_choice_day, "field 'inboundOrderChoiceDay'");
      view2131297091 = view;
      // The debouncing listener ignores rapid repeat clicks, so onClick does not run twice for one
      // quick double tap.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // All three listeners forward to the same onClick, which tells the views apart by their
          // ids.
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.inbound_order_back, "method 'onClick'");
      view2131297090 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.inbound_order_upload, "method 'onClick'");
      view2131297116 = view;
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
      // A second unbind call throws here, because the first call set target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.inboundOrderTitle = null;
      target.inboundOrderList = null;
      target.orderTypeNum = null;
      target.inboundOrderChoiceDay = null;

      // Each listener is removed before its view reference is dropped, so the views no longer
      // reach the fragment through the anonymous listeners.
      view2131297091.setOnClickListener(null);
      view2131297091 = null;
      view2131297090.setOnClickListener(null);
      view2131297090 = null;
      view2131297116.setOnClickListener(null);
      view2131297116 = null;

      // Clearing target last is what marks these bindings as released.
      this.target = null;
    }
  }
}
