/*
 * Connects a ZhiHeOutBoundSearchFragment to its layout through ButterKnife. bind returns an
 * InnerUnbinder, and its constructor does all the work. It looks up four required views into the
 * fragment's fields. It also attaches click listeners to three more views, and each of those
 * listeners forwards to the fragment's onClick. The unbinder keeps those three clickable views so
 * that unbind can detach their listeners, null the fragment fields and drop its own target.
 */
package com.pelsatra.app.out.zhihe.order;

import android.recycler.xlist.XListView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class ZhiHeOutBoundSearchFragment$$ViewBinder<T extends ZhiHeOutBoundSearchFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups happen in the unbinder's constructor, so a required view id missing from source
    // makes binding fail right here rather than later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ZhiHeOutBoundSearchFragment> implements Unbinder {
    protected T target;

    /**
     * These three views are held only so that unbind can remove their listeners; the fragment has
     * no field for them.
     */
    private View outBoundSearchBackView;

    private View btnSearchView;

    private View btnDownloadAllView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.outBoundSearchTitle = finder.findRequiredViewAsType(source, R.id.out_bound_search_title, "field 'outBoundSearchTitle'", TextView.class);
      target.etSearch = finder.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
      target.lvOrders = finder.findRequiredViewAsType(source, R.id.lv_orders, "field 'lvOrders'", XListView.class);
      target.outBoundSearchFilter = finder.findRequiredViewAsType(source, R.id.out_bound_search_filter, "field 'outBoundSearchFilter'", TextView.class);
      // The same local is reused for each clickable view, so its value is copied into the matching
      // field before the next lookup overwrites it.
      view = finder.findRequiredView(source, R.id.out_bound_search_back, "method 'onClick'");
      outBoundSearchBackView = view;
      // DebouncingOnClickListener collapses rapid repeated clicks before the fragment's own
      // fast-click check in onClick sees them.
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
      view = finder.findRequiredView(source, R.id.btn_download_all, "method 'onClick'");
      btnDownloadAllView = view;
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
      // A second unbind finds target already null and throws, so each unbinder can be unbound only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.outBoundSearchTitle = null;
      target.etSearch = null;
      target.lvOrders = null;
      target.outBoundSearchFilter = null;

      // Each anonymous listener holds the fragment as target, so the listeners are removed before
      // the view references are dropped.
      outBoundSearchBackView.setOnClickListener(null);
      outBoundSearchBackView = null;
      btnSearchView.setOnClickListener(null);
      btnSearchView = null;
      btnDownloadAllView.setOnClickListener(null);
      btnDownloadAllView = null;

      this.target = null;
    }
  }
}
