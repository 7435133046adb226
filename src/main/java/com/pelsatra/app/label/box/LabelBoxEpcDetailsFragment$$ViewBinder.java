/*
 * Connects LabelBoxEpcDetailsFragment to its layout: bind finds the list container and the back
 * button in the source view and routes back clicks to the fragment's onClick, and unbind clears
 * those links again.
 */
package com.pelsatra.app.label.box;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class LabelBoxEpcDetailsFragment$$ViewBinder<T extends LabelBoxEpcDetailsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LabelBoxEpcDetailsFragment> implements Unbinder {
    protected T target;

    /**
     * The back button is kept so unbind can remove its listener.
     */
    private View view2131297222;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.labelInboundEpcDetailsList = finder.findRequiredViewAsType(source, R.id.label_inbound_epc_details_list, "field 'labelInboundEpcDetailsList'", FrameLayout.class);
      view2131297222 = finder.findRequiredView(source, R.id.label_inbound_epc_details_back, "method 'onClick'");
      // DebouncingOnClickListener filters out rapid repeat clicks, so a double tap does not run
      // onClick twice.
      view2131297222.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one sets target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.labelInboundEpcDetailsList = null;

      view2131297222.setOnClickListener(null);
      view2131297222 = null;

      this.target = null;
    }
  }
}
