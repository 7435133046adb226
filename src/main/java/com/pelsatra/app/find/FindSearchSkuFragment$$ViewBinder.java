/*
 * Connects FindSearchSkuFragment's views and clicks. bind creates an InnerUnbinder whose
 * constructor looks up the title, the search input and the list by id and stores them in the
 * fragment's fields. It also gives the back and search buttons a debouncing listener each, and
 * both listeners call target.onClick. unbind reverses this by clearing the fragment's fields and
 * both listeners, and a binding can be unbound once.
 */
package com.pelsatra.app.find;

import android.recycler.xlist.XListView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class FindSearchSkuFragment$$ViewBinder<T extends FindSearchSkuFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and both clickable views so that unbind can detach exactly the listeners
   * attached here.
   */
  protected static class InnerUnbinder<T extends FindSearchSkuFragment> implements Unbinder {
    protected T target;

    private View view2131296996;

    private View view2131296997;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The quoted description names the field or method that needs the view, and it appears in
      // the failure raised when the id is absent from source.
      target.findSearchTitle = finder.findRequiredViewAsType(source, R.id.find_search_title, "field 'findSearchTitle'", TextView.class);
      target.findSearchText = finder.findRequiredViewAsType(source, R.id.find_search_text, "field 'findSearchText'", EditText.class);
      target.findSearchList = finder.findRequiredViewAsType(source, R.id.find_search_list, "field 'findSearchList'", XListView.class);
      view = finder.findRequiredView(source, R.id.find_search_back, "method 'onClick'");
      view2131296996 = view;
      // Both buttons route to the same target.onClick, which tells them apart by view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.find_search_btn, "method 'onClick'");
      view2131296997 = view;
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
      // The first unbind sets target to null at its end, so a second call throws here before it
      // can touch the views it already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.findSearchTitle = null;
      target.findSearchText = null;
      target.findSearchList = null;

      view2131296996.setOnClickListener(null);
      view2131296996 = null;
      view2131296997.setOnClickListener(null);
      view2131296997 = null;

      this.target = null;
    }
  }
}
