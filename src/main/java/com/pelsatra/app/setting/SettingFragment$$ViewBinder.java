/*
 * Wires SettingFragment to its layout: the inner unbinder's constructor assigns eleven EditText
 * and four CheckBox fields and gives the back and save buttons debounced listeners that both call
 * the fragment's one onClick, which branches on the view id. unbind reverses each of these steps,
 * so the fields hold views only between binding and unbinding, and a second unbind fails instead
 * of running twice.
 */
package com.pelsatra.app.setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

/**
 * Each bind call builds a fresh unbinder, and that returned instance is the one that must later be
 * unbound for the same view tree.
 */
public class SettingFragment$$ViewBinder<T extends SettingFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SettingFragment> implements Unbinder {
    protected T target;

    /**
     * The back and save buttons have no field on the fragment, so these two references are the
     * only way unbind can reach them to detach their listeners.
     */
    private View view_setting_back;

    private View view_setting_save;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Every lookup is required and typed: a missing id or a view of another class throws here
      // with the field named in the message, before initData ever runs.
      target.settingUrl = finder.findRequiredViewAsType(source, R.id.setting_url, "field 'settingUrl'", EditText.class);
      target.settingWriteUrl = finder.findRequiredViewAsType(source, R.id.setting_write_url, "field 'settingWriteUrl'", EditText.class);
      target.settingPrintUrl = finder.findRequiredViewAsType(source, R.id.setting_print_url, "field 'settingPrintUrl'", EditText.class);
      target.settingDeviceId = finder.findRequiredViewAsType(source, R.id.setting_device_id, "field 'settingDeviceId'", EditText.class);
      target.settingDeviceCode = finder.findRequiredViewAsType(source, R.id.setting_device_code, "field 'settingDeviceCode'", EditText.class);
      target.settingPowerReceiving = finder.findRequiredViewAsType(source, R.id.setting_power_receiving, "field 'settingPowerReceiving'", EditText.class);
      target.settingPowerDelivery = finder.findRequiredViewAsType(source, R.id.setting_power_delivery, "field 'settingPowerDelivery'", EditText.class);
      target.settingPowerTakeStock = finder.findRequiredViewAsType(source, R.id.setting_power_take_stock, "field 'settingPowerTakeStock'", EditText.class);
      target.settingPowerBinding = finder.findRequiredViewAsType(source, R.id.setting_power_binding, "field 'settingPowerBinding'", EditText.class);
      target.settingPowerCheck = finder.findRequiredViewAsType(source, R.id.setting_power_check, "field 'settingPowerCheck'", EditText.class);
      target.settingPowerFind = finder.findRequiredViewAsType(source, R.id.setting_power_find, "field 'settingPowerFind'", EditText.class);
      // The last four toggles are cast to CheckBox, so the layout must declare these ids as
      // CheckBox or a subclass of it.
      target.settingPowerChoice = finder.findRequiredViewAsType(source, R.id.setting_power_choice, "field 'settingPowerChoice'", CheckBox.class);
      target.settingPowerMore = finder.findRequiredViewAsType(source, R.id.setting_power_more, "field 'settingPowerMore'", CheckBox.class);
      target.settingLanguageEn = finder.findRequiredViewAsType(source, R.id.setting_language_en, "field 'settingLanguageEn'", CheckBox.class);
      target.settingOnline = finder.findRequiredViewAsType(source, R.id.setting_online, "field 'settingOnline'", CheckBox.class);
      // Back and save are looked up without a cast because only their click is bound, not a field.
      view = finder.findRequiredView(source, R.id.setting_back, "method 'onClick'");
      view_setting_back = view;
      // The debouncing listener ignores a tap that follows another too closely, so a double tap on
      // save does not run the save twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.setting_save, "method 'onClick'");
      view_setting_save = view;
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
      // Calling unbind a second time throws, because the first call ended by clearing target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.settingUrl = null;
      target.settingWriteUrl = null;
      target.settingPrintUrl = null;
      target.settingDeviceId = null;
      target.settingDeviceCode = null;
      target.settingPowerReceiving = null;
      target.settingPowerDelivery = null;
      target.settingPowerTakeStock = null;
      target.settingPowerBinding = null;
      target.settingPowerCheck = null;
      target.settingPowerFind = null;
      target.settingPowerChoice = null;
      target.settingPowerMore = null;
      target.settingLanguageEn = null;
      target.settingOnline = null;

      // Detaching the listeners drops their reference to the fragment, so a button view that
      // outlives the fragment does not keep it alive.
      view_setting_back.setOnClickListener(null);
      view_setting_back = null;
      view_setting_save.setOnClickListener(null);
      view_setting_save = null;

      // Clearing target last is what arms the already-cleared check above.
      this.target = null;
    }
  }
}
