/*
 * Wires a FindProductFragment to its inflated layout: bind looks up the title, list and read
 * button, stores them in the fragment's fields, and attaches debounced click listeners to the read
 * and back views, both of which call the fragment's onClick. The returned InnerUnbinder keeps the
 * two clickable views so unbind can detach their listeners and clear the fragment's fields.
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

public class FindProductFragment$$ViewBinder<T extends FindProductFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.findProductTitle = finder.findRequiredViewAsType(source, R.id.find_product_title, "field 'findProductTitle'", TextView.class);
    target.findProductList = finder.findRequiredViewAsType(source, R.id.find_product_list, "field 'findProductList'", ListView.class);
    View view;
    // The read view is both a field and a click target, so it is fetched once as a plain View and
    // then cast, and the same instance gets the listener.
    view = finder.findRequiredView(source, R.id.find_product_read, "field 'findProductRead' and method 'onClick'");
    target.findProductRead = (Button) finder.castView(view, R.id.find_product_read, "field 'findProductRead'");
    unbinder.findProductReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The back view has no field on the fragment; only the unbinder holds it, so its listener can
    // be removed later.
    view = finder.findRequiredView(source, R.id.find_product_back, "method 'onClick'");
    unbinder.findProductBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends FindProductFragment> implements Unbinder {
    protected T target;

    private View findProductReadView;

    private View findProductBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // unbind nulls target at its end, so a second call fails here instead of working on views
      // already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.findProductTitle = null;
      target.findProductList = null;
      target.findProductRead = null;

      findProductReadView.setOnClickListener(null);
      findProductReadView = null;

      findProductBackView.setOnClickListener(null);
      findProductBackView = null;

      target = null;
    }
  }
}
