/*
 * Connects the order list screen's views to OutBoundBoxFragment and releases them again. The
 * InnerUnbinder made by bind assigns the list and the day/status toggle to the target. It routes
 * clicks on the toggle, back and search views through debouncing listeners to the fragment's
 * single onClick. It keeps those three views itself so unbind can remove their listeners, and
 * unbind throws if called a second time.
 */
package com.pelsatra.app.out.box;

import android.recycler.view.SwipeListView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class OutBoundBoxFragment$$ViewBinder<T extends OutBoundBoxFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the three clickable views from bind until unbind; a null target means
   * unbind has already run.
   */
  protected static class InnerUnbinder<T extends OutBoundBoxFragment> implements Unbinder {
    protected T target;

    private View outBoundOrderChoiceDayView;

    private View backView;

    private View searchView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.outBoundBoxList = finder.findRequiredViewAsType(source, R.id.out_bound_box_list, "field 'outBoundBoxList'", SwipeListView.class);
      // The day/status toggle is both a field and a click source, so one lookup serves the cast
      // field, the stored view and the listener.
      view = finder.findRequiredView(source, R.id.out_bound_order_choice_day, "field 'outBoundOrderChoiceDay' and method 'onClick'");
      target.outBoundOrderChoiceDay = (TextView) finder.castView(view, R.id.out_bound_order_choice_day, "field 'outBoundOrderChoiceDay'");
      outBoundOrderChoiceDayView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Back and search have no fields on the fragment and are kept only for removing their
      // listeners.
      view = finder.findRequiredView(source, R.id.out_bound_box_back, "method 'onClick'");
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.out_bound_box_search, "method 'onClick'");
      searchView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // Fields on the target are nulled first, then each stored view loses its listener and is
      // released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.outBoundBoxList = null;
      target.outBoundOrderChoiceDay = null;

      outBoundOrderChoiceDayView.setOnClickListener(null);
      outBoundOrderChoiceDayView = null;
      backView.setOnClickListener(null);
      backView = null;
      searchView.setOnClickListener(null);
      searchView = null;

      this.target = null;
    }
  }
}
