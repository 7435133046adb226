/*
 * Binds OutBoundScanBoxDetailsFragment's count text and SKU grid into its fields and sends clicks
 * on its back view to onViewClicked. The unbinder's unbind reverses both, and it can be called
 * only once.
 */
package com.pelsatra.app.out.scan_box;

import android.recycler.GridRecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class OutBoundScanBoxDetailsFragment$$ViewBinder<T extends OutBoundScanBoxDetailsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OutBoundScanBoxDetailsFragment> implements Unbinder {
    protected T target;

    /**
     * The back view has no fragment field, so unbind can reach it to remove the listener only
     * through this reference.
     */
    private View view2131165666;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mTvNum = finder.findRequiredViewAsType(source, R.id.out_bound_scan_box_details_num, "field 'mTvNum'", TextView.class);
      target.mGrvSKU = finder.findRequiredViewAsType(source, R.id.out_bound_scan_box_details_rv, "field 'mGrvSKU'", GridRecyclerView.class);
      view = finder.findRequiredView(source, R.id.out_bound_scan_box_details_back, "method 'onViewClicked'");
      view2131165666 = view;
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
      // A second call throws instead of dereferencing the already-nulled back view.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTvNum = null;
      target.mGrvSKU = null;

      view2131165666.setOnClickListener(null);
      view2131165666 = null;

      this.target = null;
    }
  }
}
