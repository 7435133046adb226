/*
 * Connects a DetectionClassFragment to its layout: the constructor stores the recycler in the
 * fragment field and routes clicks on the back view to onClick, and unbind clears both and throws
 * if called a second time.
 */
package com.pelsatra.app.detection;

import android.recycler.GridRecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class DetectionClassFragment$$ViewBinder<T extends DetectionClassFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DetectionClassFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the back view's listener.
     */
    private View view2131296645;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.DetectionLayoutRecycler = finder.findRequiredViewAsType(source, R.id.detection_layout_recycler, "field 'DetectionLayoutRecycler'", GridRecyclerView.class);
      // The back view is only a click source, so it is found without being stored in any fragment
      // field.
      view = finder.findRequiredView(source, R.id.detection_back, "method 'onClick'");
      view2131296645 = view;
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
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.DetectionLayoutRecycler = null;

      view2131296645.setOnClickListener(null);
      view2131296645 = null;

      this.target = null;
    }
  }
}
