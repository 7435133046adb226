/*
 * Binds the EPC collect fragment's title, search text, list and search button by id, and adds
 * debounced click listeners to three views that all forward to the fragment's onClick. The
 * InnerUnbinder keeps those three views so unbind can detach them and null the fragment's fields.
 * A second unbind throws because the target is already cleared.
 */
package com.pelsatra.app.takestock.details;

import android.recycler.xlist.XListView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class TakeStockEpcCollectFragment$$ViewBinder<T extends TakeStockEpcCollectFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TakeStockEpcCollectFragment> implements Unbinder {
    protected T target;

    /**
     * Click-source views kept for unbind. The collect_back and collect_search views have no field
     * on the fragment, so these are their only references.
     */
    private View view2131297929;

    private View view2131297921;

    private View view2131297923;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.takeStockEpcCollectTitle = finder.findRequiredViewAsType(source, R.id.take_stock_epc_collect_title, "field 'takeStockEpcCollectTitle'", TextView.class);
      target.takeStockEpcCollectText = finder.findRequiredViewAsType(source, R.id.take_stock_epc_collect_text, "field 'takeStockEpcCollectText'", EditText.class);
      target.takeStockEpcCollectList = finder.findRequiredViewAsType(source, R.id.take_stock_epc_collect_list, "field 'takeStockEpcCollectList'", XListView.class);
      // The search-button view is both a fragment field and a click source, so it is found once,
      // cast into the field and then given its listener.
      view = finder.findRequiredView(source, R.id.take_stock_epc_search, "field 'takeStockEpcSearch' and method 'onClick'");
      target.takeStockEpcSearch = finder.castView(view, R.id.take_stock_epc_search, "field 'takeStockEpcSearch'");
      view2131297929 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.take_stock_epc_collect_back, "method 'onClick'");
      view2131297921 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.take_stock_epc_collect_search, "method 'onClick'");
      view2131297923 = view;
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
      // Guards against a second unbind, which would otherwise call into view fields that are
      // already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.takeStockEpcCollectTitle = null;
      target.takeStockEpcCollectText = null;
      target.takeStockEpcCollectList = null;
      target.takeStockEpcSearch = null;

      // Detaching the listeners stops clicks from reaching a fragment whose views have been
      // released.
      view2131297929.setOnClickListener(null);
      view2131297929 = null;
      view2131297921.setOnClickListener(null);
      view2131297921 = null;
      view2131297923.setOnClickListener(null);
      view2131297923 = null;

      this.target = null;
    }
  }
}
