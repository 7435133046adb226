/*
 * Binds SowingPrintBoxFrg's five views, the wave label and its caption, the ripper input, the box
 * list and the box count, and sends taps on the back and search buttons to the fragment's onClick
 * through debounced listeners. unbind nulls the same five fields and removes both listeners.
 */
package com.pelsatra.app.storing.print_box;

import android.recycler.xlist.XListView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class SowingPrintBoxFrg$$ViewBinder<T extends SowingPrintBoxFrg> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SowingPrintBoxFrg> implements Unbinder {
    protected T target;

    /**
     * Holds the view bound to sowing_print_box_back so unbind can detach its listener, since the
     * fragment keeps no field for it.
     */
    private View view2131297982;

    /**
     * Holds the sowing_print_box_btn view for the same reason.
     */
    private View view2131297983;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.storingPrintOrder = finder.findRequiredViewAsType(source, R.id.storing_print_order, "field 'storingPrintOrder'", TextView.class);
      target.sowingPrintBoxRipper = finder.findRequiredViewAsType(source, R.id.sowing_print_box_ripper, "field 'sowingPrintBoxRipper'", EditText.class);
      // The list must be an XListView; init turns off its pull-to-load and pull-to-refresh after
      // binding.
      target.sowingPrintBoxList = finder.findRequiredViewAsType(source, R.id.sowing_print_box_list, "field 'sowingPrintBoxList'", XListView.class);
      target.storingPrintOrderTx = finder.findRequiredViewAsType(source, R.id.storing_print_order_tx, "field 'storingPrintOrderTx'", TextView.class);
      target.sowingPrintBoxNum = finder.findRequiredViewAsType(source, R.id.sowing_print_box_num, "field 'sowingPrintBoxNum'", TextView.class);
      view = finder.findRequiredView(source, R.id.sowing_print_box_back, "method 'onClick'");
      view2131297982 = view;
      // Both buttons feed the same onClick, which tells them apart by view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.sowing_print_box_btn, "method 'onClick'");
      view2131297983 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Unbinding twice throws, because the first call ended by clearing target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.storingPrintOrder = null;
      target.sowingPrintBoxRipper = null;
      target.sowingPrintBoxList = null;
      target.storingPrintOrderTx = null;
      target.sowingPrintBoxNum = null;

      // Removing the listeners stops the button views from holding the fragment after unbind.
      view2131297982.setOnClickListener(null);
      view2131297982 = null;
      view2131297983.setOnClickListener(null);
      view2131297983 = null;

      this.target = null;
    }
  }
}
