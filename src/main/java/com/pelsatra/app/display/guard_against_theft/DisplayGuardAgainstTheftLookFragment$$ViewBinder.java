/*
 * Connects a DisplayGuardAgainstTheftLookFragment to its inflated views. bind creates an
 * InnerUnbinder, whose constructor finds the list container and four clickable views, and unbind
 * undoes that work. A click on any of the four views goes to the fragment's single onClick, which
 * tells them apart by view id. The unbinder keeps each view so it can detach the listeners later,
 * and it supports only one unbind.
 */
package com.pelsatra.app.display.guard_against_theft;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class DisplayGuardAgainstTheftLookFragment$$ViewBinder<T extends DisplayGuardAgainstTheftLookFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // All binding happens in the constructor, so the target's fields and listeners are set by the
    // time this returns.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DisplayGuardAgainstTheftLookFragment> implements Unbinder {
    protected T target;

    private View view2131296793;

    private View view2131296794;

    private View view2131296786;

    private View view2131296787;

    /**
     * Each lookup is required, so if the layout lacks any of these ids, binding fails instead of
     * leaving a null field.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.displayGuardAgainstTheftLookList = finder.findRequiredViewAsType(source, R.id.display_guard_against_theft_look_list, "field 'displayGuardAgainstTheftLookList'", FrameLayout.class);
      view2131296793 = finder.findRequiredView(source, R.id.display_guard_against_theft_look_back, "method 'onClick'");
      // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
      // handled, so a quick double tap does not run onClick twice.
      view2131296793.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view2131296794 = finder.findRequiredView(source, R.id.display_guard_against_theft_look_clear, "method 'onClick'");
      view2131296794.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view2131296786 = finder.findRequiredView(source, R.id.display_guard_against_theft_delete, "method 'onClick'");
      view2131296786.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view2131296787 = finder.findRequiredView(source, R.id.display_guard_against_theft_delete_s, "method 'onClick'");
      view2131296787.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target also serves as the bound flag. It is cleared last, so a second unbind call throws
      // here instead of reaching views that are already nulled.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.displayGuardAgainstTheftLookList = null;

      view2131296793.setOnClickListener(null);
      view2131296793 = null;
      view2131296794.setOnClickListener(null);
      view2131296794 = null;
      view2131296786.setOnClickListener(null);
      view2131296786 = null;
      view2131296787.setOnClickListener(null);
      view2131296787 = null;

      this.target = null;
    }
  }
}
