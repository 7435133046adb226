/*
 * Binds the fragment's views after inflation and undoes the binding later. bind creates an
 * InnerUnbinder, whose constructor finds the title text, the list and the read button by id and
 * stores them in the fragment's fields. It also sends clicks on the read and back views to the
 * fragment's onClick through debouncing listeners. The unbinder keeps its own references to both
 * clickable views so that unbind can detach their listeners. unbind may run only once: a second
 * call finds the target already null and throws.
 */
package com.pelsatra.app.find;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class FindStyleProductFragment$$ViewBinder<T extends FindStyleProductFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Callers keep the returned unbinder so they can release these bindings later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FindStyleProductFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can clear this view's click listener after the fragment field is nulled.
     */
    private View findProductReadView;

    /**
     * The back view has no field on the fragment, so within this class this is its only reference.
     */
    private View findProductBackView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.findProductTitle = finder.findRequiredViewAsType(source, R.id.find_product_title, "field 'findProductTitle'", TextView.class);
      target.findProductList = finder.findRequiredViewAsType(source, R.id.find_product_list, "field 'findProductList'", ListView.class);
      View view;
      view = finder.findRequiredView(source, R.id.find_product_read, "field 'findProductRead' and method 'onClick'");
      // The single lookup serves both as the fragment's button field and as the click source
      // below.
      target.findProductRead = (Button) finder.castView(view, R.id.find_product_read, "field 'findProductRead'");
      findProductReadView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The back view is looked up only to attach the listener; no fragment field receives it.
      view = finder.findRequiredView(source, R.id.find_product_back, "method 'onClick'");
      findProductBackView = view;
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
      // A null target shows that unbind has already run.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.findProductTitle = null;
      target.findProductList = null;
      target.findProductRead = null;

      findProductReadView.setOnClickListener(null);
      findProductReadView = null;
      findProductBackView.setOnClickListener(null);
      findProductBackView = null;

      // Clearing the target last makes any further unbind call throw.
      this.target = null;
    }
  }
}
