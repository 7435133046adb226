/*
 * Wires StoringCategoryDetailsFrg to its layout for ButterKnife. bind creates an InnerUnbinder
 * whose constructor looks up the order TextView and the details ListView and stores them in the
 * fragment's fields. It also routes clicks on the back and refresh views to the fragment's
 * onClick. unbind reverses each step and may run only once.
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

public class StoringCategoryDetailsFrg$$ViewBinder<T extends com.pelsatra.app.storing.category.StoringCategoryDetailsFrg> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.pelsatra.app.storing.category.StoringCategoryDetailsFrg> implements Unbinder {
    protected T target;

    private View view2131296479;

    private View view2131296485;

    /**
     * Each lookup is required, so a layout missing one of these ids fails here during binding
     * rather than later with a null field.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.categoryStoringOrder = finder.findRequiredViewAsType(source, R.id.category_storing_order, "field 'categoryStoringOrder'", TextView.class);
      target.categoryStoringDetailsList = finder.findRequiredViewAsType(source, R.id.category_storing_details_list, "field 'categoryStoringDetailsList'", ListView.class);
      view2131296479 = finder.findRequiredView(source, R.id.category_storing_details_back, "method 'onClick'");
      // The debouncing listener ignores a second click that arrives before the first has been
      // dispatched, so a quick double tap calls onClick once.
      view2131296479.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view2131296485 = finder.findRequiredView(source, R.id.category_storing_details_refresh, "method 'onClick'");
      view2131296485.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A cleared target means unbind already ran, and a second call is refused with an exception
      // instead of dereferencing the nulled views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.categoryStoringOrder = null;
      target.categoryStoringDetailsList = null;

      // Listeners are detached before the references are dropped, so the views no longer reach the
      // fragment through the anonymous listeners.
      view2131296479.setOnClickListener(null);
      view2131296479 = null;
      view2131296485.setOnClickListener(null);
      view2131296485 = null;

      this.target = null;
    }
  }
}
