/*
 * Binds the search fragment's title, search input, order list and search button onto the target's
 * fields. Taps on the search button, the back view and the download-all view all go to one onClick
 * that receives the tapped view, so the fragment tells them apart by that view. bind only builds
 * an InnerUnbinder, whose constructor does every lookup. unbind then clears the four fields and
 * the three listeners, and may run only once per binding.
 */
package com.pelsatra.app.inbound.order;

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

public class InBoundSearchFragment$$ViewBinder<T extends InBoundSearchFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends InBoundSearchFragment> implements Unbinder {
    protected T target;

    /**
     * These three keep the clickable views so unbind can detach their listeners; of them, only the
     * search button is also stored on the target.
     */
    private View view2131297135;

    private View view2131297134;

    private View view2131297136;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.inboundSearchTitle = finder.findRequiredViewAsType(source, R.id.inbound_search_title, "field 'inboundSearchTitle'", TextView.class);
      target.inboundSearchEdit = finder.findRequiredViewAsType(source, R.id.inbound_search_edit, "field 'inboundSearchEdit'", EditText.class);
      target.lvOrders = finder.findRequiredViewAsType(source, R.id.lv_orders, "field 'lvOrders'", XListView.class);
      // The search button is looked up once as a plain view and cast to Button for the field. That
      // same view then gets the click listener, so one lookup serves both.
      view = finder.findRequiredView(source, R.id.inbound_search_btn, "field 'inboundSearchBtn' and method 'onClick'");
      target.inboundSearchBtn = finder.<Button>castView(view, R.id.inbound_search_btn, "field 'inboundSearchBtn'");
      view2131297135 = view;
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
      // Calling unbind again throws, because the target reference is cleared at the end of the
      // first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.inboundSearchTitle = null;
      target.inboundSearchEdit = null;
      target.lvOrders = null;
      target.inboundSearchBtn = null;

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
