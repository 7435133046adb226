/*
 * Connects a BindingManyFragment to its views. bind passes the finder, target and source to
 * InnerUnbinder. Its constructor looks up every required view, fills eight fields on the target,
 * and sends clicks from five views to target.onClick through debouncing listeners. The clicked
 * views are kept so that unbind can remove their listeners later. unbind then clears the target's
 * fields and may run only once, because a second call finds target null and throws.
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
 * Each call to bind makes a new InnerUnbinder, so every binding has its own set of view references
 * to release.
 */
public class BindingManyFragment$$ViewBinder<T extends BindingManyFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the five clicked views from bind until unbind. A null target means the
   * bindings were already released.
   */
  protected static class InnerUnbinder<T extends BindingManyFragment> implements Unbinder {
    protected T target;

    /**
     * These five fields hold only the views that were given click listeners, so unbind can remove
     * those listeners.
     */
    private View view2131296363;

    private View view2131296364;

    private View view2131296359;

    private View view2131296358;

    private View view2131296360;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType finds the view and checks its type. The quoted text names the field
      // in the error raised when the view is missing or has the wrong type.
      target.bindingManyTitle = finder.findRequiredViewAsType(source, R.id.binding_many_title, "field 'bindingManyTitle'", TextView.class);
      target.bindingManyEt = finder.findRequiredViewAsType(source, R.id.binding_many_et, "field 'bindingManyEt'", EditText.class);
      target.bindingManySkuName = finder.findRequiredViewAsType(source, R.id.binding_many_sku_name, "field 'bindingManySkuName'", TextView.class);
      target.bindingManySum = finder.findRequiredViewAsType(source, R.id.binding_many_sum, "field 'bindingManySum'", TextView.class);
      target.bindingManyList = finder.findRequiredViewAsType(source, R.id.binding_many_list, "field 'bindingManyList'", ListView.class);
      // A view that is both a field and a click source is found once as a plain View. It is then
      // cast to Button for the field, and the same instance gets the listener.
      view = finder.findRequiredView(source, R.id.binding_many_read_rfid, "field 'bindingManyReadRfid' and method 'onClick'");
      target.bindingManyReadRfid = (Button) finder.castView(view, R.id.binding_many_read_rfid, "field 'bindingManyReadRfid'");
      view2131296363 = view;
      // DebouncingOnClickListener calls doClick instead of onClick. All five listeners forward to
      // the same target.onClick, which tells the views apart by their id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.binding_many_scan_barcode, "field 'bindingManyScanBarcode' and method 'onClick'");
      target.bindingManyScanBarcode = (Button) finder.castView(view, R.id.binding_many_scan_barcode, "field 'bindingManyScanBarcode'");
      view2131296364 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.binding_many_binding, "field 'bindingManyBinding' and method 'onClick'");
      target.bindingManyBinding = (Button) finder.castView(view, R.id.binding_many_binding, "field 'bindingManyBinding'");
      view2131296359 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The back and clear views have no field on the target, so only the listener is attached and
      // the view is stored.
      view = finder.findRequiredView(source, R.id.binding_many_back, "method 'onClick'");
      view2131296358 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.binding_many_clear, "method 'onClick'");
      view2131296360 = view;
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
      // Makes a second unbind fail at once instead of dereferencing the view fields, which are
      // already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.bindingManyTitle = null;
      target.bindingManyEt = null;
      target.bindingManySkuName = null;
      target.bindingManySum = null;
      target.bindingManyList = null;
      target.bindingManyReadRfid = null;
      target.bindingManyScanBarcode = null;
      target.bindingManyBinding = null;

      // Each listener is removed before its reference is dropped, so the view no longer calls back
      // into the target.
      view2131296363.setOnClickListener(null);
      view2131296363 = null;
      view2131296364.setOnClickListener(null);
      view2131296364 = null;
      view2131296359.setOnClickListener(null);
      view2131296359 = null;
      view2131296358.setOnClickListener(null);
      view2131296358 = null;
      view2131296360.setOnClickListener(null);
      view2131296360 = null;

      // target is cleared last because it is the marker checked at the top of unbind.
      this.target = null;
    }
  }
}
