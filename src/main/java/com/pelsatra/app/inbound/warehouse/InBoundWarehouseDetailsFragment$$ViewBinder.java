/*
 * Wires an InBoundWarehouseDetailsFragment to its layout through Butterknife: bind hands the
 * target, finder and source to InnerUnbinder, whose constructor looks up each required view,
 * stores it in the fragment's fields and attaches click listeners that all route to the fragment's
 * single onViewClicked method. The unbinder keeps the five clickable views in its own fields so
 * that unbind can later detach their listeners, then clears the fragment's view fields and its own
 * target reference. A second call to unbind on the same unbinder throws.
 */
package com.pelsatra.app.inbound.warehouse;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class InBoundWarehouseDetailsFragment$$ViewBinder<T extends InBoundWarehouseDetailsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call creates its own unbinder, so every binding owns its view references and is cleared
    // on its own.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends InBoundWarehouseDetailsFragment> implements Unbinder {
    /**
     * unbind sets this to null, and a null value marks the bindings as already cleared.
     */
    protected T target;

    /**
     * Holds the RFID view so unbind can remove its listener; the next four fields do the same for
     * the back, upload, reset and sku views.
     */
    private View view2131297316;

    private View view2131297310;

    private View view2131297320;

    private View view2131297315;

    private View view2131297317;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup throws, naming the quoted field, if the view is missing from source
      // or has the wrong type, so the layout must contain every id used here.
      target.inboundWarehouseDetailsTitle = finder.findRequiredViewAsType(source, R.id.inbound_warehouse_details_title, "field 'inboundWarehouseDetailsTitle'", TextView.class);
      target.inboundWarehouseDetailsAddress = finder.findRequiredViewAsType(source, R.id.inbound_warehouse_details_address, "field 'inboundWarehouseDetailsAddress'", TextView.class);
      target.inboundWarehouseDetailsCaseNum = finder.findRequiredViewAsType(source, R.id.inbound_warehouse_details_case_num, "field 'inboundWarehouseDetailsCaseNum'", TextView.class);
      target.inboundWarehouseDetailsCase = finder.findRequiredViewAsType(source, R.id.inbound_warehouse_details_case, "field 'inboundWarehouseDetailsCase'", LinearLayout.class);
      target.inboundWarehouseDetailsState = finder.findRequiredViewAsType(source, R.id.inbound_warehouse_details_state, "field 'inboundWarehouseDetailsState'", TextView.class);
      target.inboundWarehouseDetailsAllNum = finder.findRequiredViewAsType(source, R.id.inbound_warehouse_details_all_num, "field 'inboundWarehouseDetailsAllNum'", TextView.class);
      target.scan_num = finder.findRequiredViewAsType(source, R.id.scan_num, "field 'scan_num'", TextView.class);
      target.inboundWarehouseDetailsList = finder.findRequiredViewAsType(source, R.id.inbound_warehouse_details_list, "field 'inboundWarehouseDetailsList'", FrameLayout.class);
      // The RFID view is both a field and a click target, so it is found once, cast into the field
      // and reused for the listener; its description names both uses for the error message.
      view = finder.findRequiredView(source, R.id.inbound_warehouse_details_rfid, "field 'inboundWarehouseDetailsRfid' and method 'onViewClicked'");
      target.inboundWarehouseDetailsRfid = finder.castView(view, R.id.inbound_warehouse_details_rfid, "field 'inboundWarehouseDetailsRfid'");
      view2131297316 = view;
      // The debouncing listener ignores rapid repeated clicks and passes the clicked view on, so
      // onViewClicked must tell the buttons apart by that view.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      target.inboundWarehouseDetailsLayout = finder.findRequiredViewAsType(source, R.id.inbound_warehouse_details_layout, "field 'inboundWarehouseDetailsLayout'", LinearLayout.class);
      // Views bound only for clicks are not stored in the fragment; this unbinder is the only
      // holder of their references.
      view = finder.findRequiredView(source, R.id.inbound_warehouse_details_back, "method 'onViewClicked'");
      view2131297310 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.inbound_warehouse_details_upload, "method 'onViewClicked'");
      view2131297320 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.inbound_warehouse_details_reset, "method 'onViewClicked'");
      view2131297315 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.inbound_warehouse_details_sku, "method 'onViewClicked'");
      view2131297317 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a second unbind, because target is nulled at the end of the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.inboundWarehouseDetailsTitle = null;
      target.inboundWarehouseDetailsAddress = null;
      target.inboundWarehouseDetailsCaseNum = null;
      target.inboundWarehouseDetailsCase = null;
      target.inboundWarehouseDetailsState = null;
      target.inboundWarehouseDetailsAllNum = null;
      target.scan_num = null;
      target.inboundWarehouseDetailsList = null;
      target.inboundWarehouseDetailsRfid = null;
      target.inboundWarehouseDetailsLayout = null;

      // Listeners are removed before the references are dropped, so these views stop calling into
      // the fragment once it is unbound.
      view2131297316.setOnClickListener(null);
      view2131297316 = null;
      view2131297310.setOnClickListener(null);
      view2131297310 = null;
      view2131297320.setOnClickListener(null);
      view2131297320 = null;
      view2131297315.setOnClickListener(null);
      view2131297315 = null;
      view2131297317.setOnClickListener(null);
      view2131297317 = null;

      // Clearing target last makes any later unbind call hit the guard above.
      this.target = null;
    }
  }
}
