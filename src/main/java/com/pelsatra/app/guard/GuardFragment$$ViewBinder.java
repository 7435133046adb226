/*
 * Binds the guard menu fragment's title and grid views and wires its back control. The constructor
 * stores inboundTitle and guardLayoutRecycler on the target and attaches a debouncing listener to
 * guard_back that calls the no-argument onViewClicked(). unbind, allowed once, nulls both fields,
 * removes that listener and drops the target.
 */
package com.pelsatra.app.guard;

import android.recycler.GridRecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class GuardFragment$$ViewBinder<T extends GuardFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends GuardFragment> implements Unbinder {
    protected T target;

    /**
     * guard_back has no field on the fragment, so this is the only reference unbind can use to
     * remove its listener.
     */
    private View view2131297152;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.inboundTitle = finder.findRequiredViewAsType(source, R.id.inbound_title, "field 'inboundTitle'", TextView.class);
      target.guardLayoutRecycler = finder.findRequiredViewAsType(source, R.id.guard_layout_recycler, "field 'guardLayoutRecycler'", GridRecyclerView.class);
      View view;
      view = finder.findRequiredView(source, R.id.guard_back, "method 'onViewClicked'");
      view2131297152 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.inboundTitle = null;
      target.guardLayoutRecycler = null;

      view2131297152.setOnClickListener(null);
      view2131297152 = null;

      this.target = null;
    }
  }
}
