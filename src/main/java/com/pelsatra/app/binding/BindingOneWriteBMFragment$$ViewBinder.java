/*
 * Binds a BindingOneWriteBMFragment to its layout. The InnerUnbinder constructor fills twelve
 * fragment fields with required views found in source and routes clicks from five views to the
 * fragment's onClick: four of those views are fields, and the fifth is the back view. Each
 * clickable view is also kept privately, so unbind can clear its listener after the fragment
 * fields are nulled. bind must come first, and unbind may be called only once. A missing view or a
 * wrong view class fails binding with the quoted field description.
 */
package com.pelsatra.app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class BindingOneWriteBMFragment$$ViewBinder<T extends BindingOneWriteBMFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Every lookup and listener is set up in the constructor, so the bindings exist as soon as
    // this returns. The Unbinder is the only way to release them.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BindingOneWriteBMFragment> implements Unbinder {
    /**
     * unbind sets this to null, and that null marks the bindings as cleared.
     */
    protected T target;

    /**
     * Private copies of the clickable views. unbind uses them after the matching fragment fields
     * are already null.
     */
    private View view2131296389;

    private View view2131296390;

    private View view2131296383;

    private View view2131296393;

    /**
     * Refers to the back view, which is bound only for its click and has no fragment field.
     */
    private View view2131296381;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Holds each clickable view just long enough to cast it into its field and store it in its
      // private slot.
      View view;
      // The description string appears only in the error raised when the view is missing or is not
      // an EditText.
      target.bindingOneWriteTag = finder.findRequiredViewAsType(source, R.id.binding_one_write_tag, "field 'bindingOneWriteTag'", EditText.class);
      target.bindingOneWriteBarcode = finder.findRequiredViewAsType(source, R.id.binding_one_write_barcode, "field 'bindingOneWriteBarcode'", EditText.class);
      // Looked up as a plain View so the same instance can be cast into its field and also given a
      // listener.
      view = finder.findRequiredView(source, R.id.binding_one_write_rfid, "field 'bindingOneWriteRfid' and method 'onClick'");
      target.bindingOneWriteRfid = finder.castView(view, R.id.binding_one_write_rfid, "field 'bindingOneWriteRfid'");
      view2131296389 = view;
      // The debouncing listener drops clicks that arrive before it re-enables itself, so a rapid
      // double tap runs onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The upload, back and other buttons all call one onClick with the clicked view, so the
          // fragment must tell them apart by that argument.
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.binding_one_write_scan_barcode, "field 'bindingOneWriteScanBarcode' and method 'onClick'");
      target.bindingOneWriteScanBarcode = finder.castView(view, R.id.binding_one_write_scan_barcode, "field 'bindingOneWriteScanBarcode'");
      view2131296390 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.binding_one_write_binding, "field 'bindingOneWriteBinding' and method 'onClick'");
      target.bindingOneWriteBinding = finder.castView(view, R.id.binding_one_write_binding, "field 'bindingOneWriteBinding'");
      view2131296383 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // These plain fields are bound between the clickable ones. Their order has no effect,
      // because each lookup is independent.
      target.bindingOneWriteEpc = finder.findRequiredViewAsType(source, R.id.binding_one_write_epc, "field 'bindingOneWriteEpc'", TextView.class);
      target.bindingOneWriteSku = finder.findRequiredViewAsType(source, R.id.binding_one_write_sku, "field 'bindingOneWriteSku'", TextView.class);
      target.bindingOneWriteError = finder.findRequiredViewAsType(source, R.id.binding_one_write_error, "field 'bindingOneWriteError'", TextView.class);
      target.bindingOneWriteNewEpc = finder.findRequiredViewAsType(source, R.id.binding_one_write_new_epc, "field 'bindingOneWriteNewEpc'", TextView.class);
      target.bindingOneWriteList = finder.findRequiredViewAsType(source, R.id.binding_one_write_list, "field 'bindingOneWriteList'", ScrollView.class);
      target.bindingOneWriteBrandType = finder.findRequiredViewAsType(source, R.id.binding_one_write_brandtype, "field 'bindingOneWriteBrandType'", TextView.class);
      view = finder.findRequiredView(source, R.id.binding_one_write_upload, "field 'bindingOneWriteUpload' and method 'onClick'");
      target.bindingOneWriteUpload = finder.castView(view, R.id.binding_one_write_upload, "field 'bindingOneWriteUpload'");
      view2131296393 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Only a listener is attached here, because the fragment has no field for the back view.
      view = finder.findRequiredView(source, R.id.binding_one_write_back, "method 'onClick'");
      view2131296381 = view;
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
      // Rejects a second call, which would otherwise fail on the view references already set to
      // null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.bindingOneWriteTag = null;
      target.bindingOneWriteBarcode = null;
      target.bindingOneWriteRfid = null;
      target.bindingOneWriteScanBarcode = null;
      target.bindingOneWriteBinding = null;
      target.bindingOneWriteEpc = null;
      target.bindingOneWriteSku = null;
      target.bindingOneWriteError = null;
      target.bindingOneWriteNewEpc = null;
      target.bindingOneWriteList = null;
      target.bindingOneWriteBrandType = null;
      target.bindingOneWriteUpload = null;

      // The anonymous listeners hold the constructor's target directly. Clearing them is what
      // stops these five views from calling the fragment after unbinding.
      view2131296389.setOnClickListener(null);
      view2131296389 = null;
      view2131296390.setOnClickListener(null);
      view2131296390 = null;
      view2131296383.setOnClickListener(null);
      view2131296383 = null;
      view2131296393.setOnClickListener(null);
      view2131296393 = null;
      view2131296381.setOnClickListener(null);
      view2131296381 = null;

      // Cleared last, so any later unbind hits the guard above.
      this.target = null;
    }
  }
}
