/*
 * Binds OutBoundCaseRFIDDetailsFragment's title, results container and rfid_layout views, and
 * routes debounced clicks on the back button to the fragment's no-argument onClick. unbind clears
 * those fields, detaches the listener and then drops the target, throwing IllegalStateException if
 * called again.
 */
package com.pelsatra.app.out.details;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class OutBoundCaseRFIDDetailsFragment$$ViewBinder<T extends OutBoundCaseRFIDDetailsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OutBoundCaseRFIDDetailsFragment> implements Unbinder {
    protected T target;

    /**
     * The back button has no fragment field, so this reference is the only way unbind can reach it
     * to remove its listener.
     */
    private View outBoundCaseRfidResultsBackView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.outBoundCaseRfidResultsTitle = finder.findRequiredViewAsType(source, R.id.out_bound_case_rfid_results_title, "field 'outBoundCaseRfidResultsTitle'", TextView.class);
      target.outBoundCaseRfidResultsLayout = finder.findRequiredViewAsType(source, R.id.out_bound_case_rfid_results_layout, "field 'outBoundCaseRfidResultsLayout'", FrameLayout.class);
      target.rfidLayout = finder.findRequiredViewAsType(source, R.id.rfid_layout, "field 'rfidLayout'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.out_bound_case_rfid_results_back, "method 'onClick'");
      outBoundCaseRfidResultsBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The clicked view is not passed on, because the fragment's handler takes no argument.
          target.onClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Null here means an earlier unbind already cleared the bindings.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.outBoundCaseRfidResultsTitle = null;
      target.outBoundCaseRfidResultsLayout = null;
      target.rfidLayout = null;

      outBoundCaseRfidResultsBackView.setOnClickListener(null);
      outBoundCaseRfidResultsBackView = null;

      this.target = null;
    }
  }
}
