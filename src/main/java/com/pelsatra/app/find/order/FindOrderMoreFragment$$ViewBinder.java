/*
 * Connects FindOrderMoreFragment to its layout. bind stores the find_order_list ScrollView in the
 * fragment and routes clicks on the back, down and btn views to the fragment's onViewClicked,
 * which switches on view id. The InnerUnbinder keeps those three views so unbind can drop their
 * listeners and clear the field; calling unbind twice throws.
 */
package com.pelsatra.app.find.order;

import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class FindOrderMoreFragment$$ViewBinder<T extends FindOrderMoreFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FindOrderMoreFragment> implements Unbinder {
  	protected T target;

  	private View view2131297062;

  	private View view2131297092;

  	private View view2131297063;

  	protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The fragment's init adds its list view into this ScrollView, so this field must be set
      // before init runs.
      target.findOrderList = finder.findRequiredViewAsType(source, R.id.find_order_list, "field 'findOrderList'", ScrollView.class);
      // These three views get handlers but no fragment fields, so the unbinder keeps its own
      // references to detach the listeners later.
      view = finder.findRequiredView(source, R.id.find_order_back, "method 'onViewClicked'");
      view2131297062 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.find_order_down, "method 'onViewClicked'");
      view2131297092 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.find_order_btn, "method 'onViewClicked'");
      view2131297063 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  	}

  	@Override
  	public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.findOrderList = null;

      view2131297062.setOnClickListener(null);
      view2131297062 = null;
      view2131297092.setOnClickListener(null);
      view2131297092 = null;
      view2131297063.setOnClickListener(null);
      view2131297063 = null;

      // Clearing target last marks the bindings as gone, which the null check at the top of unbind
      // relies on.
      this.target = null;
  	}
  }
}
