/*
 * Binds the BindingFragment's title text and grid fields to views in the source, and routes the
 * back view's clicks through a debouncing listener to the fragment's onClick; unbind undoes all of
 * this.
 */
package com.pelsatra.app.binding;

import android.recycler.GridRecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class  BindingFragment$$ViewBinder<T extends com.pelsatra.app.binding.BindingFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.pelsatra.app.binding.BindingFragment> implements Unbinder {
    protected T target;

    private View view2131296339;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Required lookups fail at bind time when the id is missing or has another view type, rather
      // than leaving the fragment field null.
      target.bindingTitle = finder.findRequiredViewAsType(source, R.id.binding_title, "field 'bindingTitle'", TextView.class);
      target.bindingLayoutRecycler = finder.findRequiredViewAsType(source, R.id.binding_layout_recycler, "field 'bindingLayoutRecycler'", GridRecyclerView.class);
      view2131296339 = finder.findRequiredView(source, R.id.binding_back, "method 'onClick'");
      view2131296339.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first call already cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.bindingTitle = null;
      target.bindingLayoutRecycler = null;

      // The listener is removed before the view reference is dropped, so the view no longer calls
      // into the fragment.
      view2131296339.setOnClickListener(null);
      view2131296339 = null;

      this.target = null;
    }
  }
}
