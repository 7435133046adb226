/*
 * Attaches the views of the inbound order details fragment to its fields and routes five buttons
 * to its onClick method, then undoes all of it on unbind. bind creates an InnerUnbinder whose
 * constructor does the lookups at once, so every listed view id must exist in the source layout or
 * the lookup throws with the quoted field description. The unbinder keeps the target and each
 * clicked view so unbind can later clear listeners and fields, and it can run only once.
 */
package com.pelsatra.app.inbound.order;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class InBoundOrderDetailsFragment$$ViewBinder<T extends InBoundOrderDetailsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the fragment and the five clickable views between binding and unbinding; a null target
   * marks the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends InBoundOrderDetailsFragment> implements Unbinder {
    protected T target;

    private View view2131297111;

    private View view2131297107;

    private View view2131297108;

    private View view2131297098;

    private View view2131297106;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.inboundOrderDetailsTitle = finder.findRequiredViewAsType(source, R.id.inbound_order_details_title, "field 'inboundOrderDetailsTitle'", TextView.class);
      target.inboundOrderDetailsAddress = finder.findRequiredViewAsType(source, R.id.inbound_order_details_address, "field 'inboundOrderDetailsAddress'", TextView.class);
      target.inboundOrderDetailsState = finder.findRequiredViewAsType(source, R.id.inbound_order_details_state, "field 'inboundOrderDetailsState'", TextView.class);
      target.inboundOrderDetailsAllNum = finder.findRequiredViewAsType(source, R.id.inbound_order_details_all_num, "field 'inboundOrderDetailsAllNum'", TextView.class);
      target.inboundOrderDetailsList = finder.findRequiredViewAsType(source, R.id.inbound_order_details_list, "field 'inboundOrderDetailsList'", FrameLayout.class);
      target.inboundOrderDetailsLayout = finder.findRequiredViewAsType(source, R.id.inbound_order_details_layout, "field 'inboundOrderDetailsLayout'", LinearLayout.class);
      // The upload, RFID and SKU views are both stored in fields and wired to onClick. Each is
      // looked up once with findRequiredView and then cast to the field's type rather than looked
      // up twice.
      view = finder.findRequiredView(source, R.id.inbound_order_details_upload, "field 'inboundOrderDetailsUpload' and method 'onClick'");
      target.inboundOrderDetailsUpload = finder.castView(view, R.id.inbound_order_details_upload, "field 'inboundOrderDetailsUpload'");
      view2131297111 = view;
      // DebouncingOnClickListener ignores further clicks until the first one has been handled, so
      // a quick double tap reaches onClick once. The tapped view is passed on so onClick can tell
      // the buttons apart.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.inbound_order_details_rfid, "field 'inboundOrderDetailsRfid' and method 'onClick'");
      target.inboundOrderDetailsRfid = finder.castView(view, R.id.inbound_order_details_rfid, "field 'inboundOrderDetailsRfid'");
      view2131297107 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.inbound_order_details_sku, "field 'inboundOrderDetailsSku' and method 'onClick'");
      target.inboundOrderDetailsSku = finder.castView(view, R.id.inbound_order_details_sku, "field 'inboundOrderDetailsSku'");
      view2131297108 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The back and reset views only get a click listener and no fragment field, so unbind
      // removes their listeners but has no field to null.
      view = finder.findRequiredView(source, R.id.inbound_order_details_back, "method 'onClick'");
      view2131297098 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.inbound_order_details_reset, "method 'onClick'");
      view2131297106 = view;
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
      // A second unbind finds target already null and throws IllegalStateException instead of
      // calling into views whose references were already set to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.inboundOrderDetailsTitle = null;
      target.inboundOrderDetailsAddress = null;
      target.inboundOrderDetailsState = null;
      target.inboundOrderDetailsAllNum = null;
      target.inboundOrderDetailsList = null;
      target.inboundOrderDetailsLayout = null;
      target.inboundOrderDetailsUpload = null;
      target.inboundOrderDetailsRfid = null;
      target.inboundOrderDetailsSku = null;

      // Removing the listeners stops these views from holding the anonymous listeners, which
      // reference the fragment through target.
      view2131297111.setOnClickListener(null);
      view2131297111 = null;
      view2131297107.setOnClickListener(null);
      view2131297107 = null;
      view2131297108.setOnClickListener(null);
      view2131297108 = null;
      view2131297098.setOnClickListener(null);
      view2131297098 = null;
      view2131297106.setOnClickListener(null);
      view2131297106 = null;

      // Nulling target last is what lets the check at the top of unbind reject any later call.
      this.target = null;
    }
  }
}
