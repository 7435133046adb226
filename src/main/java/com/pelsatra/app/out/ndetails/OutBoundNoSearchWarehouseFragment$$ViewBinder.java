/*
 * Connects OutBoundNoSearchWarehouseFragment to its inflated layout. bind() creates an
 * InnerUnbinder whose constructor looks up the title, search box and warehouse list by id and
 * stores them in the fragment's fields. It also routes clicks on the back and search views to the
 * fragment's onClick. unbind() reverses all of this and can succeed only once per binding.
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

public class OutBoundNoSearchWarehouseFragment$$ViewBinder<T extends OutBoundNoSearchWarehouseFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and the two clickable views so unbind() can detach their listeners; target
   * becomes null after unbind, which is how a second call is detected.
   */
  protected static class InnerUnbinder<T extends OutBoundNoSearchWarehouseFragment> implements Unbinder {
    protected T target;

    private View view2131297442;

    private View view2131296415;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.outBoundNoSearchTitle = finder.findRequiredViewAsType(source, R.id.out_bound_no_search_title, "field 'outBoundNoSearchTitle'", TextView.class);
      target.etSearch = finder.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
      target.lvWarehouse = finder.findRequiredViewAsType(source, R.id.lv_warehouse, "field 'lvWarehouse'", XListView.class);
      // findRequiredView fails on a missing id and uses the quoted description in its error text;
      // the view is kept in a field only so its listener can be cleared later.
      view = finder.findRequiredView(source, R.id.out_bound_no_search_back, "method 'onClick'");
      view2131297442 = view;
      // DebouncingOnClickListener forwards through doClick and drops taps that arrive before its
      // debounce resets, so quick repeated taps reach target.onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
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
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.outBoundNoSearchTitle = null;
      target.etSearch = null;
      target.lvWarehouse = null;

      // Listeners are removed before the references are dropped so the views no longer call into a
      // fragment whose view fields are now null.
      view2131297442.setOnClickListener(null);
      view2131297442 = null;
      view2131296415.setOnClickListener(null);
      view2131296415 = null;
      this.target = null;
    }
  }
}
