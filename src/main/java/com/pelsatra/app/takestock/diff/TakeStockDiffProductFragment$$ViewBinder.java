/*
 * Binds the product-difference screen's views to its fields and its click handler, and later
 * undoes that binding. bind hands the work to InnerUnbinder. Its constructor finds each required
 * view in source, stores the list, the two counters and the read button on the target, and sends
 * clicks on the read and back views to target.onClick. It keeps both clicked views so that unbind
 * can detach their listeners. unbind may run only once after binding, because a second call
 * throws.
 */
package com.pelsatra.app.takestock.diff;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class TakeStockDiffProductFragment$$ViewBinder<T extends com.pelsatra.app.takestock.diff.TakeStockDiffProductFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.pelsatra.app.takestock.diff.TakeStockDiffProductFragment> implements Unbinder {
    protected T target;

    private View view2131296719;

    private View view2131296717;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.diffAllNum = finder.findRequiredViewAsType(source, R.id.diff_all_num, "field 'diffAllNum'", TextView.class);
      target.diffNum = finder.findRequiredViewAsType(source, R.id.diff_num, "field 'diffNum'", TextView.class);
      target.diffFindProductList = finder.findRequiredViewAsType(source, R.id.diff_find_product_list, "field 'diffFindProductList'", ListView.class);
      // The read view is both a field and a click source. It is found once as a plain View, cast
      // for the field, and kept for its listener.
      view = finder.findRequiredView(source, R.id.diff_find_product_read, "field 'diffFindProductRead' and method 'onClick'");
      target.diffFindProductRead = (TextView) finder.castView(view, R.id.diff_find_product_read, "field 'diffFindProductRead'");
      view2131296719 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The back view only takes clicks and is never stored on the target.
      view = finder.findRequiredView(source, R.id.diff_find_product_back, "method 'onClick'");
      view2131296717 = view;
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
      // A null target here means unbind has already run.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.diffAllNum = null;
      target.diffNum = null;
      target.diffFindProductList = null;
      target.diffFindProductRead = null;

      view2131296719.setOnClickListener(null);
      view2131296719 = null;
      view2131296717.setOnClickListener(null);
      view2131296717 = null;

      // Clearing target last is what makes any later unbind call throw.
      this.target = null;
    }
  }
}
