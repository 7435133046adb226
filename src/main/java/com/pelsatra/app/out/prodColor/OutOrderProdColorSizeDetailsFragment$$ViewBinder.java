/*
 * Wires the views of OutOrderProdColorSizeDetailsFragment's layout into that fragment's fields and
 * sends clicks on nine of those views to its single onClick(View) method. bind only creates an
 * InnerUnbinder. That unbinder's constructor does every lookup and attaches every listener in one
 * pass. The unbinder keeps its own reference to each clicked view, so unbind can still detach the
 * listeners after it has nulled the fragment's fields. Call bind once, then call unbind at most
 * once; a second unbind throws IllegalStateException.
 */
package com.pelsatra.app.out.prodColor;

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
 * Binder for OutOrderProdColorSizeDetailsFragment; the type bound lets the code reach the
 * fragment's view fields and onClick directly.
 */
public class OutOrderProdColorSizeDetailsFragment$$ViewBinder<T extends OutOrderProdColorSizeDetailsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // A new unbinder is made on every call and all the binding happens in its constructor, so the
    // caller must keep the returned Unbinder to release the views later.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * A null target marks the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends OutOrderProdColorSizeDetailsFragment> implements Unbinder {
    protected T target;

    /**
     * Each View field here holds a view that got a click listener. The first five declared also
     * back fragment fields; the last four exist only here.
     */
    private View view2131165601;

    private View view2131165603;

    private View view2131165602;

    private View view2131165608;

    private View view2131165605;

    private View view2131165609;

    private View view2131165606;

    private View view2131165607;

    private View view2131165604;

    /**
     * Each findRequired call throws if the view is missing from source. The quoted description is
     * used in that error message to name the field or method that needed the view.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Scratch variable for views that need both a field and a listener, or only a listener.
      View view;
      target.outCaseDetailsCode = finder.findRequiredViewAsType(source, R.id.out_case_details_code, "field 'outCaseDetailsCode'", TextView.class);
      target.outCaseDetailsState = finder.findRequiredViewAsType(source, R.id.out_case_details_state, "field 'outCaseDetailsState'", TextView.class);
      target.outCaseDetailsAddress = finder.findRequiredViewAsType(source, R.id.out_case_details_address, "field 'outCaseDetailsAddress'", TextView.class);
      target.outCaseDetailsAllNum = finder.findRequiredViewAsType(source, R.id.out_case_details_all_num, "field 'outCaseDetailsAllNum'", TextView.class);
      // The view is looked up as a plain View and then cast, because it is also given a listener.
      // That is why the description names both the field and the method.
      view = finder.findRequiredView(source, R.id.express_company_name, "field 'expressCompanyName' and method 'onClick'");
      target.expressCompanyName = finder.castView(view, R.id.express_company_name, "field 'expressCompanyName'");
      view2131165601 = view;
      // The debouncing listener suppresses rapid repeat clicks. Every handler here calls the same
      // target.onClick, so the fragment has to tell the sources apart by the clicked view's id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.lvContainResult = finder.findRequiredViewAsType(source, R.id.lv_contain_result, "field 'lvContainResult'", ListView.class);
      target.outCaseDetails = finder.findRequiredViewAsType(source, R.id.out_case_details, "field 'outCaseDetails'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.case_company_number_linear, "field 'caseCompanyNumberLinear' and method 'onClick'");
      target.caseCompanyNumberLinear = finder.castView(view, R.id.case_company_number_linear, "field 'caseCompanyNumberLinear'");
      view2131165603 = view;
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
      view2131165602 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.out_case_details_sku, "field 'outCaseDetailsSku' and method 'onClick'");
      target.outCaseDetailsSku = finder.castView(view, R.id.out_case_details_sku, "field 'outCaseDetailsSku'");
      view2131165608 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.out_case_bang_n, "field 'outCaseBangN' and method 'onClick'");
      target.outCaseBangN = finder.castView(view, R.id.out_case_bang_n, "field 'outCaseBangN'");
      view2131165605 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Back, reset, upload and beizhu_update have no fragment field, so the reference kept here
      // is the only way unbind can reach them.
      view = finder.findRequiredView(source, R.id.out_case_details_back, "method 'onClick'");
      view2131165609 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.out_case_details_reset, "method 'onClick'");
      view2131165606 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.out_case_details_upload, "method 'onClick'");
      view2131165607 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.beizhu_update, "method 'onClick'");
      view2131165604 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    /**
     * Drops the fragment's view references first, then detaches every listener, then clears
     * target.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a second unbind, because the held views below would already be null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

      // Listeners are removed through the unbinder's own references, since the target fields were
      // just nulled and four of the views never had a field.
      view2131165601.setOnClickListener(null);
      view2131165601 = null;
      view2131165603.setOnClickListener(null);
      view2131165603 = null;
      view2131165602.setOnClickListener(null);
      view2131165602 = null;
      view2131165608.setOnClickListener(null);
      view2131165608 = null;
      view2131165605.setOnClickListener(null);
      view2131165605 = null;
      view2131165609.setOnClickListener(null);
      view2131165609 = null;
      view2131165606.setOnClickListener(null);
      view2131165606 = null;
      view2131165607.setOnClickListener(null);
      view2131165607 = null;
      view2131165604.setOnClickListener(null);
      view2131165604 = null;

      // Arms the guard above for any later call.
      this.target = null;
    }
  }
}
