/*
 * Connects a BindingAnewFragment to its layout through Butter Knife's Finder. bind creates an
 * InnerUnbinder, and its constructor looks up each required view into the matching fragment field.
 * It also attaches a debouncing click listener to the RFID, scan-barcode, binding and back views,
 * and every listener forwards to the fragment's single onClick method. The unbinder keeps its own
 * references to those four clickable views so that unbind can detach their listeners after
 * clearing the fragment fields. bind is expected once, followed by one unbind; a second unbind
 * throws because the target is already null.
 */
package com.pelsatra.app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class BindingAnewFragment$$ViewBinder<T extends BindingAnewFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Every lookup runs inside this constructor call, so a missing required view fails here,
    // before the fragment holds any of the new references.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BindingAnewFragment> implements Unbinder {
    protected T target;

    /**
     * These four fields exist only so unbind can reach the clickable views and clear their
     * listeners.
     */
    private View view2131296329;

    private View view2131296330;

    private View view2131296320;

    /**
     * The back view has no field on the fragment, so this is the only reference kept to it.
     */
    private View view2131296318;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each lookup is cast to the given widget type; the quoted text names the field in the
      // failure message when the id is absent or the view has another type.
      target.bindingAnewBarcode = finder.findRequiredViewAsType(source, R.id.binding_anew_barcode, "field 'bindingAnewBarcode'", EditText.class);
      target.bindingAnewEpc = finder.findRequiredViewAsType(source, R.id.binding_anew_epc, "field 'bindingAnewEpc'", EditText.class);
      target.bindingAnewProductCode = finder.findRequiredViewAsType(source, R.id.binding_anew_product_code, "field 'bindingAnewProductCode'", TextView.class);
      target.bindingAnewProductName = finder.findRequiredViewAsType(source, R.id.binding_anew_product_name, "field 'bindingAnewProductName'", TextView.class);
      target.bindingAnewType = finder.findRequiredViewAsType(source, R.id.binding_anew_type, "field 'bindingAnewType'", TextView.class);
      target.bindingAnewOrder = finder.findRequiredViewAsType(source, R.id.binding_anew_order, "field 'bindingAnewOrder'", TextView.class);
      target.bindingAnewDefective = finder.findRequiredViewAsType(source, R.id.binding_anew_defective, "field 'bindingAnewDefective'", TextView.class);
      target.bindingAnewCause = finder.findRequiredViewAsType(source, R.id.binding_anew_cause, "field 'bindingAnewCause'", TextView.class);
      target.bindingAnewDefectiveType = finder.findRequiredViewAsType(source, R.id.binding_anew_defective_type, "field 'bindingAnewDefectiveType'", TextView.class);
      target.bindingAnewNullEpc = finder.findRequiredViewAsType(source, R.id.binding_anew_null_epc, "field 'bindingAnewNullEpc'", TextView.class);
      // A clickable view is looked up once and reused for the field, the stored reference and the
      // listener.
      view = finder.findRequiredView(source, R.id.binding_anew_rfid, "field 'bindingAnewRfid' and method 'onClick'");
      target.bindingAnewRfid = finder.castView(view, R.id.binding_anew_rfid, "field 'bindingAnewRfid'");
      view2131296329 = view;
      // A debouncing listener ignores further clicks until the main thread has re-enabled clicks,
      // so a rapid double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.binding_anew_scan_barcode, "field 'bindingAnewScanBarcode' and method 'onClick'");
      target.bindingAnewScanBarcode = finder.castView(view, R.id.binding_anew_scan_barcode, "field 'bindingAnewScanBarcode'");
      view2131296330 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.binding_anew_binding, "field 'bindingAnewBinding' and method 'onClick'");
      target.bindingAnewBinding = finder.castView(view, R.id.binding_anew_binding, "field 'bindingAnewBinding'");
      view2131296320 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The error text view is bound between the clickable views but gets no listener.
      target.bindingOneError = finder.findRequiredViewAsType(source, R.id.binding_one_error, "field 'bindingOneError'", TextView.class);
      // The back view is bound only for its click.
      view = finder.findRequiredView(source, R.id.binding_anew_back, "method 'onClick'");
      view2131296318 = view;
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
      // target is nulled at the end of unbind, so a null target here means unbind already ran.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.bindingAnewBarcode = null;
      target.bindingAnewEpc = null;
      target.bindingAnewProductCode = null;
      target.bindingAnewProductName = null;
      target.bindingAnewType = null;
      target.bindingAnewOrder = null;
      target.bindingAnewDefective = null;
      target.bindingAnewCause = null;
      target.bindingAnewDefectiveType = null;
      target.bindingAnewNullEpc = null;
      target.bindingAnewRfid = null;
      target.bindingAnewScanBarcode = null;
      target.bindingAnewBinding = null;
      target.bindingOneError = null;

      // Removing the listeners drops their hold on the fragment, which each anonymous listener
      // captures as target.
      view2131296329.setOnClickListener(null);
      view2131296329 = null;
      view2131296330.setOnClickListener(null);
      view2131296330 = null;
      view2131296320.setOnClickListener(null);
      view2131296320 = null;
      view2131296318.setOnClickListener(null);
      view2131296318 = null;

      this.target = null;
    }
  }
}
