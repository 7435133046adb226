/*
 * Binds the case-details fragment's views to its fields and routes its buttons to it. Building an
 * InnerUnbinder looks up eight required views by id and assigns them to the target, then wires
 * five clickable views to the target's single onClick through debouncing listeners. Those five
 * views are kept in the unbinder so unbind can detach their listeners. unbind then nulls every
 * bound field and the target, so it works once; a second call throws.
 */
package com.pelsatra.app.inbound.zhihe.document;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

/**
 * Called with the target fragment and the source to search for views; all lookups and wiring
 * happen in the InnerUnbinder constructor, and the returned Unbinder is the only way to undo them.
 */
public class InBoundDocumentCaseDetailsFramgent$$ViewBinder<T extends InBoundDocumentCaseDetailsFramgent> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends InBoundDocumentCaseDetailsFramgent> implements Unbinder {
    /**
     * Cleared to null at the end of unbind; the null check at the top of unbind relies on this to
     * reject a second call.
     */
    protected T target;

    /**
     * This field and the four below hold the clickable views only so unbind can remove their
     * listeners; the target has no fields for them.
     */
    private View view2131492965;

    private View view2131492969;

    private View view2131492967;

    private View view2131492963;

    private View view2131492971;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType throws if the id is absent from source or the view is not of the
      // given class; the quoted text names the field in that error.
      target.inboundOrderZhiheCaseDetailsAddress = finder.findRequiredViewAsType(source, R.id.inbound_order_zhihe_case_details_address, "field 'inboundOrderZhiheCaseDetailsAddress'", TextView.class);
      target.inboundOrderZhiheCaseDetailsState = finder.findRequiredViewAsType(source, R.id.inbound_order_zhihe_case_details_state, "field 'inboundOrderZhiheCaseDetailsState'", TextView.class);
      target.inboundOrderZhiheCaseDetailsAllNum = finder.findRequiredViewAsType(source, R.id.inbound_order_zhihe_case_details_all_num, "field 'inboundOrderZhiheCaseDetailsAllNum'", TextView.class);
      target.inboundOrderZhiheCaseDetailsList = finder.findRequiredViewAsType(source, R.id.inbound_order_zhihe_case_details_list, "field 'inboundOrderZhiheCaseDetailsList'", FrameLayout.class);
      target.inboundOrderZhiheCaseDetailsBtns = finder.findRequiredViewAsType(source, R.id.inbound_order_zhihe_case_details_btns, "field 'inboundOrderZhiheCaseDetailsBtns'", LinearLayout.class);
      target.inboundZhiheOrderCaseAllnum = finder.findRequiredViewAsType(source, R.id.inbound_zhihe_order_case_allnum, "field 'inboundZhiheOrderCaseAllnum'", TextView.class);
      target.inboundZhiheOrderCaseAllOpertnum = finder.findRequiredViewAsType(source, R.id.inbound_zhihe_order_case_all_opertnum, "field 'inboundZhiheOrderCaseAllOpertnum'", TextView.class);
      target.inboundZhiheOrderCaseAllQtynum = finder.findRequiredViewAsType(source, R.id.inbound_zhihe_order_case_all_qtynum, "field 'inboundZhiheOrderCaseAllQtynum'", TextView.class);
      // Here the quoted text names the method instead, for the error raised when this button is
      // missing.
      view = finder.findRequiredView(source, R.id.inbound_order_zhihe_case_details_back, "method 'onClick'");
      view2131492965 = view;
      // All five listeners call the same target.onClick, so the target must tell the buttons apart
      // by the view it receives; debouncing keeps a rapid double tap from reaching it twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.inbound_order_zhihe_case_details_upload, "method 'onClick'");
      view2131492969 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.inbound_order_zhihe_case_details_reset, "method 'onClick'");
      view2131492967 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.inbound_order_zhihe_case_details_rfid, "method 'onClick'");
      view2131492963 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.inbound_order_zhihe_case_details_sku, "method 'onClick'");
      view2131492971 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Fails fast on a repeated unbind instead of dereferencing views that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // After this the target's view fields are null, so target code running after unbind must not
      // touch them.
      target.inboundOrderZhiheCaseDetailsAddress = null;
      target.inboundOrderZhiheCaseDetailsState = null;
      target.inboundOrderZhiheCaseDetailsAllNum = null;
      target.inboundOrderZhiheCaseDetailsList = null;
      target.inboundOrderZhiheCaseDetailsBtns = null;
      target.inboundZhiheOrderCaseAllnum = null;
      target.inboundZhiheOrderCaseAllOpertnum = null;
      target.inboundZhiheOrderCaseAllQtynum = null;

      // Listeners are removed before each reference is dropped, because each anonymous listener
      // holds the target and would keep it reachable from the view.
      view2131492965.setOnClickListener(null);
      view2131492965 = null;
      view2131492969.setOnClickListener(null);
      view2131492969 = null;
      view2131492967.setOnClickListener(null);
      view2131492967 = null;
      view2131492963.setOnClickListener(null);
      view2131492963 = null;
      view2131492971.setOnClickListener(null);
      view2131492971 = null;

      this.target = null;
    }
  }
}
