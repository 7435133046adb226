/*
 * Binds the order list fragment's summary text and swipe list by id. Clicks on the back and search
 * views go through debounced listeners to the fragment's onClick(View). Those two views are kept
 * in fields only so that unbind can clear their listeners. unbind also nulls both bound fields and
 * throws IllegalStateException on a repeat call, since it sets target to null at its end.
 */
package com.pelsatra.app.label.in;

import android.recycler.view.SwipeListView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class LabelInOrderFragment$$ViewBinder<T extends LabelInOrderFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LabelInOrderFragment> implements Unbinder {
    protected T target;

    private View view2131297200;

    private View view2131297233;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // The one view local is reused for each clickable id, and each result is copied into its own
      // field before the next lookup overwrites it.
      View view;
      target.orderTypeNum = finder.findRequiredViewAsType(source, R.id.order_type_num, "field 'orderTypeNum'", TextView.class);
      target.labelInboundList = finder.findRequiredViewAsType(source, R.id.label_inbound_list, "field 'labelInboundList'", SwipeListView.class);
      view = finder.findRequiredView(source, R.id.label_back, "method 'onClick'");
      view2131297200 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.label_inbound_search, "method 'onClick'");
      view2131297233 = view;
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
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.orderTypeNum = null;
      target.labelInboundList = null;

      view2131297200.setOnClickListener(null);
      view2131297200 = null;
      view2131297233.setOnClickListener(null);
      view2131297233 = null;

      this.target = null;
    }
  }
}
