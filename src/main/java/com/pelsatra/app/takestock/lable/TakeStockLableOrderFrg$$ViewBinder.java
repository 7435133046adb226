/*
 * Connects a TakeStockLableOrderFrg to its inflated views. bind creates an InnerUnbinder, whose
 * constructor looks up the title TextView and the order ListView by id and stores them in the
 * fragment's fields. It also wires the back view's clicks to the fragment's onClick through a
 * debouncing listener. The unbinder keeps the target and the back view so that unbind can clear
 * those fields, detach the listener and drop its own references, and a second unbind call throws.
 */
package com.pelsatra.app.takestock.lable;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class TakeStockLableOrderFrg$$ViewBinder<T extends TakeStockLableOrderFrg> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TakeStockLableOrderFrg> implements Unbinder {
    /**
     * Held only so unbind can remove the click listener from the back view.
     */
    private View view2131297965;

    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.takeStockOrderTitle = finder.findRequiredViewAsType(source, R.id.take_stock_order_title, "field 'takeStockOrderTitle'", TextView.class);
      target.takeStockOrderList = finder.findRequiredViewAsType(source, R.id.take_stock_order_list, "field 'takeStockOrderList'", ListView.class);
      view = finder.findRequiredView(source, R.id.take_stock_order_back, "method 'onClick'");
      view2131297965 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.takeStockOrderTitle = null;
      target.takeStockOrderList = null;

      view2131297965.setOnClickListener(null);
      view2131297965 = null;

      this.target = null;
    }
  }
}
