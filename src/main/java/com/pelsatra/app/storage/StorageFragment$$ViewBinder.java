/*
 * Connects a StorageFragment to its layout. The InnerUnbinder built by bind stores the
 * GridRecyclerView into storageLayoutRecycler and routes clicks on the back view to the fragment's
 * no-argument onClick. unbind clears the field and the listener, and throws if it is called a
 * second time.
 */
package com.pelsatra.app.storage;

import android.recycler.GridRecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class StorageFragment$$ViewBinder<T extends StorageFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends StorageFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can detach the listener.
     */
    private View view2131296339;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.storageLayoutRecycler = finder.findRequiredViewAsType(source, R.id.storage_layout_recycler, "field 'storageLayoutRecycler'", GridRecyclerView.class);
      view2131296339 = finder.findRequiredView(source, R.id.binding_back, "method 'onClick'");
      view2131296339.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target serves as the bound marker and becomes null after the first unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.storageLayoutRecycler = null;

      view2131296339.setOnClickListener(null);
      view2131296339 = null;

      this.target = null;
    }
  }
}
