/*
 * Connects DefectiveOrderCheckDetailsFragment to its layout: bind returns an InnerUnbinder whose
 * constructor fills the fragment's six view fields and routes clicks on the back and print views
 * to target.onClick. The unbinder keeps the two clicked views so unbind can detach their
 * listeners, then clears the view fields and the target. Binding happens once per inflated view,
 * and a second unbind for the same bind throws.
 */
package com.pelsatra.app.defective.check;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class DefectiveOrderCheckDetailsFragment$$ViewBinder<T extends DefectiveOrderCheckDetailsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Simpler version of {@link Unbinder} that works with {@link ButterKnife#bind} for compatibility.
   */
  protected static class InnerUnbinder<T extends DefectiveOrderCheckDetailsFragment> implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * Back view, kept only so unbind can remove its click listener.
     */
    private View view2131296583;

    /**
     * Print view, kept for the same reason.
     */
    private View view2131296591;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;

      // findRequiredViewAsType fails with the quoted field description when the ID is missing from
      // source or names a view of another type.
      target.defectiveOrderCheckDetailsTitle = finder.findRequiredViewAsType(source, R.id.defective_order_check_details_title, "field 'defectiveOrderCheckDetailsTitle'", TextView.class);
      target.defectiveOrderCheckDetailsWarehouse = finder.findRequiredViewAsType(source, R.id.defective_order_check_details_warehouse, "field 'defectiveOrderCheckDetailsWarehouse'", TextView.class);
      target.defectiveOrderCheckDetailsCourierCompany = finder.findRequiredViewAsType(source, R.id.defective_order_check_details_courier_company, "field 'defectiveOrderCheckDetailsCourierCompany'", TextView.class);
      target.defectiveOrderCheckDetailsTrackingNumber = finder.findRequiredViewAsType(source, R.id.defective_order_check_details_tracking_number, "field 'defectiveOrderCheckDetailsTrackingNumber'", TextView.class);
      target.defectiveOrderCheckDetailsList = finder.findRequiredViewAsType(source, R.id.defective_order_check_details_list, "field 'defectiveOrderCheckDetailsList'", ListView.class);
      target.defectiveOrderCheckDetailsNum = finder.findRequiredViewAsType(source, R.id.defective_order_check_details_num, "field 'defectiveOrderCheckDetailsNum'", TextView.class);
      view = finder.findRequiredView(source, R.id.defective_order_check_details_back, "method 'onClick'");
      view2131296583 = view;
      // The debouncing listener drops rapid repeat taps, then passes the clicked view on so
      // onClick can switch on its ID.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.defective_order_check_details_print, "method 'onClick'");
      view2131296591 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A cleared target marks an earlier unbind, so repeating the call throws instead of touching
      // null views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.defectiveOrderCheckDetailsTitle = null;
      target.defectiveOrderCheckDetailsWarehouse = null;
      target.defectiveOrderCheckDetailsCourierCompany = null;
      target.defectiveOrderCheckDetailsTrackingNumber = null;
      target.defectiveOrderCheckDetailsList = null;
      target.defectiveOrderCheckDetailsNum = null;

      // Listeners are removed before the references are dropped, so the views no longer point back
      // to the fragment.
      view2131296583.setOnClickListener(null);
      view2131296583 = null;
      view2131296591.setOnClickListener(null);
      view2131296591 = null;

      this.target = null;
    }
  }
}
