/*
 * Connects a TakeStockBoxDetailFrg to its inflated layout. The constructor looks up five views and
 * stores them in the fragment's fields, then finds five clickable views and routes each click to
 * the fragment's single onClick. The clickable views are kept in this unbinder's own fields so
 * that unbind can detach their listeners, null the fragment's view fields and drop the target.
 * unbind can succeed only once per bind.
 */
package com.pelsatra.app.takestock.box;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class TakeStockBoxDetailFrg$$ViewBinder<T extends TakeStockBoxDetailFrg> implements ViewBinder<T> {

  /**
   * Each bind returns a new unbinder, and the views found here are released only through that
   * object.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TakeStockBoxDetailFrg> implements Unbinder {
    protected T target;

    private View view2131297877;

    private View view2131297897;

    private View view2131297895;

    private View view2131297896;

    private View view2131297878;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup fails at once if the layout lacks the id. A layout that drops one of
      // these views therefore breaks binding instead of leaving a null field.
      target.takeStockBoxOrderCode = finder.findRequiredViewAsType(source, R.id.take_stock_box_order_code, "field 'takeStockBoxOrderCode'", TextView.class);
      target.takeStockBoxOrderStatus = finder.findRequiredViewAsType(source, R.id.take_stock_box_order_status, "field 'takeStockBoxOrderStatus'", TextView.class);
      target.takeStockBoxCode = finder.findRequiredViewAsType(source, R.id.take_stock_box_code, "field 'takeStockBoxCode'", EditText.class);
      target.takeStockBoxAllNum = finder.findRequiredViewAsType(source, R.id.take_stock_box_all_num, "field 'takeStockBoxAllNum'", TextView.class);
      target.takeStockBoxList = finder.findRequiredViewAsType(source, R.id.take_stock_box_detail_list, "field 'takeStockBoxList'", ListView.class);
      view = finder.findRequiredView(source, R.id.take_stock_box_back, "method 'onClick'");
      view2131297877 = view;
      // The debouncing listener drops a click that arrives while an earlier one is still pending,
      // so a quick double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.take_stock_box_upload, "method 'onClick'");
      view2131297897 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.take_stock_box_search, "method 'onClick'");
      view2131297895 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.take_stock_box_sharp, "method 'onClick'");
      view2131297896 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.take_stock_box_bindorder, "method 'onClick'");
      view2131297878 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of unbind, so a second call lands here and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.takeStockBoxOrderCode = null;
      target.takeStockBoxOrderStatus = null;
      target.takeStockBoxCode = null;
      target.takeStockBoxAllNum = null;
      target.takeStockBoxList = null;

      // Listeners are cleared before the references are dropped, so these views no longer hold
      // callbacks into the fragment.
      view2131297877.setOnClickListener(null);
      view2131297877 = null;
      view2131297897.setOnClickListener(null);
      view2131297897 = null;
      view2131297895.setOnClickListener(null);
      view2131297895 = null;
      view2131297896.setOnClickListener(null);
      view2131297896 = null;
      view2131297878.setOnClickListener(null);
      view2131297878 = null;

      this.target = null;
    }
  }
}
