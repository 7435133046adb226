/*
 * Binds the search fragment's views and click handlers, and later removes them again. bind does
 * all its work by building an InnerUnbinder, whose constructor finds four views for the fragment's
 * fields and puts debouncing click listeners on three more views. All three listeners forward to
 * the fragment's single onClick. The unbinder keeps those three views so that unbind can remove
 * the listeners. unbind works once per binding, and a second call throws.
 */
package com.pelsatra.app.out.ndetails;

import android.recycler.xlist.XListView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class OutBoundNoDetailsSearchFragment$$ViewBinder<T extends com.pelsatra.app.out.ndetails.OutBoundNoDetailsSearchFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The views are looked up in the constructor, so the returned unbinder already holds every
    // bound view.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.pelsatra.app.out.ndetails.OutBoundNoDetailsSearchFragment> implements Unbinder {
    protected T target;

    /**
     * These three fields hold the back, search and download-all views, in the order they are
     * assigned below, so unbind can clear their listeners without looking them up again.
     */
    private View view2131297502;

    private View view2131296415;

    private View view2131296410;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // A required lookup throws if the id is missing from source or the view has another type,
      // and the quoted description names the field in that error.
      target.outBoundSearchTitle = finder.findRequiredViewAsType(source, R.id.out_bound_search_title, "field 'outBoundSearchTitle'", TextView.class);
      target.etSearch = finder.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
      target.lvOrders = finder.findRequiredViewAsType(source, R.id.lv_orders, "field 'lvOrders'", XListView.class);
      target.outBoundSearchFilter = finder.findRequiredViewAsType(source, R.id.out_bound_search_filter, "field 'outBoundSearchFilter'", TextView.class);
      view = finder.findRequiredView(source, R.id.out_bound_search_back, "method 'onClick'");
      view2131297502 = view;
      // Each listener calls doClick only when the library's debounce lets the click through, so a
      // rapid second tap on any bound view is dropped.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // All three views share one handler, and the fragment tells them apart by view id.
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
      view = finder.findRequiredView(source, R.id.btn_download_all, "method 'onClick'");
      view2131296410 = view;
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
      // A repeated unbind fails loudly here, because the last step below clears target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.outBoundSearchTitle = null;
      target.etSearch = null;
      target.lvOrders = null;
      target.outBoundSearchFilter = null;

      // Listeners are removed before the references are dropped, so the views no longer point back
      // to the fragment through the anonymous listeners.
      view2131297502.setOnClickListener(null);
      view2131297502 = null;
      view2131296415.setOnClickListener(null);
      view2131296415 = null;
      view2131296410.setOnClickListener(null);
      view2131296410 = null;

      this.target = null;
    }
  }
}
