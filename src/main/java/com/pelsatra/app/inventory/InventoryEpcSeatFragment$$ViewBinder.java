/*
 * Connects InventoryEpcSeatFragment to its layout. It fills the tag edit box, read button, address
 * text and time text fields with views found in source. Clicks on the read and back views go to
 * the fragment's onClick through debouncing listeners. InnerUnbinder's constructor does the
 * lookups, and unbind reverses them once.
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

public class InventoryEpcSeatFragment$$ViewBinder<T extends InventoryEpcSeatFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends InventoryEpcSeatFragment> implements Unbinder {
    protected T target;

    private View view2131297360;

    private View view2131297359;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.inventoryEpcSeatTag = finder.findRequiredViewAsType(source, R.id.inventory_epc_seat_tag, "field 'inventoryEpcSeatTag'", EditText.class);
      // The read view is found untyped because it becomes both the inventoryEpcSeatRead field and
      // a click source; castView then applies the field type.
      view = finder.findRequiredView(source, R.id.inventory_epc_seat_read, "field 'inventoryEpcSeatRead' and method 'onClick'");
      target.inventoryEpcSeatRead = finder.castView(view, R.id.inventory_epc_seat_read, "field 'inventoryEpcSeatRead'");
      view2131297360 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.inventoryEpcSeatAddress = finder.findRequiredViewAsType(source, R.id.inventory_epc_seat_address, "field 'inventoryEpcSeatAddress'", TextView.class);
      target.inventoryEpcSeatTime = finder.findRequiredViewAsType(source, R.id.inventory_epc_seat_time, "field 'inventoryEpcSeatTime'", TextView.class);
      // The back view only gets a listener, so view2131297359 is kept solely for unbind.
      view = finder.findRequiredView(source, R.id.inventory_epc_seat_back, "method 'onClick'");
      view2131297359 = view;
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
      // A null target means bindings were already cleared, so a repeated unbind throws rather than
      // running again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.inventoryEpcSeatTag = null;
      target.inventoryEpcSeatRead = null;
      target.inventoryEpcSeatAddress = null;
      target.inventoryEpcSeatTime = null;

      // Listeners are detached before the stored views are nulled, so the views stop calling into
      // the fragment.
      view2131297360.setOnClickListener(null);
      view2131297360 = null;
      view2131297359.setOnClickListener(null);
      view2131297359 = null;

      this.target = null;
    }
  }
}
