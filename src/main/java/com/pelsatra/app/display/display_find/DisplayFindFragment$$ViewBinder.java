/*
 * Binds a DisplayFindFragment's spinner, text field, search button and list view from a root view,
 * and sends clicks on the search and back views to the fragment's onClick. The binder only creates
 * an InnerUnbinder, whose constructor does all lookups and wiring. unbind() later reverses that
 * wiring, so a binding can be undone only once.
 */
package com.pelsatra.app.display.display_find;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class DisplayFindFragment$$ViewBinder<T extends DisplayFindFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and both clickable views so that unbind() can detach their listeners. target
   * becomes null once unbound.
   */
  protected static class InnerUnbinder<T extends DisplayFindFragment> implements Unbinder {
    protected T target;

    private View view2131296782;

    private View view2131296772;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.displayFindSpinner = finder.findRequiredViewAsType(source, R.id.display_find_spinner, "field 'displayFindSpinner'", Spinner.class);
      target.DisplayFindData = finder.findRequiredViewAsType(source, R.id.display_find_data, "field 'DisplayFindData'", EditText.class);
      // The search view is looked up once as a plain View so its click listener can be removed
      // later, then cast to Button for the field. A missing view makes the required lookup fail
      // here.
      view2131296782 = finder.findRequiredView(source, R.id.display_find_search, "field 'displayFindDataSeach' and method 'onClick'");
      target.displayFindDataSeach = (Button) finder.castView(view2131296782, R.id.display_find_search, "field 'displayFindDataSeach'");
      view2131296782.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
      target.displayFindList = finder.findRequiredViewAsType(source, R.id.display_find_list, "field 'displayFindList'", ListView.class);
      // The back view gets only a click handler and no fragment field, so this stored reference is
      // the only handle for clearing its listener.
      view2131296772 = finder.findRequiredView(source, R.id.display_find_back, "method 'onClick'");
      view2131296772.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind() call fails here, because the first call cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.displayFindSpinner = null;
      target.DisplayFindData = null;
      target.displayFindDataSeach = null;
      target.displayFindList = null;

      view2131296782.setOnClickListener(null);
      view2131296782 = null;
      view2131296772.setOnClickListener(null);
      view2131296772 = null;

      this.target = null;
    }
  }
}
