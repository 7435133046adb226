/*
 * Binds BindingWarehouseFragment's views. The constructor first makes ten typed lookups for
 * display and input views. Three buttons then each fill a field and get a debouncing listener, and
 * a back button gets only a listener; every listener forwards to target.onClick. The four views
 * with listeners are kept privately so that unbind can detach their listeners after nulling all
 * thirteen target fields, and clearing target makes a second unbind throw IllegalStateException.
 */
package com.pelsatra.app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

/**
 * bind only constructs InnerUnbinder, so all lookups and listener setup happen at bind time.
 */
public class BindingWarehouseFragment$$ViewBinder<T extends com.pelsatra.app.binding.BindingWarehouseFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.pelsatra.app.binding.BindingWarehouseFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind; a null here marks the bindings as cleared.
     */
    protected T target;

    /**
     * Views with listeners, kept so that unbind can clear them. view2131296368 holds the back
     * view, which has no target field.
     */
    private View view2131296376;

    private View view2131296377;

    private View view2131296370;

    private View view2131296368;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.bindingOneTitle = finder.findRequiredViewAsType(source, R.id.binding_one_title, "field 'bindingOneTitle'", TextView.class);
      // findRequiredViewAsType both finds and casts. A view that is missing from source or has
      // another class fails here, with the description text in the error.
      target.bindingOneTag = finder.findRequiredViewAsType(source, R.id.binding_one_tag, "field 'bindingOneTag'", EditText.class);
      target.bindingOneBarcode = finder.findRequiredViewAsType(source, R.id.binding_one_barcode, "field 'bindingOneBarcode'", EditText.class);
      target.bindingOneEpc = finder.findRequiredViewAsType(source, R.id.binding_one_epc, "field 'bindingOneEpc'", TextView.class);
      target.bindingOneSku = finder.findRequiredViewAsType(source, R.id.binding_one_sku, "field 'bindingOneSku'", TextView.class);
      target.bindingOneProductCode = finder.findRequiredViewAsType(source, R.id.binding_one_product_code, "field 'bindingOneProductCode'", TextView.class);
      target.bindingOneProductName = finder.findRequiredViewAsType(source, R.id.binding_one_product_name, "field 'bindingOneProductName'", TextView.class);
      // The lookup casts to LinearLayout, so the view with this id must be a LinearLayout or a
      // subclass of it.
      target.tvAdditionSucceed = finder.findRequiredViewAsType(source, R.id.tv_addition_succeed, "field 'tvAdditionSucceed'", LinearLayout.class);
      target.bindingOneError = finder.findRequiredViewAsType(source, R.id.binding_one_error, "field 'bindingOneError'", TextView.class);
      target.bindingOneList = finder.findRequiredViewAsType(source, R.id.binding_one_list, "field 'bindingOneList'", ScrollView.class);
      // Found once, then cast into the field and stored for unbind, so one lookup serves both the
      // field and the listener.
      view = finder.findRequiredView(source, R.id.binding_one_rfid, "field 'bindingOneRfid' and method 'onClick'");
      target.bindingOneRfid = finder.castView(view, R.id.binding_one_rfid, "field 'bindingOneRfid'");
      view2131296376 = view;
      // The debouncing listener drops a click that comes before the previous one has been
      // dispatched.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // All four listeners share target.onClick, which must branch on the id of the view
          // passed in.
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.binding_one_scan_barcode, "field 'bindingOneScanBarcode' and method 'onClick'");
      target.bindingOneScanBarcode = finder.castView(view, R.id.binding_one_scan_barcode, "field 'bindingOneScanBarcode'");
      view2131296377 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.binding_one_binding, "field 'bindingOneBinding' and method 'onClick'");
      target.bindingOneBinding = finder.castView(view, R.id.binding_one_binding, "field 'bindingOneBinding'");
      view2131296370 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.binding_one_back, "method 'onClick'");
      view2131296368 = view;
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
      // A second unbind would find target null, so it throws rather than touching fields that are
      // already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the fields lets the fragment let go of its views once its view hierarchy is gone.
      target.bindingOneTitle = null;
      target.bindingOneTag = null;
      target.bindingOneBarcode = null;
      target.bindingOneEpc = null;
      target.bindingOneSku = null;
      target.bindingOneProductCode = null;
      target.bindingOneProductName = null;
      target.tvAdditionSucceed = null;
      target.bindingOneError = null;
      target.bindingOneList = null;
      target.bindingOneRfid = null;
      target.bindingOneScanBarcode = null;
      target.bindingOneBinding = null;

      // Listeners are cleared through the stored views, because target's fields are already null
      // and the back view never had a field.
      view2131296376.setOnClickListener(null);
      view2131296376 = null;
      view2131296377.setOnClickListener(null);
      view2131296377 = null;
      view2131296370.setOnClickListener(null);
      view2131296370 = null;
      view2131296368.setOnClickListener(null);
      view2131296368 = null;

      // Marks this Unbinder as used.
      this.target = null;
    }
  }
}
