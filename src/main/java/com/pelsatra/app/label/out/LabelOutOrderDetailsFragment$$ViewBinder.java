/*
 * Connects the view fields and click handling of LabelOutOrderDetailsFragment to its layout. bind
 * creates an InnerUnbinder whose constructor assigns five typed view fields on the target. It also
 * attaches a listener to the back, bind, add and upload views that forwards each click to
 * target.onClick. unbind reverses this: it nulls the target's fields, detaches the four listeners
 * and drops the target, so a second unbind throws.
 */
package com.pelsatra.app.label.out;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class LabelOutOrderDetailsFragment$$ViewBinder<T extends LabelOutOrderDetailsFragment> implements ViewBinder<T> {
  /**
   * source is what finder searches for the views; the returned unbinder must be kept so the
   * bindings can be released later.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LabelOutOrderDetailsFragment> implements Unbinder {
    /**
     * Kept so unbind can clear its fields; null after unbind.
     */
    protected T target;

    /**
     * The clickable views are kept so that unbind can remove their listeners.
     */
    private View view2131297245;

    private View view2131297246;

    private View view2131297244;

    private View view2131297252;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each required lookup fails at bind time if the id is missing or the view has another type,
      // so a layout mismatch shows up at once.
      target.labelOutboundDetailsLayout = finder.findRequiredViewAsType(source, R.id.label_outbound_details_layout, "field 'labelOutboundDetailsLayout'", LinearLayout.class);
      target.labelOutboundDetailsOrder = finder.findRequiredViewAsType(source, R.id.label_outbound_details_order, "field 'labelOutboundDetailsOrder'", TextView.class);
      target.labelOutboundDetailsStats = finder.findRequiredViewAsType(source, R.id.label_outbound_details_stats, "field 'labelOutboundDetailsStats'", TextView.class);
      target.labelOutboundDetailsQty = finder.findRequiredViewAsType(source, R.id.label_outbound_details_qty, "field 'labelOutboundDetailsQty'", TextView.class);
      target.labelOutboundDetailsList = finder.findRequiredViewAsType(source, R.id.label_outbound_details_list, "field 'labelOutboundDetailsList'", ScrollView.class);
      view2131297245 = finder.findRequiredView(source, R.id.label_outbound_details_back, "method 'onClick'");
      // DebouncingOnClickListener drops clicks that follow too closely. All four buttons share
      // target.onClick, so the fragment must tell them apart by the view passed in.
      view2131297245.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
      view2131297246 = finder.findRequiredView(source, R.id.label_outbound_details_bind, "method 'onClick'");
      view2131297246.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
      view2131297244 = finder.findRequiredView(source, R.id.label_outbound_details_add, "method 'onClick'");
      view2131297244.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
      view2131297252 = finder.findRequiredView(source, R.id.label_outbound_details_upload, "method 'onClick'");
      view2131297252.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // Guards against a second unbind, because target is set to null at the end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.labelOutboundDetailsLayout = null;
      target.labelOutboundDetailsOrder = null;
      target.labelOutboundDetailsStats = null;
      target.labelOutboundDetailsQty = null;
      target.labelOutboundDetailsList = null;

      // Listeners are removed before the references are dropped, so the views no longer call into
      // the fragment.
      view2131297245.setOnClickListener(null);
      view2131297245 = null;
      view2131297246.setOnClickListener(null);
      view2131297246 = null;
      view2131297244.setOnClickListener(null);
      view2131297244 = null;
      view2131297252.setOnClickListener(null);
      view2131297252 = null;

      this.target = null;
    }
  }
}
