/*
 * Connects TakeStockURDetailsDifferenceFragment to its layout. bind stores the XListView in the
 * fragment and routes clicks on the back view to the fragment's onClick through a debouncing
 * listener, and unbind undoes both.
 */
package com.pelsatra.app.takestock.ndetails;

import android.recycler.xlist.XListView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class TakeStockURDetailsDifferenceFragment$$ViewBinder<T extends TakeStockURDetailsDifferenceFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target,finder,source);
  }

  protected static class InnerUnbinder<T extends TakeStockURDetailsDifferenceFragment> implements Unbinder {
    protected T target;

    /**
     * Holds the back view so that unbind can remove its click listener.
     */
    private View view2131297996;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.takeStockUrDetailsDifferenceList = finder.findRequiredViewAsType(source, R.id.take_stock_ur_details_difference_list, "field 'takeStockUrDetailsDifferenceList'", XListView.class);
      // findRequiredView fails the binding if the back view is missing from the layout.
      view2131297996 = finder.findRequiredView(source, R.id.take_stock_ur_details_difference_back, "method 'onClick'");
      view2131297996.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first call clears the target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.takeStockUrDetailsDifferenceList = null;

      view2131297996.setOnClickListener(null);
      view2131297996 = null;
      this.target = null;
    }
  }
}
