/*
 * Connects a BindingOrderFragment to its inflated views. bind hands all the work to an
 * InnerUnbinder, whose constructor finds each required view in source through the Finder, stores
 * it in the target's field and attaches a debouncing click listener that forwards to
 * target.onClick. Views that carry a listener are also kept in private fields, so unbind can
 * detach those listeners after it nulls the target's fields. unbind clears target, so a second
 * call throws IllegalStateException.
 */
package com.pelsatra.app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

/**
 * bind does no work of its own, so every lookup runs eagerly inside the InnerUnbinder constructor
 * and fails there if the layout lacks a view.
 */
public class BindingOrderFragment$$ViewBinder<T extends com.pelsatra.app.binding.BindingOrderFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.pelsatra.app.binding.BindingOrderFragment> implements Unbinder {
    /**
     * Set in the constructor and cleared at the end of unbind; a null here is how a repeated
     * unbind is detected.
     */
    protected T target;

    /**
     * Each stored view has a click listener to remove in unbind. Two of them, back and clear, have
     * no target field, so these references are the only handle on them.
     */
    private View view2131296379;

    private View view2131297669;

    private View view2131296398;

    private View view2131296395;

    private View view2131296397;

    private View view2131296394;

    private View view2131296396;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView throws if source has no view with this id, and the description text names
      // the field and method that needed it.
      view = finder.findRequiredView(source, R.id.binding_one_tag, "field 'bindingOneTag' and method 'onClick'");
      // castView converts the view to the field's declared type, so a view of another type fails
      // here at bind time rather than at first use.
      target.bindingOneTag = finder.castView(view, R.id.binding_one_tag, "field 'bindingOneTag'");
      view2131296379 = view;
      // The library's debouncing listener ignores a click that arrives before the previous one has
      // been dispatched, so a quick double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // All seven listeners call the same target.onClick, which has to branch on the id of the
          // view it receives.
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.sku_data, "field 'skuData' and method 'onClick'");
      target.skuData = finder.castView(view, R.id.sku_data, "field 'skuData'");
      view2131297669 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // These three views get no listener, so they need no stored reference and unbind only nulls
      // their fields.
      target.willNumber = finder.findRequiredViewAsType(source, R.id.will_number, "field 'willNumber'", TextView.class);
      target.newNumber = finder.findRequiredViewAsType(source, R.id.new_number, "field 'newNumber'", TextView.class);
      target.bingdingListview = finder.findRequiredViewAsType(source, R.id.bingding_listview, "field 'bingdingListview'", ListView.class);
      view = finder.findRequiredView(source, R.id.binding_order_scan_barcode, "field 'bindingOrderScanBarcode' and method 'onClick'");
      target.bindingOrderScanBarcode = finder.castView(view, R.id.binding_order_scan_barcode, "field 'bindingOrderScanBarcode'");
      view2131296398 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.binding_order_binding, "field 'bindingOrderBinding' and method 'onClick'");
      target.bindingOrderBinding = finder.castView(view, R.id.binding_order_binding, "field 'bindingOrderBinding'");
      view2131296395 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.binding_order_read_rfid, "field 'bindingOrderReadRfid' and method 'onClick'");
      target.bindingOrderReadRfid = finder.castView(view, R.id.binding_order_read_rfid, "field 'bindingOrderReadRfid'");
      view2131296397 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.binding_order_back, "method 'onClick'");
      view2131296394 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.binding_order_clear, "method 'onClick'");
      view2131296396 = view;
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
      // Guards against a second unbind, when every field below would already be null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.bindingOneTag = null;
      target.skuData = null;
      target.willNumber = null;
      target.newNumber = null;
      target.bingdingListview = null;
      target.bindingOrderScanBarcode = null;
      target.bindingOrderBinding = null;
      target.bindingOrderReadRfid = null;

      // Clearing each listener stops later clicks from calling into a fragment whose view fields
      // are already null.
      view2131296379.setOnClickListener(null);
      view2131296379 = null;
      view2131297669.setOnClickListener(null);
      view2131297669 = null;
      view2131296398.setOnClickListener(null);
      view2131296398 = null;
      view2131296395.setOnClickListener(null);
      view2131296395 = null;
      view2131296397.setOnClickListener(null);
      view2131296397 = null;
      view2131296394.setOnClickListener(null);
      view2131296394 = null;
      view2131296396.setOnClickListener(null);
      view2131296396 = null;

      this.target = null;
    }
  }
}
