/*
 * Binds the fragment's four view fields and sends clicks on four buttons to its onClick, then
 * undoes both on unbind. bind creates an InnerUnbinder, whose constructor looks up each required
 * view in the source and keeps each clickable view so that unbind can detach its listener. unbind
 * is meant to run once after bind; a second call throws because the target has already been
 * cleared.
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

public class TakeStockDiffEpcFragment$$ViewBinder<T extends TakeStockDiffEpcFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The caller has to keep the returned unbinder, because it holds the target and the views
    // until unbind releases them.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TakeStockDiffEpcFragment> implements Unbinder {
    protected T target;

    /**
     * Each of these four fields holds one clickable view so that unbind can remove its listener;
     * all four are null after unbind.
     */
    private View view2131297901;

    private View view2131297906;

    private View view2131297903;

    private View view2131297902;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType throws if the id is not in the source or the view is not of the
      // given class, and the quoted text names the field in that error.
      target.takeStockDiffTitle = finder.findRequiredViewAsType(source, R.id.take_stock_diff_title, "field 'takeStockDiffTitle'", TextView.class);
      target.takeStockDiffEpcText = finder.findRequiredViewAsType(source, R.id.take_stock_diff_epc_text, "field 'takeStockDiffEpcText'", EditText.class);
      target.takeStockDiffEpcLl = finder.findRequiredViewAsType(source, R.id.take_stock_diff_epc_ll, "field 'takeStockDiffEpcLl'", LinearLayout.class);
      target.takeStockDiffEpcList = finder.findRequiredViewAsType(source, R.id.take_stock_diff_epc_list, "field 'takeStockDiffEpcList'", XListView.class);
      view = finder.findRequiredView(source, R.id.take_stock_diff_epc_back, "method 'onClick'");
      view2131297901 = view;
      // DebouncingOnClickListener drops repeat clicks that come in quick succession before it
      // calls doClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // All four buttons share the fragment's onClick, which tells them apart by view id.
      view = finder.findRequiredView(source, R.id.take_stock_diff_epc_search, "method 'onClick'");
      view2131297906 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.take_stock_diff_epc_find, "method 'onClick'");
      view2131297903 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.take_stock_diff_epc_btn, "method 'onClick'");
      view2131297902 = view;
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
      // Because target is set to null at the end, a second unbind fails here instead of clearing
      // the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.takeStockDiffTitle = null;
      target.takeStockDiffEpcText = null;
      target.takeStockDiffEpcLl = null;
      target.takeStockDiffEpcList = null;

      // Removing each listener stops the view from holding the fragment after unbind.
      view2131297901.setOnClickListener(null);
      view2131297901 = null;
      view2131297906.setOnClickListener(null);
      view2131297906 = null;
      view2131297903.setOnClickListener(null);
      view2131297903 = null;
      view2131297902.setOnClickListener(null);
      view2131297902 = null;

      this.target = null;
    }
  }
}
