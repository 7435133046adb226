/*
 * Connects the views of DisplayOrderDetailFrg's layout to its fields and routes taps on the
 * search, back, up and sharp views to its single onClick, using ButterKnife's Finder and
 * ViewBinder. bind creates an InnerUnbinder whose constructor does every lookup, and the required
 * lookups fail if a view is missing from the layout. unbind reverses this: it nulls each bound
 * field, removes the four click listeners and drops the target, so a second unbind throws.
 */
package com.pelsatra.app.display.display_order;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class DisplayOrderDetailFrg$$ViewBinder<T extends DisplayOrderDetailFrg> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DisplayOrderDetailFrg> implements Unbinder {
    /**
     * Set once by the constructor and cleared by unbind; a null value marks the bindings as
     * already cleared.
     */
    protected T target;

    /**
     * The click-source views are kept only so unbind can remove their listeners.
     */
    private View view2131296927;

    private View view2131296760;

    private View view2131296770;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The string argument names the field the view is bound to.
      target.displayDetailLocation = finder.findRequiredViewAsType(source, R.id.display_detail_location, "field 'displayDetailLocation'", TextView.class);
      target.displayDetailFreightRod = finder.findRequiredViewAsType(source, R.id.display_detail_freight_rod, "field 'displayDetailFreightRod'", TextView.class);
      target.displayDetailRodState = finder.findRequiredViewAsType(source, R.id.display_detail_rod_state, "field 'displayDetailRodState'", TextView.class);
      target.displayDetailRodid = finder.findRequiredViewAsType(source, R.id.display_detail_rodid, "field 'displayDetailRodid'", TextView.class);
      target.displayDetailsSpinner = finder.findRequiredViewAsType(source, R.id.display_details_spinner, "field 'displayDetailsSpinner'", Spinner.class);
      target.displayDetailData = finder.findRequiredViewAsType(source, R.id.display_detail_data, "field 'displayDetailData'", EditText.class);
      // The search button is both a field and a click source. It is found once as a plain View,
      // cast to Button for the field, and kept for the listener.
      view = finder.findRequiredView(source, R.id.displya_details_search, "field 'displyaDetailsSearch' and method 'onClick'");
      target.displyaDetailsSearch = (Button) finder.castView(view, R.id.displya_details_search, "field 'displyaDetailsSearch'");
      view2131296927 = view;
      // ButterKnife's debouncing listener filters rapid repeat clicks before forwarding to the
      // fragment's onClick, which tells the views apart by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.displayNoOrderDetailList = finder.findRequiredViewAsType(source, R.id.display_order_detail_list, "field 'displayNoOrderDetailList'", ListView.class);
      target.displayDetailAllnum = finder.findRequiredViewAsType(source, R.id.display_order_detail_read_allnum, "field 'displayDetailAllnum'", TextView.class);
      target.displayDetailOrderReadNum = finder.findRequiredViewAsType(source, R.id.display_order_detail_read_num, "field 'displayDetailOrderReadNum'", TextView.class);
      target.displayDetailOrderStatus = finder.findRequiredViewAsType(source, R.id.display_detail_order_status, "field 'displayDetailOrderStatus'", TextView.class);
      target.displayDetailOrderCode = finder.findRequiredViewAsType(source, R.id.display_detail_order_code, "field 'displayDetailOrderCode'", TextView.class);
      // The back, up and sharp views are only click sources, so the fragment has no fields for
      // them.
      view = finder.findRequiredView(source, R.id.display_detail_back, "method 'onClick'");
      view2131296760 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.display_detail_up, "method 'onClick'");
      view2131296770 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.display_detail_sharp, "method 'onClick'");
      // view2131296769 is declared at the end of the class; field order does not matter for this
      // assignment.
      view2131296769 = view;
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
      // This guard stops a second unbind, which would otherwise call setOnClickListener on fields
      // already set to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.displayDetailLocation = null;
      target.displayDetailFreightRod = null;
      target.displayDetailRodState = null;
      target.displayDetailRodid = null;
      target.displayDetailsSpinner = null;
      target.displayDetailData = null;
      target.displyaDetailsSearch = null;
      target.displayNoOrderDetailList = null;
      target.displayDetailAllnum = null;
      target.displayDetailOrderReadNum = null;
      target.displayDetailOrderStatus = null;
      target.displayDetailOrderCode = null;

      // Removing the listeners means the views no longer reach the target through them.
      view2131296927.setOnClickListener(null);
      view2131296927 = null;
      view2131296760.setOnClickListener(null);
      view2131296760 = null;
      view2131296770.setOnClickListener(null);
      view2131296770 = null;
      view2131296769.setOnClickListener(null);
      view2131296769 = null;

      // The target is cleared last, so the guard above rejects any later call.
      this.target = null;
    }

    private View view2131296769;
  }
}
