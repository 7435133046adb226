/*
 * Binds the logistics screen's fields to views found in the source and sends clicks on three of
 * those views to the screen's onClick. Unbinding undoes all of it. The InnerUnbinder constructor
 * does the binding and keeps each clicked view in its own field so that unbind can later remove
 * that view's listener. unbind clears the four screen fields, the three listeners and the target,
 * and it can succeed only once.
 */
package com.pelsatra.app.storing.sowing;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class StoringSowingLogisticsFrg$$ViewBinder<T extends com.pelsatra.app.storing.sowing.StoringSowingLogisticsFrg> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call returns a new unbinder tied to this target, so each binding is undone separately.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.pelsatra.app.storing.sowing.StoringSowingLogisticsFrg> implements Unbinder {
    protected T target;

    private View view2131298168;

    private View view2131298169;

    private View view2131298172;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.storingSettingLogisticsRipper = finder.findRequiredViewAsType(source, R.id.storing_setting_logistics_ripper, "field 'storingSettingLogisticsRipper'", EditText.class);
      // The update view is both a field and a click target, so it is looked up once as a plain
      // View, then cast for the field, and that same reference gets the listener.
      view = finder.findRequiredView(source, R.id.storing_setting_logistics_update, "field 'storingSettingLogisticsUpdate' and method 'onClick'");
      target.storingSettingLogisticsUpdate = finder.castView(view, R.id.storing_setting_logistics_update, "field 'storingSettingLogisticsUpdate'");
      view2131298172 = view;
      // DebouncingOnClickListener ignores a second click that arrives before the first has been
      // handled, so a double tap sends a single onClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.storingSettingLogisticsOrder = finder.findRequiredViewAsType(source, R.id.storing_setting_logistics_order, "field 'storingSettingLogisticsOrder'", TextView.class);
      target.storingSettingLogisticsCode = finder.findRequiredViewAsType(source, R.id.storing_setting_logistics_code, "field 'storingSettingLogisticsCode'", TextView.class);
      // The inquire and confirm views only receive a click listener and have no field on the
      // screen, so they are looked up without a cast.
      view = finder.findRequiredView(source, R.id.storing_setting_logistics_inquire, "method 'onClick'");
      view2131298169 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.storing_setting_logistics_confirm, "method 'onClick'");
      view2131298168 = view;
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
      // The first unbind sets target to null, so any later call throws instead of clearing views
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.storingSettingLogisticsRipper = null;
      target.storingSettingLogisticsUpdate = null;
      target.storingSettingLogisticsOrder = null;
      target.storingSettingLogisticsCode = null;

      // Removing the listeners stops these views from calling into a screen whose fields have
      // already been cleared.
      view2131298172.setOnClickListener(null);
      view2131298172 = null;
      view2131298169.setOnClickListener(null);
      view2131298169 = null;
      view2131298168.setOnClickListener(null);
      view2131298168 = null;

      this.target = null;
    }
  }
}
