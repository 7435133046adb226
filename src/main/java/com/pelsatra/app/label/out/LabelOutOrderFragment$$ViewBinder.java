/*
 * Binds a LabelOutOrderFragment's type-count TextView and its SwipeListView of orders. Clicks on
 * the back and add views go through debouncing listeners to the fragment's onClick(View), which
 * switches on the view id. The inner unbinder remembers both clicked views so that unbind can
 * clear their listeners and null the fragment's two fields. Calling unbind after the bindings were
 * cleared throws IllegalStateException.
 */
package com.pelsatra.app.label.out;

import android.recycler.view.SwipeListView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class LabelOutOrderFragment$$ViewBinder<T extends LabelOutOrderFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LabelOutOrderFragment> implements Unbinder {
    protected T target;

    private View view2131297238;

    private View view2131297237;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.labelOutboundTypeNum = finder.findRequiredViewAsType(source, R.id.label_outbound_type_num, "field 'labelOutboundTypeNum'", TextView.class);
      target.labelOutboundList = finder.findRequiredViewAsType(source, R.id.label_outbound_list, "field 'labelOutboundList'", SwipeListView.class);
      view = finder.findRequiredView(source, R.id.label_outbound_back, "method 'onClick'");
      view2131297238 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.label_outbound_add, "method 'onClick'");
      view2131297237 = view;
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
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.labelOutboundTypeNum = null;
      target.labelOutboundList = null;

      // Listeners are removed before the view references are dropped, so the views stop holding
      // the listeners that capture the target.
      view2131297238.setOnClickListener(null);
      view2131297238 = null;
      view2131297237.setOnClickListener(null);
      view2131297237 = null;

      this.target = null;
    }
  }
}
