/*
 * Wires TakeStockOrderFragment's views. bind creates an InnerUnbinder whose constructor assigns
 * the title and list fields and attaches a click listener on the back view that calls
 * target.onClick. unbind later clears those fields and the listener, so the fragment no longer
 * holds the views.
 */
package com.pelsatra.app.takestock.details;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class TakeStockOrderFragment$$ViewBinder<T extends TakeStockOrderFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TakeStockOrderFragment> implements Unbinder {
    protected T target;

    private View view2131297965;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // The description string names the field in the error raised when the id is absent from the
      // layout.
      target.takeStockOrderTitle = finder.findRequiredViewAsType(source, R.id.take_stock_order_title, "field 'takeStockOrderTitle'", TextView.class);
      target.takeStockOrderList = finder.findRequiredViewAsType(source, R.id.take_stock_order_list, "field 'takeStockOrderList'", ListView.class);
      view2131297965 = finder.findRequiredView(source, R.id.take_stock_order_back, "method 'onClick'");
      // The debouncing listener filters rapid repeat taps on the back view.
      view2131297965.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.takeStockOrderTitle = null;
      target.takeStockOrderList = null;

      view2131297965.setOnClickListener(null);
      view2131297965 = null;

      this.target = null;
    }
  }
}
