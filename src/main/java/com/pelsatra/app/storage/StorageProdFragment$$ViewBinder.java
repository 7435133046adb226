/*
 * Connects a StorageProdFragment to its layout: bind builds an InnerUnbinder, whose constructor
 * fills five view fields on the target and sends debounced clicks on four more views to
 * target.onClick. unbind later removes those listeners and clears every field. The unbinder keeps
 * the target until unbind, which may run only once.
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

public class StorageProdFragment$$ViewBinder<T extends StorageProdFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and the four clickable views so that unbind can detach exactly the listeners
   * this constructor attached.
   */
  protected static class InnerUnbinder<T extends StorageProdFragment> implements Unbinder {
    protected T target;

    private View view2131297745;

    private View view2131297746;

    private View view2131297754;

    private View view2131297758;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails with the quoted description when the id is missing or the
      // view is of another class, so each field is non-null once binding succeeds.
      target.storageProdName = finder.findRequiredViewAsType(source, R.id.storage_prod_name, "field 'storageProdName'", TextView.class);
      target.storageProdLocatorName = finder.findRequiredViewAsType(source, R.id.storage_prod_locator_name, "field 'storageProdLocatorName'", EditText.class);
      target.storageProdProdName = finder.findRequiredViewAsType(source, R.id.storage_prod_prod_name, "field 'storageProdProdName'", EditText.class);
      target.storageProdProdNum = finder.findRequiredViewAsType(source, R.id.storage_prod_prod_num, "field 'storageProdProdNum'", TextView.class);
      target.storageProdList = finder.findRequiredViewAsType(source, R.id.storage_prod_list, "field 'storageProdList'", ScrollView.class);
      view2131297745 = finder.findRequiredView(source, R.id.storage_prod_back, "method 'onClick'");
      // ButterKnife's DebouncingOnClickListener swallows a click that arrives while another click
      // is still being handled, so a quick double tap calls onClick once.
      view2131297745.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view2131297746 = finder.findRequiredView(source, R.id.storage_prod_close, "method 'onClick'");
      view2131297746.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view2131297754 = finder.findRequiredView(source, R.id.storage_prod_locator_name_btn, "method 'onClick'");
      view2131297754.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view2131297758 = finder.findRequiredView(source, R.id.storage_prod_prod_name_btn, "method 'onClick'");
      view2131297758.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is set to null at the end of unbind, so a second call throws here rather than
      // clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.storageProdName = null;
      target.storageProdLocatorName = null;
      target.storageProdProdName = null;
      target.storageProdProdNum = null;
      target.storageProdList = null;

      // Each listener is removed before its view reference is dropped, so the views no longer
      // refer back to the fragment through the anonymous listener.
      view2131297745.setOnClickListener(null);
      view2131297745 = null;
      view2131297746.setOnClickListener(null);
      view2131297746 = null;
      view2131297754.setOnClickListener(null);
      view2131297754 = null;
      view2131297758.setOnClickListener(null);
      view2131297758 = null;

      this.target = null;
    }
  }
}
