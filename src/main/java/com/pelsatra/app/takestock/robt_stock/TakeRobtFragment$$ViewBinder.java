/*
 * Links a TakeRobtFragment to its inflated views. bind fills the four display text fields. For
 * reset, start and upload it stores the cast TextView on the fragment and also attaches a
 * debouncing click listener; for back and setting it attaches only the listener. Every listener
 * passes the tapped view to the fragment's single onClick(View), which tells the buttons apart by
 * id. unbind nulls all seven fields and detaches all five listeners, and can run only once per
 * bind.
 */
package com.pelsatra.app.takestock.robt_stock;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class TakeRobtFragment$$ViewBinder<T extends TakeRobtFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind( Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TakeRobtFragment> implements Unbinder {
    protected T target;

    private View view2131298254;

    private View view2131298256;

    private View view2131298244;

    private View view2131298243;

    private View view2131298233;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // One local is reused for each clickable view. The view is first fetched as a plain View,
      // then kept in its matching field for unbind, and cast only when the fragment also has a
      // field for it.
      View view;
      target.takeRobtElectricity = finder.findRequiredViewAsType(source, R.id.take_robt_electricity, "field 'takeRobtElectricity'", TextView.class);
      target.takeRobtTime = finder.findRequiredViewAsType(source, R.id.take_robt_time, "field 'takeRobtTime'", TextView.class);
      target.takeRobtNum = finder.findRequiredViewAsType(source, R.id.take_robt_num, "field 'takeRobtNum'", TextView.class);
      target.takeRobtNumTime = finder.findRequiredViewAsType(source, R.id.take_robt_num_time, "field 'takeRobtNumTime'", TextView.class);
      view = finder.findRequiredView(source, R.id.take_robt_reset, "field 'takeRobtReset' and method 'onClick'");
      target.takeRobtReset = (TextView) finder.castView(view, R.id.take_robt_reset, "field 'takeRobtReset'");
      view2131298243 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Passing p0 lets the shared onClick switch on the id of the view that was tapped.
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.take_robt_start, "field 'takeRobtStart' and method 'onClick'");
      target.takeRobtStart = (TextView) finder.castView(view, R.id.take_robt_start, "field 'takeRobtStart'");
      view2131298254 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.take_robt_upload, "field 'takeRobtUpload' and method 'onClick'");
      target.takeRobtUpload = (TextView) finder.castView(view, R.id.take_robt_upload, "field 'takeRobtUpload'");
      view2131298256 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Back and setting have no field on the fragment, so only the listener is wired and no cast
      // is made.
      view = finder.findRequiredView(source, R.id.take_robt_back, "method 'onClick'");
      view2131298233 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.take_robt_setting, "method 'onClick'");
      view2131298244 = view;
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
      // A null target means unbind already ran, so a repeat call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.takeRobtElectricity = null;
      target.takeRobtTime = null;
      target.takeRobtNum = null;
      target.takeRobtNumTime = null;
      target.takeRobtReset = null;
      target.takeRobtStart = null;
      target.takeRobtUpload = null;

      // Detaching each listener stops taps on a view that outlives this binding from reaching the
      // fragment after unbind.
      view2131298254.setOnClickListener(null);
      view2131298254 = null;
      view2131298256.setOnClickListener(null);
      view2131298256 = null;
      view2131298244.setOnClickListener(null);
      view2131298244 = null;
      view2131298243.setOnClickListener(null);
      view2131298243 = null;
      view2131298233.setOnClickListener(null);
      view2131298233 = null;

      // Nulling target last is what makes the guard above fire on a repeat call.
      this.target = null;
    }
  }
}
