/*
 * Binds the search fragment's title, search box, order list and filter views by resource id, and
 * sends clicks on four views to the fragment's onClick. The inner unbinder keeps the click views
 * so unbind can detach their listeners and clear the fragment's fields.
 */
package com.pelsatra.app.out.order;

import android.recycler.xlist.XListView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

/**
 * Only creates the unbinder; all binding work happens in its constructor.
 */
public class OutBoundSearchOutFragment$$ViewBinder<T extends OutBoundSearchOutFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the fragment and each clickable view, since unbind must reach those views after binding
   * to remove their listeners.
   */
  protected static class InnerUnbinder<T extends OutBoundSearchOutFragment> implements Unbinder {
    protected T target;

    private View outBoundSearchFilter;

    private View searchBackView;

    private View searchButtonView;

    private View downloadAllView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails with an exception naming the quoted field when the id is missing
      // from the layout, so a layout without any of these views fails at bind time rather than
      // later.
      view = finder.findRequiredView(source, R.id.out_bound_search_title, "field 'outBoundSearchTitle'");
      target.outBoundSearchTitle = finder.castView(view, R.id.out_bound_search_title, "field 'outBoundSearchTitle'");
      view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
      target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
      view = finder.findRequiredView(source, R.id.lv_orders, "field 'lvOrders'");
      target.lvOrders = finder.castView(view, R.id.lv_orders, "field 'lvOrders'");
      // The filter view is both a field on the fragment and a click target, so it is stored in two
      // places and cleared in both.
      view = finder.findRequiredView(source, R.id.out_bound_search_filter, "field 'outBoundSearchFilter' and method 'onClick'");
      target.outBoundSearchFilter = finder.castView(view, R.id.out_bound_search_filter, "field 'outBoundSearchFilter'");
      outBoundSearchFilter = view;
      // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
      // handled, before the fragment's own fast-click check runs.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      // The back, search and download-all views are bound only for clicks; the fragment has no
      // fields for them.
      view = finder.findRequiredView(source, R.id.out_bound_search_back, "method 'onClick'");
      searchBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_search, "method 'onClick'");
      searchButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_download_all, "method 'onClick'");
      downloadAllView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call throws, because the first one set target to null at the end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.outBoundSearchTitle = null;
      target.etSearch = null;
      target.lvOrders = null;
      target.outBoundSearchFilter = null;

      // Removing the listeners drops the anonymous classes that capture the fragment, so the views
      // no longer hold it.
      outBoundSearchFilter.setOnClickListener(null);
      outBoundSearchFilter = null;
      searchBackView.setOnClickListener(null);
      searchBackView = null;
      searchButtonView.setOnClickListener(null);
      searchButtonView = null;
      downloadAllView.setOnClickListener(null);
      downloadAllView = null;

      this.target = null;
    }
  }
}
