/*
 * Connects a DefectiveFragment to its views: bind builds an InnerUnbinder, which stores the grid
 * view in the fragment's field and routes back-button clicks to the fragment's onClick. Calling
 * unbind reverses both steps, and it may only be called once per bind.
 */
package com.pelsatra.app.defective;

import android.recycler.GridRecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class DefectiveFragment$$ViewBinder<T extends com.pelsatra.app.defective.DefectiveFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.pelsatra.app.defective.DefectiveFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the click listener from the back view.
     */
    private View view2131296540;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Both lookups are "required", so a layout without either id fails here at bind time instead
      // of later with a null field.
      target.defectiveLayoutRy = finder.findRequiredViewAsType(source, R.id.defective_layout_ry, "field 'defectiveLayoutRy'", GridRecyclerView.class);
      view = finder.findRequiredView(source, R.id.defective_back, "method 'onClick'");
      view2131296540 = view;
      // The debouncing listener drops clicks that arrive in quick succession, so a double tap
      // calls onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran; a second call throws instead of silently
      // succeeding.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.defectiveLayoutRy = null;

      // Removing the listener stops the view from keeping the fragment reachable through the click
      // callback.
      view2131296540.setOnClickListener(null);
      view2131296540 = null;

      this.target = null;
    }
  }
}
