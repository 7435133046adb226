/*
 * Binds the search fragment's text field and order list from the source view, and routes clicks on
 * the back and search views into the fragment's onClick. bind creates the unbinder, and its
 * constructor does every lookup; unbind reverses all of it and can run only once.
 */
package com.pelsatra.app.display.display_order;

import android.recycler.xlist.XListView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class DisplaySearchOrdersFrg$$ViewBinder<T extends com.pelsatra.app.display.display_order.DisplaySearchOrdersFrg> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.pelsatra.app.display.display_order.DisplaySearchOrdersFrg> implements Unbinder {
    protected T target;

    private View view2131296871;

    private View view2131296415;

    /**
     * Each lookup is required, so a missing id fails here instead of leaving a null field. The two
     * clicked views are kept in fields only so unbind can detach their listeners.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.etSearch = finder.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
      target.lvOrders = finder.findRequiredViewAsType(source, R.id.lv_orders, "field 'lvOrders'", XListView.class);
      view = finder.findRequiredView(source, R.id.display_search_back, "method 'onClick'");
      view2131296871 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_search, "method 'onClick'");
      view2131296415 = view;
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
      // Because target is cleared at the end of unbind, a second call lands here and throws
      // instead of touching views already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.etSearch = null;
      target.lvOrders = null;

      // Removing the listeners drops the anonymous classes that hold the target, so the views no
      // longer keep the fragment reachable.
      view2131296871.setOnClickListener(null);
      view2131296871 = null;
      view2131296415.setOnClickListener(null);
      view2131296415 = null;

      this.target = null;
    }
  }
}
