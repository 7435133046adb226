/*
 * Binds the order-details fragment: bind stores seven display views into the target's fields and
 * routes clicks on the back and case buttons to the target's onClick(View). The Unbinder it
 * returns keeps both clicked views so unbind can detach their listeners, clear the fields and drop
 * the target, and it can run only once.
 */
package com.pelsatra.app.inbound.no_box;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class InBoundNoBoxDetailsFragment$$ViewBinder<T extends InBoundNoBoxDetailsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Each bind yields a separate unbinder, which is the only handle for undoing that bind.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends InBoundNoBoxDetailsFragment> implements Unbinder {
    protected T target;

    private View view2131297043;

    private View view2131297044;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Every view here is required: a missing id or a view of a different type makes the lookup
      // throw with the quoted description, so the whole bind fails at once.
      target.InBoundNoboxDetailsTitle = finder.findRequiredViewAsType(source, R.id.in_bound_nobox_details_title, "field 'InBoundNoboxDetailsTitle'", TextView.class);
      target.orderCode = finder.findRequiredViewAsType(source, R.id.order_code, "field 'orderCode'", TextView.class);
      target.orderState = finder.findRequiredViewAsType(source, R.id.order_state, "field 'orderState'", TextView.class);
      target.orderAddressAll = finder.findRequiredViewAsType(source, R.id.order_address_all, "field 'orderAddressAll'", TextView.class);
      target.orderAllNum = finder.findRequiredViewAsType(source, R.id.order_all_num, "field 'orderAllNum'", TextView.class);
      target.textView2 = finder.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
      target.lvContainResult = finder.findRequiredViewAsType(source, R.id.lv_contain_result, "field 'lvContainResult'", ListView.class);
      view2131297043 = finder.findRequiredView(source, R.id.in_bound_nobox_details_back, "method 'onClick'");
      // Both listeners are debounced and pass the view through so onClick can switch on its id.
      view2131297043.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view2131297044 = finder.findRequiredView(source, R.id.in_bound_nobox_details_case, "method 'onClick'");
      view2131297044.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Clearing twice is rejected here, since the fields and listeners were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.InBoundNoboxDetailsTitle = null;
      target.orderCode = null;
      target.orderState = null;
      target.orderAddressAll = null;
      target.orderAllNum = null;
      target.textView2 = null;
      target.lvContainResult = null;

      // Removing each listener ends the views' hold on the target through the anonymous listener
      // classes.
      view2131297043.setOnClickListener(null);
      view2131297043 = null;
      view2131297044.setOnClickListener(null);
      view2131297044 = null;

      this.target = null;
    }
  }
}
