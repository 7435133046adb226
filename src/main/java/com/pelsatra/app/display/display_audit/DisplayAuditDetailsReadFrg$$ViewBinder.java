/*
 * Binds the read fragment's drag list to its field. Clicks on the back and difference views go to
 * the fragment's onClick(View) through butterknife's debouncing listener. unbind clears the field,
 * removes both listeners and then the target, so it can run only once.
 */
package com.pelsatra.app.display.display_audit;

import android.recycler.CanDragListView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class DisplayAuditDetailsReadFrg$$ViewBinder<T extends DisplayAuditDetailsReadFrg> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DisplayAuditDetailsReadFrg> implements Unbinder {
    protected T target;

    private View backView;

    private View differenceView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Fails with the quoted field name if the id is missing or the view is not a
      // CanDragListView.
      target.displayAuditDetailsReadList = finder.findRequiredViewAsType(source, R.id.display_audit_details_read_list, "field 'displayAuditDetailsReadList'", CanDragListView.class);
      // The back and difference views are not stored on the fragment; the unbinder keeps them only
      // to detach their listeners later.
      view = finder.findRequiredView(source, R.id.display_audit_details_read_back, "method 'onClick'");
      backView = view;
      backView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.display_audit_details_read_difference, "method 'onClick'");
      differenceView = view;
      differenceView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws here because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.displayAuditDetailsReadList = null;

      backView.setOnClickListener(null);
      backView = null;
      differenceView.setOnClickListener(null);
      differenceView = null;

      this.target = null;
    }
  }
}
