/*
 * Binds an InBoundCaseEpcSuccessFragment to its results layout. The InnerUnbinder constructor
 * fills the title and container fields and routes clicks on the back view to the fragment's
 * no-argument onClick(). unbind reverses this once: it clears the fields, detaches the listener
 * and drops the target, and a second call throws.
 */
package com.pelsatra.app.inbound.box;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class InBoundCaseEpcSuccessFragment$$ViewBinder<T extends InBoundCaseEpcSuccessFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends InBoundCaseEpcSuccessFragment> implements Unbinder {
    protected T target;

    private View outBoundCaseRfidResultsBackView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.outBoundCaseRfidResultsTitle = finder.findRequiredViewAsType(source, R.id.out_bound_case_rfid_results_title, "field 'outBoundCaseRfidResultsTitle'", TextView.class);
      target.outBoundCaseRfidResultsLayout = finder.findRequiredViewAsType(source, R.id.out_bound_case_rfid_results_layout, "field 'outBoundCaseRfidResultsLayout'", FrameLayout.class);
      // The back view has no fragment field, so only this unbinder's reference lets unbind remove
      // its listener.
      view = finder.findRequiredView(source, R.id.out_bound_case_rfid_results_back, "method 'onClick'");
      outBoundCaseRfidResultsBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The clicked view is dropped because the fragment's onClick takes no argument.
          target.onClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means the bindings were already cleared by an earlier unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.outBoundCaseRfidResultsTitle = null;
      target.outBoundCaseRfidResultsLayout = null;

      outBoundCaseRfidResultsBackView.setOnClickListener(null);
      outBoundCaseRfidResultsBackView = null;

      this.target = null;
    }
  }
}
