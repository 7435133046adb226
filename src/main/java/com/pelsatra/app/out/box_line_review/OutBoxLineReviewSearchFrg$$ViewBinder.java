/*
 * Binds the search fragment's title, search box and order list into the target's fields. It also
 * wires three clickable views (back, search and download-all) to the target's onClick through
 * debouncing listeners. InnerUnbinder holds the target and the three clickable views so that
 * unbind can detach the listeners and null the fields. A second unbind throws because the target
 * is already cleared.
 */
package com.pelsatra.app.out.box_line_review;

import android.recycler.xlist.XListView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class OutBoxLineReviewSearchFrg$$ViewBinder<T extends OutBoxLineReviewSearchFrg> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OutBoxLineReviewSearchFrg> implements Unbinder {
    protected T target;

    /**
     * Held only so that unbind can clear this view's listener; the same holds for the other two
     * click views below.
     */
    private View backView;

    private View btnSearchView;

    private View downloadAllView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.outBoundSearchTitle = finder.findRequiredViewAsType(source, R.id.out_bound_search_title, "field 'outBoundSearchTitle'", TextView.class);
      target.etSearch = finder.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
      // The order list is looked up as XListView, so the layout's lv_orders view must be of that
      // class or the lookup fails.
      target.lvOrders = finder.findRequiredViewAsType(source, R.id.lv_orders, "field 'lvOrders'", XListView.class);
      view = finder.findRequiredView(source, R.id.out_bound_search_back, "method 'onClick'");
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_search, "method 'onClick'");
      btnSearchView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // download-all is bound to the same onClick as the other two buttons, which tells them apart
      // by the clicked view passed in.
      view = finder.findRequiredView(source, R.id.btn_download_all, "method 'onClick'");
      downloadAllView = view;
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
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.outBoundSearchTitle = null;
      target.etSearch = null;
      target.lvOrders = null;

      // Removing the listeners releases the anonymous listeners, each of which captures the
      // target.
      backView.setOnClickListener(null);
      backView = null;
      btnSearchView.setOnClickListener(null);
      btnSearchView = null;
      downloadAllView.setOnClickListener(null);
      downloadAllView = null;

      this.target = null;
    }
  }
}
