/*
 * Binds BindingShopOrWarehouseFragment's count text and its two buttons. The constructor looks up
 * each required view, assigns the typed fields and routes both buttons through debouncing
 * listeners to target.onViewClicked, which branches on the view id. unbind nulls the two fields,
 * removes both listeners and clears target, so a second call throws IllegalStateException.
 */
package com.pelsatra.app.binding;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class BindingShopOrWarehouseFragment$$ViewBinder<T extends com.pelsatra.app.binding.BindingShopOrWarehouseFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.pelsatra.app.binding.BindingShopOrWarehouseFragment> implements Unbinder {
    protected T target;

    private View view2131296363;

    private View view2131296394;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Text-only view with no listener, so it needs no stored reference for unbind.
      target.mainScanNum = finder.findRequiredViewAsType(source, R.id.main_scan_num, "field 'mainScanNum'", TextView.class);
      view = finder.findRequiredView(source, R.id.binding_many_read_rfid, "field 'bindingManyReadRfid' and method 'onViewClicked'");
      target.bindingManyReadRfid = finder.castView(view, R.id.binding_many_read_rfid, "field 'bindingManyReadRfid'");
      view2131296363 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // The back button is bound only for its click, so view2131296394 is its sole reference.
      view = finder.findRequiredView(source, R.id.binding_order_back, "method 'onViewClicked'");
      view2131296394 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mainScanNum = null;
      target.bindingManyReadRfid = null;

      // The fields are already null at this point, so the stored views are what let the listeners
      // be removed.
      view2131296363.setOnClickListener(null);
      view2131296363 = null;
      view2131296394.setOnClickListener(null);
      view2131296394 = null;

      this.target = null;
    }
  }
}
