/*
 * Connects a StoringFragment to its views in the form ButterKnife's ViewBinder expects. bind
 * creates an InnerUnbinder, whose constructor looks up the grid list and the two buttons and
 * routes both buttons' clicks to the fragment's onClick; unbind undoes all of it.
 */
package com.pelsatra.app.storing;

import android.recycler.GridRecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class StoringFragment$$ViewBinder<T extends StoringFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends StoringFragment> implements Unbinder {
    protected T target;

    private View view2131298110;

    private View view2131298146;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails if the view is absent or is not a GridRecyclerView; the
      // quoted text names the field in that failure.
      target.mainSowingList = finder.findRequiredViewAsType(source, R.id.main_storing_list, "field 'mainSowingList'", GridRecyclerView.class);
      view2131298110 = finder.findRequiredView(source, R.id.storing_back, "method 'onClick'");
      // DebouncingOnClickListener drops a click that follows another at once, so a double tap
      // reaches onClick once.
      view2131298110.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view2131298146 = finder.findRequiredView(source, R.id.storing_setting, "method 'onClick'");
      view2131298146.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each binding may be unbound only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mainSowingList = null;

      // Listeners are removed so the views stop holding the fragment through the anonymous
      // classes.
      view2131298110.setOnClickListener(null);
      view2131298110 = null;
      view2131298146.setOnClickListener(null);
      view2131298146 = null;

      this.target = null;
    }
  }
}
