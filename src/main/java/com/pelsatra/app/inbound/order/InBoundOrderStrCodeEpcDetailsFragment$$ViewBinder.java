/*
 * Binds views from source into an InBoundOrderStrCodeEpcDetailsFragment through ButterKnife. bind
 * builds an InnerUnbinder whose constructor assigns a title TextView and a FrameLayout, then
 * routes debounced clicks on the back view to target.onClick(). The returned unbinder must be
 * kept, because its unbind is the only code here that clears those fields and the listener, and a
 * second unbind throws.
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

public class InBoundOrderStrCodeEpcDetailsFragment$$ViewBinder<T extends InBoundOrderStrCodeEpcDetailsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends InBoundOrderStrCodeEpcDetailsFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can detach the click listener set on this view.
     */
    private View viewSource;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.outBoundCaseRfidResultsTitle = finder.findRequiredViewAsType(source, R.id.out_bound_case_rfid_results_title, "field 'outBoundCaseRfidResultsTitle'", TextView.class);
      target.outBoundCaseRfidResultsLayout = finder.findRequiredViewAsType(source, R.id.out_bound_case_rfid_results_layout, "field 'outBoundCaseRfidResultsLayout'", FrameLayout.class);
      viewSource = finder.findRequiredView(source, R.id.out_bound_case_rfid_results_back, "method 'onClick'");
      viewSource.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a repeated call fails loudly instead of quietly
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.outBoundCaseRfidResultsTitle = null;
      target.outBoundCaseRfidResultsLayout = null;

      // The anonymous listener holds target, so removing it stops the view from keeping the
      // fragment reachable.
      viewSource.setOnClickListener(null);
      viewSource = null;

      this.target = null;
    }
  }
}
