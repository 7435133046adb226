/*
 * Wires an InBoundBoxFragment to its layout and tears that wiring down again. bind hands the
 * Finder, target and view source to an InnerUnbinder, whose constructor looks up four required
 * views into the fragment's fields and sends clicks on three views to the fragment's onClick.
 * unbind reverses this in the same object and may run only once.
 */
package com.pelsatra.app.inbound.box;

import android.recycler.view.SwipeListView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class InBoundBoxFragment$$ViewBinder<T extends InBoundBoxFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InBoundBoxFragment$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and the three clickable views so that unbind can later detach the listeners
   * it attached here.
   */
  protected static class InnerUnbinder<T extends InBoundBoxFragment> implements Unbinder {
    protected T target;

    private View view2131297090;

    private View view2131297116;

    private View view2131297091;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.inboundOrderTitle = finder.findRequiredViewAsType(source, R.id.inbound_order_title, "field 'inboundOrderTitle'", TextView.class);
      target.inboundOrderList = finder.findRequiredViewAsType(source, R.id.inbound_order_list, "field 'inboundOrderList'", SwipeListView.class);
      target.orderTypeNum = finder.findRequiredViewAsType(source, R.id.order_type_num, "field 'orderTypeNum'", TextView.class);
      // The choice-day view is both a field and a click source, so it is found once and then cast
      // for the field, instead of being looked up twice.
      view = finder.findRequiredView(source, R.id.inbound_order_choice_day, "field 'inboundOrderChoiceDay' and method 'onClick'");
      target.inboundOrderChoiceDay = finder.castView(view, R.id.inbound_order_choice_day, "field 'inboundOrderChoiceDay'");
      view2131297091 = view;
      // Each listener captures the target, so the view keeps the fragment reachable until unbind
      // removes the listener.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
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
      // A null target means unbind has already run, so a second call fails here instead of
      // touching views that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.inboundOrderTitle = null;
      target.inboundOrderList = null;
      target.orderTypeNum = null;
      target.inboundOrderChoiceDay = null;

      // Listeners are removed before the view references are dropped, so these views no longer
      // point back to the fragment.
      view2131297091.setOnClickListener(null);
      view2131297091 = null;
      view2131297090.setOnClickListener(null);
      view2131297090 = null;
      view2131297116.setOnClickListener(null);
      view2131297116 = null;

      this.target = null;
    }
  }
}
