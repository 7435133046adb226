/*
 * Connects the search fragment's layout views to its fields, sends clicks on the back icon and the
 * search button to the fragment's onClick, and undoes all of this on unbind. bind only creates an
 * InnerUnbinder, whose constructor does every lookup. The unbinder keeps the two clickable views
 * so that unbind can detach their listeners. unbind may run only once, because it nulls target and
 * a second call throws.
 */
package com.pelsatra.app.out.label;

import android.recycler.xlist.XListView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class OutBoundLableSearchFragment$$ViewBinder<T extends OutBoundLableSearchFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OutBoundLableSearchFragment> implements Unbinder {
    protected T target;

    /**
     * Keeps the back icon view so that unbind can remove its click listener.
     */
    private View view2131297502;

    /**
     * Keeps the search button view for the same reason.
     */
    private View view2131296415;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each lookup passes a description of the field and method, so a missing view can be
      // reported by name.
      view = finder.findRequiredView(source, R.id.out_bound_search_back, "field 'outBoundSearchBack' and method 'onClick'");
      target.outBoundSearchBack = (ImageView) finder.castView(view, R.id.out_bound_search_back, "field 'outBoundSearchBack'");
      view2131297502 = view;
      // The debouncing listener hands each accepted click to the fragment's single onClick, which
      // then switches on the view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.outBoundSearchTitle = finder.findRequiredViewAsType(source, R.id.out_bound_search_title, "field 'outBoundSearchTitle'", TextView.class);
      target.etSearch = finder.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
      view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onClick'");
      target.btnSearch = (Button) finder.castView(view, R.id.btn_search, "field 'btnSearch'");
      view2131296415 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.lvOrders = finder.findRequiredViewAsType(source, R.id.lv_orders, "field 'lvOrders'", XListView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a second unbind, since the first one clears target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.outBoundSearchBack = null;
      target.outBoundSearchTitle = null;
      target.etSearch = null;
      target.btnSearch = null;
      target.lvOrders = null;

      // Listeners are detached before the references are dropped, so the views no longer call back
      // into the fragment.
      view2131297502.setOnClickListener(null);
      view2131297502 = null;
      view2131296415.setOnClickListener(null);
      view2131296415 = null;

      this.target = null;
    }
  }
}
