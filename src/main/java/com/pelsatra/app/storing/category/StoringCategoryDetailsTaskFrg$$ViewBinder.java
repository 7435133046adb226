/*
 * Wires StoringCategoryDetailsTaskFrg to its layout for ButterKnife. bind builds an InnerUnbinder
 * that looks up the task ListView and the value and code TextViews and stores them in the
 * fragment's fields. It also routes clicks on the back and refresh views to the fragment's
 * onClick. unbind undoes all of this and may run only once.
 */
package com.pelsatra.app.storing.category;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class StoringCategoryDetailsTaskFrg$$ViewBinder<T extends com.pelsatra.app.storing.category.StoringCategoryDetailsTaskFrg> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.pelsatra.app.storing.category.StoringCategoryDetailsTaskFrg> implements Unbinder {
    /**
     * Held so unbind can clear the fragment's fields; it is set to null afterwards to mark the
     * bindings as cleared.
     */
    protected T target;

    /**
     * The clickable views are kept only so unbind can remove their listeners.
     */
    private View view2131296486;

    private View view2131296491;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each required lookup fails during binding if the layout lacks the id or the view has a
      // different type.
      target.categoryStoringDetailsTaskList = finder.findRequiredViewAsType(source, R.id.category_storing_details_task_list, "field 'categoryStoringDetailsTaskList'", ListView.class);
      target.categoryStoringDetailsTaskValue = finder.findRequiredViewAsType(source, R.id.category_storing_details_task_value, "field 'categoryStoringDetailsTaskValue'", TextView.class);
      target.categoryStoringDetailsTaskCode = finder.findRequiredViewAsType(source, R.id.category_storing_details_task_code, "field 'categoryStoringDetailsTaskCode'", TextView.class);
      view2131296486 = finder.findRequiredView(source, R.id.category_storing_details_task_back, "method 'onClick'");
      // Debouncing stops a quick double tap from calling onClick twice, so one refresh tap does
      // not start two queries.
      view2131296486.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view2131296491 = finder.findRequiredView(source, R.id.category_storing_details_task_refresh, "method 'onClick'");
      view2131296491.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws rather than touching views already set to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.categoryStoringDetailsTaskList = null;
      target.categoryStoringDetailsTaskValue = null;
      target.categoryStoringDetailsTaskCode = null;

      view2131296486.setOnClickListener(null);
      view2131296486 = null;
      view2131296491.setOnClickListener(null);
      view2131296491 = null;

      this.target = null;
    }
  }
}
