/*
 * Binds a FindProductWPHBarcodeFragment to its layout: bind returns an InnerUnbinder whose
 * constructor finds the title, barcode-name, list and read-button views and stores them in the
 * fragment's fields. It also routes clicks on the read button and the back view to the fragment's
 * onClick through debouncing listeners. The unbinder keeps both clickable views so unbind can
 * detach their listeners and clear the fragment's fields. unbind works once; after it target is
 * null and a second call throws.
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

public class FindProductWPHBarcodeFragment$$ViewBinder<T extends FindProductWPHBarcodeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FindProductWPHBarcodeFragment> implements Unbinder {
    protected T target;

    private View view2131296992;

    private View view2131296994;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.findProductTitle = finder.findRequiredViewAsType(source, R.id.find_product_title, "field 'findProductTitle'", TextView.class);
      target.findStyleBarcodeName = finder.findRequiredViewAsType(source, R.id.find_style_barcode_name, "field 'findStyleBarcodeName'", TextView.class);
      target.findProductList = finder.findRequiredViewAsType(source, R.id.find_product_list, "field 'findProductList'", ListView.class);
      // Found first as a plain View because the same view is both cast into the findProductRead
      // field and given the click listener.
      view = finder.findRequiredView(source, R.id.find_product_read, "field 'findProductRead' and method 'onClick'");
      target.findProductRead = (Button) finder.castView(view, R.id.find_product_read, "field 'findProductRead'");
      view2131296994 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The back view gets only a click listener and no fragment field holds it, so this reference
      // is the one unbind uses to detach it.
      view2131296992 = finder.findRequiredView(source, R.id.find_product_back, "method 'onClick'");
      view2131296992.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // A null target means the bindings were cleared already, since the last step below sets it
      // to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.findProductTitle = null;
      target.findStyleBarcodeName = null;
      target.findProductList = null;
      target.findProductRead = null;

      view2131296994.setOnClickListener(null);
      view2131296994 = null;
      view2131296992.setOnClickListener(null);
      view2131296992 = null;

      this.target = null;
    }
  }
}
