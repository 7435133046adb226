/*
 * Connects the box-count history fragment's expandable list field and its back-button click to
 * views found in a source, and undoes that wiring. bind builds an InnerUnbinder whose constructor
 * does the lookups right away, so a missing view fails at bind time. unbind clears the field,
 * detaches the click listener and drops the target.
 */
package com.pelsatra.app.out.box_count;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

// Generated code from Butter Knife. Do not modify!
public class OutBoundOrderBoxCountUpHistoryFragment$$ViewBinder<T extends com.pelsatra.app.out.box_count.OutBoundOrderBoxCountUpHistoryFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.pelsatra.app.out.box_count.OutBoundOrderBoxCountUpHistoryFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the back button's listener; it is assigned in the
     * constructor.
     */
    private View view2131297459;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.outBoundOrderBoxCountHistoryListview = finder.findRequiredViewAsType(source, R.id.out_bound_order_box_count_history_listview, "field 'outBoundOrderBoxCountHistoryListview'", ExpandableListView.class);
      // The description string names the handler so that a failed lookup reports which binding
      // needed this view.
      view = finder.findRequiredView(source, R.id.out_bound_order_box_count_history_back, "method 'onClick'");
      view2131297459 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target is set to null at the end of unbind, so a second unbind call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.outBoundOrderBoxCountHistoryListview = null;

      view2131297459.setOnClickListener(null);
      view2131297459 = null;

      this.target = null;
    }
  }
}
