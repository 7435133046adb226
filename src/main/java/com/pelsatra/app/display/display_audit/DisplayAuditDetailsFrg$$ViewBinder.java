/*
 * Wires up the views and clicks of the audit details fragment. Eight views are found by id and
 * stored in the fragment's fields. Five views get click listeners, and all of them forward to the
 * fragment's single onClick(View), which tells them apart by id. The search view is both a field
 * and a click source. Each listener is butterknife's DebouncingOnClickListener, which drops
 * further clicks until its re-enable post runs. unbind reverses this work and leaves the unbinder
 * unusable.
 */
package com.pelsatra.app.display.display_audit;

import android.recycler.CanDragListView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class DisplayAuditDetailsFrg$$ViewBinder<T extends DisplayAuditDetailsFrg> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DisplayAuditDetailsFrg> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can reach each click view and remove its listener.
     */
    private View backView;

    private View displyaAuditDetailsSearchView;

    private View upView;

    private View checkView;

    private View sharpView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup fails when the id is missing from the source, or for a typed lookup
      // when the view has another type. The quoted text names the field in that failure.
      target.displayAuditDetailsLocation = finder.findRequiredViewAsType(source, R.id.display_audit_details_location, "field 'displayAuditDetailsLocation'", TextView.class);
      target.displayAuditDetailsRod = finder.findRequiredViewAsType(source, R.id.display_audit_details_rod, "field 'displayAuditDetailsRod'", EditText.class);
      target.displayAuditDetailsSku = finder.findRequiredViewAsType(source, R.id.display_audit_details_sku, "field 'displayAuditDetailsSku'", EditText.class);
      target.displayAuditDetailsList = finder.findRequiredViewAsType(source, R.id.display_audit_details_list, "field 'displayAuditDetailsList'", CanDragListView.class);
      target.displayAuditDetailsSpinner = finder.findRequiredViewAsType(source, R.id.display_audit_details_spinner, "field 'displayAuditDetailsSpinner'", Spinner.class);
      // The search view is fetched untyped once and then cast to the field's type by castView. The
      // same view object then gets the click listener.
      view = finder.findRequiredView(source, R.id.displya_audit_details_search, "field 'displyaAuditDetailsSearch' and method 'onClick'");
      target.displyaAuditDetailsSearch = finder.castView(view, R.id.displya_audit_details_search, "field 'displyaAuditDetailsSearch'");
      displyaAuditDetailsSearchView = view;
      displyaAuditDetailsSearchView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.displayAuditDetailsReadNum = finder.findRequiredViewAsType(source, R.id.display_audit_details_read_num, "field 'displayAuditDetailsReadNum'", TextView.class);
      target.displayAuditDetailsAllNum = finder.findRequiredViewAsType(source, R.id.display_audit_details_all_num, "field 'displayAuditDetailsAllNum'", TextView.class);
      // The back, up, check and sharp views serve only as click sources; none of them is stored on
      // the fragment.
      view = finder.findRequiredView(source, R.id.display_audit_details_back, "method 'onClick'");
      backView = view;
      backView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.display_audit_details_up, "method 'onClick'");
      upView = view;
      upView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.display_audit_details_check, "method 'onClick'");
      checkView = view;
      checkView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.display_audit_details_sharp, "method 'onClick'");
      sharpView = view;
      sharpView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Unbinding twice throws, since the first call nulls the stored target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.displayAuditDetailsLocation = null;
      target.displayAuditDetailsRod = null;
      target.displayAuditDetailsSku = null;
      target.displayAuditDetailsList = null;
      target.displayAuditDetailsSpinner = null;
      target.displyaAuditDetailsSearch = null;
      target.displayAuditDetailsReadNum = null;
      target.displayAuditDetailsAllNum = null;

      // Listeners are removed before the references are dropped, so the views stop calling back
      // into the fragment after unbinding.
      displyaAuditDetailsSearchView.setOnClickListener(null);
      displyaAuditDetailsSearchView = null;
      backView.setOnClickListener(null);
      backView = null;
      upView.setOnClickListener(null);
      upView = null;
      checkView.setOnClickListener(null);
      checkView = null;
      sharpView.setOnClickListener(null);
      sharpView = null;

      // Cleared last; the guard above checks this null on a second unbind.
      this.target = null;
    }
  }
}
