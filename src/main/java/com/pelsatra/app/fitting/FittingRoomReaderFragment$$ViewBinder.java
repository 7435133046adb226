/*
 * Binds FittingRoomReaderFragment to its layout with ButterKnife: bind hands the finder and source
 * to InnerUnbinder, whose constructor sets the grid into mGrv and points three views' clicks at
 * onViewClicked, and unbind undoes those steps. The unbinder keeps the target and the three views
 * so that unbind can detach their listeners later, and a second unbind throws.
 */
package com.pelsatra.app.fitting;

import android.recycler.GridRecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class FittingRoomReaderFragment$$ViewBinder<T extends FittingRoomReaderFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Every call makes a fresh unbinder, so each bind is undone by the unbinder it returned.
    return new InnerUnbinder(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FittingRoomReaderFragment> implements Unbinder {
    protected T target;

    private View view2131297391;

    private View view2131296437;

    private View view2131296442;

    /**
     * findRequiredView fails when an id is missing from source, so all four ids must exist in the
     * inflated layout; each DebouncingOnClickListener ignores a click that arrives while an
     * earlier one is still being handled.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mGrv = finder.findRequiredViewAsType(source, R.id.grv_epc, "field 'mGrv'", GridRecyclerView.class);
      view2131297391 = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
      view2131297391.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view2131296437 = finder.findRequiredView(source, R.id.btn_auto_refresh, "method 'onViewClicked'");
      view2131296437.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view2131296442 = finder.findRequiredView(source, R.id.btn_data_count, "method 'onViewClicked'");
      view2131296442.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // A null target means unbind already ran, so a second call throws here instead of touching
      // views that were already set to null.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mGrv = null;

      view2131297391.setOnClickListener(null);
      view2131297391 = null;
      view2131296437.setOnClickListener(null);
      view2131296437 = null;
      view2131296442.setOnClickListener(null);
      view2131296442 = null;

      // Clearing target last is what lets a later unbind detect the repeat.
      this.target = null;
    }
  }
}
