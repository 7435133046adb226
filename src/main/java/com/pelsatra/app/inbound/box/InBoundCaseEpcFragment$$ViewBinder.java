/*
 * Connects the fragment's layout to its fields and its click handler. bind creates an
 * InnerUnbinder whose constructor finds five views by id, casts them and stores them in the
 * fragment, then attaches debounced click listeners to four views that all call the fragment's
 * single onClick. The clicked views are kept in fields so unbind can detach their listeners.
 * unbind then clears the fragment fields and its own target, and it works once per bind.
 */
package com.pelsatra.app.inbound.box;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class InBoundCaseEpcFragment$$ViewBinder<T extends InBoundCaseEpcFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups happen in the constructor, so a missing required view fails here at bind time
    // rather than later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends InBoundCaseEpcFragment> implements Unbinder {
    protected T target;

    /**
     * Holds the view that was given a listener, so unbind can remove that listener; the other
     * three View fields serve the same purpose.
     */
    private View view2131297047;

    private View view2131297474;

    private View view2131297197;

    private View view2131297475;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // This view is both a stored field and a click source, so the description names both; the
      // lookup uses this text in its failure message.
      view = finder.findRequiredView(source, R.id.in_bound_order_error, "field 'inBoundOrderError' and method 'onClick'");
      target.inBoundOrderError = finder.castView(view, R.id.in_bound_order_error, "field 'inBoundOrderError'");
      view2131297047 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.scanRotate = finder.findRequiredViewAsType(source, R.id.scan_rotate, "field 'scanRotate'", ImageView.class);
      target.sumNum = finder.findRequiredViewAsType(source, R.id.sum_num, "field 'sumNum'", TextView.class);
      target.scanState = finder.findRequiredViewAsType(source, R.id.scan_state, "field 'scanState'", TextView.class);
      target.outBoundOrderRfidSum = finder.findRequiredViewAsType(source, R.id.out_bound_order_rfid_sum, "field 'outBoundOrderRfidSum'", TextView.class);
      // This view is only clickable, so it is found but not stored in the fragment.
      view = finder.findRequiredView(source, R.id.out_bound_order_rfid_back, "method 'onClick'");
      view2131297474 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_close_open, "method 'onClick'");
      view2131297197 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.out_bound_order_rfid_result, "method 'onClick'");
      view2131297475 = view;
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
      // A null target means unbind already ran, so a second call fails here instead of
      // dereferencing the cleared view fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.inBoundOrderError = null;
      target.scanRotate = null;
      target.sumNum = null;
      target.scanState = null;
      target.outBoundOrderRfidSum = null;

      view2131297047.setOnClickListener(null);
      view2131297047 = null;
      view2131297474.setOnClickListener(null);
      view2131297474 = null;
      view2131297197.setOnClickListener(null);
      view2131297197 = null;
      view2131297475.setOnClickListener(null);
      view2131297475 = null;

      this.target = null;
    }
  }
}
