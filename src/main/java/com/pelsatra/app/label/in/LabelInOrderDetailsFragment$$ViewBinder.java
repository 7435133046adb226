/*
 * Wires LabelInOrderDetailsFragment to its layout: four display fields are looked up by id and
 * typed, and two views, the back and upload buttons, get click listeners that both call the
 * fragment's onClick, which tells them apart by view id. The returned InnerUnbinder keeps the
 * target and both clicked views, so unbind can null the fields and drop the listeners; a second
 * unbind throws because the target is already cleared.
 */
package com.pelsatra.app.label.in;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class LabelInOrderDetailsFragment$$ViewBinder<T extends LabelInOrderDetailsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Every call builds a new InnerUnbinder, which does all lookups and listener setup in its
    // constructor.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LabelInOrderDetailsFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the listener set on this view; the next field does the same
     * for the upload view.
     */
    private View view2131297210;

    private View view2131297220;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.labelInboundDetailsOrder = finder.findRequiredViewAsType(source, R.id.label_inbound_details_order, "field 'labelInboundDetailsOrder'", TextView.class);
      target.labelInboundDetailsStats = finder.findRequiredViewAsType(source, R.id.label_inbound_details_stats, "field 'labelInboundDetailsStats'", TextView.class);
      target.labelInboundDetailsQty = finder.findRequiredViewAsType(source, R.id.label_inbound_details_qty, "field 'labelInboundDetailsQty'", TextView.class);
      target.labelInboundDetailsList = finder.findRequiredViewAsType(source, R.id.label_inbound_details_list, "field 'labelInboundDetailsList'", ScrollView.class);
      view = finder.findRequiredView(source, R.id.label_inbound_details_back, "method 'onClick'");
      view2131297210 = view;
      // The debouncing listener drops a click that arrives before the main thread has re-enabled
      // clicks after the previous one.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.label_inbound_details_upload, "method 'onClick'");
      view2131297220 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind has already run for this binding.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.labelInboundDetailsOrder = null;
      target.labelInboundDetailsStats = null;
      target.labelInboundDetailsQty = null;
      target.labelInboundDetailsList = null;

      view2131297210.setOnClickListener(null);
      view2131297210 = null;
      view2131297220.setOnClickListener(null);
      view2131297220 = null;

      this.target = null;
    }
  }
}
