/*
 * Connects the inbound no-box search fragment's views and click handlers for ButterKnife. bind
 * creates an InnerUnbinder, and its constructor looks up each required view in the source. It
 * assigns four of them to the fragment's fields and attaches debounced click listeners to the
 * search button, back view and download-all view, each forwarding to the fragment's onClick. The
 * unbinder keeps the three clicked views so unbind can detach their listeners, then clears the
 * fragment fields and its own references; it can run only once.
 */
package com.pelsatra.app.inbound.no_box;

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

public class InBoundNoBoxSearchFragment$$ViewBinder<T extends InBoundNoBoxSearchFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each bind call gets its own unbinder, which holds the target and the clicked views until
    // unbind.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends InBoundNoBoxSearchFragment> implements Unbinder {
    protected T target;

    private View view2131297135;

    private View view2131297134;

    private View view2131297136;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.inboundSearchTitle = finder.findRequiredViewAsType(source, R.id.inbound_search_title, "field 'inboundSearchTitle'", TextView.class);
      target.inboundSearchEdit = finder.findRequiredViewAsType(source, R.id.inbound_search_edit, "field 'inboundSearchEdit'", EditText.class);
      target.lvOrders = finder.findRequiredViewAsType(source, R.id.lv_orders, "field 'lvOrders'", XListView.class);
      // One lookup serves both the typed button field and the click listener, so the same view
      // instance is cast, stored and wired.
      view = finder.findRequiredView(source, R.id.inbound_search_btn, "field 'inboundSearchBtn' and method 'onClick'");
      target.inboundSearchBtn = (Button) finder.castView(view, R.id.inbound_search_btn, "field 'inboundSearchBtn'");
      // Kept only so unbind can remove the listener from this exact view.
      view2131297135 = view;
      // ButterKnife's debouncing listener drops a click that arrives right after another, then
      // calls doClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.inbound_search_back, "method 'onClick'");
      view2131297134 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.inbound_search_download_all, "method 'onClick'");
      view2131297136 = view;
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
      // A second unbind finds target already null and throws instead of touching the nulled view
      // fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.inboundSearchTitle = null;
      target.inboundSearchEdit = null;
      target.lvOrders = null;
      target.inboundSearchBtn = null;

      // Listeners are detached before the references are dropped, so the views no longer call back
      // into the fragment.
      view2131297135.setOnClickListener(null);
      view2131297135 = null;
      view2131297134.setOnClickListener(null);
      view2131297134 = null;
      view2131297136.setOnClickListener(null);
      view2131297136 = null;

      this.target = null;
    }
  }
}
