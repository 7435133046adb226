/*
 * Binds an OutBoundOtherCaseDetailsFragment to its case-details layout. The unbinder's constructor
 * stores eleven views in fields of the fragment. It gives nine clickable views a debouncing
 * listener that forwards to the fragment's single onClick, which therefore has to tell the clicks
 * apart by view id. Two of the clickable views, the company-number row and the company name, are
 * also fields. The nine listener views are kept in this unbinder so that unbind, allowed once, can
 * detach them after nulling the fragment's fields.
 */
package com.pelsatra.app.out.order;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class OutBoundOtherCaseDetailsFragment$$ViewBinder<T extends OutBoundOtherCaseDetailsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Each bind returns a new unbinder tied to this target and source.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OutBoundOtherCaseDetailsFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses the null to refuse a second call.
     */
    protected T target;

    /**
     * There is one reference per listener view, nine in all, each set in the constructor and
     * cleared in unbind. The back, reset, rfid, sku, upload, beizhu update and print views exist
     * only here.
     */
    private View caseCompanyNumberLinearView;

    private View caseCompanyNameView;

    private View backView;

    private View resetView;

    private View rfidView;

    private View skuView;

    private View uploadView;

    private View beizhuUpdateView;

    private View printView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws when the id is missing or the view is not of the given
      // class, naming the quoted field in the message, so a layout mismatch surfaces when binding.
      target.outBoundCaseDetailsTitle = finder.findRequiredViewAsType(source, R.id.out_bound_case_details_title, "field 'outBoundCaseDetailsTitle'", TextView.class);
      target.caseCode = finder.findRequiredViewAsType(source, R.id.case_code, "field 'caseCode'", TextView.class);
      target.caseState = finder.findRequiredViewAsType(source, R.id.case_state, "field 'caseState'", TextView.class);
      target.caseAddressAll = finder.findRequiredViewAsType(source, R.id.case_address_all, "field 'caseAddressAll'", TextView.class);
      target.caseAllNum = finder.findRequiredViewAsType(source, R.id.case_all_num, "field 'caseAllNum'", TextView.class);
      target.caseList = finder.findRequiredViewAsType(source, R.id.case_list, "field 'caseList'", ListView.class);
      target.caseDetailButton = finder.findRequiredViewAsType(source, R.id.case_detail_button, "field 'caseDetailButton'", LinearLayout.class);
      // Found once with findRequiredView, then cast to the field's declared type by castView; the
      // same View object receives the listener.
      View view = finder.findRequiredView(source, R.id.case_company_number_linear, "field 'caseCompanyNumberLinear' and method 'onClick'");
      target.caseCompanyNumberLinear = finder.castView(view, R.id.case_company_number_linear, "field 'caseCompanyNumberLinear'");
      caseCompanyNumberLinearView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The company name follows the same pattern: it is a field on the fragment and also a click
      // target.
      view = finder.findRequiredView(source, R.id.case_company_name, "field 'caseCompanyName' and method 'onClick'");
      target.caseCompanyName = finder.castView(view, R.id.case_company_name, "field 'caseCompanyName'");
      caseCompanyNameView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.caseCompanyBeizhu = finder.findRequiredViewAsType(source, R.id.case_company_beizhu, "field 'caseCompanyBeizhu'", EditText.class);
      target.caseCompanyNumber = finder.findRequiredViewAsType(source, R.id.case_company_number, "field 'caseCompanyNumber'", TextView.class);
      // From here on the views are click targets only. The fragment never gets a field for them,
      // so the local view variable is reused for each lookup.
      view = finder.findRequiredView(source, R.id.out_bound_case_details_back, "method 'onClick'");
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.case_reset, "method 'onClick'");
      resetView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.case_rfid, "method 'onClick'");
      rfidView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.case_sku, "method 'onClick'");
      skuView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.out_bound_case_upload, "method 'onClick'");
      uploadView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.beizhu_update, "method 'onClick'");
      beizhuUpdateView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The print view is the last one wired; like the others, its listener calls target.onClick
      // with the clicked view.
      view = finder.findRequiredView(source, R.id.out_bound_case_print, "method 'onClick'");
      printView = view;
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
      // Throws on a repeated call, before any of the already-nulled references below would be
      // touched.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Fields are cleared first so the fragment holds no views after unbind; then each listener
      // is detached before its reference is dropped.
      target.outBoundCaseDetailsTitle = null;
      target.caseCode = null;
      target.caseState = null;
      target.caseAddressAll = null;
      target.caseAllNum = null;
      target.caseList = null;
      target.caseDetailButton = null;
      target.caseCompanyNumberLinear = null;
      target.caseCompanyName = null;
      target.caseCompanyBeizhu = null;
      target.caseCompanyNumber = null;

      caseCompanyNumberLinearView.setOnClickListener(null);
      caseCompanyNumberLinearView = null;
      caseCompanyNameView.setOnClickListener(null);
      caseCompanyNameView = null;
      backView.setOnClickListener(null);
      backView = null;
      resetView.setOnClickListener(null);
      resetView = null;
      rfidView.setOnClickListener(null);
      rfidView = null;
      skuView.setOnClickListener(null);
      skuView = null;
      uploadView.setOnClickListener(null);
      uploadView = null;
      beizhuUpdateView.setOnClickListener(null);
      beizhuUpdateView = null;
      printView.setOnClickListener(null);
      printView = null;
      // Dropping target last makes any later unbind call hit the check at the top.
      this.target = null;
    }
  }
}
