/*
 * Generated ButterKnife binder that wires StorageRackFragment to its inflated layout. bind hands
 * the work to InnerUnbinder: its constructor fills the two view fields and routes clicks on the
 * back and add views to the fragment's onClick. It keeps those two views so unbind can later
 * detach their listeners and clear the fragment's fields.
 */
package com.pelsatra.app.storage;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class StorageRackFragment$$ViewBinder<T extends com.pelsatra.app.storage.StorageRackFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.pelsatra.app.storage.StorageRackFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove its click listener.
     */
    private View view2131297763;

    private View view2131297761;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The "field ..." and "method ..." strings only label the lookup in the error ButterKnife
      // raises when the id is missing from the layout.
      target.storageRackName = finder.findRequiredViewAsType(source, R.id.storage_rack_name, "field 'storageRackName'", TextView.class);
      target.storageRackList = finder.findRequiredViewAsType(source, R.id.storage_rack_list, "field 'storageRackList'", ScrollView.class);
      view = finder.findRequiredView(source, R.id.storage_rack_back, "method 'onClick'");
      view2131297763 = view;
      // Both views go to the same target.onClick, which tells them apart by view id;
      // DebouncingOnClickListener filters out rapid repeat clicks before doClick runs.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.storage_rack_add, "method 'onClick'");
      view2131297761 = view;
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
      // Clearing target at the end makes a second unbind fail here instead of acting on views that
      // are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.storageRackName = null;
      target.storageRackList = null;

      view2131297763.setOnClickListener(null);
      view2131297763 = null;
      view2131297761.setOnClickListener(null);
      view2131297761 = null;

      this.target = null;
    }
  }
}
