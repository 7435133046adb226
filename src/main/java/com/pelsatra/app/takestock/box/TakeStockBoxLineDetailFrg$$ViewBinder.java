/*
 * Binds the stock-take box line detail fragment's views by resource id and routes their clicks to
 * the fragment's onClick, then undoes all of it. bind hands the work to an InnerUnbinder, whose
 * constructor looks up each required view, stores it in the target's field and attaches a
 * debouncing click listener. The back view gets only a listener and no field. unbind clears the
 * fields and listeners and then drops the target, so a second call throws.
 */
package com.pelsatra.app.takestock.box;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class TakeStockBoxLineDetailFrg$$ViewBinder<T extends TakeStockBoxLineDetailFrg> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookup and wiring happen in the constructor, so the returned Unbinder is the only handle
    // for undoing them.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TakeStockBoxLineDetailFrg> implements Unbinder {
    protected T target;

    /**
     * Each of these fields keeps a clickable view so unbind can detach its listener later.
     */
    private View view2131297891;

    private View view2131297892;

    private View view2131297883;

    private View view2131297884;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType fails when the id is absent or the view is not a TextView; the
      // quoted text names the field in that failure message.
      target.takeStockBoxLineDetailBox = finder.findRequiredViewAsType(source, R.id.take_stock_box_line_detail_box, "field 'takeStockBoxLineDetailBox'", TextView.class);
      target.takeStockBoxLineDetailNum = finder.findRequiredViewAsType(source, R.id.take_stock_box_line_detail_num, "field 'takeStockBoxLineDetailNum'", TextView.class);
      target.takeStockBoxLineDetailList = finder.findRequiredViewAsType(source, R.id.take_stock_box_line_detail_list, "field 'takeStockBoxLineDetailList'", ListView.class);
      // The local view is reused for each clickable view: it is found once, cast into the target
      // field, kept in a holder field, then given its listener.
      view = finder.findRequiredView(source, R.id.take_stock_box_line_detail_read, "field 'takeStockBoxLineDetailRead' and method 'onClick'");
      target.takeStockBoxLineDetailRead = finder.castView(view, R.id.take_stock_box_line_detail_read, "field 'takeStockBoxLineDetailRead'");
      view2131297891 = view;
      // The debouncing listener filters rapid repeat clicks before it calls doClick, which
      // forwards the view to the fragment's single onClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.take_stock_box_line_detail_sharp, "field 'takeStockBoxLineDetailSharp' and method 'onClick'");
      target.takeStockBoxLineDetailSharp = finder.castView(view, R.id.take_stock_box_line_detail_sharp, "field 'takeStockBoxLineDetailSharp'");
      view2131297892 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.take_stock_box_line_detail_add, "field 'takeStockBoxLineDetailAdd' and method 'onClick'");
      target.takeStockBoxLineDetailAdd = finder.castView(view, R.id.take_stock_box_line_detail_add, "field 'takeStockBoxLineDetailAdd'");
      view2131297883 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The back view has no target field, so only its listener needs clearing in unbind.
      view = finder.findRequiredView(source, R.id.take_stock_box_line_detail_back, "method 'onClick'");
      view2131297884 = view;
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
      // A null target means unbind already ran, so a repeat call fails here rather than on the
      // cleared view fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.takeStockBoxLineDetailBox = null;
      target.takeStockBoxLineDetailNum = null;
      target.takeStockBoxLineDetailList = null;
      target.takeStockBoxLineDetailRead = null;
      target.takeStockBoxLineDetailSharp = null;
      target.takeStockBoxLineDetailAdd = null;

      // The anonymous listeners hold the target, so they are removed before the views are dropped.
      view2131297891.setOnClickListener(null);
      view2131297891 = null;
      view2131297892.setOnClickListener(null);
      view2131297892 = null;
      view2131297883.setOnClickListener(null);
      view2131297883 = null;
      view2131297884.setOnClickListener(null);
      view2131297884 = null;

      this.target = null;
    }
  }
}
