/*
 * Links a TakeRobtEpcFragment to its inflated views. bind looks up the required list view by id
 * and stores it in takeRobtEpcList, and it sends taps on the back view to the fragment's onClick
 * through a debouncing listener. unbind undoes both steps and can run only once per bind.
 */
package com.pelsatra.app.takestock.robt_stock;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class TakeRobtEpcFragment$$ViewBinder<T extends TakeRobtEpcFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind( Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TakeRobtEpcFragment> implements Unbinder {
    protected T target;

    private View view2131298235;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.takeRobtEpcList = finder.findRequiredViewAsType(source, R.id.take_robt_epc_list, "field 'takeRobtEpcList'", ListView.class);
      view2131298235 = finder.findRequiredView(source, R.id.take_robt_epc_back, "method 'onClick'");
      view2131298235.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // If target is already null, unbind has run before, so a second call throws instead of
      // touching cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.takeRobtEpcList = null;

      // Removing the listener drops its reference to target, so a view that outlives the binding
      // can no longer reach the fragment.
      view2131298235.setOnClickListener(null);
      view2131298235 = null;

      this.target = null;
    }
  }
}
