/*
 * Connects DisPlayShopFragment to its inflated layout: the constructor looks up the grid list into
 * the fragment's field and hooks the back view to the fragment's onClick, and unbind reverses
 * both. Butter Knife's required lookups throw if either id is missing from the layout.
 */
package com.pelsatra.app.display;

import android.recycler.GridRecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class DisPlayShopFragment$$ViewBinder<T extends DisPlayShopFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DisPlayShopFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the click listener it set on the back view.
     */
    private View view2131296759;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.displayLayoutRecycler = finder.findRequiredViewAsType(source, R.id.display_layout_recycler, "field 'displayLayoutRecycler'", GridRecyclerView.class);
      view2131296759 = finder.findRequiredView(source, R.id.display_back, "method 'onClick'");
      view2131296759.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call finds target already nulled and throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.displayLayoutRecycler = null;

      view2131296759.setOnClickListener(null);
      view2131296759 = null;

      this.target = null;
    }
  }
}
