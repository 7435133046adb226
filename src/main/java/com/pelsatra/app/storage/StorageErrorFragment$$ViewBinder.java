/*
 * Connects a StorageErrorFragment to its inflated layout. bind builds an InnerUnbinder whose
 * constructor does the work. It stores the list ScrollView into the fragment's storageErrorList
 * field and routes clicks on the back and search views to the fragment's onClick(View). The
 * unbinder keeps the target and both clicked views so unbind can release them later.
 */
package com.pelsatra.app.storage;

import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class StorageErrorFragment$$ViewBinder<T extends StorageErrorFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and both clicked views between binding and unbind. A null target marks that
   * unbind has already run.
   */
  protected static class InnerUnbinder<T extends StorageErrorFragment> implements Unbinder {
    protected T target;

    private View view2131297711;

    private View view2131297717;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.storageErrorList = finder.findRequiredViewAsType(source, R.id.storage_error_list, "field 'storageErrorList'", ScrollView.class);
      view2131297711 = finder.findRequiredView(source, R.id.storage_error_back, "method 'onClick'");
      // Both views forward to the same fragment method, which tells them apart by view id.
      view2131297711.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view2131297717 = finder.findRequiredView(source, R.id.storage_error_search, "method 'onClick'");
      view2131297717.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one cleared target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.storageErrorList = null;

      view2131297711.setOnClickListener(null);
      view2131297711 = null;
      view2131297717.setOnClickListener(null);
      view2131297717 = null;

      this.target = null;
    }
  }
}
