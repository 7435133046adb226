/*
 * Binds the sowing details fragment to its layout views in the ButterKnife style. bind returns an
 * InnerUnbinder whose constructor looks up required views in the source, assigns typed views to
 * the fragment's fields, and routes clicks on five views to the fragment's single onClick. The
 * unbinder keeps those five views so that unbind can detach their listeners and clear the
 * fragment's fields. unbind works once; a second call throws.
 */
package com.pelsatra.app.storing.sowing;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class StoringSowingDetailsFrg$$ViewBinder<T extends com.pelsatra.app.storing.sowing.StoringSowingDetailsFrg> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups and listener wiring happen in the constructor, and the returned object is the
    // only handle for undoing them.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.pelsatra.app.storing.sowing.StoringSowingDetailsFrg> implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, which is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * view through view5 keep the five clickable views so unbind can remove their listeners; only
     * start and upload are also stored on the fragment.
     */
    private View view;

    private View view2;

    private View view3;

    private View view4;

    private View view5;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.storingSwoingDetailsOperqty = finder.findRequiredViewAsType(source, R.id.storing_sowing_details_operqty, "field 'storingSwoingDetailsOperqty'", TextView.class);
      target.storingSwoingDetailsOderQty = finder.findRequiredViewAsType(source, R.id.storing_sowing_oder_qty, "field 'storingSwoingDetailsOderQty'", TextView.class);
      target.storingSwoingDetailsList = finder.findRequiredViewAsType(source, R.id.storing_sowing_list, "field 'storingSwoingDetailsList'", ListView.class);
      target.storingSowingDetailsOrder = finder.findRequiredViewAsType(source, R.id.storing_sowing_details_order, "field 'storingSowingDetailsOrder'", TextView.class);
      // The description names both the field and the method, since this one view serves as a field
      // and as a click source.
      view = finder.findRequiredView(source, R.id.storing_sowing_details_start, "field 'storingSowingDetailsStart' and method 'onClick'");
      target.storingSowingDetailsStart = finder.castView(view, R.id.storing_sowing_details_start, "field 'storingSowingDetailsStart'");
      this.view = view;
      // Each of the five listeners forwards to the same target.onClick, so the fragment has to
      // tell them apart by the view it receives.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.storing_sowing_details_upload, "field 'storingSowingDetailsUpload' and method 'onClick'");
      target.storingSowingDetailsUpload = finder.castView(view, R.id.storing_sowing_details_upload, "field 'storingSowingDetailsUpload'");
      this.view2 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Back, refresh and review are bound only for clicks and get no field on the fragment.
      view = finder.findRequiredView(source, R.id.storing_sowing_details_back, "method 'onClick'");
      this.view3 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.storing_sowing_details_refresh, "method 'onClick'");
      this.view4 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.storing_sowing_details_review, "method 'onClick'");
      this.view5 = view;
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
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing the fields stops the fragment from holding or using views after unbinding.
      target.storingSwoingDetailsOperqty = null;
      target.storingSwoingDetailsOderQty = null;
      target.storingSwoingDetailsList = null;
      target.storingSowingDetailsOrder = null;
      target.storingSowingDetailsStart = null;
      target.storingSowingDetailsUpload = null;

      // Removing the listeners drops the anonymous listeners, which each capture target.
      view.setOnClickListener(null);
      view = null;
      view2.setOnClickListener(null);
      view2 = null;
      view3.setOnClickListener(null);
      view3 = null;
      view4.setOnClickListener(null);
      view4 = null;
      view5.setOnClickListener(null);
      view5 = null;

      this.target = null;
    }
  }
}
