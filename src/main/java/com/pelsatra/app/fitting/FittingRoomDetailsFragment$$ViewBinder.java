/*
 * Connects the fragment's grid, room-name and count views from the inflated layout to its fields,
 * and routes taps on the back view to onViewClick. The unbinder's constructor does all of this,
 * and unbind undoes it: it clears the fields and detaches the listener.
 */
package com.pelsatra.app.fitting;

import android.recycler.GridRecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class FittingRoomDetailsFragment$$ViewBinder<T extends FittingRoomDetailsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Each bind call creates a fresh unbinder, which does its view lookups right away in its
    // constructor.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FittingRoomDetailsFragment> implements Unbinder {
    protected T target;

    /**
     * Keeps the back view so that unbind can detach its click listener.
     */
    private View view2131297391;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType throws if the id is absent or the view is of another type, and the
      // quoted string names the field in that message.
      target.mGrvEpc = finder.findRequiredViewAsType(source, R.id.grv_epc, "field 'mGrvEpc'", GridRecyclerView.class);
      target.mTvRoomName = finder.findRequiredViewAsType(source, R.id.tv_room_name, "field 'mTvRoomName'", TextView.class);
      target.mTvFittingCount = finder.findRequiredViewAsType(source, R.id.tv_fitting_count, "field 'mTvFittingCount'", TextView.class);
      view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
      view2131297391 = view;
      // The debouncing listener drops a click that comes before the previous one has been handled,
      // so a quick double tap calls onViewClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call throws, because the first one sets target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mGrvEpc = null;
      target.mTvRoomName = null;
      target.mTvFittingCount = null;

      // Detaching the listener drops the anonymous listener's reference to the fragment.
      view2131297391.setOnClickListener(null);
      view2131297391 = null;

      this.target = null;
    }
  }
}
