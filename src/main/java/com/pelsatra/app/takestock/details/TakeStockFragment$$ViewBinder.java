/*
 * Binds the take-stock list screen's views into its fragment. bind returns an InnerUnbinder whose
 * constructor puts the title text and the swipe list into the target's fields and sends clicks on
 * the back and add views to target.onClick. The unbinder keeps the target and both click views so
 * that unbind can detach the listeners and null every reference; unbind must follow bind and run
 * only once.
 */
package com.pelsatra.app.takestock.details;

import android.recycler.view.SwipeListView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class TakeStockFragment$$ViewBinder<T extends TakeStockFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target from bind until unbind; a null target is how a repeated unbind is detected.
   */
  protected static class InnerUnbinder<T extends TakeStockFragment> implements Unbinder {
    protected T target;

    private View view2131297862;

    private View view2131297854;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.takeStockTitle = finder.findRequiredViewAsType(source, R.id.take_stock_title, "field 'takeStockTitle'", TextView.class);
      target.takeStockList = finder.findRequiredViewAsType(source, R.id.take_stock_list, "field 'takeStockList'", SwipeListView.class);
      // The lookup is required, so a layout without this id throws with the quoted description
      // rather than binding only part of the screen.
      view2131297862 = finder.findRequiredView(source, R.id.take_stock_back, "method 'onClick'");
      view2131297862.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view2131297854 = finder.findRequiredView(source, R.id.take_stock_add, "method 'onClick'");
      view2131297854.setOnClickListener(new DebouncingOnClickListener() {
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

      target.takeStockTitle = null;
      target.takeStockList = null;

      // Listeners are removed before the references are dropped, so the views stop calling into a
      // target whose fields are already nulled.
      view2131297862.setOnClickListener(null);
      view2131297862 = null;
      view2131297854.setOnClickListener(null);
      view2131297854 = null;

      this.target = null;
    }
  }
}
