/*
 * Connects StorageBindDownloadFragment to its layout. bind creates an InnerUnbinder, whose
 * constructor looks up every required view in source right away. It stores the name box, the list
 * and the two time labels in the fragment's fields. It sends clicks on five more views to the
 * fragment's single onClick method. unbind undoes all of this in one pass and may be called only
 * once per bind.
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

public class StorageBindDownloadFragment$$ViewBinder<T extends StorageBindDownloadFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Every lookup happens inside this constructor call, so a missing view fails here. The
    // returned Unbinder is the only handle for undoing the binding later.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and each click-wired view, because unbind must detach those listeners. A null
   * target marks the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends StorageBindDownloadFragment> implements Unbinder {
    protected T target;

    private View view2131297695;

    private View view2131297702;

    private View view2131297696;

    private View view2131297701;

    private View view2131297748;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // The quoted description names the member in the error that findRequiredViewAsType raises
      // when the view is absent or has another type.
      target.storageBindDownloadName = finder.findRequiredViewAsType(source, R.id.storage_bind_download_name, "field 'storageBindDownloadName'", EditText.class);
      target.storageBindDownloadList = finder.findRequiredViewAsType(source, R.id.storage_bind_download_list, "field 'storageBindDownloadList'", ScrollView.class);
      target.storagetime = finder.findRequiredViewAsType(source, R.id.storage_time, "field 'storagetime'", TextView.class);
      target.storageProdTime = finder.findRequiredViewAsType(source, R.id.storage_prod_time, "field 'storageProdTime'", TextView.class);
      // Each of the five clickable views goes to the same target.onClick, so that method must tell
      // them apart by the View it receives.
      view2131297695 = finder.findRequiredView(source, R.id.storage_bind_download_back, "method 'onClick'");
      // DebouncingOnClickListener drops a click that follows another too quickly, so one tap does
      // not run onClick twice.
      view2131297695.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view2131297702 = finder.findRequiredView(source, R.id.storage_bind_empty, "method 'onClick'");
      view2131297702.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view2131297696 = finder.findRequiredView(source, R.id.storage_bind_download_btn, "method 'onClick'");
      view2131297696.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view2131297701 = finder.findRequiredView(source, R.id.storage_bind_download_update, "method 'onClick'");
      view2131297701.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view2131297748 = finder.findRequiredView(source, R.id.storage_prod_download_update, "method 'onClick'");
      view2131297748.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind lands here, because the last step of the first call nulls this.target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.storageBindDownloadName = null;
      target.storageBindDownloadList = null;
      target.storagetime = null;
      target.storageProdTime = null;

      // The listener is removed before the field is nulled because the anonymous listener holds
      // the target. Otherwise the view would keep the fragment reachable.
      view2131297695.setOnClickListener(null);
      view2131297695 = null;
      view2131297702.setOnClickListener(null);
      view2131297702 = null;
      view2131297696.setOnClickListener(null);
      view2131297696 = null;
      view2131297701.setOnClickListener(null);
      view2131297701 = null;
      view2131297748.setOnClickListener(null);
      view2131297748 = null;

      // Nulled last so that the guard at the top trips only after every field and listener has
      // been released.
      this.target = null;
    }
  }
}
