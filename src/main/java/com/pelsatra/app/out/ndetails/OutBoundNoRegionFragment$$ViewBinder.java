/*
 * Binds the title text, the region XListView and the back button of an OutBoundNoRegionFragment's
 * layout, and clears them again on unbind. The back button's click goes to the fragment's
 * no-argument onClick, not to an onClick(View).
 */
package com.pelsatra.app.out.ndetails;

import android.recycler.xlist.XListView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class OutBoundNoRegionFragment$$ViewBinder<T extends OutBoundNoRegionFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OutBoundNoRegionFragment> implements Unbinder {
    protected T target;

    private View backView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.outBoundNoSearchTitle = finder.findRequiredViewAsType(source, R.id.out_bound_no_search_title, "field 'outBoundNoSearchTitle'", TextView.class);
      target.lvRegion = finder.findRequiredViewAsType(source, R.id.lv_region, "field 'lvRegion'", XListView.class);
      View view = finder.findRequiredView(source, R.id.out_bound_no_region_back, "method 'onClick'");
      backView = view;
      // Only backView is stored, since it is the one view whose listener must be detached in
      // unbind; the two typed views only need their fields nulled.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call throws because target is cleared at the end of the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.outBoundNoSearchTitle = null;
      target.lvRegion = null;

      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}
