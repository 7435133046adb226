/*
 * Binds the door-setting fragment's views and click handlers to a target fragment, and later
 * releases them. bind creates an InnerUnbinder whose constructor finds each view in source by id.
 * It stores sixteen views straight into target fields, and gives four clickable views a listener
 * that forwards to the target's onViewClicked. Two of those clickable views are also stored in
 * target fields. unbind undoes all of this once: it nulls the eighteen fields, detaches the four
 * listeners and drops the target, so a second call throws.
 */
package com.pelsatra.app.guard.door;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.hkr.ui.switch_button.SwitchButton;
import com.pelsatra.app.R;

public class DisplaySecurityDoorSettingFragment$$ViewBinder<T extends DisplaySecurityDoorSettingFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // A new InnerUnbinder per call keeps each binding's view references separate, so the caller
    // must keep the returned Unbinder to release them.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DisplaySecurityDoorSettingFragment> implements Unbinder {
    protected T target;

    /**
     * view2131296957 keeps the display_security_door_setting_ant_true view so unbind can clear its
     * listener; the other three View fields do the same for the reboot, back and setting views.
     */
    private View view2131296957;

    private View view2131296963;

    private View view2131296958;

    private View view2131296947;

    /**
     * Every lookup here is required: a missing id fails binding at once, with the quoted field and
     * method description in the message, instead of leaving a null field behind.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType also checks the view's class, so each id must resolve to the
      // TextView, SwitchButton, EditText or LinearLayout named in its call.
      target.displaySecurityDoorSettingIp = finder.findRequiredViewAsType(source, R.id.display_security_door_setting_ip, "field 'displaySecurityDoorSettingIp'", TextView.class);
      target.displaySecurityDoorSettingIsMain = finder.findRequiredViewAsType(source, R.id.display_security_door_setting_is_main, "field 'displaySecurityDoorSettingIsMain'", TextView.class);
      target.displaySecurityDoorSettingIsRead = finder.findRequiredViewAsType(source, R.id.display_security_door_setting_is_read, "field 'displaySecurityDoorSettingIsRead'", SwitchButton.class);
      target.displaySecurityDoorSettingIsBuzzer = finder.findRequiredViewAsType(source, R.id.display_security_door_setting_is_buzzer, "field 'displaySecurityDoorSettingIsBuzzer'", SwitchButton.class);
      target.displaySecurityDoorSettingAntNum = finder.findRequiredViewAsType(source, R.id.display_security_door_setting_ant_num, "field 'displaySecurityDoorSettingAntNum'", TextView.class);
      target.displaySecurityDoorSettingAnt1 = finder.findRequiredViewAsType(source, R.id.display_security_door_setting_ant1, "field 'displaySecurityDoorSettingAnt1'", SwitchButton.class);
      target.displaySecurityDoorSettingAnt1Power = finder.findRequiredViewAsType(source, R.id.display_security_door_setting_ant1_power, "field 'displaySecurityDoorSettingAnt1Power'", EditText.class);
      target.displaySecurityDoorSettingAnt2 = finder.findRequiredViewAsType(source, R.id.display_security_door_setting_ant2, "field 'displaySecurityDoorSettingAnt2'", SwitchButton.class);
      target.displaySecurityDoorSettingAnt2Power = finder.findRequiredViewAsType(source, R.id.display_security_door_setting_ant2_power, "field 'displaySecurityDoorSettingAnt2Power'", EditText.class);
      target.displaySecurityDoorSettingAnt3 = finder.findRequiredViewAsType(source, R.id.display_security_door_setting_ant3, "field 'displaySecurityDoorSettingAnt3'", SwitchButton.class);
      target.displaySecurityDoorSettingAnt3Power = finder.findRequiredViewAsType(source, R.id.display_security_door_setting_ant3_power, "field 'displaySecurityDoorSettingAnt3Power'", EditText.class);
      target.displaySecurityDoorSettingAnt4 = finder.findRequiredViewAsType(source, R.id.display_security_door_setting_ant4, "field 'displaySecurityDoorSettingAnt4'", SwitchButton.class);
      target.displaySecurityDoorSettingAnt4Power = finder.findRequiredViewAsType(source, R.id.display_security_door_setting_ant4_power, "field 'displaySecurityDoorSettingAnt4Power'", EditText.class);
      target.displaySecurityDoorSettingView = finder.findRequiredViewAsType(source, R.id.display_security_door_setting_view, "field 'displaySecurityDoorSettingView'", LinearLayout.class);
      target.displaySecurityDoorSettingStartReadTime = finder.findRequiredViewAsType(source, R.id.display_security_door_setting_start_read_time, "field 'displaySecurityDoorSettingStartReadTime'", EditText.class);
      target.displaySecurityDoorSettingStopReadTime = finder.findRequiredViewAsType(source, R.id.display_security_door_setting_stop_read_time, "field 'displaySecurityDoorSettingStopReadTime'", EditText.class);
      // A view that needs both a field and a click handler is found once untyped; castView then
      // gives the field its type, and the description names both uses so a failure points at
      // either.
      view = finder.findRequiredView(source, R.id.display_security_door_setting_ant_true, "field 'displaySecurityDoorSettingAntTrue' and method 'onViewClicked'");
      target.displaySecurityDoorSettingAntTrue = finder.castView(view, R.id.display_security_door_setting_ant_true, "field 'displaySecurityDoorSettingAntTrue'");
      view2131296957 = view;
      // The listener captures the constructor's final target parameter, not this.target, so it
      // keeps the fragment reachable until unbind removes it; debouncing drops a click that
      // follows too closely after another.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.display_security_door_setting_reboot, "field 'displaySecurityDoorSettingReboot' and method 'onViewClicked'");
      target.displaySecurityDoorSettingReboot = finder.castView(view, R.id.display_security_door_setting_reboot, "field 'displaySecurityDoorSettingReboot'");
      view2131296963 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // The back and setting views are bound only for clicks; no target field receives them, so
      // unbind clears just their listeners.
      view = finder.findRequiredView(source, R.id.display_security_door_setting_back, "method 'onViewClicked'");
      view2131296958 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.display_security_door_setting, "method 'onViewClicked'");
      view2131296947 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // this.target is nulled at the end of unbind, so a second call lands here and throws rather
      // than touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling these fields lets the fragment outlive its view hierarchy without holding on to
      // those views.
      target.displaySecurityDoorSettingIp = null;
      target.displaySecurityDoorSettingIsMain = null;
      target.displaySecurityDoorSettingIsRead = null;
      target.displaySecurityDoorSettingIsBuzzer = null;
      target.displaySecurityDoorSettingAntNum = null;
      target.displaySecurityDoorSettingAnt1 = null;
      target.displaySecurityDoorSettingAnt1Power = null;
      target.displaySecurityDoorSettingAnt2 = null;
      target.displaySecurityDoorSettingAnt2Power = null;
      target.displaySecurityDoorSettingAnt3 = null;
      target.displaySecurityDoorSettingAnt3Power = null;
      target.displaySecurityDoorSettingAnt4 = null;
      target.displaySecurityDoorSettingAnt4Power = null;
      target.displaySecurityDoorSettingView = null;
      target.displaySecurityDoorSettingStartReadTime = null;
      target.displaySecurityDoorSettingStopReadTime = null;
      target.displaySecurityDoorSettingAntTrue = null;
      target.displaySecurityDoorSettingReboot = null;

      // Each listener still holds the fragment through its captured target, so detaching it is
      // what breaks that link; the saved View fields make the detach possible after the target's
      // fields are gone.
      view2131296957.setOnClickListener(null);
      view2131296957 = null;
      view2131296963.setOnClickListener(null);
      view2131296963 = null;
      view2131296958.setOnClickListener(null);
      view2131296958 = null;
      view2131296947.setOnClickListener(null);
      view2131296947 = null;

      this.target = null;
    }
  }
}
