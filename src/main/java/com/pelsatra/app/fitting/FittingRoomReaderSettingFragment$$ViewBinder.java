/*
 * Attaches a settings fragment's views to its fields on bind and detaches them on unbind. bind
 * creates an InnerUnbinder whose constructor looks up each required view in the source, casts it
 * and stores it on the target. For the back, more-setting, submit and reboot controls it also
 * installs a debouncing click listener that calls the target's onViewClicked(View). Those four
 * views are also kept in private fields so unbind can remove their listeners after it has nulled
 * the target's fields, and unbind then drops the target so it can run only once per bind.
 */
package com.pelsatra.app.fitting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.hkr.ui.switch_button.SwitchButton;
import com.pelsatra.app.R;

public class FittingRoomReaderSettingFragment$$ViewBinder<T extends FittingRoomReaderSettingFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Views are resolved in the constructor, so a missing or wrongly typed view fails during bind
    // rather than on first use.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FittingRoomReaderSettingFragment> implements Unbinder {
    /**
     * Set to null by unbind, and a null value marks this binding as already released.
     */
    protected T target;

    /**
     * Holds the same view as mIvBack, so unbind can still reach it to remove the listener after
     * the target's field has been nulled.
     */
    private View view2131297391;

    private View view2131296450;

    private View view2131296455;

    private View view2131296452;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string only feeds the exception message when the id is absent from source,
      // and it names both the field and the click method that depend on this view.
      view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
      // castView reuses the view already found, so each id is looked up once even though it serves
      // both a field and a listener.
      target.mIvBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'mIvBack'");
      view2131297391 = view;
      // The anonymous listener captures target, so the view keeps a reference to the fragment
      // until unbind removes it, and DebouncingOnClickListener drops clicks that follow too
      // quickly after one it has just delivered.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // All four clickable controls call the same onViewClicked(View), so the fragment has to
          // tell them apart by the view passed in.
          target.onViewClicked(p0);
        }
      });
      target.mSbAntenna = finder.findRequiredViewAsType(source, R.id.sb_antenna_switch, "field 'mSbAntenna'", SwitchButton.class);
      view = finder.findRequiredView(source, R.id.btn_more_setting, "field 'mBtnMoreSetting' and method 'onViewClicked'");
      target.mBtnMoreSetting = (Button) finder.castView(view, R.id.btn_more_setting, "field 'mBtnMoreSetting'");
      view2131296450 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
      target.mBtnSubmit = (Button) finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
      view2131296455 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.mLlMoreSetting = finder.findRequiredViewAsType(source, R.id.ll_more_setting, "field 'mLlMoreSetting'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.btn_reboot, "field 'mBtnReboot' and method 'onViewClicked'");
      target.mBtnReboot = (Button) finder.castView(view, R.id.btn_reboot, "field 'mBtnReboot'");
      view2131296452 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // The antenna switches, power fields and group fields are paired by index, for example
      // sb_antenna3 to mSbAntenna3 and et_ant3_power to mEtPower3; changing how many the layout
      // has means editing these lines and the clears in unbind together.
      target.mSbAntenna1 = finder.findRequiredViewAsType(source, R.id.sb_antenna1, "field 'mSbAntenna1'", SwitchButton.class);
      target.mSbAntenna2 = finder.findRequiredViewAsType(source, R.id.sb_antenna2, "field 'mSbAntenna2'", SwitchButton.class);
      target.mSbAntenna3 = finder.findRequiredViewAsType(source, R.id.sb_antenna3, "field 'mSbAntenna3'", SwitchButton.class);
      target.mSbAntenna4 = finder.findRequiredViewAsType(source, R.id.sb_antenna4, "field 'mSbAntenna4'", SwitchButton.class);
      target.mSbAntenna5 = finder.findRequiredViewAsType(source, R.id.sb_antenna5, "field 'mSbAntenna5'", SwitchButton.class);
      target.mSbAntenna6 = finder.findRequiredViewAsType(source, R.id.sb_antenna6, "field 'mSbAntenna6'", SwitchButton.class);
      target.mSbAntenna7 = finder.findRequiredViewAsType(source, R.id.sb_antenna7, "field 'mSbAntenna7'", SwitchButton.class);
      target.mSbAntenna8 = finder.findRequiredViewAsType(source, R.id.sb_antenna8, "field 'mSbAntenna8'", SwitchButton.class);
      target.mEtPower1 = finder.findRequiredViewAsType(source, R.id.et_ant1_power, "field 'mEtPower1'", EditText.class);
      target.mEtPower2 = finder.findRequiredViewAsType(source, R.id.et_ant2_power, "field 'mEtPower2'", EditText.class);
      target.mEtPower3 = finder.findRequiredViewAsType(source, R.id.et_ant3_power, "field 'mEtPower3'", EditText.class);
      target.mEtPower4 = finder.findRequiredViewAsType(source, R.id.et_ant4_power, "field 'mEtPower4'", EditText.class);
      target.mEtPower5 = finder.findRequiredViewAsType(source, R.id.et_ant5_power, "field 'mEtPower5'", EditText.class);
      target.mEtPower6 = finder.findRequiredViewAsType(source, R.id.et_ant6_power, "field 'mEtPower6'", EditText.class);
      target.mEtPower7 = finder.findRequiredViewAsType(source, R.id.et_ant7_power, "field 'mEtPower7'", EditText.class);
      target.mEtPower8 = finder.findRequiredViewAsType(source, R.id.et_ant8_power, "field 'mEtPower8'", EditText.class);
      target.mEtGroup1 = finder.findRequiredViewAsType(source, R.id.et_antenna_group1, "field 'mEtGroup1'", EditText.class);
      target.mEtGroup2 = finder.findRequiredViewAsType(source, R.id.et_antenna_group2, "field 'mEtGroup2'", EditText.class);
      target.mEtGroup3 = finder.findRequiredViewAsType(source, R.id.et_antenna_group3, "field 'mEtGroup3'", EditText.class);
      target.mEtGroup4 = finder.findRequiredViewAsType(source, R.id.et_antenna_group4, "field 'mEtGroup4'", EditText.class);
      target.mEtGroup5 = finder.findRequiredViewAsType(source, R.id.et_antenna_group5, "field 'mEtGroup5'", EditText.class);
      target.mEtGroup6 = finder.findRequiredViewAsType(source, R.id.et_antenna_group6, "field 'mEtGroup6'", EditText.class);
      target.mEtGroup7 = finder.findRequiredViewAsType(source, R.id.et_antenna_group7, "field 'mEtGroup7'", EditText.class);
      target.mEtGroup8 = finder.findRequiredViewAsType(source, R.id.et_antenna_group8, "field 'mEtGroup8'", EditText.class);
      // Every id above must exist in source, or construction stops partway with the earlier fields
      // and listeners already set.
      target.mEtStartTime = finder.findRequiredViewAsType(source, R.id.et_start_time, "field 'mEtStartTime'", EditText.class);
      target.mEtEndTime = finder.findRequiredViewAsType(source, R.id.et_end_time, "field 'mEtEndTime'", EditText.class);
      target.mEtValidTime = finder.findRequiredViewAsType(source, R.id.et_valid_time, "field 'mEtValidTime'", EditText.class);
      target.mEtIntervalTime = finder.findRequiredViewAsType(source, R.id.et_interval_time, "field 'mEtIntervalTime'", EditText.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call fails here, before it touches the saved views that the first call already
      // nulled, so the caller gets a clear message rather than a NullPointerException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mIvBack = null;
      target.mSbAntenna = null;
      target.mBtnMoreSetting = null;
      target.mBtnSubmit = null;
      target.mLlMoreSetting = null;
      target.mBtnReboot = null;
      target.mSbAntenna1 = null;
      target.mSbAntenna2 = null;
      target.mSbAntenna3 = null;
      target.mSbAntenna4 = null;
      target.mSbAntenna5 = null;
      target.mSbAntenna6 = null;
      target.mSbAntenna7 = null;
      target.mSbAntenna8 = null;
      target.mEtPower1 = null;
      target.mEtPower2 = null;
      target.mEtPower3 = null;
      target.mEtPower4 = null;
      target.mEtPower5 = null;
      target.mEtPower6 = null;
      target.mEtPower7 = null;
      target.mEtPower8 = null;
      target.mEtGroup1 = null;
      target.mEtGroup2 = null;
      target.mEtGroup3 = null;
      target.mEtGroup4 = null;
      target.mEtGroup5 = null;
      target.mEtGroup6 = null;
      target.mEtGroup7 = null;
      target.mEtGroup8 = null;
      target.mEtStartTime = null;
      target.mEtEndTime = null;
      target.mEtValidTime = null;
      target.mEtIntervalTime = null;

      // Listeners are removed through the saved views because the target's own fields were nulled
      // just above.
      view2131297391.setOnClickListener(null);
      view2131297391 = null;
      view2131296450.setOnClickListener(null);
      view2131296450 = null;
      view2131296455.setOnClickListener(null);
      view2131296455 = null;
      view2131296452.setOnClickListener(null);
      view2131296452 = null;

      // Clearing target last makes any later unbind on this instance hit the check at the top.
      this.target = null;
    }
  }
}
