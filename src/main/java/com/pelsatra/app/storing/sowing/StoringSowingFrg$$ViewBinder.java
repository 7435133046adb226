/*
 * Binds the fragment's layout views into its fields and routes taps on four of those views to the
 * fragment's onClick, then undoes all of it on unbind. bind only creates an InnerUnbinder. Its
 * constructor looks up every required view in source, assigns the target's eleven view fields and
 * keeps the four clickable views in its own fields. unbind then nulls those target fields, removes
 * the four listeners and clears target, so a second unbind throws.
 */
package com.pelsatra.app.storing.sowing;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class StoringSowingFrg$$ViewBinder<T extends StoringSowingFrg> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Each call builds a new InnerUnbinder, and that returned object is the only handle that can
    // later clear these bindings.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends StoringSowingFrg> implements Unbinder {
    /**
     * Set in the constructor and nulled at the end of unbind. A null value is what marks the
     * bindings as already cleared.
     */
    protected T target;

    /**
     * Kept only so unbind can detach the click listener placed on the back view.
     */
    private View view2131298191;

    /**
     * Holds the logistics view, which is both a target field and a click source, for listener
     * removal in unbind.
     */
    private View view2131298208;

    /**
     * Holds the search view so unbind can remove its click listener.
     */
    private View view2131298223;

    /**
     * Holds the order details view so unbind can remove its click listener.
     */
    private View view2131298219;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType throws when the id is absent from source or the view has another
      // type. The quoted text names the field in that error message.
      target.storingSowingEd = finder.findRequiredViewAsType(source, R.id.storing_sowing_ed, "field 'storingSowingEd'", EditText.class);
      target.storingSowingDeviceStatus = finder.findRequiredViewAsType(source, R.id.storing_sowing_device_status, "field 'storingSowingDeviceStatus'", TextView.class);
      target.storingSowingOperOrder = finder.findRequiredViewAsType(source, R.id.storing_sowing_oper_order, "field 'storingSowingOperOrder'", TextView.class);
      target.storingSowingOrderCode = finder.findRequiredViewAsType(source, R.id.storing_sowing_order_code, "field 'storingSowingOrderCode'", TextView.class);
      target.storingSowingOperqty = finder.findRequiredViewAsType(source, R.id.storing_sowing_operqty, "field 'storingSowingOperqty'", TextView.class);
      target.storingSowingOderStatus = finder.findRequiredViewAsType(source, R.id.storing_sowing_oder_status, "field 'storingSowingOderStatus'", TextView.class);
      target.storingSowingOrderQty = finder.findRequiredViewAsType(source, R.id.storing_sowing_order_qty, "field 'storingSowingOrderQty'", TextView.class);
      target.storingSowingPercentage = finder.findRequiredViewAsType(source, R.id.storing_sowing_percentage, "field 'storingSowingPercentage'", TextView.class);
      // This view both fills a field and gets a listener, so it is fetched once as a plain View
      // and cast afterwards.
      view = finder.findRequiredView(source, R.id.storing_sowing_device_logistcs, "field 'storingSowingDeviceLogistcs' and method 'onClick'");
      target.storingSowingDeviceLogistcs = finder.castView(view, R.id.storing_sowing_device_logistcs, "field 'storingSowingDeviceLogistcs'");
      view2131298208 = view;
      // The debouncing listener ignores a click that arrives before the previous one has been
      // handled. It then passes the clicked view to target.onClick, which switches on its id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.storingSowingOrderProgram = finder.findRequiredViewAsType(source, R.id.storing_sowing_order_program, "field 'storingSowingOrderProgram'", TextView.class);
      target.storingSowingCazeType = finder.findRequiredViewAsType(source, R.id.storing_sowing_caze_type, "field 'storingSowingCazeType'", TextView.class);
      // The back view has no field on the target, only a click listener.
      view = finder.findRequiredView(source, R.id.storing_sowing_back, "method 'onClick'");
      view2131298191 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.storing_sowing_search, "method 'onClick'");
      view2131298223 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.storing_sowing_order_details, "method 'onClick'");
      view2131298219 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // A second call finds target already null and fails here instead of touching views that are
      // no longer tracked.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      T target = this.target;

      target.storingSowingEd = null;
      target.storingSowingDeviceStatus = null;
      target.storingSowingOperOrder = null;
      target.storingSowingOrderCode = null;
      target.storingSowingOperqty = null;
      target.storingSowingOderStatus = null;
      target.storingSowingOrderQty = null;
      target.storingSowingPercentage = null;
      target.storingSowingDeviceLogistcs = null;
      target.storingSowingOrderProgram = null;
      target.storingSowingCazeType = null;

      // Each listener is removed before its reference is dropped, so these views stop calling into
      // the fragment.
      view2131298208.setOnClickListener(null);
      view2131298208 = null;
      view2131298191.setOnClickListener(null);
      view2131298191 = null;
      view2131298223.setOnClickListener(null);
      view2131298223 = null;
      view2131298219.setOnClickListener(null);
      view2131298219 = null;

      // Clearing target last is what makes the guard at the top throw on any later call.
      this.target = null;
    }
  }
}
