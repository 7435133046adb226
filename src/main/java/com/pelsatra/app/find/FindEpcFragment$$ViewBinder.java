/*
 * Connects the views of FindEpcFragment's layout to its fields, sends taps on the read and back
 * views to its onClick, and undoes both on unbind. The InnerUnbinder constructor does every lookup
 * with the required-view calls, so a missing id fails while binding rather than later. It keeps
 * the two clickable views so that their listeners can be cleared again. unbind works once: a
 * second call finds target null and throws.
 */
package com.pelsatra.app.find;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class FindEpcFragment$$ViewBinder<T extends FindEpcFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FindEpcFragment> implements Unbinder {
    protected T target;

    private View view2131296967;

    private View view2131296969;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.findEpcTitle = finder.findRequiredViewAsType(source, R.id.find_epc_title, "field 'findEpcTitle'", TextView.class);
      target.findEpcText = finder.findRequiredViewAsType(source, R.id.find_epc_text, "field 'findEpcText'", EditText.class);
      target.findEpcAnimation1 = finder.findRequiredViewAsType(source, R.id.find_epc_animation1, "field 'findEpcAnimation1'", ImageView.class);
      // findEpcRead is both a field and a click source, so the view is looked up once, cast into
      // the field and kept for listener removal.
      view = finder.findRequiredView(source, R.id.find_epc_read, "field 'findEpcRead' and method 'onClick'");
      target.findEpcRead = finder.castView(view, R.id.find_epc_read, "field 'findEpcRead'");
      view2131296969 = view;
      // The debouncing listener drops a tap that closely follows another; onClick in the fragment
      // also checks for fast clicks.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The back view has no field; only its listener is set, and the view is kept so unbind can
      // clear it.
      view = finder.findRequiredView(source, R.id.find_epc_back, "method 'onClick'");
      view2131296967 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    /**
     * Clearing the fields and listeners drops the references to the fragment's views. target is
     * nulled last, so a repeated call hits the exception above.
     */
    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.findEpcTitle = null;
      target.findEpcText = null;
      target.findEpcAnimation1 = null;
      target.findEpcRead = null;

      view2131296969.setOnClickListener(null);
      view2131296969 = null;
      view2131296967.setOnClickListener(null);
      view2131296967 = null;

      this.target = null;
    }
  }
}
