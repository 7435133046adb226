/*
 * Connects the views of BindingQRCodeFragment's layout to it: four views are stored in its fields,
 * and four more get debounced click listeners that all forward to its onViewClicked, which tells
 * them apart by view ID. InnerUnbinder keeps the clicked views so that unbind can detach those
 * listeners, null the fragment's fields and then its own target, after which a second unbind call
 * throws.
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

/**
 * bind does no work itself; every lookup and listener is set up in the InnerUnbinder constructor,
 * and the returned object is the handle for undoing it.
 */
public class BindingQRCodeFragment$$ViewBinder<T extends BindingQRCodeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BindingQRCodeFragment> implements Unbinder {
    protected T target;

    /**
     * This and the next three view fields keep each clicked view only so unbind can remove its
     * listener later.
     */
    private View view2131296414;

    private View view2131296417;

    private View view2131296418;

    private View view2131296416;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType throws if the ID is missing from source or the view is not of the
      // given class; the quoted text names the field in that error.
      target.bindingQrCodeTag = finder.findRequiredViewAsType(source, R.id.binding_qr_code_tag, "field 'bindingQrCodeTag'", EditText.class);
      target.bindingQrCodeBarcode = finder.findRequiredViewAsType(source, R.id.binding_qr_code_barcode, "field 'bindingQrCodeBarcode'", EditText.class);
      target.qrCodeMessageList = finder.findRequiredViewAsType(source, R.id.qr_code_message_list, "field 'qrCodeMessageList'", TextView.class);
      target.qrCodeList = finder.findRequiredViewAsType(source, R.id.qr_code_list, "field 'qrCodeList'", ScrollView.class);
      // The back, RFID, scan-barcode and binding views get no fragment field; only their clicks
      // are wired.
      view = finder.findRequiredView(source, R.id.binding_qr_code_back, "method 'onViewClicked'");
      view2131296414 = view;
      // ButterKnife's debouncing listener drops further clicks until the main thread has run the
      // re-enable step posted after the first, then calls doClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.binding_qr_code_rfid, "method 'onViewClicked'");
      view2131296417 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.binding_qr_code_scan_barcode, "method 'onViewClicked'");
      view2131296418 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.binding_qr_code_binding, "method 'onViewClicked'");
      view2131296416 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call fails here instead of touching
      // the nulled view fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.bindingQrCodeTag = null;
      target.bindingQrCodeBarcode = null;
      target.qrCodeMessageList = null;
      target.qrCodeList = null;

      view2131296414.setOnClickListener(null);
      view2131296414 = null;
      view2131296417.setOnClickListener(null);
      view2131296417 = null;
      view2131296418.setOnClickListener(null);
      view2131296418 = null;
      view2131296416.setOnClickListener(null);
      view2131296416 = null;

      // Clearing target last lets the check above detect the next call.
      this.target = null;
    }
  }
}
