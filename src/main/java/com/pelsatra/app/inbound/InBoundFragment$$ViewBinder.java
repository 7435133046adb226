/*
 * Connects an InBoundFragment's views to the fragment when it is bound and disconnects them when
 * it is unbound. bind returns an InnerUnbinder. Its constructor fills the target's title and
 * recycler fields with required views, and it gives the back view a debounced listener that calls
 * target.onClick. unbind nulls those fields, removes the listener and drops the target.
 */
package com.pelsatra.app.inbound;

import android.recycler.GridRecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class InBoundFragment$$ViewBinder<T extends InBoundFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends InBoundFragment> implements Unbinder {
    protected T target;

    /**
     * The back view is kept here so that unbind can remove its listener.
     */
    private View view2131297061;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.inboundTitle = finder.findRequiredViewAsType(source, R.id.inbound_title, "field 'inboundTitle'", TextView.class);
      target.inboundLayoutRecycler = finder.findRequiredViewAsType(source, R.id.inbound_layout_recycler, "field 'inboundLayoutRecycler'", GridRecyclerView.class);
      view2131297061 = finder.findRequiredView(source, R.id.inbound_back, "method 'onClick'");
      view2131297061.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // unbind clears target at its end, so a second call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.inboundTitle = null;
      target.inboundLayoutRecycler = null;

      view2131297061.setOnClickListener(null);
      view2131297061 = null;

      this.target = null;
    }
  }
}
