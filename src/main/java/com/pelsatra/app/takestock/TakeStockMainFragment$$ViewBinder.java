/*
 * Wires TakeStockMainFragment's views for ButterKnife. bind creates an InnerUnbinder whose
 * constructor finds the back button, title and grid recycler in the source, stores them in the
 * fragment's fields and routes back-button clicks to the fragment's onClick. unbind clears those
 * fields and the listener, and it works only once per binder.
 */
package com.pelsatra.app.takestock;

import android.recycler.GridRecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class TakeStockMainFragment$$ViewBinder<T extends TakeStockMainFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TakeStockMainFragment> implements Unbinder {
    protected T target;

    /**
     * Keeps the back-button view after binding so that unbind can remove the click listener set on
     * it.
     */
    private View takeStockBackView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails when the id is missing from the layout, and the description string
      // names the field and method in that error.
      view = finder.findRequiredView(source, R.id.take_stock_back, "field 'takeStockBack' and method 'onClick'");
      target.takeStockBack = (ImageView) finder.castView(view, R.id.take_stock_back, "field 'takeStockBack'");
      takeStockBackView = view;
      // ButterKnife's debouncing listener ignores repeat clicks that arrive before the first one
      // has been handled, so a double tap triggers one back press.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      });
      target.takeStockTitle = finder.findRequiredViewAsType(source, R.id.take_stock_title, "field 'takeStockTitle'", TextView.class);
      target.takeStockLayoutRecycler = finder.findRequiredViewAsType(source, R.id.take_stock_layout_recycler, "field 'takeStockLayoutRecycler'", GridRecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is set to null at the end of unbind, so a second call throws here instead of
      // running again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.takeStockBack = null;
      target.takeStockTitle = null;
      target.takeStockLayoutRecycler = null;

      takeStockBackView.setOnClickListener(null);
      takeStockBackView = null;

      this.target = null;
    }
  }
}
