/*
 * Binds the location EPC take-stock screen's views into its fragment. bind creates an
 * InnerUnbinder whose constructor fills eleven view fields on the target. It also sends clicks on
 * six views (take_stock_ur_details_back, the upload, clean, begin and updata views, and
 * take_stock_loction_abnormal_data) to the target's single onClick, which must tell them apart by
 * view id. The six click views are kept in fields so that unbind can remove their listeners.
 * unbind then nulls the target's fields and its own, and a second unbind throws.
 */
package com.pelsatra.app.takestock.details;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class TakeStockLoctionEpcFragment$$ViewBinder<T extends TakeStockLoctionEpcFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target from bind until unbind; a null target is how a repeated unbind is detected.
   */
  protected static class InnerUnbinder<T extends TakeStockLoctionEpcFragment> implements Unbinder {
    protected T target;

    /**
     * Click views kept only so that unbind can detach their listeners; each is also cast into a
     * target field, except view2131297952.
     */
    private View view2131297995;

    private View view2131297962;

    private View view2131297963;

    private View view2131297957;

    private View view2131297956;

    private View view2131297952;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Required lookups throw with the quoted description when the layout lacks the id, so a
      // missing view fails at bind time.
      target.takeStockLoctionEpcNowNum = finder.findRequiredViewAsType(source, R.id.take_stock_loction_epc_nowNum, "field 'takeStockLoctionEpcNowNum'", TextView.class);
      // One lookup serves both the field and the listener: the view is found once, cast to
      // ImageView for the field, and the same reference gets the click listener.
      view2131297995 = finder.findRequiredView(source, R.id.take_stock_ur_details_back, "field 'takeStockUrDetailsBack' and method 'onClick'");
      target.takeStockUrDetailsBack = (ImageView) finder.castView(view2131297995, R.id.take_stock_ur_details_back, "field 'takeStockUrDetailsBack'");
      // Each listener is a DebouncingOnClickListener that passes the clicked view to
      // target.onClick.
      view2131297995.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.takeStockLoctionEpcOrder = finder.findRequiredViewAsType(source, R.id.take_stock_loction_epc_order, "field 'takeStockLoctionEpcOrder'", TextView.class);
      // The upload view is bound as a LinearLayout while the other clickable fields are text or
      // image views, so its layout element must be a LinearLayout for the cast to succeed.
      view2131297963 = finder.findRequiredView(source, R.id.take_stock_loction_epc_upload, "field 'takeStockLoctionEpcUpload' and method 'onClick'");
      target.takeStockLoctionEpcUpload = (LinearLayout) finder.castView(view2131297963, R.id.take_stock_loction_epc_upload, "field 'takeStockLoctionEpcUpload'");
      view2131297963.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.takeStcokLoctionEpcListview = finder.findRequiredViewAsType(source, R.id.take_stcok_loction_epc_listview, "field 'takeStcokLoctionEpcListview'", ExpandableListView.class);
      target.takeStockLoctionEpcAbnormal = finder.findRequiredViewAsType(source, R.id.take_stock_loction_epc_abnormal, "field 'takeStockLoctionEpcAbnormal'", TextView.class);
      target.takeStockLoctionEpcReadNum = finder.findRequiredViewAsType(source, R.id.take_stock_loction_epc_readNum, "field 'takeStockLoctionEpcReadNum'", TextView.class);
      view2131297957 = finder.findRequiredView(source, R.id.take_stock_loction_epc_clean, "field 'takeStockLoctionEpcClean' and method 'onClick'");
      target.takeStockLoctionEpcClean = (TextView) finder.castView(view2131297957, R.id.take_stock_loction_epc_clean, "field 'takeStockLoctionEpcClean'");
      view2131297957.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view2131297956 = finder.findRequiredView(source, R.id.take_stock_loction_epc_begin, "field 'takeStockLoctionEpcBegin' and method 'onClick'");
      target.takeStockLoctionEpcBegin = (TextView) finder.castView(view2131297956, R.id.take_stock_loction_epc_begin, "field 'takeStockLoctionEpcBegin'");
      view2131297956.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view2131297962 = finder.findRequiredView(source, R.id.take_stock_loction_epc_updata, "field 'takeStockLoctionEpcUpdata' and method 'onClick'");
      target.takeStockLoctionEpcUpdata = (TextView) finder.castView(view2131297962, R.id.take_stock_loction_epc_updata, "field 'takeStockLoctionEpcUpdata'");
      view2131297962.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.takeStockLoctionEpcUpNum = finder.findRequiredViewAsType(source, R.id.take_stock_loction_epc_upNum, "field 'takeStockLoctionEpcUpNum'", TextView.class);
      // Looked up only for its click listener; the target has no field for this view.
      view2131297952 = finder.findRequiredView(source, R.id.take_stock_loction_abnormal_data, "method 'onClick'");
      view2131297952.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // The target's fields are nulled first, then listeners are removed and references dropped,
      // and the target goes last, so a later unbind hits the null check.
      target.takeStockLoctionEpcNowNum = null;
      target.takeStockUrDetailsBack = null;
      target.takeStockLoctionEpcOrder = null;
      target.takeStockLoctionEpcUpload = null;
      target.takeStcokLoctionEpcListview = null;
      target.takeStockLoctionEpcAbnormal = null;
      target.takeStockLoctionEpcReadNum = null;
      target.takeStockLoctionEpcClean = null;
      target.takeStockLoctionEpcBegin = null;
      target.takeStockLoctionEpcUpdata = null;
      target.takeStockLoctionEpcUpNum = null;

      // Removing the listeners stops the views from calling onClick on a target whose view fields
      // are already null.
      view2131297995.setOnClickListener(null);
      view2131297995 = null;
      view2131297963.setOnClickListener(null);
      view2131297963 = null;
      view2131297957.setOnClickListener(null);
      view2131297957 = null;
      view2131297956.setOnClickListener(null);
      view2131297956 = null;
      view2131297962.setOnClickListener(null);
      view2131297962 = null;
      view2131297952.setOnClickListener(null);
      view2131297952 = null;

      this.target = null;
    }
  }
}
