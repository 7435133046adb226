/*
 * Wires a case-details fragment to its layout. Binding looks up eight required views by id and
 * stores them in the target's fields. It then attaches debounced click listeners to five controls
 * (back, upload, reset, rfid and sku), all of which call the target's single onClick(View). The
 * returned InnerUnbinder keeps the target and the five clickable views, so that unbind can later
 * null the fields and detach every listener; unbind may run once per bind.
 */
package com.pelsatra.app.inbound.zhihe_order;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class InBoundOrderZhiHeCaseDetailsFramgent$$ViewBinder<T extends com.pelsatra.app.inbound.zhihe_order.InBoundOrderZhiHeCaseDetailsFramgent> implements ViewBinder<T> {
  /**
   * All the work happens in the InnerUnbinder constructor, with source as the root the Finder
   * searches, so the target's fields are already filled when this returns.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound state for one target between bind and unbind; the target reference also serves
   * as the flag that unbind has not run yet.
   */
  protected static class InnerUnbinder<T extends com.pelsatra.app.inbound.zhihe_order.InBoundOrderZhiHeCaseDetailsFramgent> implements Unbinder {
    protected T target;

    /**
     * Each clickable view is kept only so unbind can remove its listener; all five fields are set
     * in the constructor and nulled in unbind.
     */
    private View view2131231008;

    private View view2131231004;

    private View view2131230975;

    private View view2131230971;

    private View view2131230973;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup fails at bind time if the id is missing from source or the view is
      // not of the given class, and the quoted description names the field in that error.
      target.inboundOrderZhiheCaseDetailsAddress = finder.findRequiredViewAsType(source, R.id.inbound_order_zhihe_case_details_address, "field 'inboundOrderZhiheCaseDetailsAddress'", TextView.class);
      target.inboundOrderZhiheCaseDetailsState = finder.findRequiredViewAsType(source, R.id.inbound_order_zhihe_case_details_state, "field 'inboundOrderZhiheCaseDetailsState'", TextView.class);
      target.inboundOrderZhiheCaseDetailsAllNum = finder.findRequiredViewAsType(source, R.id.inbound_order_zhihe_case_details_all_num, "field 'inboundOrderZhiheCaseDetailsAllNum'", TextView.class);
      target.inboundOrderZhiheCaseDetailsList = finder.findRequiredViewAsType(source, R.id.inbound_order_zhihe_case_details_list, "field 'inboundOrderZhiheCaseDetailsList'", FrameLayout.class);
      target.inboundOrderZhiheCaseDetailsBtns = finder.findRequiredViewAsType(source, R.id.inbound_order_zhihe_case_details_btns, "field 'inboundOrderZhiheCaseDetailsBtns'", LinearLayout.class);
      target.inboundZhiheOrderCaseAllnum = finder.findRequiredViewAsType(source, R.id.inbound_zhihe_order_case_allnum, "field 'inboundZhiheOrderCaseAllnum'", TextView.class);
      target.inboundZhiheOrderCaseAllOpertnum = finder.findRequiredViewAsType(source, R.id.inbound_zhihe_order_case_all_opertnum, "field 'inboundZhiheOrderCaseAllOpertnum'", TextView.class);
      target.inboundZhiheOrderCaseAllQtynum = finder.findRequiredViewAsType(source, R.id.inbound_zhihe_order_case_all_qtynum, "field 'inboundZhiheOrderCaseAllQtynum'", TextView.class);
      // The same local is reused for every clickable view, so each one is copied into its own
      // field before its listener is set, keeping the reference for unbind.
      view = finder.findRequiredView(source, R.id.inbound_order_zhihe_case_details_back, "method 'onClick'");
      view2131231008 = view;
      // DebouncingOnClickListener ignores a repeat click that arrives before the previous one is
      // released, so a double tap reaches onClick once; the tapped view is passed on so onClick
      // can tell the five controls apart.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.inbound_order_zhihe_case_details_upload, "method 'onClick'");
      view2131231004 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.inbound_order_zhihe_case_details_reset, "method 'onClick'");
      view2131230975 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.inbound_order_zhihe_case_details_rfid, "method 'onClick'");
      view2131230971 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.inbound_order_zhihe_case_details_sku, "method 'onClick'");
      view2131230973 = view;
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
      // A null target means unbind already ran, so a second call throws instead of touching views
      // that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.inboundOrderZhiheCaseDetailsAddress = null;
      target.inboundOrderZhiheCaseDetailsState = null;
      target.inboundOrderZhiheCaseDetailsAllNum = null;
      target.inboundOrderZhiheCaseDetailsList = null;
      target.inboundOrderZhiheCaseDetailsBtns = null;
      target.inboundZhiheOrderCaseAllnum = null;
      target.inboundZhiheOrderCaseAllOpertnum = null;
      target.inboundZhiheOrderCaseAllQtynum = null;

      // The listeners are removed because each one captures the target; leaving them set would
      // keep the fragment reachable through its views.
      view2131231008.setOnClickListener(null);
      view2131231008 = null;
      view2131231004.setOnClickListener(null);
      view2131231004 = null;
      view2131230975.setOnClickListener(null);
      view2131230975 = null;
      view2131230971.setOnClickListener(null);
      view2131230971 = null;
      view2131230973.setOnClickListener(null);
      view2131230973 = null;

      this.target = null;
    }
  }
}
