/*
 * Binds AtFragment's six annotated views and three click handlers to an inflated layout, then
 * undoes the binding. bind creates an InnerUnbinder, whose constructor writes the looked-up views
 * into the fragment's fields and routes clicks on the back, table and barcode-button views to
 * onViewClicked. unbind clears those fields and listeners. The three clicked views are kept in
 * fields only so unbind can detach their listeners after the lookup.
 */
package com.pelsatra.app.detection.at;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class AtFragment$$ViewBinder<T extends AtFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AtFragment> implements Unbinder {
    protected T target;

    /**
     * Holds the back view so unbind can remove its click listener.
     */
    private View view2131296304;

    private View view2131296314;

    private View view2131296306;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType fails if the id is missing or the view has another type, and the
      // string names the field in that error.
      target.atBarcodeEdit = finder.findRequiredViewAsType(source, R.id.at_barcode_edit, "field 'atBarcodeEdit'", EditText.class);
      target.atSize = finder.findRequiredViewAsType(source, R.id.at_size, "field 'atSize'", TextView.class);
      target.atNumber = finder.findRequiredViewAsType(source, R.id.at_number, "field 'atNumber'", TextView.class);
      target.atCode = finder.findRequiredViewAsType(source, R.id.at_code, "field 'atCode'", TextView.class);
      target.atName = finder.findRequiredViewAsType(source, R.id.at_name, "field 'atName'", TextView.class);
      target.atAllNum = finder.findRequiredViewAsType(source, R.id.at_all_num, "field 'atAllNum'", TextView.class);
      view = finder.findRequiredView(source, R.id.at_back, "method 'onViewClicked'");
      view2131296304 = view;
      // The debouncing listener ignores a second tap arriving right after the first, so one tap
      // fires onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.at_table, "method 'onViewClicked'");
      view2131296314 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.at_barcode_edit_btn, "method 'onViewClicked'");
      view2131296306 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call fails here, because the first one nulls target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.atBarcodeEdit = null;
      target.atSize = null;
      target.atNumber = null;
      target.atCode = null;
      target.atName = null;
      target.atAllNum = null;

      // Listeners are removed before the references are dropped, so the views no longer hold
      // handlers that reach the fragment.
      view2131296304.setOnClickListener(null);
      view2131296304 = null;
      view2131296314.setOnClickListener(null);
      view2131296314 = null;
      view2131296306.setOnClickListener(null);
      view2131296306 = null;

      // Nulling target last makes it the marker checked at the top of unbind.
      this.target = null;
    }
  }
}
