/*
 * Binds the search fragment's views and click handlers through a Butterknife Finder, and clears
 * them again on unbind. bind hands everything to an InnerUnbinder, whose constructor looks up four
 * required views into the fragment's fields. It also attaches debouncing click listeners to the
 * back, search and download-all views, and each listener forwards to the fragment's onClick. The
 * unbinder keeps those three clickable views so unbind can detach their listeners. unbind works
 * once: after it clears target, a second call throws.
 */
package com.pelsatra.app.out.zhihe.nLines;

import android.recycler.xlist.XListView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class ZhiHeOutBoundNoLinelsSearchFragment$$ViewBinder<T extends ZhiHeOutBoundNoLinelsSearchFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ZhiHeOutBoundNoLinelsSearchFragment> implements Unbinder {
    protected T target;

    /**
     * Holds the back view, kept only so unbind can remove its click listener; the next two fields
     * do the same for the search and download-all views.
     */
    private View view2131297715;

    private View view2131296454;

    private View view2131296444;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.outBoundSearchTitle = finder.findRequiredViewAsType(source, R.id.out_bound_search_title, "field 'outBoundSearchTitle'", TextView.class);
      target.etSearch = finder.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
      target.lvOrders = finder.findRequiredViewAsType(source, R.id.lv_orders, "field 'lvOrders'", XListView.class);
      target.outBoundSearchFilter = finder.findRequiredViewAsType(source, R.id.out_bound_search_filter, "field 'outBoundSearchFilter'", TextView.class);
      // findRequiredView fails when the id is missing from source, and the description string
      // names the onClick method in that failure.
      view = finder.findRequiredView(source, R.id.out_bound_search_back, "method 'onClick'");
      view2131297715 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Each of the three listeners forwards to the same onClick, which tells the views apart
          // by id.
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_search, "method 'onClick'");
      view2131296454 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_download_all, "method 'onClick'");
      view2131296444 = view;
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
      // A null target means unbind has already run.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.outBoundSearchTitle = null;
      target.etSearch = null;
      target.lvOrders = null;
      target.outBoundSearchFilter = null;

      view2131297715.setOnClickListener(null);
      view2131297715 = null;
      view2131296454.setOnClickListener(null);
      view2131296454 = null;
      view2131296444.setOnClickListener(null);
      view2131296444 = null;

      // Clearing target is what makes a repeated unbind hit the check above.
      this.target = null;
    }
  }
}
