/*
 * Connects a StorageLocatorFragment to its layout. The InnerUnbinder built by bind fills the
 * storageLocatorName TextView and storageLocatorList ScrollView fields and sends clicks on the
 * back view to the fragment's onClick. unbind nulls both fields and removes the click listener,
 * and throws if it is called a second time.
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

public class StorageLocatorFragment$$ViewBinder<T extends StorageLocatorFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends StorageLocatorFragment> implements Unbinder {
    protected T target;

    /**
     * Held only so that unbind can remove the back view's listener.
     */
    private View view2131297720;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.storageLocatorName = finder.findRequiredViewAsType(source, R.id.storage_locator_name, "field 'storageLocatorName'", TextView.class);
      target.storageLocatorList = finder.findRequiredViewAsType(source, R.id.storage_locator_list, "field 'storageLocatorList'", ScrollView.class);
      view2131297720 = finder.findRequiredView(source, R.id.storage_locator_back, "method 'onClick'");
      view2131297720.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is the bound marker and is null after the first unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.storageLocatorName = null;
      target.storageLocatorList = null;

      view2131297720.setOnClickListener(null);
      view2131297720 = null;

      this.target = null;
    }
  }
}
