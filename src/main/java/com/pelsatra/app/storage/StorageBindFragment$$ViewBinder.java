/*
 * Connects StorageBindFragment to its layout. bind builds an InnerUnbinder, whose constructor
 * finds every required view in source immediately. It assigns the warehouse name box, the
 * warehouse list and the product time label to the fragment. It wires eight more views (back,
 * upload, import, name button, add and three statement entries) to the fragment's one onClick
 * method. unbind clears the three fields, detaches all eight listeners and then marks itself
 * spent, so calling it twice throws.
 */
package com.pelsatra.app.storage;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class StorageBindFragment$$ViewBinder<T extends StorageBindFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All view lookups run inside this constructor, so a missing or wrongly typed view fails at
    // bind time rather than at first use.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and each of the eight click views in fields, because unbind needs them to
   * remove listeners. A null target means unbind has already run.
   */
  protected static class InnerUnbinder<T extends StorageBindFragment> implements Unbinder {
    protected T target;

    private View view2131297694;

    private View view2131297704;

    private View view2131297703;

    private View view2131297789;

    private View view2131297786;

    private View view2131297777;

    private View view2131297737;

    private View view2131297779;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // The quoted text only labels the member in the error raised when the id is missing from
      // source or the view is not of the requested class.
      target.storageWarehouseName = finder.findRequiredViewAsType(source, R.id.storage_warehouse_name, "field 'storageWarehouseName'", EditText.class);
      target.storageWarehouseList = finder.findRequiredViewAsType(source, R.id.storage_warehouse_list, "field 'storageWarehouseList'", ScrollView.class);
      target.storageProdTime = finder.findRequiredViewAsType(source, R.id.storage_prod_time, "field 'storageProdTime'", TextView.class);
      // Every click view below forwards to the same target.onClick. Adding a button means adding a
      // field here, a lookup with listener, and a matching pair of lines in unbind.
      view2131297694 = finder.findRequiredView(source, R.id.storage_bind_back, "method 'onClick'");
      // The debouncing listener ignores a click arriving too soon after the previous one, guarding
      // onClick against double taps on upload or import.
      view2131297694.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view2131297704 = finder.findRequiredView(source, R.id.storage_bind_upload, "method 'onClick'");
      view2131297704.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view2131297703 = finder.findRequiredView(source, R.id.storage_bind_import, "method 'onClick'");
      view2131297703.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view2131297789 = finder.findRequiredView(source, R.id.storage_warehouse_name_btn, "method 'onClick'");
      view2131297789.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view2131297786 = finder.findRequiredView(source, R.id.storage_warehouse_add, "method 'onClick'");
      view2131297786.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view2131297777 = finder.findRequiredView(source, R.id.storage_statement, "method 'onClick'");
      view2131297777.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view2131297737 = finder.findRequiredView(source, R.id.storage_operation_statement, "method 'onClick'");
      view2131297737.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view2131297779 = finder.findRequiredView(source, R.id.storage_statement_error, "method 'onClick'");
      view2131297779.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a second unbind, since this.target is set to null only at the end of a
      // completed call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing the fragment's view fields lets the views be released while the fragment itself
      // lives on.
      target.storageWarehouseName = null;
      target.storageWarehouseList = null;
      target.storageProdTime = null;

      // Each listener is detached before its field is nulled. The anonymous listener captures
      // target, so leaving it set would keep the fragment referenced from the view.
      view2131297694.setOnClickListener(null);
      view2131297694 = null;
      view2131297704.setOnClickListener(null);
      view2131297704 = null;
      view2131297703.setOnClickListener(null);
      view2131297703 = null;
      view2131297789.setOnClickListener(null);
      view2131297789 = null;
      view2131297786.setOnClickListener(null);
      view2131297786 = null;
      view2131297777.setOnClickListener(null);
      view2131297777 = null;
      view2131297737.setOnClickListener(null);
      view2131297737 = null;
      view2131297779.setOnClickListener(null);
      view2131297779 = null;

      // Done last so the already-cleared check fires only after all fields and listeners have been
      // released.
      this.target = null;
    }
  }
}
