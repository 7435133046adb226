/*
 * Binds StorageMoveFragment's view fields and click handler to its inflated layout, and undoes
 * that on request. bind() creates an InnerUnbinder. Its constructor looks up two EditText fields
 * and a ScrollView, stores each on the target, and wraps target.onClick in a
 * DebouncingOnClickListener on three clickable views. The returned Unbinder is meant to be called
 * once: unbind() nulls the target fields, detaches the three listeners and drops the target, and a
 * second call throws.
 */
package com.pelsatra.app.storage;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class StorageMoveFragment$$ViewBinder<T extends StorageMoveFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The returned unbinder holds the target and the three clicked views until unbind() runs.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends StorageMoveFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind() can remove the click listener set on this view; the next two fields
     * serve the same purpose.
     */
    private View view2131297724;

    private View view2131297728;

    private View view2131297726;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // ButterKnife's required lookups throw when the view is absent or of another type, and the
      // quoted text names the member in that message.
      target.storageMoveProdEdit = finder.findRequiredViewAsType(source, R.id.storage_move_prod_edit, "field 'storageMoveProdEdit'", EditText.class);
      target.storageMoveList = finder.findRequiredViewAsType(source, R.id.storage_move_list, "field 'storageMoveList'", ScrollView.class);
      target.storageMoveLocatorEdit = finder.findRequiredViewAsType(source, R.id.storage_move_locator_edit, "field 'storageMoveLocatorEdit'", EditText.class);
      view = finder.findRequiredView(source, R.id.storage_move_back, "method 'onClick'");
      view2131297724 = view;
      // All three listeners forward to the same target.onClick, which tells the views apart by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.storage_move_prod_btn, "method 'onClick'");
      view2131297728 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.storage_move_locator_btn, "method 'onClick'");
      view2131297726 = view;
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
      // A null target means unbind() already ran, so a repeated call fails loudly instead of doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.storageMoveProdEdit = null;
      target.storageMoveList = null;
      target.storageMoveLocatorEdit = null;

      view2131297724.setOnClickListener(null);
      view2131297724 = null;
      view2131297728.setOnClickListener(null);
      view2131297728 = null;
      view2131297726.setOnClickListener(null);
      view2131297726 = null;

      // Clearing the target last is what lets the null check above catch repeated calls.
      this.target = null;
    }
  }
}
