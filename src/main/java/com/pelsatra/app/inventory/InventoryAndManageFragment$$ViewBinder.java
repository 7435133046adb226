/*
 * Connects InventoryAndManageFragment's title text, module grid and back button to views found in
 * a source through ButterKnife's Finder. bind builds an InnerUnbinder, whose constructor does all
 * lookups and sends back-button clicks, through a debouncing listener, to the fragment's onClick.
 * unbind clears those same fields and the listener and may run only once.
 */
package com.pelsatra.app.inventory;

import android.recycler.GridRecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class InventoryAndManageFragment$$ViewBinder<T extends InventoryAndManageFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends InventoryAndManageFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can detach the click listener from the back button after the lookup.
     */
    private View view2131297175;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.inventoryManageTitle = finder.findRequiredViewAsType(source, R.id.inventory_manage_title, "field 'inventoryManageTitle'", TextView.class);
      target.InventoryLayoutRecycler = finder.findRequiredViewAsType(source, R.id.inventory_layout_recycler, "field 'InventoryLayoutRecycler'", GridRecyclerView.class);
      view2131297175 = finder.findRequiredView(source, R.id.inventory_manage_back, "method 'onClick'");
      view2131297175.setOnClickListener(new DebouncingOnClickListener() {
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

      target.inventoryManageTitle = null;
      target.InventoryLayoutRecycler = null;

      view2131297175.setOnClickListener(null);
      view2131297175 = null;

      this.target = null;
    }
  }
}
