/*
 * Binds MainActivity's views through ButterKnife. The InnerUnbinder constructor finds each
 * required view in the source and assigns it to the activity's field. The two arrow views and the
 * introduce button pass clicks to target.onClick through debouncing listeners. unbind then clears
 * those fields, removes the three listeners and forgets the target, and must run only once per
 * binding.
 */
package com.pelsatra.app;

import android.recycler.GridRecyclerView;
import android.recycler.view.SmartScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // All binding happens in the InnerUnbinder constructor, and the returned object is what later
    // releases it.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    protected T target;

    /**
     * The three stored views are the clickable ones, kept so unbind can remove their listeners.
     */
    private View view2131297298;

    private View view2131297287;

    private View view2131297154;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // A missing required view makes ButterKnife throw IllegalStateException, naming the field in
      // the message.
      target.titleWarehouse = finder.findRequiredViewAsType(source, R.id.title_warehouse, "field 'titleWarehouse'", TextView.class);
      target.mainScroll = finder.findRequiredViewAsType(source, R.id.main_scroll, "field 'mainScroll'", SmartScrollView.class);
      view = finder.findRequiredView(source, R.id.main_up, "field 'mainUp' and method 'onClick'");
      target.mainUp = (ImageView) finder.castView(view, R.id.main_up, "field 'mainUp'");
      view2131297298 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.main_down, "field 'mainDown' and method 'onClick'");
      target.mainDown = (ImageView) finder.castView(view, R.id.main_down, "field 'mainDown'");
      view2131297287 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.mainLayoutRecycler = finder.findRequiredViewAsType(source, R.id.main_layout_recycler, "field 'mainLayoutRecycler'", GridRecyclerView.class);
      target.mainLayoutDataRecycler = finder.findRequiredViewAsType(source, R.id.main_layout_data_recycler, "field 'mainLayoutDataRecycler'", GridRecyclerView.class);
      target.mainLayoutSettingRecycler = finder.findRequiredViewAsType(source, R.id.main_layout_setting_recycler, "field 'mainLayoutSettingRecycler'", GridRecyclerView.class);
      target.mainLayoutBasics = finder.findRequiredViewAsType(source, R.id.main_layout_basics, "field 'mainLayoutBasics'", TextView.class);
      target.mainLayoutData = finder.findRequiredViewAsType(source, R.id.main_layout_data, "field 'mainLayoutData'", LinearLayout.class);
      // The introduce button is bound only for clicks and has no field on the activity.
      view = finder.findRequiredView(source, R.id.introduce_btn, "method 'onClick'");
      view2131297154 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.titleWarehouse = null;
      target.mainScroll = null;
      target.mainUp = null;
      target.mainDown = null;
      target.mainLayoutRecycler = null;
      target.mainLayoutDataRecycler = null;
      target.mainLayoutSettingRecycler = null;
      target.mainLayoutBasics = null;
      target.mainLayoutData = null;

      // Listeners are cleared before the references are dropped, so the views no longer call back
      // into the activity.
      view2131297298.setOnClickListener(null);
      view2131297298 = null;
      view2131297287.setOnClickListener(null);
      view2131297287 = null;
      view2131297154.setOnClickListener(null);
      view2131297154 = null;

      this.target = null;
    }
  }
}
