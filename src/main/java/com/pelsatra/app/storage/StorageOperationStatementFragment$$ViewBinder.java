/*
 * Wires the statement fragment's views to its fields and click handler with ButterKnife, then
 * undoes that wiring on unbind. bind returns an InnerUnbinder whose constructor does every lookup,
 * and that same object later clears them, so each bind pairs with one unbind.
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

public class StorageOperationStatementFragment$$ViewBinder<T extends StorageOperationStatementFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups happen in the InnerUnbinder constructor, and the returned object is the only
    // handle that can later undo them.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the four clickable views so their listeners can be removed on unbind.
   */
  protected static class InnerUnbinder<T extends StorageOperationStatementFragment> implements Unbinder {
    protected T target;

    private View statementIsUploadView;

    private View backView;

    private View searchView;

    private View timeView;

    /**
     * findRequiredView and its typed variants throw when the id is absent from source, so a layout
     * lacking any of these ids fails at bind time.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.storageOperationStatementNum = finder.findRequiredViewAsType(source, R.id.storage_operation_statement_num, "field 'storageOperationStatementNum'", TextView.class);
      target.storageOperationList = finder.findRequiredViewAsType(source, R.id.storage_operation_list, "field 'storageOperationList'", ScrollView.class);
      // This view is both a field and a click source, so it is fetched once as a plain View, cast
      // for the field, and kept for listener removal.
      View view = finder.findRequiredView(source, R.id.storage_statement_is_upload, "field 'storageStatementIsUpload' and method 'onClick'");
      target.storageStatementIsUpload = finder.castView(view, R.id.storage_statement_is_upload, "field 'storageStatementIsUpload'");
      statementIsUploadView = view;
      // DebouncingOnClickListener drops clicks that arrive in quick succession; all four listeners
      // forward to the single target.onClick, which dispatches on the view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      backView = finder.findRequiredView(source, R.id.storage_operation_statement_back, "method 'onClick'");
      backView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      searchView = finder.findRequiredView(source, R.id.storage_statement_search, "method 'onClick'");
      searchView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      timeView = finder.findRequiredView(source, R.id.storage_statement_time, "method 'onClick'");
      timeView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, because the first call cleared it at
      // the end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.storageOperationStatementNum = null;
      target.storageOperationList = null;
      target.storageStatementIsUpload = null;

      // Listeners are removed before the references are dropped, so the views no longer hold
      // anonymous listeners that point back at the target.
      statementIsUploadView.setOnClickListener(null);
      statementIsUploadView = null;
      backView.setOnClickListener(null);
      backView = null;
      searchView.setOnClickListener(null);
      searchView = null;
      timeView.setOnClickListener(null);
      timeView = null;

      this.target = null;
    }
  }
}
