/*
 * Binds IntroduceUrlFragment's web view and sends taps on its back control to the fragment's
 * onClick, which takes no arguments. unbind clears the web view field, takes off that listener and
 * refuses to run a second time.
 */
package com.pelsatra.app.introduce;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class IntroduceUrlFragment$$ViewBinder<T extends com.pelsatra.app.introduce.IntroduceUrlFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.pelsatra.app.introduce.IntroduceUrlFragment> implements Unbinder {
    protected T target;

    private View view2131297158;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.webview = finder.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
      // This view is only a click target, so it is held just so its listener can be removed later;
      // a missing id throws.
      view2131297158 = finder.findRequiredView(source, R.id.introduce_url_back, "method 'onClick'");
      view2131297158.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickView) {
          target.onClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Throws if unbind has already run for this binding.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.webview = null;

      view2131297158.setOnClickListener(null);
      view2131297158 = null;

      this.target = null;
    }
  }
}
