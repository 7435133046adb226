/*
 * Binds the fragment's layout views to its fields and routes clicks on six of them to the
 * fragment's single onClick method, and undoes both on unbind. bind only creates an InnerUnbinder,
 * whose constructor does every lookup through the Finder, so a required id missing from the layout
 * fails during binding. Each clickable view is also kept in its own field so unbind can detach its
 * listener. unbind works once: it clears target, and a second call throws.
 */
package com.pelsatra.app.takestock.details;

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

public class TakeStockEpcFragment$$ViewBinder<T extends TakeStockEpcFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned unbinder is what the caller must keep in order to release the bindings later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TakeStockEpcFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null as meaning the bindings were
     * already cleared.
     */
    protected T target;

    /**
     * Held only so unbind can remove this view's click listener; one such field exists for each of
     * the six views that get a listener.
     */
    private View view2131297920;

    private View view2131297927;

    private View view2131297930;

    private View view2131297928;

    private View view2131297837;

    private View view2131297197;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string is used only in the error message raised when the id is not in the
      // layout.
      view = finder.findRequiredView(source, R.id.take_stock_epc_back, "field 'takeStockEpcBack' and method 'onClick'");
      // castView casts to the type of the fragment field, so a layout whose view type does not
      // match fails here.
      target.takeStockEpcBack = finder.castView(view, R.id.take_stock_epc_back, "field 'takeStockEpcBack'");
      view2131297920 = view;
      // The debouncing listener drops clicks posted in quick succession before forwarding to
      // onClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.take_stock_epc_diff, "field 'takeStockEpcDiff' and method 'onClick'");
      target.takeStockEpcDiff = finder.castView(view, R.id.take_stock_epc_diff, "field 'takeStockEpcDiff'");
      view2131297927 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.take_stock_epc_upload, "field 'takeStockEpcUpload' and method 'onClick'");
      target.takeStockEpcUpload = finder.castView(view, R.id.take_stock_epc_upload, "field 'takeStockEpcUpload'");
      view2131297930 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Views without a click handler are found and cast in one step and need no stored reference,
      // because unbind only nulls the fragment field.
      target.taskName = finder.findRequiredViewAsType(source, R.id.task_name, "field 'taskName'", TextView.class);
      target.ivRotate = finder.findRequiredViewAsType(source, R.id.iv_rotate, "field 'ivRotate'", ImageView.class);
      view = finder.findRequiredView(source, R.id.iv_close_open, "field 'ivCloseOpen' and method 'onClick'");
      target.ivCloseOpen = finder.castView(view, R.id.iv_close_open, "field 'ivCloseOpen'");
      view2131297197 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvNum = finder.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
      target.tvOpenClose = finder.findRequiredViewAsType(source, R.id.tv_open_close, "field 'tvOpenClose'", TextView.class);
      view = finder.findRequiredView(source, R.id.take_stock_epc_result, "field 'takeStockEpcResult' and method 'onClick'");
      target.takeStockEpcResult = finder.castView(view, R.id.take_stock_epc_result, "field 'takeStockEpcResult'");
      view2131297928 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.take_stcok_epc_data, "field 'takeStcokEpcData' and method 'onClick'");
      target.takeStcokEpcData = finder.castView(view, R.id.take_stcok_epc_data, "field 'takeStcokEpcData'");
      view2131297837 = view;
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
      // Guards against a second unbind, which would otherwise call setOnClickListener on fields
      // already set to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // After this the fragment must not touch these view fields; any later use sees null.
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

      // Removing the listener drops the anonymous listener's reference to target before the stored
      // view is released.
      view2131297920.setOnClickListener(null);
      view2131297920 = null;
      view2131297927.setOnClickListener(null);
      view2131297927 = null;
      view2131297930.setOnClickListener(null);
      view2131297930 = null;
      view2131297197.setOnClickListener(null);
      view2131297197 = null;
      view2131297928.setOnClickListener(null);
      view2131297928 = null;
      view2131297837.setOnClickListener(null);
      view2131297837 = null;

      // Cleared last, so the guard at the top fires on any later unbind call.
      this.target = null;
    }
  }
}
