/*
 * Binds the search fragment's views and clicks. bind returns an InnerUnbinder whose constructor
 * looks up three views and stores them in the fragment's fields. It then attaches debounced
 * listeners to the back and search buttons, and both listeners call the fragment's onClick. unbind
 * undoes this and can succeed only once.
 */
package com.pelsatra.app.takestock.ndetails.takestock_zh;

import android.recycler.xlist.XListView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class TakeStockZhiHeSearchFragment$$ViewBinder<T extends TakeStockZhiHeSearchFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The caller must keep the returned unbinder, because it is the only way to release these
    // views and listeners later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TakeStockZhiHeSearchFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the back button's listener.
     */
    private View view2131298467;

    /**
     * Kept only so unbind can detach the search button's listener.
     */
    private View view2131298468;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The required lookups fail if the id is missing from the inflated layout, and the quoted
      // label names the field in that error.
      target.takeStockUrSearchTitle = finder.findRequiredViewAsType(source, R.id.take_stock_ur_search_title, "field 'takeStockUrSearchTitle'", TextView.class);
      target.takeStockUrSearchText = finder.findRequiredViewAsType(source, R.id.take_stock_ur_search_text, "field 'takeStockUrSearchText'", EditText.class);
      target.takeStockUrSearchList = finder.findRequiredViewAsType(source, R.id.take_stock_ur_search_list, "field 'takeStockUrSearchList'", XListView.class);
      view = finder.findRequiredView(source, R.id.take_stock_ur_search_back, "method 'onClick'");
      view2131298467 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.take_stock_ur_search_btn, "method 'onClick'");
      view2131298468 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is cleared at the end of unbind, so a second call takes this branch and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.takeStockUrSearchTitle = null;
      target.takeStockUrSearchText = null;
      target.takeStockUrSearchList = null;

      // Listeners are detached before the references are dropped, so the views no longer call back
      // into the fragment.
      view2131298467.setOnClickListener(null);
      view2131298467 = null;
      view2131298468.setOnClickListener(null);
      view2131298468 = null;

      this.target = null;
    }
  }
}
