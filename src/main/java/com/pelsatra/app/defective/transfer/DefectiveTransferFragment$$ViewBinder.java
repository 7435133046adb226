/*
 * Connects a DefectiveTransferFragment to its layout with Butter Knife: bind creates an
 * InnerUnbinder whose constructor finds eight views, stores them in the fragment's fields, and
 * attaches a click listener to nine views that all call the fragment's single onClick. The
 * unbinder keeps each clicked view so unbind can later detach those listeners, null the fragment's
 * fields and then its own target. bind must come before unbind, and unbind may run only once per
 * binding.
 */
package com.pelsatra.app.defective.transfer;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class DefectiveTransferFragment$$ViewBinder<T extends com.pelsatra.app.defective.transfer.DefectiveTransferFragment> implements butterknife.internal.ViewBinder<T> {
  /**
   * Doing all binding in the unbinder's constructor means the returned object already holds every
   * view it will need to release.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.pelsatra.app.defective.transfer.DefectiveTransferFragment> implements Unbinder {
    protected T target;

    /**
     * Each of these nine fields keeps one clicked view only so unbind can remove its listener; the
     * fragment has no field for three of them.
     */
    private View view2131296620;

    private View view2131296612;

    private View view2131296604;

    private View view2131296622;

    private View view2131296611;

    private View view2131296603;

    private View view2131296602;

    private View view2131296623;

    private View view2131296621;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Required lookups fail at once with the quoted description if the view is absent or of
      // another type, instead of leaving a null field.
      target.defectiveTransferList = finder.findRequiredViewAsType(source, R.id.defective_transfer_list, "field 'defectiveTransferList'", ListView.class);
      target.defectiveTransferNum = finder.findRequiredViewAsType(source, R.id.defective_transfer_num, "field 'defectiveTransferNum'", TextView.class);
      // One lookup serves both the field and the listener; castView checks that same view against
      // the field's declared type.
      View view = finder.findRequiredView(source, R.id.defective_transfer_read, "field 'defectiveTransferRead' and method 'onClick'");
      target.defectiveTransferRead = (Button) finder.castView(view, R.id.defective_transfer_read, "field 'defectiveTransferRead'");
      view2131296620 = view;
      // DebouncingOnClickListener ignores further clicks that arrive before the first has been
      // handled, so a quick double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Every listener calls the same onClick with the clicked view, so the fragment must tell
          // the buttons apart by view id.
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.defective_transfer_in_warehouse, "field 'defectiveTransferInWarehouse' and method 'onClick'");
      target.defectiveTransferInWarehouse = (TextView) finder.castView(view, R.id.defective_transfer_in_warehouse, "field 'defectiveTransferInWarehouse'");
      view2131296612 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.defective_transfer_courier_company, "field 'defectiveTransferCourierCompany' and method 'onClick'");
      target.defectiveTransferCourierCompany = (TextView) finder.castView(view, R.id.defective_transfer_courier_company, "field 'defectiveTransferCourierCompany'");
      view2131296604 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.defective_transfer_tracking_number, "field 'defectiveTransferTrackingNumber' and method 'onClick'");
      target.defectiveTransferTrackingNumber = (TextView) finder.castView(view, R.id.defective_transfer_tracking_number, "field 'defectiveTransferTrackingNumber'");
      view2131296622 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.defective_transfer_error_num, "field 'defectiveTransferErrorNum' and method 'onClick'");
      target.defectiveTransferErrorNum = (TextView) finder.castView(view, R.id.defective_transfer_error_num, "field 'defectiveTransferErrorNum'");
      view2131296611 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.defective_transfer_box_size, "field 'defectiveTransferBoxSize' and method 'onClick'");
      target.defectiveTransferBoxSize = (TextView) finder.castView(view, R.id.defective_transfer_box_size, "field 'defectiveTransferBoxSize'");
      view2131296603 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Back, up and reset get only a listener; no fragment field is set for them, so unbind has
      // nothing to null for these three.
      view = finder.findRequiredView(source, R.id.defective_transfer_back, "method 'onClick'");
      view2131296602 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.defective_transfer_up, "method 'onClick'");
      view2131296623 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.defective_transfer_reset, "method 'onClick'");
      view2131296621 = view;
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
      // A second unbind finds target already null and throws, so each binding can be released only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the fields stops the fragment from holding views after its layout is gone; code
      // reading them after unbind sees null.
      target.defectiveTransferList = null;
      target.defectiveTransferNum = null;
      target.defectiveTransferRead = null;
      target.defectiveTransferInWarehouse = null;
      target.defectiveTransferCourierCompany = null;
      target.defectiveTransferTrackingNumber = null;
      target.defectiveTransferErrorNum = null;
      target.defectiveTransferBoxSize = null;

      // Removing each listener drops the anonymous class that captures target, then the stored
      // view itself is released.
      view2131296620.setOnClickListener(null);
      view2131296620 = null;
      view2131296612.setOnClickListener(null);
      view2131296612 = null;
      view2131296604.setOnClickListener(null);
      view2131296604 = null;
      view2131296622.setOnClickListener(null);
      view2131296622 = null;
      view2131296611.setOnClickListener(null);
      view2131296611 = null;
      view2131296603.setOnClickListener(null);
      view2131296603 = null;
      view2131296602.setOnClickListener(null);
      view2131296602 = null;
      view2131296623.setOnClickListener(null);
      view2131296623 = null;
      view2131296621.setOnClickListener(null);
      view2131296621 = null;

      // Clearing target last marks the binding as released for the check at the top.
      this.target = null;
    }
  }
}
