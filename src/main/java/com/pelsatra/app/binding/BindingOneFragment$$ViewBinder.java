/*
 * Connects a BindingOneFragment to its inflated layout: bind creates an InnerUnbinder, whose
 * constructor finds each required view in source, stores it in a fragment field and attaches click
 * listeners to four views. Those four views are also kept in private fields, so that unbind can
 * later detach the listeners and null every field it set. unbind must run once, after bind. A
 * missing view, or one of the wrong class, stops binding with an error naming the field or method
 * it was meant for.
 */
package com.pelsatra.app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class BindingOneFragment$$ViewBinder<T extends BindingOneFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All the work happens in the constructor. The returned Unbinder is the only handle for
    // undoing it, so the caller must keep it until the views go away.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BindingOneFragment> implements Unbinder {
    /**
     * unbind sets this to null, and that null marks the bindings as cleared.
     */
    protected T target;

    /**
     * Keeps the view behind bindingOneRfid so that unbind can still reach it after it has nulled
     * the fragment's field.
     */
    private View view2131296376;

    private View view2131296377;

    private View view2131296370;

    /**
     * The back view has no fragment field, so this reference is the only way unbind can clear its
     * listener.
     */
    private View view2131296368;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Reused for each clickable view in turn. Each value is copied into its own private field
      // before the next lookup overwrites it.
      View view;
      // The quoted description is used only in the error raised when the view is absent or is not
      // a TextView.
      target.bindingOneTitle = finder.findRequiredViewAsType(source, R.id.binding_one_title, "field 'bindingOneTitle'", TextView.class);
      target.bindingOneTag = finder.findRequiredViewAsType(source, R.id.binding_one_tag, "field 'bindingOneTag'", EditText.class);
      target.bindingOneBarcode = finder.findRequiredViewAsType(source, R.id.binding_one_barcode, "field 'bindingOneBarcode'", EditText.class);
      target.bindingOneEpc = finder.findRequiredViewAsType(source, R.id.binding_one_epc, "field 'bindingOneEpc'", TextView.class);
      target.bindingOneSku = finder.findRequiredViewAsType(source, R.id.binding_one_sku, "field 'bindingOneSku'", TextView.class);
      target.bindingOneProductCode = finder.findRequiredViewAsType(source, R.id.binding_one_product_code, "field 'bindingOneProductCode'", TextView.class);
      target.bindingOneProductName = finder.findRequiredViewAsType(source, R.id.binding_one_product_name, "field 'bindingOneProductName'", TextView.class);
      target.tvAdditionSucceed = finder.findRequiredViewAsType(source, R.id.tv_addition_succeed, "field 'tvAdditionSucceed'", LinearLayout.class);
      target.bindingOneError = finder.findRequiredViewAsType(source, R.id.binding_one_error, "field 'bindingOneError'", TextView.class);
      target.bindingOneList = finder.findRequiredViewAsType(source, R.id.binding_one_list, "field 'bindingOneList'", ScrollView.class);
      // Clickable views are looked up untyped first, so the same View can be cast into the field
      // and also receive a listener.
      view = finder.findRequiredView(source, R.id.binding_one_rfid, "field 'bindingOneRfid' and method 'onClick'");
      target.bindingOneRfid = finder.castView(view, R.id.binding_one_rfid, "field 'bindingOneRfid'");
      view2131296376 = view;
      // The debouncing listener ignores clicks that arrive before it re-enables itself, so a fast
      // double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // All four views call the same onClick with the clicked view, so the fragment can tell
          // them apart only by that argument.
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
      // A second unbind would fail on view references that are already null, so it is rejected
      // here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

      // The listeners capture the constructor's target, not this.target. Removing them is what
      // stops these views from calling into the fragment after unbinding.
      view2131296376.setOnClickListener(null);
      view2131296376 = null;
      view2131296377.setOnClickListener(null);
      view2131296377 = null;
      view2131296370.setOnClickListener(null);
      view2131296370 = null;
      view2131296368.setOnClickListener(null);
      view2131296368 = null;

      this.target = null;
    }
  }
}
