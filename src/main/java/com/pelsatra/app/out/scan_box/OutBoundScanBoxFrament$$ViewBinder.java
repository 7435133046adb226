/*
 * Binds the fragment's views and clicks: bind returns an InnerUnbinder whose constructor copies
 * four required views into the target's fields and gives four more views debouncing click
 * listeners that all call target.onViewClicked. The unbinder keeps those clicked views so that
 * unbind can later detach their listeners and null out the target's fields.
 */
package com.pelsatra.app.out.scan_box;

import android.recycler.GridRecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class OutBoundScanBoxFrament$$ViewBinder<T extends OutBoundScanBoxFrament> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Bindings are made as the unbinder is constructed, so the views must already exist under
    // source when bind runs.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Owns the references made during binding and is the handle the fragment keeps for releasing
   * them.
   */
  protected static class InnerUnbinder<T extends OutBoundScanBoxFrament> implements Unbinder {
    protected T target;

    /**
     * This field and the three after it hold the clicked views only so that unbind can remove
     * their listeners.
     */
    private View view2131297701;

    private View view2131297714;

    private View view2131297703;

    private View view2131297702;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // One local is reused for each click view; its value is copied into the matching field
      // before the next lookup replaces it.
      View view;
      target.mGrvEpc = finder.findRequiredViewAsType(source, R.id.out_bound_scan_box_list, "field 'mGrvEpc'", GridRecyclerView.class);
      target.mEtBoxNum = finder.findRequiredViewAsType(source, R.id.out_bound_scan_box_num, "field 'mEtBoxNum'", EditText.class);
      target.mTvBoxNum = finder.findRequiredViewAsType(source, R.id.out_bound_scan_box_num_tv, "field 'mTvBoxNum'", TextView.class);
      target.mTvQty = finder.findRequiredViewAsType(source, R.id.out_bound_scan_box_count, "field 'mTvQty'", TextView.class);
      // Each of the four listeners routes to the same target.onViewClicked, which tells the
      // buttons apart by the view's id.
      view = finder.findRequiredView(source, R.id.out_bound_scan_box_back, "method 'onViewClicked'");
      view2131297701 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.out_bound_scan_search, "method 'onViewClicked'");
      view2131297714 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.out_bound_scan_box_clear, "method 'onViewClicked'");
      view2131297703 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.out_bound_scan_box_check, "method 'onViewClicked'");
      view2131297702 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }

    /**
     * unbind can run only once for each bind call, because it sets target to null at the end.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target null and throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mGrvEpc = null;
      target.mEtBoxNum = null;
      target.mTvBoxNum = null;
      target.mTvQty = null;

      view2131297701.setOnClickListener(null);
      view2131297701 = null;
      view2131297714.setOnClickListener(null);
      view2131297714 = null;
      view2131297703.setOnClickListener(null);
      view2131297703 = null;
      view2131297702.setOnClickListener(null);
      view2131297702 = null;

      // Nulling target last is what makes the check above fail on any later call.
      this.target = null;
    }
  }
}
