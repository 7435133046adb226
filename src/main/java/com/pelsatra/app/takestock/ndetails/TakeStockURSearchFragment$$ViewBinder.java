/*
 * Binds the search fragment's title, search field and result list to its fields, and sends clicks
 * on its back and search buttons to its onClick. bind only creates an InnerUnbinder, whose
 * constructor does every lookup at once. The unbinder keeps the two clickable views so that unbind
 * can detach their listeners and clear the fragment's fields.
 */
package com.pelsatra.app.takestock.ndetails;

import android.recycler.xlist.XListView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class TakeStockURSearchFragment$$ViewBinder<T extends TakeStockURSearchFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TakeStockURSearchFragment> implements Unbinder {
    protected T target;

    private View view2131298022;

    private View view2131298023;

    /**
     * Each findRequired call fails at once if the layout lacks that id, so a missing view shows up
     * at bind time and not later as a null field. The two views are kept in fields because unbind
     * needs them again.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.takeStockUrSearchTitle = finder.findRequiredViewAsType(source, R.id.take_stock_ur_search_title, "field 'takeStockUrSearchTitle'", TextView.class);
      target.takeStockUrSearchText = finder.findRequiredViewAsType(source, R.id.take_stock_ur_search_text, "field 'takeStockUrSearchText'", EditText.class);
      target.takeStockUrSearchList = finder.findRequiredViewAsType(source, R.id.take_stock_ur_search_list, "field 'takeStockUrSearchList'", XListView.class);
      view = finder.findRequiredView(source, R.id.take_stock_ur_search_back, "method 'onClick'");
      view2131298022 = view;
      // The debouncing listener drops a second click that arrives right after the first, and then
      // calls the fragment's single onClick for either button.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.take_stock_ur_search_btn, "method 'onClick'");
      view2131298023 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is cleared at the end of unbind, so a second call to unbind throws here instead of
      // silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.takeStockUrSearchTitle = null;
      target.takeStockUrSearchText = null;
      target.takeStockUrSearchList = null;

      // Removing the listeners drops the anonymous classes that hold target, so the views no
      // longer reference the fragment.
      view2131298022.setOnClickListener(null);
      view2131298022 = null;
      view2131298023.setOnClickListener(null);
      view2131298023 = null;

      this.target = null;
    }
  }
}
