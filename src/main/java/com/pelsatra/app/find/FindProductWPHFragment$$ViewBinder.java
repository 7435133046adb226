/*
 * Binds a FindProductWPHFragment to its layout: bind returns an InnerUnbinder whose constructor
 * stores the back image, title, search text field, product-code view and XListView in the
 * fragment's fields. The back image and the product-code view also get debouncing click listeners
 * that call the fragment's onClick, and the unbinder keeps both so unbind can detach them. unbind
 * clears every field it set and then target, so a second call throws.
 */
package com.pelsatra.app.find;

import android.recycler.xlist.XListView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class FindProductWPHFragment$$ViewBinder<T extends FindProductWPHFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FindProductWPHFragment> implements Unbinder {
    protected T target;

    private View view2131297006;

    private View view2131297011;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Looked up as a plain View first because it serves both as the findStyleBack field and as a
      // click target.
      view = finder.findRequiredView(source, R.id.find_style_back, "field 'findStyleBack' and method 'onClick'");
      target.findStyleBack = (ImageView) finder.castView(view, R.id.find_style_back, "field 'findStyleBack'");
      view2131297006 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.findStyleTitle = finder.findRequiredViewAsType(source, R.id.find_style_title, "field 'findStyleTitle'", TextView.class);
      target.findStyleText = finder.findRequiredViewAsType(source, R.id.find_style_text, "field 'findStyleText'", EditText.class);
      // The view with id find_style_product_code is stored in the findStyleBtn field, and onClick
      // handles its clicks under that id.
      view = finder.findRequiredView(source, R.id.find_style_product_code, "field 'findStyleBtn' and method 'onClick'");
      target.findStyleBtn = (TextView) finder.castView(view, R.id.find_style_product_code, "field 'findStyleBtn'");
      view2131297011 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.findStyleList = finder.findRequiredViewAsType(source, R.id.find_style_list, "field 'findStyleList'", XListView.class);
    }

    @Override
    public void unbind() {
      // A null target means unbind has already run.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.findStyleBack = null;
      target.findStyleTitle = null;
      target.findStyleText = null;
      target.findStyleBtn = null;
      target.findStyleList = null;

      view2131297006.setOnClickListener(null);
      view2131297006 = null;
      view2131297011.setOnClickListener(null);
      view2131297011 = null;

      this.target = null;
    }
  }
}
