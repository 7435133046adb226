/*
 * Binds the look fragment's views from a source. It assigns the list container field and routes
 * clicks on the back, clear and upload views to the fragment's single onClick, then undoes all of
 * it in unbind. bind returns an unbinder that holds every reference it set, so unbind can succeed
 * only once.
 */
package com.pelsatra.app.guard.income_against_theft;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class IncomeAgainstTheftLookFragment$$ViewBinder<T extends IncomeAgainstTheftLookFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder's constructor does all the lookups and listener wiring; bind only wraps it.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends IncomeAgainstTheftLookFragment> implements Unbinder {
    protected T target;

    /**
     * Each click view is kept here so unbind can detach its listener; only the list container is
     * stored on the target itself.
     */
    private View view2131297334;

    private View view2131297335;

    private View view2131297337;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // A required lookup fails when the id is absent, and the quoted text names the field or
      // method being bound.
      target.incomeAgainstTheftLookList = finder.findRequiredViewAsType(source, R.id.income_against_theft_look_list, "field 'incomeAgainstTheftLookList'", FrameLayout.class);
      view2131297334 = finder.findRequiredView(source, R.id.income_against_theft_look_back, "method 'onClick'");
      // All three listeners forward to the same onClick, which tells them apart by view id; the
      // debouncing base drops rapid repeat clicks.
      view2131297334.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view2131297335 = finder.findRequiredView(source, R.id.income_against_theft_look_clear, "method 'onClick'");
      view2131297335.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view2131297337 = finder.findRequiredView(source, R.id.income_against_theft_look_upload, "method 'onClick'");
      view2131297337.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws instead of touching nulled
      // views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.incomeAgainstTheftLookList = null;

      view2131297334.setOnClickListener(null);
      view2131297334 = null;
      view2131297335.setOnClickListener(null);
      view2131297335 = null;
      view2131297337.setOnClickListener(null);
      view2131297337 = null;

      // Clearing the target last is what marks this unbinder as spent.
      this.target = null;
    }
  }
}
