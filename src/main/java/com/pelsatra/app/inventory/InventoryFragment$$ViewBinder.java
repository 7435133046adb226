/*
 * Connects InventoryFragment to its layout. The edit box, list and total label are looked up and
 * stored in the fragment's fields. Clicks on the back and search views go to the fragment's
 * onClick through debouncing listeners, which ignore a quick repeat tap. unbind undoes both, and
 * each binder can be unbound only once.
 */
package com.pelsatra.app.inventory;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class InventoryFragment$$ViewBinder<T extends InventoryFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call makes a new binder that holds the target until unbind. The required lookups throw
    // if the layout lacks any of these ids.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends InventoryFragment> implements Unbinder {
    protected T target;

    /**
     * The two click views are kept only so unbind can remove their listeners; the fragment has no
     * fields for them.
     */
    private View view_inventory_back;

    private View view_inventory_btn;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.inventoryEdit = finder.findRequiredViewAsType(source, R.id.inventory_edit, "field 'inventoryEdit'", EditText.class);
      target.inventoryList = finder.findRequiredViewAsType(source, R.id.inventory_list, "field 'inventoryList'", ListView.class);
      target.inventoryTotal = finder.findRequiredViewAsType(source, R.id.inventory_total, "field 'inventoryTotal'", TextView.class);
      view = finder.findRequiredView(source, R.id.inventory_back, "method 'onClick'");
      view_inventory_back = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.inventory_btn, "method 'onClick'");
      view_inventory_btn = view;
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
      // target is set to null as the last step, so a second unbind fails here instead of touching
      // views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.inventoryEdit = null;
      target.inventoryList = null;
      target.inventoryTotal = null;

      // Removing the listeners drops the anonymous classes, and with them the views' references to
      // the fragment.
      view_inventory_back.setOnClickListener(null);
      view_inventory_back = null;
      view_inventory_btn.setOnClickListener(null);
      view_inventory_btn = null;

      this.target = null;
    }
  }
}
