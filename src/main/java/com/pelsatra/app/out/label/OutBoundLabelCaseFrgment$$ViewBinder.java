/*
 * Binds an OutBoundLabelCaseFrgment's views to its fields through a ButterKnife Finder and sends
 * clicks on the out, unbundled and back views to the fragment's onClick. bind does no work itself;
 * the InnerUnbinder constructor makes every lookup and keeps the three clickable views, so that
 * unbind can later detach their listeners and null the fields. unbind may run only once, because
 * it clears target at the end and then rejects a second call.
 */
package com.pelsatra.app.out.label;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class OutBoundLabelCaseFrgment$$ViewBinder<T extends OutBoundLabelCaseFrgment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The caller must keep the returned Unbinder, since it is the only way to undo these bindings.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OutBoundLabelCaseFrgment> implements Unbinder {
    protected T target;

    /**
     * Holds the out_bound_label_out view only so unbind can remove its listener; the next two
     * fields do the same for the unbundled and back views.
     */
    private View view2131297439;

    private View view2131297440;

    private View view2131297357;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup throws when the id is absent from source, and the description string
      // names the field in the message.
      target.outBoundLabelOrderName = finder.findRequiredViewAsType(source, R.id.out_bound_label_order_name, "field 'outBoundLabelOrderName'", TextView.class);
      target.outBoundLabelCaseEdtx = finder.findRequiredViewAsType(source, R.id.out_bound_label_case_edtx, "field 'outBoundLabelCaseEdtx'", EditText.class);
      target.outBoundTitle = finder.findRequiredViewAsType(source, R.id.out_bound_title, "field 'outBoundTitle'", TextView.class);
      target.outBoundLabelListview = finder.findRequiredViewAsType(source, R.id.out_bound_label_listview, "field 'outBoundLabelListview'", ListView.class);
      target.outBoundLabelCaseOrderLinear = finder.findRequiredViewAsType(source, R.id.out_bound_label_case_order_linear, "field 'outBoundLabelCaseOrderLinear'", LinearLayout.class);
      // One lookup serves both the field and the click handler, so the same view is cast for the
      // field and also kept for unbinding.
      view = finder.findRequiredView(source, R.id.out_bound_label_out, "field 'outBoundLabelOut' and method 'onClick'");
      target.outBoundLabelOut = finder.castView(view, R.id.out_bound_label_out, "field 'outBoundLabelOut'");
      view2131297439 = view;
      // All three listeners call the same onClick, which tells the views apart by id; the
      // debouncing base class drops a repeat click that arrives before it re-enables itself.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.out_bound_label_unbundled, "field 'outBoundLabelUnbundled' and method 'onClick'");
      target.outBoundLabelUnbundled = finder.castView(view, R.id.out_bound_label_unbundled, "field 'outBoundLabelUnbundled'");
      view2131297440 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The back view gets only a listener and no field, so unbind clears just its listener.
      view = finder.findRequiredView(source, R.id.out_bound_back, "method 'onClick'");
      view2131297357 = view;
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
      // target is nulled at the end of unbind, so a second call fails here instead of
      // dereferencing cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.outBoundLabelOrderName = null;
      target.outBoundLabelCaseEdtx = null;
      target.outBoundTitle = null;
      target.outBoundLabelListview = null;
      target.outBoundLabelCaseOrderLinear = null;
      target.outBoundLabelOut = null;
      target.outBoundLabelUnbundled = null;

      // The listeners capture target, so removing them stops the views from keeping the fragment
      // reachable.
      view2131297439.setOnClickListener(null);
      view2131297439 = null;
      view2131297440.setOnClickListener(null);
      view2131297440 = null;
      view2131297357.setOnClickListener(null);
      view2131297357 = null;

      this.target = null;
    }
  }
}
