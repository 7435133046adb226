/*
 * Binds an OutBoundLabelFragment's title, swipe list and unbundle button to its fields and routes
 * clicks on three views to the fragment's single onClick. The InnerUnbinder constructor makes all
 * the lookups and keeps the clickable views. unbind nulls the fields, detaches the listeners and
 * refuses any later call.
 */
package com.pelsatra.app.out.label;

import android.recycler.view.SwipeListView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class OutBoundLabelFragment$$ViewBinder<T extends OutBoundLabelFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All binding happens in the InnerUnbinder constructor, and the returned object is what undoes
    // it.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OutBoundLabelFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can clear the listener on btn_create_out_bound_label_case, which has no
     * field of its own.
     */
    private View view2131296407;

    private View view2131296408;

    private View view2131297472;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.outBoundOrderNTitle = finder.findRequiredViewAsType(source, R.id.out_bound_order_n_title, "field 'outBoundOrderNTitle'", TextView.class);
      // The list is typed as SwipeListView, so the layout must hold that class at this id or the
      // cast fails.
      target.outBoundOrderLabelN = finder.findRequiredViewAsType(source, R.id.out_bound_order_label_n, "field 'outBoundOrderLabelN'", SwipeListView.class);
      // The unbundle button is both a field and a click source, so one lookup feeds both.
      view = finder.findRequiredView(source, R.id.btn_create_out_bound_label_unbindel, "field 'btnCreateOutBoundLabelUnbindel' and method 'onClick'");
      target.btnCreateOutBoundLabelUnbindel = finder.castView(view, R.id.btn_create_out_bound_label_unbindel, "field 'btnCreateOutBoundLabelUnbindel'");
      view2131296408 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Back and create-case are bound for clicks only; the fragment gets no field for either.
      view = finder.findRequiredView(source, R.id.out_bound_order_n_back, "method 'onClick'");
      view2131297472 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_create_out_bound_label_case, "method 'onClick'");
      view2131296407 = view;
      // Each listener forwards to the same onClick, which branches on the clicked view's id.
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
      // A second unbind throws because target was already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.outBoundOrderNTitle = null;
      target.outBoundOrderLabelN = null;
      target.btnCreateOutBoundLabelUnbindel = null;

      // Detaching listeners releases the captured fragment reference held by each view.
      view2131296408.setOnClickListener(null);
      view2131296408 = null;
      view2131297472.setOnClickListener(null);
      view2131297472 = null;
      view2131296407.setOnClickListener(null);
      view2131296407 = null;

      this.target = null;
    }
  }
}
