/*
 * Wires the orders fragment to its layout. bind hands off to InnerUnbinder, whose constructor
 * looks up the list view and two clickable views in source and stores the list on the target. It
 * routes both clicks through debounced listeners to target.onClick. unbind later undoes all of
 * this, so it must follow a successful bind and can run only once.
 */
package com.pelsatra.app.takestock.robt_stock;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class TakeRobtOrdersFragment$$ViewBinder<T extends TakeRobtOrdersFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TakeRobtOrdersFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the listener from the view found for take_robt_order_back; the
     * next field does the same for take_robt_order_add.
     */
    private View view2131298241;

    private View view2131298240;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.takeRobtOrderList = finder.findRequiredViewAsType(source, R.id.take_robt_order_list, "field 'takeRobtOrderList'", ListView.class);
      view2131298241 = finder.findRequiredView(source, R.id.take_robt_order_back, "method 'onClick'");
      view2131298241.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view2131298240 = finder.findRequiredView(source, R.id.take_robt_order_add, "method 'onClick'");
      view2131298240.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of unbind, so a second call fails here instead of touching
      // cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.takeRobtOrderList = null;

      view2131298241.setOnClickListener(null);
      view2131298241 = null;
      view2131298240.setOnClickListener(null);
      view2131298240 = null;

      this.target = null;
    }
  }
}
