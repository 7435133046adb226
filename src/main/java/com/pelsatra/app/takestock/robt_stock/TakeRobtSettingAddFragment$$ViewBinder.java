/*
 * Binds the settings-add fragment's two text views and four clickable views from source. The text
 * views go onto target fields. Each clickable view gets a debounced listener that forwards to
 * target.onClick. The clickable views are held in fields so unbind can detach their listeners
 * before it clears the target fields and the target itself.
 */
package com.pelsatra.app.takestock.robt_stock;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class TakeRobtSettingAddFragment$$ViewBinder<T extends TakeRobtSettingAddFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TakeRobtSettingAddFragment> implements Unbinder {
    protected T target;

    /**
     * Holds the view found for take_robt_setting_add_back; the next three fields hold the time
     * row, the quantity row and the confirm view in the same way.
     */
    private View view2131298246;

    private View view2131298251;

    private View view2131298249;

    private View view2131298247;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType needs the id present in source with the given type, and the quoted
      // text names the member in its failure message.
      target.takeRobtSettingAddTime = finder.findRequiredViewAsType(source, R.id.take_robt_setting_add_time, "field 'takeRobtSettingAddTime'", TextView.class);
      target.takeRobtSettingAddQty = finder.findRequiredViewAsType(source, R.id.take_robt_setting_add_qty, "field 'takeRobtSettingAddQty'", TextView.class);
      view2131298246 = finder.findRequiredView(source, R.id.take_robt_setting_add_back, "method 'onClick'");
      view2131298246.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view2131298251 = finder.findRequiredView(source, R.id.take_robt_setting_add_time_liner, "method 'onClick'");
      view2131298251.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view2131298249 = finder.findRequiredView(source, R.id.take_robt_setting_add_qty_liner, "method 'onClick'");
      view2131298249.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view2131298247 = finder.findRequiredView(source, R.id.take_robt_setting_add_confirm, "method 'onClick'");
      view2131298247.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails here, since the first one nulls target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.takeRobtSettingAddTime = null;
      target.takeRobtSettingAddQty = null;

      view2131298246.setOnClickListener(null);
      view2131298246 = null;
      view2131298251.setOnClickListener(null);
      view2131298251 = null;
      view2131298249.setOnClickListener(null);
      view2131298249 = null;
      view2131298247.setOnClickListener(null);
      view2131298247 = null;

      // Clearing target last marks the bindings as released, which the check above relies on.
      this.target = null;
    }
  }
}
