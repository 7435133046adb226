/*
 * Connects a StorageSearchFragment to its inflated layout. bind returns an InnerUnbinder whose
 * constructor finds the search EditText and the ScrollView list and stores them in the fragment's
 * fields. It then gives four buttons click listeners that all call the fragment's single onClick.
 * The unbinder keeps its own references to those buttons so that unbind can detach their listeners
 * and clear the fragment's view fields. Call unbind only once per bind, because a second call
 * throws.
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

public class StorageSearchFragment$$ViewBinder<T extends StorageSearchFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound fragment and the four clickable views; target also serves as the flag that the
   * bindings are still live.
   */
  protected static class InnerUnbinder<T extends StorageSearchFragment> implements Unbinder {
    protected T target;

    private View storageSearchBackView;

    private View storageSearchBtnView;

    private View storageSearchResetView;

    private View storageSearchInventoryDownloadView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.storageSearchEdit = finder.findRequiredViewAsType(source, R.id.storage_search_edit, "field 'storageSearchEdit'", EditText.class);
      target.storageSearchList = finder.findRequiredViewAsType(source, R.id.storage_search_list, "field 'storageSearchList'", ScrollView.class);
      // findRequiredView fails when the id is missing, and the description string names onClick in
      // its message. Each button gets a debouncing listener so a rapid repeat tap is dropped
      // before it reaches onClick, which tells the buttons apart by view id.
      view = finder.findRequiredView(source, R.id.storage_search_back, "method 'onClick'");
      storageSearchBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.storage_search_btn, "method 'onClick'");
      storageSearchBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.storage_search_reset, "method 'onClick'");
      storageSearchResetView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.storage_search_inventory_download, "method 'onClick'");
      storageSearchInventoryDownloadView = view;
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
      // unbind throws here on a second call, because the first call set target to null at the end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.storageSearchEdit = null;
      target.storageSearchList = null;

      // Listeners are cleared before the references are dropped, so the buttons no longer point
      // back at the fragment.
      storageSearchBackView.setOnClickListener(null);
      storageSearchBackView = null;
      storageSearchBtnView.setOnClickListener(null);
      storageSearchBtnView = null;
      storageSearchResetView.setOnClickListener(null);
      storageSearchResetView = null;
      storageSearchInventoryDownloadView.setOnClickListener(null);
      storageSearchInventoryDownloadView = null;

      this.target = null;
    }
  }
}
