/*
 * Connects five views of the price picking layout to the fragment's onClick method, without
 * binding any fields. bind returns an InnerUnbinder whose constructor finds each view by id,
 * stores it and attaches a debouncing click listener that forwards to target.onClick. unbind
 * detaches those listeners and drops the stored references, and a second call throws because
 * target has already been nulled.
 */
package com.pelsatra.app.inventory;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class PricePickingFragment$$ViewBinder<T extends PricePickingFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the five clicked views only so their listeners can be removed later; the fragment gets
   * no view fields from this binder.
   */
  protected static class InnerUnbinder<T extends PricePickingFragment> implements Unbinder {
    protected T target;

    private View view2131297546;

    private View view2131297547;

    private View view2131297549;

    private View view2131297550;

    private View view2131297551;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each lookup is required, so a layout missing one of these five ids fails at bind time.
      view = finder.findRequiredView(source, R.id.price_picking_back, "method 'onClick'");
      view2131297546 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.price_picking_download, "method 'onClick'");
      view2131297547 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.price_picking_edit_btn, "method 'onClick'");
      view2131297549 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.price_picking_reset, "method 'onClick'");
      view2131297550 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.price_picking_scan, "method 'onClick'");
      view2131297551 = view;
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
      // There are no fragment fields to null here, so unbinding only clears the listeners.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");


      // Clearing each listener releases the anonymous class that captures target.
      view2131297546.setOnClickListener(null);
      view2131297546 = null;
      view2131297547.setOnClickListener(null);
      view2131297547 = null;
      view2131297549.setOnClickListener(null);
      view2131297549 = null;
      view2131297550.setOnClickListener(null);
      view2131297550 = null;
      view2131297551.setOnClickListener(null);
      view2131297551 = null;

      this.target = null;
    }
  }
}
