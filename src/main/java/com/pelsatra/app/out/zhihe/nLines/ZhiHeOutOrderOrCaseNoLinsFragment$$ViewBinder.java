/*
 * Binds the views of the no-lines order-or-case detail fragment to its fields and sends clicks on
 * eleven views to the fragment's onClick. The InnerUnbinder constructor looks up each view by id,
 * assigns sixteen fields and attaches one debouncing listener per clickable view. It keeps those
 * eleven views so that unbind can detach their listeners. unbind nulls every field and listener in
 * one pass and throws if it is called again after the target has been cleared.
 */
package com.pelsatra.app.out.zhihe.nLines;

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

/**
 * Does no work of its own beyond creating the unbinder, whose constructor performs all bindings
 * for the given Finder and source.
 */
public class ZhiHeOutOrderOrCaseNoLinsFragment$$ViewBinder<T extends ZhiHeOutOrderOrCaseNoLinsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and the eleven clickable views from construction until unbind; a null target
   * means the bindings were already cleared.
   */
  protected static class InnerUnbinder<T extends ZhiHeOutOrderOrCaseNoLinsFragment> implements Unbinder {
    protected T target;

    private View view2131297030;

    private View view2131296467;

    private View view2131297741;

    private View view2131297745;

    private View view2131297735;

    private View view2131296334;

    private View view2131297749;

    private View view2131297739;

    private View view2131297744;

    private View view2131297748;

    private View view2131297743;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType fails during binding if the id is missing from the layout or the
      // view has another type, and the quoted field name appears in that error, so a layout
      // mismatch shows up here and not later as a null field.
      target.outCaseDetailsCode = finder.findRequiredViewAsType(source, R.id.out_case_details_code, "field 'outCaseDetailsCode'", TextView.class);
      target.outCaseDetailsState = finder.findRequiredViewAsType(source, R.id.out_case_details_state, "field 'outCaseDetailsState'", TextView.class);
      target.outCaseDetailsAddress = finder.findRequiredViewAsType(source, R.id.out_case_details_address, "field 'outCaseDetailsAddress'", TextView.class);
      target.outCaseDetailsAllNum = finder.findRequiredViewAsType(source, R.id.out_case_details_all_num, "field 'outCaseDetailsAllNum'", TextView.class);
      // Six views act as both fields and click sources; each is found once with findRequiredView,
      // cast with castView for the field, and stored for removing its listener later.
      view = finder.findRequiredView(source, R.id.express_company_name, "field 'expressCompanyName' and method 'onClick'");
      target.expressCompanyName = finder.castView(view, R.id.express_company_name, "field 'expressCompanyName'");
      view2131297030 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The listener captures the constructor's target parameter, which is why unbind has to
          // remove every listener; otherwise these views would keep the fragment reachable. The
          // clicked view is passed on, and it is the only thing that tells the eleven sources
          // apart.
          target.onClick(p0);
        }
      });
      target.lvContainResult = finder.findRequiredViewAsType(source, R.id.lv_contain_result, "field 'lvContainResult'", ListView.class);
      target.outCaseDetails = finder.findRequiredViewAsType(source, R.id.out_case_details, "field 'outCaseDetails'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.case_company_number_linear, "field 'caseCompanyNumberLinear' and method 'onClick'");
      target.caseCompanyNumberLinear = finder.castView(view, R.id.case_company_number_linear, "field 'caseCompanyNumberLinear'");
      view2131296467 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.outCaseDetailsTitle = finder.findRequiredViewAsType(source, R.id.out_case_details_title, "field 'outCaseDetailsTitle'", TextView.class);
      target.expressCompanyBeiZhu = finder.findRequiredViewAsType(source, R.id.express_company_beizhu, "field 'expressCompanyBeiZhu'", EditText.class);
      target.caseCompanyNumber = finder.findRequiredViewAsType(source, R.id.case_company_number, "field 'caseCompanyNumber'", TextView.class);
      view = finder.findRequiredView(source, R.id.out_case_details_epc, "field 'outCaseDetailsEpc' and method 'onClick'");
      target.outCaseDetailsEpc = finder.castView(view, R.id.out_case_details_epc, "field 'outCaseDetailsEpc'");
      view2131297741 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.out_case_details_sku, "field 'outCaseDetailsSku' and method 'onClick'");
      target.outCaseDetailsSku = finder.castView(view, R.id.out_case_details_sku, "field 'outCaseDetailsSku'");
      view2131297745 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.out_case_bang_n, "field 'outCaseBangN' and method 'onClick'");
      target.outCaseBangN = finder.castView(view, R.id.out_case_bang_n, "field 'outCaseBangN'");
      view2131297735 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.out_case_printer, "field 'outCasePrinter' and method 'onClick'");
      target.outCasePrinter = finder.castView(view, R.id.out_case_printer, "field 'outCasePrinter'");
      view2131297749 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.outCaseDetailsLoadStatus = finder.findRequiredViewAsType(source, R.id.out_case_details_load_status, "field 'outCaseDetailsLoadStatus'", TextView.class);
      // The views out_case_details_back, out_case_details_reset, out_case_details_upload,
      // beizhu_update and out_case_details_postback only get listeners and no field, so their
      // stored references exist only for unbind.
      view = finder.findRequiredView(source, R.id.out_case_details_back, "method 'onClick'");
      view2131297739 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.out_case_details_reset, "method 'onClick'");
      view2131297744 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.out_case_details_upload, "method 'onClick'");
      view2131297748 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.beizhu_update, "method 'onClick'");
      view2131296334 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.out_case_details_postback, "method 'onClick'");
      view2131297743 = view;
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
      // A second unbind on the same instance throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // All sixteen fields assigned in the constructor are nulled, so the fragment no longer
      // refers to these views.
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
      target.outCasePrinter = null;
      target.outCaseDetailsLoadStatus = null;

      // Each listener is detached before its reference is dropped; the eleven pairs match the
      // views stored during binding.
      view2131297030.setOnClickListener(null);
      view2131297030 = null;
      view2131296467.setOnClickListener(null);
      view2131296467 = null;
      view2131297741.setOnClickListener(null);
      view2131297741 = null;
      view2131297745.setOnClickListener(null);
      view2131297745 = null;
      view2131297735.setOnClickListener(null);
      view2131297735 = null;
      view2131297749.setOnClickListener(null);
      view2131297749 = null;
      view2131297739.setOnClickListener(null);
      view2131297739 = null;
      view2131297744.setOnClickListener(null);
      view2131297744 = null;
      view2131297748.setOnClickListener(null);
      view2131297748 = null;
      view2131296334.setOnClickListener(null);
      view2131296334 = null;
      view2131297743.setOnClickListener(null);
      view2131297743 = null;

      // Clearing target last makes this instance spent, so any later unbind fails the check above.
      this.target = null;
    }
  }
}
