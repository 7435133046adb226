/*
 * Connects DisplayAuditFragment to its layout. bind returns an InnerUnbinder whose constructor
 * looks up the list view into the fragment's displayAuditList field and routes taps on the back
 * view to the fragment's onClick. unbind undoes both and drops the target, so it can run only once
 * per bind.
 */
package com.pelsatra.app.display.display_audit;

import android.recycler.xlist.XListView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class DisplayAuditFragment$$ViewBinder<T extends com.pelsatra.app.display.display_audit.DisplayAuditFragment >
        implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.pelsatra.app.display.display_audit.DisplayAuditFragment >
          implements Unbinder {
    protected T target;

    private View backView;

    /**
     * Both lookups are required, and the description strings name the field or method in the error
     * raised when an id is not found in source.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.displayAuditList = finder.findRequiredViewAsType(source, R.id.display_audit_list, "field 'displayAuditList'", XListView.class);
      backView = finder.findRequiredView(source, R.id.display_audit_back, "method 'onClick'");
      backView.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call fails here instead of clearing
      // the bindings twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.displayAuditList = null;

      // Removing the listener stops the back view from holding the fragment through the anonymous
      // click handler.
      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}
