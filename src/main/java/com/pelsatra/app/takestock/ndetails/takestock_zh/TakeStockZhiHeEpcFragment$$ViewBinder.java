/*
 * Binds the fragment's annotated view fields and click handlers from a source through a Butter
 * Knife Finder, and undoes that binding on unbind. bind does no lookup itself: the InnerUnbinder
 * constructor finds each required view, casts it, stores it in the target's field and, for six of
 * them, installs a debouncing listener that forwards to the target's single onClick. The unbinder
 * keeps its own reference to each clickable view so unbind can detach those listeners after the
 * target's fields are nulled. unbind works once; a second call throws IllegalStateException.
 */
package com.pelsatra.app.takestock.ndetails.takestock_zh;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class TakeStockZhiHeEpcFragment$$ViewBinder<T extends TakeStockZhiHeEpcFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned unbinder is the only handle for later detaching the listeners installed here.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and a private reference to each view that received a click listener.
   */
  protected static class InnerUnbinder<T extends TakeStockZhiHeEpcFragment> implements Unbinder {
    /**
     * Set to null at the end of unbind and checked at its start, so it also marks whether bindings
     * are already cleared.
     */
    protected T target;

    /**
     * These six references duplicate the target's fields on purpose: unbind nulls the target's
     * fields first and still needs the views to remove their listeners.
     */
    private View takeStockEpcBackView;

    private View takeStockEpcDiffView;

    private View takeStockEpcUploadView;

    private View ivCloseOpenView;

    private View takeStockEpcResultView;

    private View takeStcokEpcDataView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string names both the field and the method, so the library's error message
      // for a missing required view says what depended on it.
      view = finder.findRequiredView(source, R.id.take_stock_epc_back, "field 'takeStockEpcBack' and method 'onClick'");
      target.takeStockEpcBack = (LinearLayout) finder.castView(view, R.id.take_stock_epc_back, "field 'takeStockEpcBack'");
      takeStockEpcBackView = view;
      // Butter Knife's debouncing listener drops a repeated click until it re-enables itself; the
      // fragment's onClick adds its own fast-click check on top.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Every clickable view forwards to the same onClick, which switches on the view id.
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.take_stock_epc_diff, "field 'takeStockEpcDiff' and method 'onClick'");
      target.takeStockEpcDiff = (TextView) finder.castView(view, R.id.take_stock_epc_diff, "field 'takeStockEpcDiff'");
      takeStockEpcDiffView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.take_stock_epc_upload, "field 'takeStockEpcUpload' and method 'onClick'");
      target.takeStockEpcUpload = (LinearLayout) finder.castView(view, R.id.take_stock_epc_upload, "field 'takeStockEpcUpload'");
      takeStockEpcUploadView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Views with no click handler are found and cast in one step, and no local reference is kept
      // because there is no listener to remove later.
      target.taskName = finder.findRequiredViewAsType(source, R.id.task_name, "field 'taskName'", TextView.class);
      target.ivRotate = finder.findRequiredViewAsType(source, R.id.iv_rotate, "field 'ivRotate'", ImageView.class);
      view = finder.findRequiredView(source, R.id.iv_close_open, "field 'ivCloseOpen' and method 'onClick'");
      target.ivCloseOpen = (ImageView) finder.castView(view, R.id.iv_close_open, "field 'ivCloseOpen'");
      ivCloseOpenView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvNum = finder.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
      target.tvOpenClose = finder.findRequiredViewAsType(source, R.id.tv_open_close, "field 'tvOpenClose'", TextView.class);
      view = finder.findRequiredView(source, R.id.take_stock_epc_result, "field 'takeStockEpcResult' and method 'onClick'");
      target.takeStockEpcResult = (Button) finder.castView(view, R.id.take_stock_epc_result, "field 'takeStockEpcResult'");
      takeStockEpcResultView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.take_stcok_epc_data, "field 'takeStcokEpcData' and method 'onClick'");
      target.takeStcokEpcData = (TextView) finder.castView(view, R.id.take_stcok_epc_data, "field 'takeStcokEpcData'");
      takeStcokEpcDataView = view;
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
      // Guards against a second unbind, since this.target is null after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.takeStockEpcBack = null;
      target.takeStockEpcDiff = null;
      target.takeStockEpcUpload = null;
      target.taskName = null;
      target.ivRotate = null;
      target.ivCloseOpen = null;
      target.tvNum = null;
      target.tvOpenClose = null;
      target.takeStockEpcResult = null;
      target.takeStcokEpcData = null;

      // The unbinder's own references are used here because the target's fields were nulled above.
      takeStockEpcBackView.setOnClickListener(null);
      takeStockEpcBackView = null;
      takeStockEpcDiffView.setOnClickListener(null);
      takeStockEpcDiffView = null;
      takeStockEpcUploadView.setOnClickListener(null);
      takeStockEpcUploadView = null;
      ivCloseOpenView.setOnClickListener(null);
      ivCloseOpenView = null;
      takeStockEpcResultView.setOnClickListener(null);
      takeStockEpcResultView = null;
      takeStcokEpcDataView.setOnClickListener(null);
      takeStcokEpcDataView = null;

      this.target = null;
    }
  }
}
