/*
 * Connects an inbound order search fragment to its layout. It fills the fragment's title, edit
 * box, order list and search button fields with views found in source. Clicks on the search, back
 * and download-all views are routed to the fragment's onClick through debouncing listeners. bind
 * makes an InnerUnbinder, whose constructor does every lookup, and a single later call to unbind
 * undoes them.
 */
package com.pelsatra.app.inbound.zhihe.order;

import android.recycler.xlist.XListView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class InBoundOrderZhiHeSearchFragment$$ViewBinder<T extends InBoundOrderZhiHeSearchFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and the three clicked views, because unbind has to detach listeners from
   * views that have no field on the target.
   */
  protected static class InnerUnbinder<T extends InBoundOrderZhiHeSearchFragment> implements Unbinder {
    protected T target;

    private View view2131297302;

    private View view2131297301;

    private View view2131297303;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.inboundSearchTitle = finder.findRequiredViewAsType(source, R.id.inbound_search_title, "field 'inboundSearchTitle'", TextView.class);
      target.inboundSearchEdit = finder.findRequiredViewAsType(source, R.id.inbound_search_edit, "field 'inboundSearchEdit'", EditText.class);
      target.lvOrders = finder.findRequiredViewAsType(source, R.id.lv_orders, "field 'lvOrders'", XListView.class);
      // The search view is found untyped because it serves both a field and a listener; castView
      // then gives it the field's type.
      view = finder.findRequiredView(source, R.id.inbound_search_btn, "field 'inboundSearchBtn' and method 'onClick'");
      target.inboundSearchBtn = finder.castView(view, R.id.inbound_search_btn, "field 'inboundSearchBtn'");
      view2131297302 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The back view has no field on the target, so view2131297301 holds the only reference that
      // unbind can use to clear its listener.
      view = finder.findRequiredView(source, R.id.inbound_search_back, "method 'onClick'");
      view2131297301 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.inbound_search_download_all, "method 'onClick'");
      view2131297303 = view;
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
      // A null target means unbind already ran, so a second call fails here instead of touching
      // views that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.inboundSearchTitle = null;
      target.inboundSearchEdit = null;
      target.lvOrders = null;
      target.inboundSearchBtn = null;

      // Each listener is removed before its reference is nulled, because the reverse order would
      // dereference null.
      view2131297302.setOnClickListener(null);
      view2131297302 = null;
      view2131297301.setOnClickListener(null);
      view2131297301 = null;
      view2131297303.setOnClickListener(null);
      view2131297303 = null;

      this.target = null;
    }
  }
}
