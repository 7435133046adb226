/*
 * bind returns an InnerUnbinder whose constructor writes ten view fields into
 * TakeStockURDetailsFragment and puts debouncing click listeners on ten views, all calling the
 * fragment's one onClick. Two of the clicked views, the refresh status and EPC views, are also
 * stored as fields; the other eight are kept only inside the unbinder. unbind reverses all of this
 * once and throws if it is called again.
 */
package com.pelsatra.app.takestock.ndetails;

import android.recycler.xlist.XListView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

/**
 * Binds the task detail views of TakeStockURDetailsFragment and routes its buttons to the
 * fragment's onClick.
 */
public class TakeStockURDetailsFragment$$ViewBinder<T extends TakeStockURDetailsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and each clicked view so that unbind can remove the listeners; target becomes
   * null after unbind.
   */
  protected static class InnerUnbinder<T extends TakeStockURDetailsFragment> implements Unbinder {
    protected T target;
    /**
     * Each of the ten view fields holds one clickable view from the constructor and is cleared in
     * unbind.
     */
    private View takeStockUrDetailsEpcView;
    private View takeStockUrDetailsSkuView;
    private View takeStockUrDetailsResetView;
    private View takeStockUrDetailsBackView;
    private View upsetTakeStockUrDetailsRigthNumView;
    private View takeStockRefreshStatusView;
    private View takeStockDifferenceView;
    private View takeStockFindSkuView;
    private View takeStockUrDetailsVerifyView;
    private View takeStockUrDetailsAccomplishView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // One holder reused for every clicked view before that view is copied into its own field.
      View view;
      // findRequiredViewAsType fails if the id is missing from the layout or the view has another
      // type; the quoted text names the field in that error.
      target.takeStockOrderTime = finder.findRequiredViewAsType(source, R.id.take_stock_order_time, "field 'takeStockOrderTime'", TextView.class);
      target.takeStockUrDetailsOrder = finder.findRequiredViewAsType(source, R.id.take_stock_ur_details_order, "field 'takeStockUrDetailsOrder'", TextView.class);
      target.takeStockUrEpcSkuNumber = finder.findRequiredViewAsType(source, R.id.take_stock_ur_epc_sku_number, "field 'takeStockUrEpcSkuNumber'", TextView.class);
      target.takeStockUrDetailsTask = finder.findRequiredViewAsType(source, R.id.take_stock_ur_details_task, "field 'takeStockUrDetailsTask'", TextView.class);
      target.takeStockUrDetailsRigthRealPointNum = finder.findRequiredViewAsType(source, R.id.take_stock_ur_details_rigth_real_point_num, "field 'takeStockUrDetailsRigthRealPointNum'", TextView.class);
      // A view that is both a field and a click target is looked up once and then cast with
      // castView, so the field and the listener refer to the same view.
      view = finder.findRequiredView(source, R.id.take_stock_refresh_status, "field 'takeStockRefreshStatus' and method 'onClick'");
      target.takeStockRefreshStatus = finder.castView(view, R.id.take_stock_refresh_status, "field 'takeStockRefreshStatus'");
      takeStockRefreshStatusView = view;
      // Every listener forwards to target.onClick, which has to tell the buttons apart by view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The list view is stored as a plain field and gets no listener here.
      target.takeStockUrDataList = finder.findRequiredViewAsType(source, R.id.take_stock_ur_data_list, "field 'takeStockUrDataList'", XListView.class);
      view = finder.findRequiredView(source, R.id.take_stock_ur_details_epc, "field 'takeStockUrDetailsEpc' and method 'onClick'");
      target.takeStockUrDetailsEpc = finder.castView(view, R.id.take_stock_ur_details_epc, "field 'takeStockUrDetailsEpc'");
      takeStockUrDetailsEpcView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.epcIsType = finder.findRequiredViewAsType(source, R.id.epc_is_type, "field 'epcIsType'", TextView.class);
      target.particularsButton = finder.findRequiredViewAsType(source, R.id.particulars_button, "field 'particularsButton'", LinearLayout.class);
      // From here on the views only get listeners; the fragment has no field for them.
      view = finder.findRequiredView(source, R.id.take_stock_ur_details_sku, "method 'onClick'");
      takeStockUrDetailsSkuView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.take_stock_ur_details_reset, "method 'onClick'");
      takeStockUrDetailsResetView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.take_stock_ur_details_back, "method 'onClick'");
      takeStockUrDetailsBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.upset_take_stock_ur_details_rigth_num, "method 'onClick'");
      upsetTakeStockUrDetailsRigthNumView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.take_stock_difference, "method 'onClick'");
      takeStockDifferenceView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.take_stock_find_sku, "method 'onClick'");
      takeStockFindSkuView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.take_stock_ur_details_verify, "method 'onClick'");
      takeStockUrDetailsVerifyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.take_stock_ur_details_accomplish, "method 'onClick'");
      takeStockUrDetailsAccomplishView = view;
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
      // A second unbind throws rather than clearing the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Fields are cleared first and listeners second; no step within either group depends on
      // another.
      target.takeStockOrderTime = null;
      target.takeStockUrDetailsOrder = null;
      target.takeStockUrEpcSkuNumber = null;
      target.takeStockUrDetailsTask = null;
      target.takeStockUrDetailsRigthRealPointNum = null;
      target.takeStockRefreshStatus = null;
      target.takeStockUrDataList = null;
      target.takeStockUrDetailsEpc = null;
      target.epcIsType = null;
      target.particularsButton = null;

      // Removing each listener stops its view from calling into the fragment after unbind.
      takeStockUrDetailsEpcView.setOnClickListener(null);
      takeStockUrDetailsEpcView = null;
      takeStockUrDetailsSkuView.setOnClickListener(null);
      takeStockUrDetailsSkuView = null;
      takeStockUrDetailsResetView.setOnClickListener(null);
      takeStockUrDetailsResetView = null;
      takeStockUrDetailsBackView.setOnClickListener(null);
      takeStockUrDetailsBackView = null;
      upsetTakeStockUrDetailsRigthNumView.setOnClickListener(null);
      upsetTakeStockUrDetailsRigthNumView = null;
      takeStockRefreshStatusView.setOnClickListener(null);
      takeStockRefreshStatusView = null;
      takeStockDifferenceView.setOnClickListener(null);
      takeStockDifferenceView = null;
      takeStockFindSkuView.setOnClickListener(null);
      takeStockFindSkuView = null;
      takeStockUrDetailsVerifyView.setOnClickListener(null);
      takeStockUrDetailsVerifyView = null;
      takeStockUrDetailsAccomplishView.setOnClickListener(null);
      takeStockUrDetailsAccomplishView = null;

      // Cleared last so the null check at the top catches any later call.
      this.target = null;
    }
  }
}
