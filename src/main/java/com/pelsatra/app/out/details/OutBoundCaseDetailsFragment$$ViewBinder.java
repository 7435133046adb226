/*
 * Connects OutBoundCaseDetailsFragment to its inflated views. bind creates an InnerUnbinder whose
 * constructor looks up each required view, stores it into the fragment's fields, and attaches
 * debounced click listeners that all forward to the fragment's single onClick(View). The unbinder
 * keeps its own references to the clickable views. unbind uses them to detach those listeners,
 * then clears the fragment's fields and drops the target; a second unbind throws
 * IllegalStateException.
 */
package com.pelsatra.app.out.details;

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

public class OutBoundCaseDetailsFragment$$ViewBinder<T extends OutBoundCaseDetailsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The Finder resolves every id against source. The returned Unbinder is the handle whose
    // unbind releases these views.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the nine clickable views. These references let unbind remove listeners
   * even from views that have no fragment field, such as the back and reset buttons.
   */
  protected static class InnerUnbinder<T extends OutBoundCaseDetailsFragment> implements Unbinder {
    protected T target;

    private View caseCompanyNumberLinearView;

    private View caseCompanyNameView;

    private View outBoundCaseDetailsBackView;

    private View caseResetView;

    private View caseRfidView;

    private View caseSkuView;

    private View outBoundCaseUploadView;

    private View beizhuUpdateView;

    private View outBoundCasePrintView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Reused for each clickable id. It receives the found view, is cast into the fragment field
      // when one exists, then is kept in the matching private field and given a listener.
      View view;
      // findRequiredViewAsType fails with the quoted description when the id is missing from the
      // layout or the view is not of the given class. A layout edit that drops or retypes one of
      // these views therefore breaks binding at once, not at first use.
      target.outBoundCaseDetailsTitle = finder.findRequiredViewAsType(source, R.id.out_bound_case_details_title, "field 'outBoundCaseDetailsTitle'", TextView.class);
      target.caseCode = finder.findRequiredViewAsType(source, R.id.case_code, "field 'caseCode'", TextView.class);
      target.caseState = finder.findRequiredViewAsType(source, R.id.case_state, "field 'caseState'", TextView.class);
      target.caseAddressAll = finder.findRequiredViewAsType(source, R.id.case_address_all, "field 'caseAddressAll'", TextView.class);
      target.caseAllNum = finder.findRequiredViewAsType(source, R.id.case_all_num, "field 'caseAllNum'", TextView.class);
      target.caseList = finder.findRequiredViewAsType(source, R.id.case_list, "field 'caseList'", ListView.class);
      target.caseDetailButton = finder.findRequiredViewAsType(source, R.id.case_detail_button, "field 'caseDetailButton'", LinearLayout.class);
      // This id is both a field and a click target, so the view is fetched once, cast for the
      // field, and reused for the listener.
      view = finder.findRequiredView(source, R.id.case_company_number_linear, "field 'caseCompanyNumberLinear' and method 'onClick'");
      target.caseCompanyNumberLinear = (LinearLayout) finder.castView(view, R.id.case_company_number_linear, "field 'caseCompanyNumberLinear'");
      caseCompanyNumberLinearView = view;
      // DebouncingOnClickListener drops clicks that arrive before its posted re-enable has run, so
      // a rapid double tap reaches onClick once. The fragment tells the buttons apart by the view
      // passed in.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.case_company_name, "field 'caseCompanyName' and method 'onClick'");
      target.caseCompanyName = (TextView) finder.castView(view, R.id.case_company_name, "field 'caseCompanyName'");
      caseCompanyNameView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.caseCompanyBeizhu = finder.findRequiredViewAsType(source, R.id.case_company_beizhu, "field 'caseCompanyBeizhu'", EditText.class);
      target.caseCompanyNumber = finder.findRequiredViewAsType(source, R.id.case_company_number, "field 'caseCompanyNumber'", TextView.class);
      // Views bound only for their click have no fragment field; this private reference is their
      // only handle for unbind.
      view = finder.findRequiredView(source, R.id.out_bound_case_details_back, "method 'onClick'");
      outBoundCaseDetailsBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.case_reset, "method 'onClick'");
      caseResetView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.case_rfid, "method 'onClick'");
      caseRfidView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.case_sku, "method 'onClick'");
      caseSkuView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.out_bound_case_upload, "method 'onClick'");
      outBoundCaseUploadView = view;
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
      view = finder.findRequiredView(source, R.id.out_bound_case_print, "method 'onClick'");
      outBoundCasePrintView = view;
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
      // A null target means unbind already ran, since the last step below clears it.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing the fragment's fields lets the old view hierarchy be released while the fragment
      // itself lives on.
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

      // Each listener is removed before its reference is dropped. The anonymous listeners hold the
      // target and would otherwise keep it reachable from the views.
      caseCompanyNumberLinearView.setOnClickListener(null);
      caseCompanyNumberLinearView = null;
      caseCompanyNameView.setOnClickListener(null);
      caseCompanyNameView = null;
      outBoundCaseDetailsBackView.setOnClickListener(null);
      outBoundCaseDetailsBackView = null;
      caseResetView.setOnClickListener(null);
      caseResetView = null;
      caseRfidView.setOnClickListener(null);
      caseRfidView = null;
      caseSkuView.setOnClickListener(null);
      caseSkuView = null;
      outBoundCaseUploadView.setOnClickListener(null);
      outBoundCaseUploadView = null;
      beizhuUpdateView.setOnClickListener(null);
      beizhuUpdateView = null;
      outBoundCasePrintView.setOnClickListener(null);
      outBoundCasePrintView = null;

      this.target = null;
    }
  }
}
