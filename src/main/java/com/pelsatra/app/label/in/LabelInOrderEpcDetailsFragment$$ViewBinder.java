/*
 * Wires the EPC details fragment's views for ButterKnife. bind creates an InnerUnbinder. Its
 * constructor looks up the list container and the error text by id, stores them in the fragment's
 * fields, and attaches a debounced click listener to the back view that calls the fragment's
 * onClick(). unbind reverses all of this and can succeed only once per binder.
 */
package com.pelsatra.app.label.in;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class LabelInOrderEpcDetailsFragment$$ViewBinder<T extends LabelInOrderEpcDetailsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LabelInOrderEpcDetailsFragment> implements Unbinder {
    protected T target;

    /**
     * Holds the back view only so that unbind can detach its listener, because the fragment keeps
     * no field for this view.
     */
    private View view2131297222;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.labelInboundEpcDetailsList = finder.findRequiredViewAsType(source, R.id.label_inbound_epc_details_list, "field 'labelInboundEpcDetailsList'", FrameLayout.class);
      target.labelInboundEpcDetailsError = finder.findRequiredViewAsType(source, R.id.label_inbound_epc_details_error, "field 'labelInboundEpcDetailsError'", TextView.class);
      view = finder.findRequiredView(source, R.id.label_inbound_epc_details_back, "method 'onClick'");
      view2131297222 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of the first unbind, so a second call throws here instead of
      // clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.labelInboundEpcDetailsList = null;
      target.labelInboundEpcDetailsError = null;

      view2131297222.setOnClickListener(null);
      view2131297222 = null;

      this.target = null;
    }
  }
}
