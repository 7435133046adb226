/*
 * Wires up the warehouse-selection fragment's views. Three fields are looked up by id and
 * assigned, and the back and search views get click listeners that forward to the fragment's
 * onClick. The inner unbinder keeps the target and the two click views so that unbind can clear
 * the fields and detach the listeners. Unbind may run only once after binding.
 */
package com.pelsatra.app.out.order;

import android.recycler.xlist.XListView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class OutBoundSelectWarehouseFragment$$ViewBinder<T extends com.pelsatra.app.out.order.OutBoundSelectWarehouseFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.pelsatra.app.out.order.OutBoundSelectWarehouseFragment> implements Unbinder {
    protected T target;

    /**
     * The two click views are kept only so that unbind can remove their listeners.
     */
    private View view2131297505;

    private View view2131297506;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup throws if the id is missing or the view has another type. The quoted
      // text names the field in that error.
      target.outBoundSelectWarehouseSelect = finder.findRequiredViewAsType(source, R.id.out_bound_select_warehouse_select, "field 'outBoundSelectWarehouseSelect'", TextView.class);
      target.outBoundSelectWarehouseEdit = finder.findRequiredViewAsType(source, R.id.out_bound_select_warehouse_edit, "field 'outBoundSelectWarehouseEdit'", EditText.class);
      target.outBoundSelectWarehouseSelectList = finder.findRequiredViewAsType(source, R.id.out_bound_select_warehouse_select_list, "field 'outBoundSelectWarehouseSelectList'", XListView.class);
      view = finder.findRequiredView(source, R.id.out_bound_select_warehouse_back, "method 'onClick'");
      view2131297505 = view;
      // Debouncing listeners drop rapid repeat clicks, so the fragment's onClick receives one call
      // per tap.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.out_bound_select_warehouse_btn, "method 'onClick'");
      view2131297506 = view;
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
      // A null target means unbind has already run, so a second call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.outBoundSelectWarehouseSelect = null;
      target.outBoundSelectWarehouseEdit = null;
      target.outBoundSelectWarehouseSelectList = null;

      // The listeners are detached so these views no longer call into the fragment after
      // unbinding.
      view2131297505.setOnClickListener(null);
      view2131297505 = null;
      view2131297506.setOnClickListener(null);
      view2131297506 = null;

      this.target = null;
    }
  }
}
