/*
 * Binds the search fragment's views and click handling. bind returns an InnerUnbinder whose
 * constructor fills four of the target's view fields and sets a DebouncingOnClickListener on four
 * views, each forwarding the click to target.onClick. The unbinder keeps each clicked view so
 * unbind can detach the listeners and null the target's fields. unbind can run only once per bind.
 */
package com.pelsatra.app.out;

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
 * Each bind call makes a new InnerUnbinder, so every binding has its own record of views to
 * release.
 */
public class OutOtherOrderSearchFragment$$ViewBinder<T extends OutOtherOrderSearchFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OutOtherOrderSearchFragment> implements Unbinder {
    protected T target;

    private View view2131297503;

    private View view2131297502;

    private View view2131296415;

    private View view2131296410;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // A missing view makes the lookup fail, and the quoted text names the field or method in the
      // message.
      target.outBoundSearchTitle = finder.findRequiredViewAsType(source, R.id.out_bound_search_title, "field 'outBoundSearchTitle'", TextView.class);
      target.etSearch = finder.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
      target.lvOrders = finder.findRequiredViewAsType(source, R.id.lv_orders, "field 'lvOrders'", XListView.class);
      // The filter view is looked up once and serves both as a field and as a click source;
      // castView checks its type before the field is written.
      view = finder.findRequiredView(source, R.id.out_bound_search_filter, "field 'outBoundSearchFilter' and method 'onClick'");
      target.outBoundSearchFilter = finder.castView(view, R.id.out_bound_search_filter, "field 'outBoundSearchFilter'");
      view2131297503 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.out_bound_search_back, "method 'onClick'");
      view2131297502 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_search, "method 'onClick'");
      view2131296415 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_download_all, "method 'onClick'");
      view2131296410 = view;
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
      // target is nulled at the end of the first unbind, so a second call throws here instead of
      // touching released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.outBoundSearchTitle = null;
      target.etSearch = null;
      target.lvOrders = null;
      target.outBoundSearchFilter = null;

      // Listeners are removed before the references are dropped, so the views no longer call back
      // into the fragment.
      view2131297503.setOnClickListener(null);
      view2131297503 = null;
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
