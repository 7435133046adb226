/*
 * Binds LabelFragment's views: it assigns the required recycler view to labelRecycler and wires
 * the back button to the fragment's onClick through a debouncing listener. unbind reverses both
 * steps and clears its target, so calling it a second time throws IllegalStateException.
 */
package com.pelsatra.app.label;

import android.recycler.GridRecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class LabelFragment$$ViewBinder<T extends LabelFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LabelFragment> implements Unbinder {
    protected T target;

    private View view7f0903b0;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Butter Knife throws an exception naming the field if this id is absent from the view tree
      // or is not a GridRecyclerView.
      target.labelRecycler = finder.findRequiredViewAsType(source, R.id.label_recycler, "field 'labelRecycler'", GridRecyclerView.class);
      view = finder.findRequiredView(source, R.id.label_back, "method 'onClick'");
      // The button is kept so unbind can detach its listener later.
      view7f0903b0 = view;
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
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.labelRecycler = null;

      view7f0903b0.setOnClickListener(null);
      view7f0903b0 = null;

      this.target = null;
    }
  }
}
