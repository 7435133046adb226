/*
 * Connects an OutBoundNoSearchFragment to its inflated layout and later disconnects it. bind
 * passes the work to InnerUnbinder, whose constructor puts the title, search box and warehouse
 * list into the target's fields. The same constructor sends clicks on the back and search views to
 * target.onClick. Those two views are kept so unbind can remove their listeners; unbind then
 * clears the bound fields and the target, so a second call throws.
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

public class OutBoundNoSearchFragment$$ViewBinder<T extends OutBoundNoSearchFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OutBoundNoSearchFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the back view's click listener.
     */
    private View view2131297442;

    /**
     * Holds the search button for the same reason.
     */
    private View view2131296415;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.outBoundNoSearchTitle = finder.findRequiredViewAsType(source, R.id.out_bound_no_search_title, "field 'outBoundNoSearchTitle'", TextView.class);
      target.etSearch = finder.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
      target.lvWarehouse = finder.findRequiredViewAsType(source, R.id.lv_warehouse, "field 'lvWarehouse'", XListView.class);
      // Required lookups fail instead of returning null, so a layout without these ids breaks
      // binding here.
      view = finder.findRequiredView(source, R.id.out_bound_no_search_back, "method 'onClick'");
      view2131297442 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_search, "method 'onClick'");
      view2131296415 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind already ran and the views were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.outBoundNoSearchTitle = null;
      target.etSearch = null;
      target.lvWarehouse = null;

      view2131297442.setOnClickListener(null);
      view2131297442 = null;
      view2131296415.setOnClickListener(null);
      view2131296415 = null;

      this.target = null;
    }
  }
}
