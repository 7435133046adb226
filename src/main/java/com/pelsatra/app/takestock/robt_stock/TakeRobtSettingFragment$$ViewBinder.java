/*
 * Binds the settings fragment's list view onto the target and gives the back and add views
 * debounced listeners that forward to target.onClick. bind does all the lookups in the
 * InnerUnbinder constructor. unbind detaches both listeners and clears the list field and the
 * target.
 */
package com.pelsatra.app.takestock.robt_stock;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class TakeRobtSettingFragment$$ViewBinder<T extends TakeRobtSettingFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TakeRobtSettingFragment> implements Unbinder {
    protected T target;

    /**
     * Holds the view found for take_robt_setting_back; the next field holds the one for
     * take_robt_setting_add, and both are kept so unbind can remove their listeners.
     */
    private View view2131298252;

    private View view2131298245;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.takeRobtSettingList = finder.findRequiredViewAsType(source, R.id.take_robt_setting_list, "field 'takeRobtSettingList'", ListView.class);
      view2131298252 = finder.findRequiredView(source, R.id.take_robt_setting_back, "method 'onClick'");
      view2131298252.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view2131298245 = finder.findRequiredView(source, R.id.take_robt_setting_add, "method 'onClick'");
      view2131298245.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of unbind, so calling it twice throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.takeRobtSettingList = null;

      view2131298252.setOnClickListener(null);
      view2131298252 = null;
      view2131298245.setOnClickListener(null);
      view2131298245 = null;

      this.target = null;
    }
  }
}
