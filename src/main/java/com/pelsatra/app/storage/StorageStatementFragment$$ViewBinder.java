/*
 * Connects a StorageStatementFragment to its inflated views: the constructor fills the fragment's
 * list and count fields, and puts debounced click listeners on the back and search views that pass
 * the clicked view to the fragment's onClick. unbind undoes this, and the held target also serves
 * as a once-only guard.
 */
package com.pelsatra.app.storage;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class StorageStatementFragment$$ViewBinder<T extends com.pelsatra.app.storage.StorageStatementFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.pelsatra.app.storage.StorageStatementFragment> implements Unbinder {
    protected T target;

    private View view2131297778;

    private View view2131297783;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.storageStatementList = finder.findRequiredViewAsType(source, R.id.storage_statement_list, "field 'storageStatementList'", ExpandableListView.class);
      target.storageStatementListNum = finder.findRequiredViewAsType(source, R.id.storage_statement_list_num, "field 'storageStatementListNum'", TextView.class);
      // The two view fields exist only so unbind can remove these listeners; findRequiredView
      // throws if the view is absent from source.
      view2131297778 = finder.findRequiredView(source, R.id.storage_statement_back, "method 'onClick'");
      view2131297778.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view2131297783 = finder.findRequiredView(source, R.id.storage_statement_search, "method 'onClick'");
      view2131297783.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws instead of touching
      // cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.storageStatementList = null;
      target.storageStatementListNum = null;

      // Listeners are removed before the references are dropped, so the views stop calling back
      // into the released target.
      view2131297778.setOnClickListener(null);
      view2131297778 = null;
      view2131297783.setOnClickListener(null);
      view2131297783 = null;

      this.target = null;
    }
  }
}
