/*
 * Wires an InBoundBoxSearchFragment to its layout and tears that wiring down again. bind creates
 * an InnerUnbinder, which fills three view fields through the Finder and sends clicks on the back,
 * search and download-all views to the fragment's onClick. unbind clears the fields, removes the
 * three listeners and then drops the target, so it can succeed only once.
 */
package com.pelsatra.app.inbound.box;

import android.recycler.xlist.XListView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class InBoundBoxSearchFragment$$ViewBinder<T extends InBoundBoxSearchFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InBoundBoxSearchFragment$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the three click-only views, because unbind needs them to remove the
   * listeners.
   */
  protected static class InnerUnbinder<T extends InBoundBoxSearchFragment> implements Unbinder {
    protected T target;

    private View view2131297134;

    private View view2131297135;

    private View view2131297136;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.inboundSearchTitle = finder.findRequiredViewAsType(source, R.id.inbound_search_title, "field 'inboundSearchTitle'", TextView.class);
      target.inboundSearchEdit = finder.findRequiredViewAsType(source, R.id.inbound_search_edit, "field 'inboundSearchEdit'", EditText.class);
      target.lvOrders = finder.findRequiredViewAsType(source, R.id.lv_orders, "field 'lvOrders'", XListView.class);
      // These three views are click targets only, so they are kept here and not assigned to fields
      // of the fragment.
      view = finder.findRequiredView(source, R.id.inbound_search_back, "method 'onClick'");
      view2131297134 = view;
      // The listener forwards the tapped view to target.onClick, which tells the three buttons
      // apart by view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.inbound_search_btn, "method 'onClick'");
      view2131297135 = view;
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
      // A null target means the bindings were already cleared; calling unbind again throws instead
      // of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.inboundSearchTitle = null;
      target.inboundSearchEdit = null;
      target.lvOrders = null;

      // Removing each listener breaks the link from the view back to the fragment that the
      // listener captured.
      view2131297134.setOnClickListener(null);
      view2131297134 = null;
      view2131297135.setOnClickListener(null);
      view2131297135 = null;
      view2131297136.setOnClickListener(null);
      view2131297136 = null;

      this.target = null;
    }
  }
}
