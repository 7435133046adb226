/*
 * Connects TakeStockURFragment's title, list, add, power and audit views to its fields, and routes
 * clicks on add, power, audit and back to its onClick. The constructor runs every lookup and
 * listener setup, and a missing required id makes ButterKnife's finder fail during bind. unbind
 * nulls the five fields, removes all four click listeners and then clears target, so a second call
 * throws IllegalStateException.
 */
package com.pelsatra.app.takestock.ndetails;

import android.recycler.view.SwipeListView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class TakeStockURFragment$$ViewBinder<T extends TakeStockURFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TakeStockURFragment> implements Unbinder {
    protected T target;

    /**
     * These four view references exist so unbind can remove their listeners; the back view has no
     * target field and is reached only here.
     */
    private View addView;

    private View setPowerView;

    private View auditOrderView;

    private View backView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Title and list are bound as fields only, with no click handling.
      target.takeStockTitle = finder.findRequiredViewAsType(source, R.id.take_stock_title, "field 'takeStockTitle'", TextView.class);
      target.takeStockList = finder.findRequiredViewAsType(source, R.id.take_stock_list, "field 'takeStockList'", SwipeListView.class);
      View view;
      view = finder.findRequiredView(source, R.id.take_stock_add, "field 'takeStockAdd' and method 'onClick'");
      target.takeStockAdd = (Button) finder.castView(view, R.id.take_stock_add, "field 'takeStockAdd'");
      addView = view;
      // Each clickable view uses the same debounced listener that calls target.onClick; the
      // fragment switches on the view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.take_stock_set_power, "field 'takeStockSetPower' and method 'onClick'");
      target.takeStockSetPower = (TextView) finder.castView(view, R.id.take_stock_set_power, "field 'takeStockSetPower'");
      setPowerView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.take_stock_audit_order, "field 'takeStockAuditOrder' and method 'onClick'");
      target.takeStockAuditOrder = (TextView) finder.castView(view, R.id.take_stock_audit_order, "field 'takeStockAuditOrder'");
      auditOrderView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Back is bound for its click only, so no cast or field assignment is made.
      view = finder.findRequiredView(source, R.id.take_stock_back, "method 'onClick'");
      backView = view;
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

      target.takeStockTitle = null;
      target.takeStockList = null;
      target.takeStockAdd = null;
      target.takeStockSetPower = null;
      target.takeStockAuditOrder = null;

      // Removing each listener drops the view's reference to target held by the anonymous
      // listener.
      addView.setOnClickListener(null);
      addView = null;
      setPowerView.setOnClickListener(null);
      setPowerView = null;
      auditOrderView.setOnClickListener(null);
      auditOrderView = null;
      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}
