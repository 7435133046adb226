/*
 * Binds the views of SowingReplenishmentFrg for ButterKnife. bind creates an InnerUnbinder, whose
 * constructor looks up each required view in the source, stores the typed views in the target's
 * fields, and routes clicks on four views to target.onClick. The unbinder keeps its own references
 * to the clickable views so that unbind can detach their listeners later. unbind clears the
 * target's fields and listeners and then drops the target, so the binding can be cleared only
 * once.
 */
package com.pelsatra.app.storing.replenishment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class SowingReplenishmentFrg$$ViewBinder<T extends SowingReplenishmentFrg> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound target and the click views, for as long as the binding lasts.
   */
  protected static class InnerUnbinder<T extends SowingReplenishmentFrg> implements Unbinder {
    protected T target;

    /**
     * These four view fields exist only so that unbind can remove the click listeners. They are
     * set in the constructor and nulled in unbind.
     */
    private View sowingReplenishmentSelectRipperView;

    private View sowingReplenishmentOpenView;

    private View sowingReplenishmentClearView;

    private View sowingReplenishmentBackView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType fails when the id is missing or the view has a different type. The
      // quoted description names the field in that error message. The field names on the target
      // are used as they stand, even though they do not match the ids.
      target.sowingArtificialEpcEd = finder.findRequiredViewAsType(source, R.id.sowing_replenishment_ed, "field 'sowingArtificialEpcEd'", EditText.class);
      target.sowingArtificialEpcList = finder.findRequiredViewAsType(source, R.id.sowing_replenishment_list, "field 'sowingArtificialEpcList'", ListView.class);
      // This view is needed twice, as a field on the target and as a click source, so it is looked
      // up once and then cast separately.
      view = finder.findRequiredView(source, R.id.sowing_replenishment_select_ripper, "field 'sowingReplenishmentSelectRipper' and method 'onClick'");
      target.sowingReplenishmentSelectRipper = finder.castView(view, R.id.sowing_replenishment_select_ripper, "field 'sowingReplenishmentSelectRipper'");
      sowingReplenishmentSelectRipperView = view;
      // ButterKnife's debouncing listener ignores further clicks that come in before the current
      // click has been handled. A quick double tap therefore calls onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.sowingReplenishmentOrder = finder.findRequiredViewAsType(source, R.id.sowing_replenishment_order, "field 'sowingReplenishmentOrder'", TextView.class);
      target.sowingReplenishmentRippers = finder.findRequiredViewAsType(source, R.id.sowing_replenishment_rippers, "field 'sowingReplenishmentRippers'", TextView.class);
      target.sowingReplenishmentCurrentRipper = finder.findRequiredViewAsType(source, R.id.sowing_replenishment_current_ripper, "field 'sowingReplenishmentCurrentRipper'", TextView.class);
      view = finder.findRequiredView(source, R.id.sowing_replenishment_open, "field 'sowingReplenishmentOpen' and method 'onClick'");
      target.sowingReplenishmentOpen = finder.castView(view, R.id.sowing_replenishment_open, "field 'sowingReplenishmentOpen'");
      sowingReplenishmentOpenView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The clear and back views get only a click listener; the target has no field for them.
      view = finder.findRequiredView(source, R.id.sowing_replenishment_clear, "method 'onClick'");
      sowingReplenishmentClearView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.sowing_replenishment_back, "method 'onClick'");
      sowingReplenishmentBackView = view;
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
      // A second call to unbind throws here, because the first call nulls the target at the end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.sowingArtificialEpcEd = null;
      target.sowingArtificialEpcList = null;
      target.sowingReplenishmentSelectRipper = null;
      target.sowingReplenishmentOrder = null;
      target.sowingReplenishmentRippers = null;
      target.sowingReplenishmentCurrentRipper = null;
      target.sowingReplenishmentOpen = null;

      // Detaching each listener stops the views from holding the fragment through the anonymous
      // listener after unbinding.
      sowingReplenishmentSelectRipperView.setOnClickListener(null);
      sowingReplenishmentSelectRipperView = null;
      sowingReplenishmentOpenView.setOnClickListener(null);
      sowingReplenishmentOpenView = null;
      sowingReplenishmentClearView.setOnClickListener(null);
      sowingReplenishmentClearView = null;
      sowingReplenishmentBackView.setOnClickListener(null);
      sowingReplenishmentBackView = null;

      // The target is cleared last, so the guard above only catches calls made after a complete
      // unbind.
      this.target = null;
    }
  }
}
