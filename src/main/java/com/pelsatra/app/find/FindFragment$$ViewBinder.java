/*
 * Binds FindFragment's views and back-button click. bind creates an InnerUnbinder, whose
 * constructor looks up the title text view and the grid recycler into the fragment's fields. It
 * also sets a listener on the back view that forwards to target.onClick. A later unbind nulls
 * those fields and removes the listener, so it must come after bind and may run only once.
 */
package com.pelsatra.app.find;

import android.recycler.GridRecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class FindFragment$$ViewBinder<T extends FindFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FindFragment> implements Unbinder {
    protected T target;

    private View findBackView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.findTitle = finder.findRequiredViewAsType(source, R.id.find_title, "field 'findTitle'", TextView.class);
      target.FindboundLayoutRecycler = finder.findRequiredViewAsType(source, R.id.find_layout_recycler, "field 'FindboundLayoutRecycler'", GridRecyclerView.class);
      // The back view is kept in a field so unbind can remove its listener.
      // DebouncingOnClickListener ignores a click that arrives right after another one.
      findBackView = finder.findRequiredView(source, R.id.find_back, "method 'onClick'");
      findBackView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // On a second unbind, target is already null, so this throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.findTitle = null;
      target.FindboundLayoutRecycler = null;

      findBackView.setOnClickListener(null);
      findBackView = null;

      this.target = null;
    }
  }
}
