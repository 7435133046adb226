/*
 * Binds the warehouse storage fragment's layout to its fields and sends taps on five views to the
 * fragment's single onClick method. bind creates an InnerUnbinder whose constructor does all the
 * view lookups, field assignments and listener setup in one pass. The unbinder keeps each
 * clickable view, so unbind can later detach the listeners and null the fragment's fields. The
 * lookups are ButterKnife's required ones, so a layout without one of these ids fails at bind time
 * rather than leaving a null field.
 */
package com.pelsatra.app.inventory;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class InventoryWareHouseFragment$$ViewBinder<T extends InventoryWareHouseFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The returned unbinder is the only handle that can undo these bindings, so the caller has to
    // keep it in order to release the views later.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the fragment and the five clickable views for as long as the bindings are live, and
   * releases them all in unbind.
   */
  protected static class InnerUnbinder<T extends InventoryWareHouseFragment> implements Unbinder {
    protected T target;

    /**
     * These view fields exist only so unbind can remove the click listeners; the fields for the
     * non-clickable views live on the fragment itself.
     */
    private View view2131297183;

    private View view2131297187;

    private View view2131297186;

    private View view2131297182;

    private View view2131297185;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.inventoryWarehouseTitle = finder.findRequiredViewAsType(source, R.id.inventory_warehouse_title, "field 'inventoryWarehouseTitle'", TextView.class);
      // One view serves both as a field and as a click source. It is looked up once as a plain
      // View and then cast, and the description string is the text used in the error if the id is
      // missing.
      view = finder.findRequiredView(source, R.id.inventory_warehouse_tag, "field 'inventoryWarehouseTag' and method 'onClick'");
      target.inventoryWarehouseTag = finder.castView(view, R.id.inventory_warehouse_tag, "field 'inventoryWarehouseTag'");
      view2131297187 = view;
      // Each click is wrapped in ButterKnife's debouncing listener before it reaches
      // target.onClick, which then branches on the view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.inventory_warehouse_barcode, "field 'inventoryWarehouseBarcode' and method 'onClick'");
      target.inventoryWarehouseBarcode = finder.castView(view, R.id.inventory_warehouse_barcode, "field 'inventoryWarehouseBarcode'");
      view2131297183 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.inventory_warehouse_btn, "field 'inventoryWarehouseBtn' and method 'onClick'");
      target.inventoryWarehouseBtn = finder.castView(view, R.id.inventory_warehouse_btn, "field 'inventoryWarehouseBtn'");
      view2131297185 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.wareHouseTag = finder.findRequiredViewAsType(source, R.id.ware_house_tag, "field 'wareHouseTag'", TextView.class);
      target.wareHouseBarcode = finder.findRequiredViewAsType(source, R.id.ware_house_barcode, "field 'wareHouseBarcode'", TextView.class);
      view = finder.findRequiredView(source, R.id.inventory_warehouse_cl, "field 'inventoryWarehouseCl' and method 'onClick'");
      target.inventoryWarehouseCl = finder.castView(view, R.id.inventory_warehouse_cl, "field 'inventoryWarehouseCl'");
      view2131297186 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The back view gets a listener but no fragment field, so unbind clears only its listener.
      view = finder.findRequiredView(source, R.id.inventory_warehouse_back, "method 'onClick'");
      view2131297182 = view;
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
      // A second call to unbind fails here because the last step of the first call nulls target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.inventoryWarehouseTitle = null;
      target.inventoryWarehouseTag = null;
      target.inventoryWarehouseBarcode = null;
      target.inventoryWarehouseBtn = null;
      target.wareHouseTag = null;
      target.wareHouseBarcode = null;
      target.inventoryWarehouseCl = null;

      // Removing the listeners drops the anonymous classes that capture target, so the views no
      // longer keep the fragment reachable.
      view2131297187.setOnClickListener(null);
      view2131297187 = null;
      view2131297183.setOnClickListener(null);
      view2131297183 = null;
      view2131297185.setOnClickListener(null);
      view2131297185 = null;
      view2131297186.setOnClickListener(null);
      view2131297186 = null;
      view2131297182.setOnClickListener(null);
      view2131297182 = null;

      this.target = null;
    }
  }
}
