/*
 * Connects the EPC details fragment's title text, list container and back button, then releases
 * them on unbind. The constructor looks up each view at once and throws if one is missing from the
 * layout. The back view is the only one kept in the unbinder, since only it carries a listener
 * that must be removed.
 */
package com.pelsatra.app.inbound.order;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class InBoundOrderEpcDetailsFragment$$ViewBinder<T extends InBoundOrderEpcDetailsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends InBoundOrderEpcDetailsFragment> implements Unbinder {
    protected T target;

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
        public void doClick(View p0) {
          // The clicked view is not passed on because the fragment's onClick takes no parameter.
          target.onClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind a second time throws, because the first call sets target to null at its
      // end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.outBoundCaseRfidResultsTitle = null;
      target.outBoundCaseRfidResultsLayout = null;

      view2131297425.setOnClickListener(null);
      view2131297425 = null;

      this.target = null;
    }
  }
}
