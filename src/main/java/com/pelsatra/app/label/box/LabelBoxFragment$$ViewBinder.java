/*
 * Binds LabelBoxFragment's count label and box list from the inflated view. Taps on its back and
 * create buttons go through debouncing listeners to the fragment's onClick. unbind reverses this
 * once by clearing the fields and listeners, and calling it again throws.
 */
package com.pelsatra.app.label.box;

import android.recycler.view.SwipeListView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class LabelBoxFragment$$ViewBinder<T extends com.pelsatra.app.label.box.LabelBoxFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the two button views so their listeners can be removed in unbind; target being null
   * marks the bindings as cleared.
   */
  protected static class InnerUnbinder<T extends com.pelsatra.app.label.box.LabelBoxFragment> implements Unbinder {
    protected T target;

    private View view2131297201;

    private View view2131297203;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.orderTypeNum = finder.findRequiredViewAsType(source, R.id.order_type_num, "field 'orderTypeNum'", TextView.class);
      // The typed lookup requires label_box_list to be a SwipeListView, so another view type under
      // that id fails at bind time.
      target.labelBoxList = finder.findRequiredViewAsType(source, R.id.label_box_list, "field 'labelBoxList'", SwipeListView.class);
      // The back and create buttons share one handler, and onClick picks the action by view id.
      view = finder.findRequiredView(source, R.id.label_box_back, "method 'onClick'");
      view2131297201 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.label_box_create, "method 'onClick'");
      view2131297203 = view;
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
      // Guards against a second unbind, since the fields and views below were already nulled.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.orderTypeNum = null;
      target.labelBoxList = null;

      view2131297201.setOnClickListener(null);
      view2131297201 = null;
      view2131297203.setOnClickListener(null);
      view2131297203 = null;

      this.target = null;
    }
  }
}
