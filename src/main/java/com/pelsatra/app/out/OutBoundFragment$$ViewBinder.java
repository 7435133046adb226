/*
 * Butter Knife binder for OutBoundFragment: bind creates an InnerUnbinder whose constructor looks
 * up the title TextView and the grid recycler by id and stores them in the fragment's fields. It
 * then attaches debouncing click listeners to the back and print-setting views, and both call the
 * fragment's onClick. The unbinder keeps the fragment and the two clickable views so that unbind
 * can later detach the listeners and null every bound reference.
 */
package com.pelsatra.app.out;

import android.recycler.GridRecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

// Generated code from Butter Knife. Do not modify!
public class OutBoundFragment$$ViewBinder<T extends OutBoundFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OutBoundFragment> implements Unbinder {
    protected T target;

    private View view2131297357;

    private View view2131297483;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails when the id is absent or has another type, and the quoted
      // text names the field in that error.
      target.outBoundTitle = finder.findRequiredViewAsType(source, R.id.out_bound_title, "field 'outBoundTitle'", TextView.class);
      target.outboundLayoutRecycler = finder.findRequiredViewAsType(source, R.id.outbound_layout_recycler, "field 'outboundLayoutRecycler'", GridRecyclerView.class);
      view2131297357 = finder.findRequiredView(source, R.id.out_bound_back, "method 'onClick'");
      view2131297357.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view2131297483 = finder.findRequiredView(source, R.id.out_bound_print_setting, "method 'onClick'");
      view2131297483.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each unbinder may be released
      // only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.outBoundTitle = null;
      target.outboundLayoutRecycler = null;

      view2131297357.setOnClickListener(null);
      view2131297357 = null;
      view2131297483.setOnClickListener(null);
      view2131297483 = null;

      this.target = null;
    }
  }
}
