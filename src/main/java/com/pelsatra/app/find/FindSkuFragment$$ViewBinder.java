/*
 * Binds the views of a FindSkuFragment layout for Butter Knife. bind creates an InnerUnbinder,
 * whose constructor finds the edit field, list and read button and stores them on the target. It
 * also attaches debounced click listeners to the read and back views, and both forward to
 * target.onClick. The unbinder keeps those two clicked views so that unbind can detach their
 * listeners and null the target's fields. unbind works once: a second call finds target null and
 * throws.
 */
package com.pelsatra.app.find;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class FindSkuFragment$$ViewBinder<T extends FindSkuFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FindSkuFragment> implements Unbinder {
    protected T target;

    /**
     * Holds the read button view so that unbind can remove its click listener; view2131297001
     * keeps the back view the same way, though the fragment has no field for that view.
     */
    private View view2131297004;

    private View view2131297001;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.findSkuEdit = finder.findRequiredViewAsType(source, R.id.find_sku_edit, "field 'findSkuEdit'", EditText.class);
      target.findSkuList = finder.findRequiredViewAsType(source, R.id.find_sku_list, "field 'findSkuList'", ListView.class);
      // findRequiredView fails if the layout lacks this id; castView then narrows the same view to
      // the type of the findSkuRead field.
      view = finder.findRequiredView(source, R.id.find_sku_read, "field 'findSkuRead' and method 'onClick'");
      target.findSkuRead = finder.castView(view, R.id.find_sku_read, "field 'findSkuRead'");
      view2131297004 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.find_sku_back, "method 'onClick'");
      view2131297001 = view;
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
      // A repeated unbind is rejected here, because the fields below were already nulled by the
      // first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.findSkuEdit = null;
      target.findSkuList = null;
      target.findSkuRead = null;

      view2131297004.setOnClickListener(null);
      view2131297004 = null;
      view2131297001.setOnClickListener(null);
      view2131297001 = null;

      this.target = null;
    }
  }
}
