/*
 * Attaches the result screen's title, back button and list to an InBoundOrderEpcSuccessFragment
 * and sends back-button clicks to its no-argument onClick. The InnerUnbinder built by bind keeps
 * the back button in its single view field. unbind uses that field to detach the listener after
 * nulling the fragment's three fields.
 */
package com.pelsatra.app.inbound.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class InBoundOrderEpcSuccessFragment$$ViewBinder<T extends InBoundOrderEpcSuccessFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends InBoundOrderEpcSuccessFragment> implements Unbinder {
    protected T target;

    private View view;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.outBoundCaseRfidResultsTitle = finder.findRequiredViewAsType(source, R.id.out_bound_case_rfid_results_title, "field 'outBoundCaseRfidResultsTitle'", TextView.class);
      // Here view is the field rather than a local, so the back button is already stored for
      // unbind at this point.
      view = finder.findRequiredView(source, R.id.out_bound_case_rfid_results_back, "field 'outBoundCaseRfidResultsBack' and method 'onClick'");
      target.outBoundCaseRfidResultsBack = finder.castView(view, R.id.out_bound_case_rfid_results_back, "field 'outBoundCaseRfidResultsBack'");
      this.view = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The clicked view is ignored because the fragment's handler takes no argument.
          target.onClick();
        }
      });
      target.inBoundCaseRfidResultsLs = finder.findRequiredViewAsType(source, R.id.in_bound_case_rfid_results_ls, "field 'inBoundCaseRfidResultsLs'", ListView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a second unbind, which would otherwise fail on the nulled view field.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.outBoundCaseRfidResultsTitle = null;
      target.outBoundCaseRfidResultsBack = null;
      target.inBoundCaseRfidResultsLs = null;

      view.setOnClickListener(null);
      view = null;

      this.target = null;
    }
  }
}
