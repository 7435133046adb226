/*
 * Binds DisplaySearchLocationFrg's search box and result list into its fields and attaches click
 * listeners to the back and search views. Both listeners forward to the fragment's single onClick,
 * which tells them apart by the clicked view's id. unbind clears the fields and removes the
 * listeners.
 */
package com.pelsatra.app.display;

import android.recycler.xlist.XListView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class DisplaySearchLocationFrg$$ViewBinder<T extends DisplaySearchLocationFrg> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DisplaySearchLocationFrg> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can remove this listener; the next field does the same for the search
     * button.
     */
    private View view2131296871;

    private View view2131296415;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.etSearch = finder.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
      target.lvOrders = finder.findRequiredViewAsType(source, R.id.lv_orders, "field 'lvOrders'", XListView.class);
      view2131296871 = finder.findRequiredView(source, R.id.display_search_back, "method 'onClick'");
      // Butter Knife's debouncing listener filters rapid repeated clicks, so a quick double tap
      // does not run onClick twice.
      view2131296871.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view2131296415 = finder.findRequiredView(source, R.id.btn_search, "method 'onClick'");
      view2131296415.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Clearing target at the end makes a repeated unbind fail here instead of touching nulled
      // views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.etSearch = null;
      target.lvOrders = null;

      view2131296871.setOnClickListener(null);
      view2131296871 = null;
      view2131296415.setOnClickListener(null);
      view2131296415 = null;

      this.target = null;
    }
  }
}
