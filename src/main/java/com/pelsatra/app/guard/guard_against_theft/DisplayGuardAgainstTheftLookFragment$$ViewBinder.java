/*
 * Wires the look fragment's views for ButterKnife: bind builds an InnerUnbinder, whose constructor
 * finds the list container and four buttons in source, stores the container on the fragment and
 * routes every button's clicks to the fragment's single onClick. unbind undoes all of this and may
 * be called only once per binding.
 */
package com.pelsatra.app.guard.guard_against_theft;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class DisplayGuardAgainstTheftLookFragment$$ViewBinder<T extends com.pelsatra.app.guard.guard_against_theft.DisplayGuardAgainstTheftLookFragment> implements ViewBinder<T> {
  /**
   * Each call makes a fresh InnerUnbinder; the caller keeps it so the bindings can be released
   * later.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.pelsatra.app.guard.guard_against_theft.DisplayGuardAgainstTheftLookFragment> implements Unbinder {
    protected T target;

    /**
     * These four fields hold the back, clear, delete and delete_s buttons, in that lookup order,
     * so unbind can detach their listeners.
     */
    private View view2131296842;

    private View view2131296843;

    private View view2131296835;

    private View view2131296836;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The findRequired calls fail when an id is absent from source, so the layout must contain
      // all five ids; the quoted text only names the binding in that failure message.
      target.displayGuardAgainstTheftLookList = finder.findRequiredViewAsType(source, R.id.display_guard_against_theft_look_list, "field 'displayGuardAgainstTheftLookList'", FrameLayout.class);
      view2131296842 = finder.findRequiredView(source, R.id.display_guard_against_theft_look_back, "method 'onClick'");
      // A debouncing listener drops a click that follows another too closely, so a double tap runs
      // onClick once; each listener passes the view on so onClick can switch on its id.
      view2131296842.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view2131296843 = finder.findRequiredView(source, R.id.display_guard_against_theft_look_clear, "method 'onClick'");
      view2131296843.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view2131296835 = finder.findRequiredView(source, R.id.display_guard_against_theft_delete, "method 'onClick'");
      view2131296835.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view2131296836 = finder.findRequiredView(source, R.id.display_guard_against_theft_delete_s, "method 'onClick'");
      view2131296836.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of unbind, so a second call fails here instead of touching
      // views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.displayGuardAgainstTheftLookList = null;

      // Listeners are removed before the fields are cleared so the buttons stop holding anonymous
      // classes that refer to target.
      view2131296842.setOnClickListener(null);
      view2131296842 = null;
      view2131296843.setOnClickListener(null);
      view2131296843 = null;
      view2131296835.setOnClickListener(null);
      view2131296835 = null;
      view2131296836.setOnClickListener(null);
      view2131296836 = null;

      this.target = null;
    }
  }
}
