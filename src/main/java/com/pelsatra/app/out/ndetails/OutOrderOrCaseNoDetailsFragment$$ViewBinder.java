/*
 * Connects OutOrderOrCaseNoDetailsFragment's fields to views in its layout and sends clicks from
 * eleven views to the fragment's single onClick. bind() returns an InnerUnbinder whose constructor
 * fills the fragment's fields and attaches the listeners, keeping each clickable view in its own
 * field. unbind() clears the fields, then the listeners, then the target, so it can succeed only
 * once.
 */
package com.pelsatra.app.out.ndetails;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class OutOrderOrCaseNoDetailsFragment$$ViewBinder<T extends OutOrderOrCaseNoDetailsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target plus one field per clickable view; those fields exist so unbind can remove
   * each listener.
   */
  protected static class InnerUnbinder<T extends OutOrderOrCaseNoDetailsFragment> implements Unbinder {
    protected T target;

    private View view2131296958;

    private View view2131296429;

    private View view2131297528;

    private View view2131297530;

    private View view2131297522;

    private View view2131297526;

    private View view2131297529;

    private View view2131297533;

    private View view2131296317;

    private View view2131297423;

    private View view2131296437;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.outCaseDetailsCode = finder.findRequiredViewAsType(source, R.id.out_case_details_code, "field 'outCaseDetailsCode'", TextView.class);
      target.outCaseDetailsState = finder.findRequiredViewAsType(source, R.id.out_case_details_state, "field 'outCaseDetailsState'", TextView.class);
      target.outCaseDetailsAddress = finder.findRequiredViewAsType(source, R.id.out_case_details_address, "field 'outCaseDetailsAddress'", TextView.class);
      target.outCaseDetailsAllNum = finder.findRequiredViewAsType(source, R.id.out_case_details_all_num, "field 'outCaseDetailsAllNum'", TextView.class);
      // This view is both a fragment field and a click source, so it is looked up once, cast with
      // castView to the field's type, and the same instance is kept for unbinding.
      view = finder.findRequiredView(source, R.id.express_company_name, "field 'expressCompanyName' and method 'onClick'");
      // castView fails if the found view is not of the field's declared type, and names the field
      // in the message.
      target.expressCompanyName = finder.castView(view, R.id.express_company_name, "field 'expressCompanyName'");
      view2131296958 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Plain fields use findRequiredViewAsType, which finds and casts in one step; a missing id
      // fails the whole bind with the quoted description.
      target.lvContainResult = finder.findRequiredViewAsType(source, R.id.lv_contain_result, "field 'lvContainResult'", ListView.class);
      target.outCaseDetails = finder.findRequiredViewAsType(source, R.id.out_case_details, "field 'outCaseDetails'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.case_company_number_linear, "field 'caseCompanyNumberLinear' and method 'onClick'");
      target.caseCompanyNumberLinear = finder.castView(view, R.id.case_company_number_linear, "field 'caseCompanyNumberLinear'");
      view2131296429 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.outCaseDetailsTitle = finder.findRequiredViewAsType(source, R.id.out_case_details_title, "field 'outCaseDetailsTitle'", TextView.class);
      target.expressCompanyBeiZhu = finder.findRequiredViewAsType(source, R.id.express_company_beizhu, "field 'expressCompanyBeiZhu'", EditText.class);
      target.caseCompanyNumber = finder.findRequiredViewAsType(source, R.id.case_company_number, "field 'caseCompanyNumber'", TextView.class);
      // The epc, sku and bang_n views follow the same field-plus-click pattern as
      // express_company_name.
      view = finder.findRequiredView(source, R.id.out_case_details_epc, "field 'outCaseDetailsEpc' and method 'onClick'");
      target.outCaseDetailsEpc = finder.castView(view, R.id.out_case_details_epc, "field 'outCaseDetailsEpc'");
      view2131297528 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.out_case_details_sku, "field 'outCaseDetailsSku' and method 'onClick'");
      target.outCaseDetailsSku = finder.castView(view, R.id.out_case_details_sku, "field 'outCaseDetailsSku'");
      view2131297530 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.out_case_bang_n, "field 'outCaseBangN' and method 'onClick'");
      target.outCaseBangN = finder.castView(view, R.id.out_case_bang_n, "field 'outCaseBangN'");
      view2131297522 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.caseSizeCode = finder.findRequiredViewAsType(source, R.id.case_size_code, "field 'caseSizeCode'", TextView.class);
      // From here on, the views only carry clicks and are not stored in the fragment; the back,
      // reset, upload, beizhu_update, print and case-size views share the fragment's onClick,
      // which has to tell them apart by id.
      view = finder.findRequiredView(source, R.id.out_case_details_back, "method 'onClick'");
      view2131297526 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.out_case_details_reset, "method 'onClick'");
      view2131297529 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.out_case_details_upload, "method 'onClick'");
      view2131297533 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.beizhu_update, "method 'onClick'");
      view2131296317 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.out_bound_case_print, "method 'onClick'");
      view2131297423 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.case_size_linear, "method 'onClick'");
      view2131296437 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // A null target means unbind already ran, so a repeat call throws IllegalStateException
      // instead of touching cleared views.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // The fragment's fields are nulled first, including the five that also carry clicks, so the
      // fragment no longer holds the layout's views.
      target.outCaseDetailsCode = null;
      target.outCaseDetailsState = null;
      target.outCaseDetailsAddress = null;
      target.outCaseDetailsAllNum = null;
      target.expressCompanyName = null;
      target.lvContainResult = null;
      target.outCaseDetails = null;
      target.caseCompanyNumberLinear = null;
      target.outCaseDetailsTitle = null;
      target.expressCompanyBeiZhu = null;
      target.caseCompanyNumber = null;
      target.outCaseDetailsEpc = null;
      target.outCaseDetailsSku = null;
      target.outCaseBangN = null;
      target.caseSizeCode = null;

      // Each stored view loses its listener before its reference is dropped, so taps cannot reach
      // a fragment whose fields are now null.
      view2131296958.setOnClickListener(null);
      view2131296958 = null;
      view2131296429.setOnClickListener(null);
      view2131296429 = null;
      view2131297528.setOnClickListener(null);
      view2131297528 = null;
      view2131297530.setOnClickListener(null);
      view2131297530 = null;
      view2131297522.setOnClickListener(null);
      view2131297522 = null;
      view2131297526.setOnClickListener(null);
      view2131297526 = null;
      view2131297529.setOnClickListener(null);
      view2131297529 = null;
      view2131297533.setOnClickListener(null);
      view2131297533 = null;
      view2131296317.setOnClickListener(null);
      view2131296317 = null;
      view2131297423.setOnClickListener(null);
      view2131297423 = null;
      view2131296437.setOnClickListener(null);
      view2131296437 = null;
      // Clearing target last marks this binding as spent for the check at the top.
      this.target = null;
    }
  }
}
