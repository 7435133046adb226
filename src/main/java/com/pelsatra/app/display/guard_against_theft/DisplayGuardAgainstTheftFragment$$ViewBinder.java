/*
 * Connects the fragment's layout to its fields and its click handler. bind creates an
 * InnerUnbinder, and its constructor looks up each required view in source, stores four of them in
 * the fragment's fields and wires five views to the fragment's single onClick. Each clickable view
 * is also kept in a field of the unbinder so that unbind can detach its listener later. bind must
 * run once the layout exists, and unbind may run only once per binding.
 */
package com.pelsatra.app.display.guard_against_theft;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class DisplayGuardAgainstTheftFragment$$ViewBinder<T extends com.pelsatra.app.display.guard_against_theft.DisplayGuardAgainstTheftFragment>
        implements ViewBinder<T> {
  /**
   * All binding work happens in the unbinder's constructor; the caller keeps the returned unbinder
   * and calls unbind when the views go away.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.pelsatra.app.display.guard_against_theft.DisplayGuardAgainstTheftFragment>
          implements Unbinder {
    /**
     * Set to null by unbind, and that null is how a second unbind call is detected.
     */
    protected T target;

    /**
     * Kept only so that unbind can remove this view's click listener; the other four view fields
     * serve the same purpose.
     */
    private View view2131296797;

    private View view2131296785;

    private View view2131296799;

    private View view2131296796;

    private View view2131296792;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // This is a required lookup: the finder fails with the quoted field description if the
      // layout lacks the view, so a renamed id breaks binding at once instead of leaving a null
      // field.
      target.displayGuardAgainstTheftList = finder.findRequiredViewAsType(source, R.id.display_guard_against_theft_list, "field 'displayGuardAgainstTheftList'", FrameLayout.class);
      // The scan button is both a field and a click source, so it is looked up once as a plain
      // View, then cast for the field and reused for the listener.
      view = finder.findRequiredView(source, R.id.display_guard_against_theft_scan, "field 'displayGuardAgainstTheftScan' and method 'onClick'");
      target.displayGuardAgainstTheftScan = (Button) finder.castView(view, R.id.display_guard_against_theft_scan, "field 'displayGuardAgainstTheftScan'");
      view2131296797 = view;
      // Every listener forwards to the same target.onClick, which tells the buttons apart by view
      // id; the debouncing base class suppresses rapid repeated clicks.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.displayGuardAgainstTheftIsUpload = finder.findRequiredViewAsType(source, R.id.display_guard_against_theft_is_upload, "field 'displayGuardAgainstTheftIsUpload'", TextView.class);
      target.displayGuardAgainstTheftScanNum = finder.findRequiredViewAsType(source, R.id.display_guard_against_theft_scan_num, "field 'displayGuardAgainstTheftScanNum'", TextView.class);
      // The back, upload, reset and look views are not stored in the fragment; only the unbinder
      // keeps them, for unbind.
      view = finder.findRequiredView(source, R.id.display_guard_against_theft_back, "method 'onClick'");
      view2131296785 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.display_guard_against_theft_upload, "method 'onClick'");
      view2131296799 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.display_guard_against_theft_reset, "method 'onClick'");
      view2131296796 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.display_guard_against_theft_look, "method 'onClick'");
      view2131296792 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind fails here instead of dereferencing view fields that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.displayGuardAgainstTheftList = null;
      target.displayGuardAgainstTheftScan = null;
      target.displayGuardAgainstTheftIsUpload = null;
      target.displayGuardAgainstTheftScanNum = null;

      // Listeners are removed before the references are dropped, so a later click on a view that
      // is still alive cannot reach the fragment.
      view2131296797.setOnClickListener(null);
      view2131296797 = null;
      view2131296785.setOnClickListener(null);
      view2131296785 = null;
      view2131296799.setOnClickListener(null);
      view2131296799 = null;
      view2131296796.setOnClickListener(null);
      view2131296796 = null;
      view2131296792.setOnClickListener(null);
      view2131296792 = null;

      this.target = null;
    }
  }
}
