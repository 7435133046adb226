/*
 * Binds the views of an outbound box details screen to fields on the fragment and sends clicks on
 * five controls (back, upload, reset, rfid, sku) to its single onClick, using ButterKnife's
 * Finder. bind creates an InnerUnbinder, whose constructor looks up every view by id in source,
 * fills ten target fields and attaches click listeners. unbind reverses this: it nulls those
 * fields, detaches the listeners and drops its reference to the target. Because of that, unbind
 * can succeed only once per bind.
 */
package com.pelsatra.app.out.box;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class OutBoundBoxDetailsFragment$$ViewBinder<T extends OutBoundBoxDetailsFragment>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Each call builds a new unbinder. The caller must keep the returned Unbinder and call unbind
    // on that same object to release the views.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OutBoundBoxDetailsFragment> implements
      Unbinder {
    /**
     * Kept so unbind can clear the fragment's fields. It is set to null as the last step of
     * unbind, which also marks the binding as cleared.
     */
    protected T target;

    /**
     * The clickable views are held here because the target has no fields for them, yet unbind must
     * remove their listeners.
     */
    private View view2131297371;

    private View view2131297378;

    private View view2131297374;

    private View view2131297375;

    private View view2131297376;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails if the id is not found in source or the view is not of the
      // given class. The quoted text names the field in that error, so all ten views must exist in
      // the layout.
      target.rfidNum = finder.findRequiredViewAsType(source, R.id.rfid_num, "field 'rfidNum'", TextView.class);
      target.outBoundBoxDetailsAllTrueQty = finder.findRequiredViewAsType(source, R.id.out_bound_box_details_all_true_qty, "field 'outBoundBoxDetailsAllTrueQty'", TextView.class);
      target.errorNum = finder.findRequiredViewAsType(source, R.id.error_num, "field 'errorNum'", TextView.class);
      target.outBoundBoxDetailsCode = finder.findRequiredViewAsType(source, R.id.out_bound_box_details_code, "field 'outBoundBoxDetailsCode'", TextView.class);
      target.outBoundBoxDetailsState = finder.findRequiredViewAsType(source, R.id.out_bound_box_details_state, "field 'outBoundBoxDetailsState'", TextView.class);
      target.outBoundBoxDetailsAddress = finder.findRequiredViewAsType(source, R.id.out_bound_box_details_address, "field 'outBoundBoxDetailsAddress'", TextView.class);
      target.outBoundBoxDetailsList = finder.findRequiredViewAsType(source, R.id.out_bound_box_details_list, "field 'outBoundBoxDetailsList'", ListView.class);
      target.outBoundBoxDetailsAllQty = finder.findRequiredViewAsType(source, R.id.out_bound_box_details_all_qty, "field 'outBoundBoxDetailsAllQty'", TextView.class);
      target.outBoundBoxDetailsAllOperQty = finder.findRequiredViewAsType(source, R.id.out_bound_box_details_all_oper_qty, "field 'outBoundBoxDetailsAllOperQty'", TextView.class);
      target.outBoundBoxDetails = finder.findRequiredViewAsType(source, R.id.out_bound_box_details, "field 'outBoundBoxDetails'", LinearLayout.class);

      // All five listeners call the same target.onClick, so onClick has to tell the controls apart
      // by the view it receives, for example by its id.
      view2131297371 = finder.findRequiredView(source, R.id.out_bound_box_details_back, "method 'onClick'");
      // DebouncingOnClickListener ignores further clicks that arrive in quick succession, so a
      // double tap does not run onClick twice.
      view2131297371.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });

      view2131297378 = finder.findRequiredView(source, R.id.out_bound_box_details_upload, "method 'onClick'");
      view2131297378.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });

      view2131297374 = finder.findRequiredView(source, R.id.out_bound_box_details_reset, "method 'onClick'");
      view2131297374.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });

      view2131297375 = finder.findRequiredView(source, R.id.out_bound_box_details_rfid, "method 'onClick'");
      view2131297375.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });

      view2131297376 = finder.findRequiredView(source, R.id.out_bound_box_details_sku, "method 'onClick'");
      view2131297376.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Throws on a second unbind, because the first call already set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rfidNum = null;
      target.outBoundBoxDetailsAllTrueQty = null;
      target.errorNum = null;
      target.outBoundBoxDetailsCode = null;
      target.outBoundBoxDetailsState = null;
      target.outBoundBoxDetailsAddress = null;
      target.outBoundBoxDetailsList = null;
      target.outBoundBoxDetailsAllQty = null;
      target.outBoundBoxDetailsAllOperQty = null;
      target.outBoundBoxDetails = null;

      // Clearing the listener releases the anonymous listener, which captures target, even if the
      // view outlives this binding.
      view2131297371.setOnClickListener(null);
      view2131297371 = null;
      view2131297378.setOnClickListener(null);
      view2131297378 = null;
      view2131297374.setOnClickListener(null);
      view2131297374 = null;
      view2131297375.setOnClickListener(null);
      view2131297375 = null;
      view2131297376.setOnClickListener(null);
      view2131297376 = null;

      this.target = null;
    }
  }
}
