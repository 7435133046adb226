/*
 * Binds the title text and result container of OutBoundCaseRFIDSuccessFragment, connects its back
 * view to the fragment's no-argument onClick, and reverses this on unbind. The InnerUnbinder
 * returned by bind does the lookups in its constructor and keeps the target and the back view.
 * This lets unbind clear both fields and detach the listener, then refuse any later call.
 */
package com.pelsatra.app.out.details;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class OutBoundCaseRFIDSuccessFragment$$ViewBinder<T extends OutBoundCaseRFIDSuccessFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new OutBoundCaseRFIDSuccessFragment$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OutBoundCaseRFIDSuccessFragment> implements Unbinder {
    protected T target;

    /**
     * Holds the back view only so unbind can remove its listener.
     */
    private View view2131297425;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.outBoundCaseRfidResultsTitle = finder.findRequiredViewAsType(source, R.id.out_bound_case_rfid_results_title, "field 'outBoundCaseRfidResultsTitle'", TextView.class);
      target.outBoundCaseRfidResultsLayout = finder.findRequiredViewAsType(source, R.id.out_bound_case_rfid_results_layout, "field 'outBoundCaseRfidResultsLayout'", FrameLayout.class);
      view = finder.findRequiredView(source, R.id.out_bound_case_rfid_results_back, "method 'onClick'");
      view2131297425 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // The clicked view is not passed on, since this fragment's onClick takes no arguments.
          target.onClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails here, because the first one cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.outBoundCaseRfidResultsTitle = null;
      target.outBoundCaseRfidResultsLayout = null;

      // Detaching the listener drops the view's reference to the target fragment.
      view2131297425.setOnClickListener(null);
      view2131297425 = null;

      this.target = null;
    }
  }
}
