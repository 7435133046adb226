/*
 * Connects the views of BindingYGEWriteFragment's layout to its fields and routes four clicks to
 * its onClick. Three buttons are both stored on the fragment and clickable, the back view is
 * clickable only, and seven other views are plain fields. InnerUnbinder keeps each clicked view so
 * unbind can detach its listener, null all ten fragment fields and finally its own target, after
 * which another unbind throws.
 */
package com.pelsatra.app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class BindingYGEWriteFragment$$ViewBinder<T extends BindingYGEWriteFragment> implements ViewBinder<T> {
  /**
   * bind only builds the InnerUnbinder, whose constructor does every lookup; the caller keeps the
   * result to undo the bindings.
   */
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BindingYGEWriteFragment> implements Unbinder {
    protected T target;

    /**
     * This and the next three fields keep the clicked views solely for removing their listeners in
     * unbind.
     */
    private View view2131296405;

    private View view2131296406;

    private View view2131296400;

    private View view2131296398;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.bindingOneWriteTag = finder.findRequiredViewAsType(source, R.id.binding_one_write_tag, "field 'bindingOneWriteTag'", EditText.class);
      target.bindingOneWriteBarcode = finder.findRequiredViewAsType(source, R.id.binding_one_write_barcode, "field 'bindingOneWriteBarcode'", EditText.class);
      // The description covers both uses of the view, naming the field and the method in the error
      // thrown when the ID is missing.
      view = finder.findRequiredView(source, R.id.binding_one_write_rfid, "field 'bindingOneWriteRfid' and method 'onClick'");
      // castView turns the found View into a Button, throwing with the field's description if it
      // is of another class; the same view object then gets the listener.
      target.bindingOneWriteRfid = (Button) finder.castView(view, R.id.binding_one_write_rfid, "field 'bindingOneWriteRfid'");
      view2131296405 = view;
      // Each listener is ButterKnife's debouncing one, so rapid repeat clicks are dropped before
      // reaching onClick, which receives the clicked view.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.binding_one_write_scan_barcode, "field 'bindingOneWriteScanBarcode' and method 'onClick'");
      target.bindingOneWriteScanBarcode = (Button) finder.castView(view, R.id.binding_one_write_scan_barcode, "field 'bindingOneWriteScanBarcode'");
      view2131296406 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.binding_one_write_binding, "field 'bindingOneWriteBinding' and method 'onClick'");
      target.bindingOneWriteBinding = (Button) finder.castView(view, R.id.binding_one_write_binding, "field 'bindingOneWriteBinding'");
      view2131296400 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Display-only views, bound to fields with no listeners.
      target.bindingOneWriteEpc = finder.findRequiredViewAsType(source, R.id.binding_one_write_epc, "field 'bindingOneWriteEpc'", TextView.class);
      target.bindingOneWriteSku = finder.findRequiredViewAsType(source, R.id.binding_one_write_sku, "field 'bindingOneWriteSku'", TextView.class);
      target.bindingOneWriteError = finder.findRequiredViewAsType(source, R.id.binding_one_write_error, "field 'bindingOneWriteError'", TextView.class);
      target.bindingOneWriteNewEpc = finder.findRequiredViewAsType(source, R.id.binding_one_write_new_epc, "field 'bindingOneWriteNewEpc'", TextView.class);
      target.bindingOneWriteList = finder.findRequiredViewAsType(source, R.id.binding_one_write_list, "field 'bindingOneWriteList'", ScrollView.class);
      // The back view has no fragment field; only its click is wired.
      view = finder.findRequiredView(source, R.id.binding_one_write_back, "method 'onClick'");
      view2131296398 = view;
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
      // A null target marks the bindings as already cleared, so a second call fails here before
      // touching the nulled view fields.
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

      // Listeners are removed before the references are dropped, since afterwards the views could
      // no longer be reached.
      view2131296405.setOnClickListener(null);
      view2131296405 = null;
      view2131296406.setOnClickListener(null);
      view2131296406 = null;
      view2131296400.setOnClickListener(null);
      view2131296400 = null;
      view2131296398.setOnClickListener(null);
      view2131296398 = null;

      this.target = null;
    }
  }
}
