/*
 * Binds the order-list fragment's count label, swipe list and sort toggle, and sends clicks on the
 * toggle, back and upload views to InBoundDocumentFragment.onClick. The InnerUnbinder constructor
 * does all lookups through the Finder and keeps the three clickable views. Its unbind clears the
 * fragment fields, removes the listeners and can run only once.
 */
package com.pelsatra.app.inbound.zhihe.document;

import android.recycler.view.SwipeListView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class InBoundDocumentFragment$$ViewBinder<T extends InBoundDocumentFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends InBoundDocumentFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener. The back and upload views have no
     * fragment field.
     */
    private View inboundOrderChoiceDayView;

    private View inboundOrderBackView;

    private View inboundOrderUploadView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.orderTypeNum = finder.findRequiredViewAsType(source, R.id.order_type_num, "field 'orderTypeNum'", TextView.class);
      target.inboundOrderList = finder.findRequiredViewAsType(source, R.id.inbound_order_list, "field 'inboundOrderList'", SwipeListView.class);
      // One lookup serves both the inboundOrderChoiceDay field and its click listener.
      view = finder.findRequiredView(source, R.id.inbound_order_choice_day, "field 'inboundOrderChoiceDay' and method 'onClick'");
      target.inboundOrderChoiceDay = (TextView) finder.castView(view, R.id.inbound_order_choice_day, "field 'inboundOrderChoiceDay'");
      inboundOrderChoiceDayView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The back and upload views only forward debounced clicks, so no fragment field is set for
      // them.
      view = finder.findRequiredView(source, R.id.inbound_order_back, "method 'onClick'");
      inboundOrderBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.inbound_order_upload, "method 'onClick'");
      inboundOrderUploadView = view;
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
      // A second unbind throws here because target was set to null by the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.orderTypeNum = null;
      target.inboundOrderList = null;
      target.inboundOrderChoiceDay = null;

      // Listeners are removed first, because each one refers to target through its closure.
      inboundOrderChoiceDayView.setOnClickListener(null);
      inboundOrderChoiceDayView = null;
      inboundOrderBackView.setOnClickListener(null);
      inboundOrderBackView = null;
      inboundOrderUploadView.setOnClickListener(null);
      inboundOrderUploadView = null;

      this.target = null;
    }
  }
}
