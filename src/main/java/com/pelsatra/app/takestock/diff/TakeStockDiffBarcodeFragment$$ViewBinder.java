/*
 * Connects TakeStockDiffBarcodeFragment to its layout: bind creates an InnerUnbinder whose
 * constructor writes seven view fields into the fragment and routes five buttons to the fragment's
 * single onClick through debouncing listeners. The unbinder keeps those five clickable views so
 * that unbind can detach their listeners and clear every field again. unbind may run only once per
 * bind.
 */
package com.pelsatra.app.takestock.diff;

import android.recycler.xlist.XListView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class TakeStockDiffBarcodeFragment$$ViewBinder<T extends TakeStockDiffBarcodeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new TakeStockDiffBarcodeFragment$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound fragment and each clickable view so the listeners can be removed later; target
   * becomes null once unbind has run.
   */
  protected static class InnerUnbinder<T extends TakeStockDiffBarcodeFragment> implements Unbinder {
    protected T target;

    /**
     * Each of the five fields named view2131297915 and so on stores one clickable view; it is set
     * in the constructor and cleared in unbind.
     */
    private View view2131297915;

    private View view2131297899;

    private View view2131297908;

    private View view2131297910;

    private View view2131297914;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // One holder reused for every clickable view before that view is copied into its own field.
      View view;
      // findRequiredViewAsType fails when the layout lacks the id or the view has another type;
      // the quoted text names the field in that error.
      target.takeStockDiffTitle = finder.findRequiredViewAsType(source, R.id.take_stock_diff_title, "field 'takeStockDiffTitle'", TextView.class);
      target.takeStockDiffQty = finder.findRequiredViewAsType(source, R.id.take_stock_diff_qty, "field 'takeStockDiffQty'", TextView.class);
      target.takeStockDiffOperqty = finder.findRequiredViewAsType(source, R.id.take_stock_diff_operqty, "field 'takeStockDiffOperqty'", TextView.class);
      target.takeStockDiffDiff = finder.findRequiredViewAsType(source, R.id.take_stock_diff_diff, "field 'takeStockDiffDiff'", TextView.class);
      target.takeStockDiffList = finder.findRequiredViewAsType(source, R.id.take_stock_diff_list, "field 'takeStockDiffList'", XListView.class);
      target.takeStockDiffSearchText = finder.findRequiredViewAsType(source, R.id.take_stock_diff_search_text, "field 'takeStockDiffSearchText'", EditText.class);
      target.takeStockDiffSearchLl = finder.findRequiredViewAsType(source, R.id.take_stock_diff_search_ll, "field 'takeStockDiffSearchLl'", LinearLayout.class);
      // Back, search, more, find and search button all call the same onClick, which tells them
      // apart by view id.
      view = finder.findRequiredView(source, R.id.take_stock_diff_back, "method 'onClick'");
      view2131297899 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.take_stock_diff_search, "method 'onClick'");
      view2131297914 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.take_stock_diff_more, "method 'onClick'");
      view2131297910 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.take_stock_diff_find, "method 'onClick'");
      view2131297908 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.take_stock_diff_search_btn, "method 'onClick'");
      view2131297915 = view;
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
      // A second unbind throws here instead of touching fields that are already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.takeStockDiffTitle = null;
      target.takeStockDiffQty = null;
      target.takeStockDiffOperqty = null;
      target.takeStockDiffDiff = null;
      target.takeStockDiffList = null;
      target.takeStockDiffSearchText = null;
      target.takeStockDiffSearchLl = null;

      // Removing the listeners stops these views from calling into the fragment after unbind.
      view2131297899.setOnClickListener(null);
      view2131297899 = null;
      view2131297914.setOnClickListener(null);
      view2131297914 = null;
      view2131297910.setOnClickListener(null);
      view2131297910 = null;
      view2131297908.setOnClickListener(null);
      view2131297908 = null;
      view2131297915.setOnClickListener(null);
      view2131297915 = null;

      // Cleared last so the null check at the top catches any later call.
      this.target = null;
    }
  }
}
