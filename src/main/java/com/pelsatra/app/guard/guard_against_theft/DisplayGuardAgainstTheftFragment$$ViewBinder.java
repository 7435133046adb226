/*
 * Binds the anti-theft fragment's list container, scan button and two status texts, and routes
 * five clickable views to the fragment's onClick. The scan button is stored in a field and also
 * gets a listener; the back, upload, reset and look views are bound only for clicks. unbind nulls
 * the four fields, detaches the five listeners and drops the target, so a second call throws.
 */
package com.pelsatra.app.guard.guard_against_theft;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class DisplayGuardAgainstTheftFragment$$ViewBinder<T extends DisplayGuardAgainstTheftFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DisplayGuardAgainstTheftFragment> implements Unbinder {
    protected T target;

    /**
     * Each View field keeps one clicked view (view2131296846 holds the scan button), so unbind can
     * still reach it after the target's fields are nulled.
     */
    private View view2131296846;

    private View view2131296834;

    private View view2131296848;

    private View view2131296845;

    private View view2131296841;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.displayGuardAgainstTheftList = finder.findRequiredViewAsType(source, R.id.display_guard_against_theft_list, "field 'displayGuardAgainstTheftList'", FrameLayout.class);
      // The view is found once and cast separately, so the same view serves both the field and the
      // onClick listener; a missing id, or a view that can't be cast to the field's type, fails
      // binding with this description.
      view = finder.findRequiredView(source, R.id.display_guard_against_theft_scan, "field 'displayGuardAgainstTheftScan' and method 'onClick'");
      target.displayGuardAgainstTheftScan = finder.castView(view, R.id.display_guard_against_theft_scan, "field 'displayGuardAgainstTheftScan'");
      view2131296846 = view;
      // Every listener forwards to the fragment's single onClick, which dispatches on the view id;
      // debouncing drops a click that arrives too soon after another.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.displayGuardAgainstTheftIsUpload = finder.findRequiredViewAsType(source, R.id.display_guard_against_theft_is_upload, "field 'displayGuardAgainstTheftIsUpload'", TextView.class);
      target.displayGuardAgainstTheftScanNum = finder.findRequiredViewAsType(source, R.id.display_guard_against_theft_scan_num, "field 'displayGuardAgainstTheftScanNum'", TextView.class);
      view = finder.findRequiredView(source, R.id.display_guard_against_theft_back, "method 'onClick'");
      view2131296834 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.display_guard_against_theft_upload, "method 'onClick'");
      view2131296848 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.display_guard_against_theft_reset, "method 'onClick'");
      view2131296845 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.display_guard_against_theft_look, "method 'onClick'");
      view2131296841 = view;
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
      // this.target is cleared at the end, so a repeated unbind fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.displayGuardAgainstTheftList = null;
      target.displayGuardAgainstTheftScan = null;
      target.displayGuardAgainstTheftIsUpload = null;
      target.displayGuardAgainstTheftScanNum = null;

      // The listeners hold the constructor's target, so removing them stops these views from
      // keeping the fragment alive.
      view2131296846.setOnClickListener(null);
      view2131296846 = null;
      view2131296834.setOnClickListener(null);
      view2131296834 = null;
      view2131296848.setOnClickListener(null);
      view2131296848 = null;
      view2131296845.setOnClickListener(null);
      view2131296845 = null;
      view2131296841.setOnClickListener(null);
      view2131296841 = null;

      this.target = null;
    }
  }
}
