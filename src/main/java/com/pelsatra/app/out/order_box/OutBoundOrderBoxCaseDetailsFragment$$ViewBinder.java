/*
 * Connects the case details fragment to its layout. The constructor looks up each required view by
 * id and stores it in a fragment field. It also routes clicks from ten views to the fragment's
 * single onClick, which must tell them apart by the clicked view. Each clicked view is kept in a
 * private field so unbind can remove its listener. bind must run before the fragment touches its
 * view fields; unbind clears them and may run only once per binding.
 */
package com.pelsatra.app.out.order_box;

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

/**
 * Each bind call creates its own InnerUnbinder, so bindings from separate calls are undone
 * separately.
 */
public class OutBoundOrderBoxCaseDetailsFragment$$ViewBinder<T extends OutBoundOrderBoxCaseDetailsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and one reference per clicked view. Being static, it keeps no link to the
   * outer binder.
   */
  protected static class InnerUnbinder<T extends OutBoundOrderBoxCaseDetailsFragment> implements Unbinder {
    /**
     * Set in the constructor and nulled at the end of unbind; null here marks the bindings as
     * cleared.
     */
    protected T target;

/**
 * Kept only so unbind can detach the listener; each of the other *ClickView fields serves the same
 * purpose for its own view.
 */
private View caseSizeLinearClickView;

private View companyNumberLinearClickView;

private View companyNameClickView;

private View backClickView;

private View resetClickView;

private View rfidClickView;

private View skuClickView;

private View uploadClickView;

private View beizhuClickView;

private View printClickView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType throws if the id is missing from source or the view has another
      // type; the quoted text names the field in that error.
      target.outBoundCaseDetailsTitle = finder.findRequiredViewAsType(source, R.id.out_bound_case_details_title, "field 'outBoundCaseDetailsTitle'", TextView.class);
      target.caseCode = finder.findRequiredViewAsType(source, R.id.case_code, "field 'caseCode'", TextView.class);
      target.caseState = finder.findRequiredViewAsType(source, R.id.case_state, "field 'caseState'", TextView.class);
      target.caseAddressAll = finder.findRequiredViewAsType(source, R.id.case_address_all, "field 'caseAddressAll'", TextView.class);
      target.caseAllNum = finder.findRequiredViewAsType(source, R.id.case_all_num, "field 'caseAllNum'", TextView.class);
      target.caseList = finder.findRequiredViewAsType(source, R.id.case_list, "field 'caseList'", ListView.class);
      target.caseDetailButton = finder.findRequiredViewAsType(source, R.id.case_detail_button, "field 'caseDetailButton'", LinearLayout.class);
      // A view that is both a field and a click target is found once, cast for the field, then
      // given its listener; the description names both uses for the error message.
      view = finder.findRequiredView(source, R.id.case_size_linear, "field 'caseSizeLinear' and method 'onClick'");
      target.caseSizeLinear = finder.castView(view, R.id.case_size_linear, "field 'caseSizeLinear'");
      caseSizeLinearClickView = view;
      // DebouncingOnClickListener drops repeat clicks that arrive before its shared enabled flag
      // is reset on the next main-loop pass, so a double tap doesn't run onClick twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Every listener calls the same onClick with the clicked view, so the fragment has to
          // branch on that view's id.
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.case_company_number_linear, "field 'caseCompanyNumberLinear' and method 'onClick'");
      target.caseCompanyNumberLinear = finder.castView(view, R.id.case_company_number_linear, "field 'caseCompanyNumberLinear'");
      companyNumberLinearClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.case_company_name, "field 'caseCompanyName' and method 'onClick'");
      target.caseCompanyName = finder.castView(view, R.id.case_company_name, "field 'caseCompanyName'");
      companyNameClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // These four fields are bound without any listener.
      target.caseCompanyBeizhu = finder.findRequiredViewAsType(source, R.id.case_company_beizhu, "field 'caseCompanyBeizhu'", EditText.class);
      target.caseCompanyNumber = finder.findRequiredViewAsType(source, R.id.case_company_number, "field 'caseCompanyNumber'", TextView.class);
      target.caseSizeCode = finder.findRequiredViewAsType(source, R.id.case_size_code, "field 'caseSizeCode'", EditText.class);
      target.caseWeightCode = finder.findRequiredViewAsType(source, R.id.case_weight_code, "field 'caseWeightCode'", EditText.class);
      // Back, reset, RFID, SKU, upload, note-update and print are click-only: no fragment field is
      // set, only the listener and the reference kept for unbind.
      view = finder.findRequiredView(source, R.id.out_bound_case_details_back, "method 'onClick'");
      backClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.case_reset, "method 'onClick'");
      resetClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.case_rfid, "method 'onClick'");
      rfidClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.case_sku, "method 'onClick'");
      skuClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.out_bound_case_upload, "method 'onClick'");
      uploadClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // beizhu_update is the same id that OutBoundOrderBoxDetailsFragment's binder wires, each
      // within its own layout.
      view = finder.findRequiredView(source, R.id.beizhu_update, "method 'onClick'");
      beizhuClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.out_bound_case_print, "method 'onClick'");
      printClickView = view;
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
      // A second unbind fails at once rather than calling into click-view fields already set to
      // null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the fields drops the fragment's references to these views, so it must not read
      // them after unbind.
      target.outBoundCaseDetailsTitle = null;
      target.caseCode = null;
      target.caseState = null;
      target.caseAddressAll = null;
      target.caseAllNum = null;
      target.caseList = null;
      target.caseDetailButton = null;
      target.caseSizeLinear = null;
      target.caseCompanyNumberLinear = null;
      target.caseCompanyName = null;
      target.caseCompanyBeizhu = null;
      target.caseCompanyNumber = null;
      target.caseSizeCode = null;
      target.caseWeightCode = null;

      // Each listener is removed before its reference is dropped, so the views no longer call back
      // into the target.
      caseSizeLinearClickView.setOnClickListener(null);
      caseSizeLinearClickView = null;
      companyNumberLinearClickView.setOnClickListener(null);
      companyNumberLinearClickView = null;
      companyNameClickView.setOnClickListener(null);
      companyNameClickView = null;
      backClickView.setOnClickListener(null);
      backClickView = null;
      resetClickView.setOnClickListener(null);
      resetClickView = null;
      rfidClickView.setOnClickListener(null);
      rfidClickView = null;
      skuClickView.setOnClickListener(null);
      skuClickView = null;
      uploadClickView.setOnClickListener(null);
      uploadClickView = null;
      beizhuClickView.setOnClickListener(null);
      beizhuClickView = null;
      printClickView.setOnClickListener(null);
      printClickView = null;

      // Done last; this is the value checked at the start of unbind.
      this.target = null;
    }
  }
}
