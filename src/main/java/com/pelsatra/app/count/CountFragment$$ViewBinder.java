/*
 * Connects a CountFragment to its views. The constructor finds each required view by id, stores
 * three of them in the fragment's fields, and sends clicks on the back and create views to the
 * fragment's onClick. unbind undoes this once.
 */
package com.pelsatra.app.count;

import android.recycler.textview.FontTextView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cat.customize.xlist.XListView;

import com.pelsatra.app.R;

/**
 * bind only builds an InnerUnbinder, whose constructor does all the lookups, so the fragment's
 * fields are set by the time bind returns.
 */
public class CountFragment$$ViewBinder<T extends CountFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CountFragment> implements Unbinder {
    protected T target;

    private View countBackView;

    private View createBtView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.count_back, "field 'outBoundBack' and method 'onClick'");
      target.outBoundBack = (ImageView) finder.castView(view, R.id.count_back, "field 'outBoundBack'");
      countBackView = view;
      // DebouncingOnClickListener passes a click on to doClick and drops quick repeated clicks.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      target.outBoundTitle = finder.findRequiredViewAsType(source, R.id.out_bound_title, "field 'outBoundTitle'", FontTextView.class);
      target.countListView = finder.findRequiredViewAsType(source, R.id.count_list_view, "field 'countListView'", XListView.class);
      // The fragment has no field for create_bt, so this view is kept only so unbind can remove
      // its listener.
      view = finder.findRequiredView(source, R.id.create_bt, "method 'onClick'");
      createBtView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target also marks whether bindings are live: it is set to null at the end of unbind, so a
      // second call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.outBoundBack = null;
      target.outBoundTitle = null;
      target.countListView = null;

      countBackView.setOnClickListener(null);
      countBackView = null;
      createBtView.setOnClickListener(null);
      createBtView = null;

      this.target = null;
    }
  }
}
