/*
 * Binds the views of a StoringCategoryOrderFrg from a source view, using a Butter Knife Finder.
 * bind creates an InnerUnbinder, and its constructor does all the work: it looks up eleven views
 * into fields on the target and attaches debounced click listeners to six views, each of which
 * forwards to target.onClick. Three of the clicked views are also stored as target fields, and the
 * other three get only a listener. unbind reverses this: it nulls the target's fields, removes
 * every listener and drops the target, so a second unbind throws.
 */
package com.pelsatra.app.storing.category;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

/**
 * Holds no state of its own; each bind call returns a separate unbinder that owns that one
 * binding.
 */
public class StoringCategoryOrderFrg$$ViewBinder<T extends StoringCategoryOrderFrg> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and every view that received a listener, so unbind can undo exactly what the
   * constructor set up.
   */
  protected static class InnerUnbinder<T extends StoringCategoryOrderFrg> implements Unbinder {
    /**
     * Non-null from construction until unbind; null is the marker that the bindings were already
     * cleared.
     */
    protected T target;

    /**
     * These private view fields exist only so unbind can remove click listeners, including from
     * views that have no field on the target.
     */
    private View view2131296480;

    private View view2131296484;

    private View view2131296505;

    private View view2131296479;

    private View view2131296501;

    private View view2131296508;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType throws if the id is absent from the source or the view is not a
      // TextView, using the quoted description in the message, so a layout mismatch fails at bind
      // time rather than later.
      target.storingSowingDeviceStatus = finder.findRequiredViewAsType(source, R.id.storing_sowing_device_status, "field 'storingSowingDeviceStatus'", TextView.class);
      target.categoryStoringOrder = finder.findRequiredViewAsType(source, R.id.category_storing_order, "field 'categoryStoringOrder'", TextView.class);
      // One lookup serves both the target field and the click listener, which is why the
      // description names both uses for the failure message.
      view = finder.findRequiredView(source, R.id.category_storing_details_basis_one, "field 'categoryStoringDetailsBasisOne' and method 'onClick'");
      target.categoryStoringDetailsBasisOne = (TextView) finder.castView(view, R.id.category_storing_details_basis_one, "field 'categoryStoringDetailsBasisOne'");
      view2131296480 = view;
      // The debouncing listener collapses rapid repeat taps, so a double tap leads to one onClick
      // call instead of two.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Calls through the constructor's final target parameter, not the field, so removing the
          // listener in unbind is what breaks the view's path back to the fragment.
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.category_storing_details_program, "field 'categoryStoringDetailsProgram' and method 'onClick'");
      target.categoryStoringDetailsProgram = (TextView) finder.castView(view, R.id.category_storing_details_program, "field 'categoryStoringDetailsProgram'");
      view2131296484 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.categoryStoringOrderQty = finder.findRequiredViewAsType(source, R.id.category_storing_order_qty, "field 'categoryStoringOrderQty'", TextView.class);
      target.categoryStoringOrderStatus = finder.findRequiredViewAsType(source, R.id.category_storing_order_status, "field 'categoryStoringOrderStatus'", TextView.class);
      target.categoryStoringOrderSuccess = finder.findRequiredViewAsType(source, R.id.category_storing_order_success, "field 'categoryStoringOrderSuccess'", TextView.class);
      target.categoryStoringOrderError = finder.findRequiredViewAsType(source, R.id.category_storing_order_error, "field 'categoryStoringOrderError'", TextView.class);
      target.categoryStoringOrderAll = finder.findRequiredViewAsType(source, R.id.category_storing_order_all, "field 'categoryStoringOrderAll'", TextView.class);
      target.categoryStoringOrderPercentage = finder.findRequiredViewAsType(source, R.id.category_storing_order_percentage, "field 'categoryStoringOrderPercentage'", TextView.class);
      view = finder.findRequiredView(source, R.id.category_storing_order_start, "field 'categoryStoringOrderStart' and method 'onClick'");
      target.categoryStoringOrderStart = (Button) finder.castView(view, R.id.category_storing_order_start, "field 'categoryStoringOrderStart'");
      view2131296505 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The back, details and review views are bound for clicks only; the target keeps no field
      // for them, so only the private field reaches them later.
      view = finder.findRequiredView(source, R.id.category_storing_details_back, "method 'onClick'");
      view2131296479 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.category_storing_order_details, "method 'onClick'");
      view2131296501 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.category_storing_review, "method 'onClick'");
      view2131296508 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // Guards against a double unbind, because the steps below would otherwise fail on
      // already-nulled view fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the target's fields lets the destroyed view tree be released while the fragment
      // object itself lives on.
      target.storingSowingDeviceStatus = null;
      target.categoryStoringOrder = null;
      target.categoryStoringDetailsBasisOne = null;
      target.categoryStoringDetailsProgram = null;
      target.categoryStoringOrderQty = null;
      target.categoryStoringOrderStatus = null;
      target.categoryStoringOrderSuccess = null;
      target.categoryStoringOrderError = null;
      target.categoryStoringOrderAll = null;
      target.categoryStoringOrderPercentage = null;
      target.categoryStoringOrderStart = null;

      // Each listener is removed before its view reference is dropped, because after that the view
      // could no longer be reached to detach the closure that holds the target.
      view2131296480.setOnClickListener(null);
      view2131296480 = null;
      view2131296484.setOnClickListener(null);
      view2131296484 = null;
      view2131296505.setOnClickListener(null);
      view2131296505 = null;
      view2131296479.setOnClickListener(null);
      view2131296479 = null;
      view2131296501.setOnClickListener(null);
      view2131296501 = null;
      view2131296508.setOnClickListener(null);
      view2131296508 = null;

      // Done last so the guard above only reports cleared bindings once every field and listener
      // has been reset.
      this.target = null;
    }
  }
}
