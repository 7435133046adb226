/*
 * Wires an InBoundOrderZhiHeFragment to its layout by looking up three views into the fragment's
 * fields and attaching click listeners to three views. bind builds an InnerUnbinder, whose
 * constructor does all the lookups at once. unbind later clears those fields and listeners and may
 * run only once.
 */
package com.pelsatra.app.inbound.zhihe_order;

import android.recycler.view.SwipeListView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

/**
 * bind has no logic of its own; the work happens in the InnerUnbinder constructor, and the
 * returned object is the only handle for undoing it.
 */
public class InBoundOrderZhiHeFragment$$ViewBinder<T extends InBoundOrderZhiHeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends InBoundOrderZhiHeFragment> implements Unbinder {
    /**
     * Cleared by unbind and used as the marker that bindings are already gone.
     */
    protected T target;

    /**
     * Holds the day-choice view so unbind can detach its listener; the next two fields do the same
     * for the back and upload views.
     */
    private View view2131297091;

    private View view2131297090;

    private View view2131297116;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The quoted text names the field in the error raised when the layout lacks this id.
      target.orderTypeNum = finder.findRequiredViewAsType(source, R.id.order_type_num, "field 'orderTypeNum'", TextView.class);
      target.inboundOrderList = finder.findRequiredViewAsType(source, R.id.inbound_order_list, "field 'inboundOrderList'", SwipeListView.class);
      // One lookup serves both the field and the click listener, so the same view is kept for
      // unbind.
      view = finder.findRequiredView(source, R.id.inbound_order_choice_day, "field 'inboundOrderChoiceDay' and method 'onClick'");
      target.inboundOrderChoiceDay = finder.castView(view, R.id.inbound_order_choice_day, "field 'inboundOrderChoiceDay'");
      view2131297091 = view;
      // Each of the three listeners calls the same target.onClick, which tells the buttons apart
      // by view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Back and upload are click targets only, with no matching field on the fragment.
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
      // A second unbind call fails here instead of dereferencing the cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.orderTypeNum = null;
      target.inboundOrderList = null;
      target.inboundOrderChoiceDay = null;

      // Removing the listeners drops their references to the target, which the anonymous classes
      // capture.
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
