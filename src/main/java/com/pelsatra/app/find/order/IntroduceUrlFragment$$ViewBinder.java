/*
 * Connects an IntroduceUrlFragment to its inflated view: the InnerUnbinder constructor fills the
 * webview field and routes back-control clicks to onClick, and unbind undoes both. The Finder
 * lookups throw when a required id is missing from the source view.
 */
package com.pelsatra.app.find.order;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class IntroduceUrlFragment$$ViewBinder<T extends IntroduceUrlFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new IntroduceUrlFragment$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends IntroduceUrlFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can detach the listener from the same view.
     */
    private View view2131297350;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.webview = finder.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
      view = finder.findRequiredView(source, R.id.introduce_url_back, "method 'onClick'");
      view2131297350 = view;
      // The debouncing listener drops clicks that arrive before it re-enables itself on the main
      // thread, so a quick double tap calls onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target null and throws, so each InnerUnbinder is cleared only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.webview = null;

      view2131297350.setOnClickListener(null);
      view2131297350 = null;

      this.target = null;
    }
  }
}
