/*
 * Binds the title and list view of a TakeStockLableFragment, forwards clicks on its back and add
 * views to the fragment's onClick, and undoes all of this in unbind. The two clickable views are
 * not stored on the fragment, so this unbinder keeps its own references in order to remove their
 * listeners later. unbind throws if it is called a second time.
 */
package com.pelsatra.app.takestock.lable;

import android.recycler.textview.FontTextView;
import android.recycler.view.SwipeListView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class TakeStockLableFragment$$ViewBinder<T extends TakeStockLableFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TakeStockLableFragment> implements Unbinder {
    protected T target;

    private View view2131297934;

    private View view2131297933;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.takeStockLabeTitle = finder.findRequiredViewAsType(source, R.id.take_stock_labe_title, "field 'takeStockLabeTitle'", FontTextView.class);
      target.takeStockLabeList = finder.findRequiredViewAsType(source, R.id.take_stock_labe_list, "field 'takeStockLabeList'", SwipeListView.class);
      // The description names only the method because this view has no field on the target; it
      // must still exist in the layout, or the lookup fails.
      view = finder.findRequiredView(source, R.id.take_stock_labe_back, "method 'onClick'");
      view2131297934 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.take_stock_labe_add, "method 'onClick'");
      view2131297933 = view;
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
      target.takeStockLabeTitle = null;
      target.takeStockLabeList = null;

      view2131297934.setOnClickListener(null);
      view2131297934 = null;
      view2131297933.setOnClickListener(null);
      view2131297933 = null;

      // Clearing the target here is the marker that the check at the start of unbind tests.
      this.target = null;
    }
  }
}
