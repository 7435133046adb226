/*
 * Wires the fragment's three views and three clickable controls from a source view, and undoes
 * that wiring on request. bind returns an InnerUnbinder whose constructor does every lookup at
 * once and keeps each clicked view in a field, so unbind can later clear the fragment's fields and
 * detach the listeners it set. All three click targets call the same onClick on the fragment,
 * which tells them apart by view id. unbind works once; a second call throws.
 */
package com.pelsatra.app.takestock.ndetails;

import android.recycler.xlist.XListView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class TakeStockURTaskFragment$$ViewBinder<T extends TakeStockURTaskFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TakeStockURTaskFragment> implements Unbinder {
    protected T target;

    private View view2131298033;

    private View view2131298035;

    private View view2131298025;

    /**
     * Each required lookup fails with an exception carrying the given field or method description
     * if the id is absent from source. A layout missing any of these ids therefore fails at bind
     * time rather than at first use.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.takeStockUrTaskTitle = finder.findRequiredViewAsType(source, R.id.take_stock_ur_task_title, "field 'takeStockUrTaskTitle'", TextView.class);
      target.takeStockUrTaskList = finder.findRequiredViewAsType(source, R.id.take_stock_ur_task_list, "field 'takeStockUrTaskList'", XListView.class);
      target.takeStockUrSearchOrderText = finder.findRequiredViewAsType(source, R.id.take_stock_ur_search_order_text, "field 'takeStockUrSearchOrderText'", EditText.class);
      view = finder.findRequiredView(source, R.id.take_stock_ur_task_back, "method 'onClick'");
      view2131298033 = view;
      // Clicks pass through Butter Knife's DebouncingOnClickListener, which drops a rapid repeat
      // click before it reaches the fragment.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.take_stock_ur_task_load, "method 'onClick'");
      view2131298035 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.take_stock_ur_search_order_btn, "method 'onClick'");
      view2131298025 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }

    @Override
    public void unbind() {
      // A null target means unbind already ran, so a second call throws here instead of
      // dereferencing the cleared view fields.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.takeStockUrTaskTitle = null;
      target.takeStockUrTaskList = null;
      target.takeStockUrSearchOrderText = null;

      view2131298033.setOnClickListener(null);
      view2131298033 = null;
      view2131298035.setOnClickListener(null);
      view2131298035 = null;
      view2131298025.setOnClickListener(null);
      view2131298025 = null;

      this.target = null;
    }
  }
}
