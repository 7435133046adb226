/*
 * Connects IncomeAgainstTheftFragment to its inflated layout. bind creates an InnerUnbinder whose
 * constructor looks up each required view, stores four of them in the fragment's fields, and gives
 * five of them debounced click listeners that all forward to the fragment's single onClick. The
 * unbinder keeps its own references to the clickable views so that unbind, called once after
 * binding, can detach those listeners and clear the fragment's fields.
 */
package com.pelsatra.app.guard.income_against_theft;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

// Generated code from Butter Knife. Do not modify!
public class IncomeAgainstTheftFragment$$ViewBinder<T extends com.pelsatra.app.guard.income_against_theft.IncomeAgainstTheftFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All binding happens in the constructor, so the returned object must be kept and its unbind
    // called to release the views.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the clickable views between binding and unbinding; target becomes null
   * after unbind, which is how a second unbind is detected.
   */
  protected static class InnerUnbinder<T extends com.pelsatra.app.guard.income_against_theft.IncomeAgainstTheftFragment> implements Unbinder {
    protected T target;

    private View view2131297339;

    private View view2131297330;

    private View view2131297341;

    private View view2131297338;

    private View view2131297333;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.incomeAgainstTheftList = finder.findRequiredViewAsType(source, R.id.income_against_theft_list, "field 'incomeAgainstTheftList'", FrameLayout.class);
      // The scan view is both a field and a click source, so it is found once as a plain View,
      // cast to the field's type, and also given a listener.
      view = finder.findRequiredView(source, R.id.income_against_theft_scan, "field 'incomeAgainstTheftScan' and method 'onClick'");
      target.incomeAgainstTheftScan = finder.castView(view, R.id.income_against_theft_scan, "field 'incomeAgainstTheftScan'");
      view2131297339 = view;
      // DebouncingOnClickListener suppresses a click that follows another too quickly, so a fast
      // double tap reaches onClick only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.incomeAgainstTheftIsUpload = finder.findRequiredViewAsType(source, R.id.income_against_theft_is_upload, "field 'incomeAgainstTheftIsUpload'", TextView.class);
      target.incomeAgainstTheftScanNum = finder.findRequiredViewAsType(source, R.id.income_against_theft_scan_num, "field 'incomeAgainstTheftScanNum'", TextView.class);
      // Views bound only for their click have no fragment field, and the reference kept here is
      // the only way unbind can reach them to remove the listener.
      view = finder.findRequiredView(source, R.id.income_against_theft_back, "method 'onClick'");
      view2131297330 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.income_against_theft_upload, "method 'onClick'");
      view2131297341 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.income_against_theft_reset, "method 'onClick'");
      view2131297338 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.income_against_theft_look, "method 'onClick'");
      view2131297333 = view;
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
      // A second unbind throws, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.incomeAgainstTheftList = null;
      target.incomeAgainstTheftScan = null;
      target.incomeAgainstTheftIsUpload = null;
      target.incomeAgainstTheftScanNum = null;

      // Each listener is removed so the view stops holding the anonymous listener, which captures
      // the fragment.
      view2131297339.setOnClickListener(null);
      view2131297339 = null;
      view2131297330.setOnClickListener(null);
      view2131297330 = null;
      view2131297341.setOnClickListener(null);
      view2131297341 = null;
      view2131297338.setOnClickListener(null);
      view2131297338 = null;
      view2131297333.setOnClickListener(null);
      view2131297333 = null;

      this.target = null;
    }
  }
}
