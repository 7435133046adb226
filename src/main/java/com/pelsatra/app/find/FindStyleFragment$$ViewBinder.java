/*
 * Binds FindStyleFragment's views for Butter Knife. The InnerUnbinder constructor finds the back
 * image, title, search text, product-code view and XListView, then stores them on the target. It
 * attaches debounced click listeners to four views (back, product code, product name and all SKU),
 * and each forwards to target.onClick. Each view that has a listener is also kept in its own view
 * field. unbind then nulls the five target fields, detaches those four listeners and clears the
 * target, and it throws if called a second time.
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

public class FindStyleFragment$$ViewBinder<T extends FindStyleFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FindStyleFragment> implements Unbinder {
    protected T target;

    /**
     * view2131297006 refers to the same view as the fragment's findStyleBack field, so it can
     * still be reached after that field is nulled in unbind.
     */
    private View view2131297006;

    private View view2131297011;

    private View view2131297012;

    private View view2131297005;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails if the layout lacks the id; castView gives the view the type of the
      // findStyleBack field, an ImageView.
      view = finder.findRequiredView(source, R.id.find_style_back, "field 'findStyleBack' and method 'onClick'");
      target.findStyleBack = finder.castView(view, R.id.find_style_back, "field 'findStyleBack'");
      view2131297006 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.findStyleTitle = finder.findRequiredViewAsType(source, R.id.find_style_title, "field 'findStyleTitle'", TextView.class);
      target.findStyleText = finder.findRequiredViewAsType(source, R.id.find_style_text, "field 'findStyleText'", EditText.class);
      // This id is bound to the field findStyleBtn, whose type is TextView, and its click also
      // goes to onClick.
      view = finder.findRequiredView(source, R.id.find_style_product_code, "field 'findStyleBtn' and method 'onClick'");
      target.findStyleBtn = finder.castView(view, R.id.find_style_product_code, "field 'findStyleBtn'");
      view2131297011 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.findStyleList = finder.findRequiredViewAsType(source, R.id.find_style_list, "field 'findStyleList'", XListView.class);
      // The product name and all-SKU views get listeners but no fields, so only the view fields
      // here keep them for unbind.
      view = finder.findRequiredView(source, R.id.find_style_product_name, "method 'onClick'");
      view2131297012 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.find_style_all_sku, "method 'onClick'");
      view2131297005 = view;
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
      // Guards against a second unbind, which would otherwise null the listeners of views already
      // cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.findStyleBack = null;
      target.findStyleTitle = null;
      target.findStyleText = null;
      target.findStyleBtn = null;
      target.findStyleList = null;

      // Listeners are removed through the view fields held here, which still refer to the views
      // after the target's fields are nulled.
      view2131297006.setOnClickListener(null);
      view2131297006 = null;
      view2131297011.setOnClickListener(null);
      view2131297011 = null;
      view2131297012.setOnClickListener(null);
      view2131297012 = null;
      view2131297005.setOnClickListener(null);
      view2131297005 = null;

      this.target = null;
    }
  }
}
