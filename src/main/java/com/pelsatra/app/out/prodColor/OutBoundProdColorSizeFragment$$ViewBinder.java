/*
 * Binds the order-list fragment's views with ButterKnife. bind creates an InnerUnbinder that sets
 * the title, list and create-button fields on the target and attaches debounced click listeners to
 * the create button and the back view. Both listeners call target.onClick. unbind reverses all of
 * this and can run only once.
 */
package com.pelsatra.app.out.prodColor;

import android.recycler.view.SwipeListView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class OutBoundProdColorSizeFragment$$ViewBinder<T extends OutBoundProdColorSizeFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and the two clickable views so unbind can remove their listeners.
   */
  protected static class InnerUnbinder<T extends OutBoundProdColorSizeFragment> implements Unbinder {
    protected T target;

    private View view2131297679;

    private View view2131296439;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType throws when the view is missing or has the wrong type, using the
      // description in the message.
      target.outBoundOrderNTitle = finder.findRequiredViewAsType(source, R.id.out_bound_order_n_title, "field 'outBoundOrderNTitle'", TextView.class);
      target.outBoundOrderBackLvN = finder.findRequiredViewAsType(source, R.id.out_bound_order_back_lv_n, "field 'outBoundOrderBackLvN'", SwipeListView.class);
      view = finder.findRequiredView(source, R.id.btn_create_out_bound_case, "field 'btnCreateOutBoundCase' and method 'onClick'");
      target.btnCreateOutBoundCase = (Button) finder.castView(view, R.id.btn_create_out_bound_case, "field 'btnCreateOutBoundCase'");
      view2131296439 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The back view is bound only for its click and is not stored on the target.
      view = finder.findRequiredView(source, R.id.out_bound_order_n_back, "method 'onClick'");
      view2131297679 = view;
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
      // A second call throws, because target is set to null at the end of the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.outBoundOrderNTitle = null;
      target.outBoundOrderBackLvN = null;
      target.btnCreateOutBoundCase = null;

      // Listeners are cleared before the references are dropped, so the views no longer call into
      // the fragment.
      view2131296439.setOnClickListener(null);
      view2131296439 = null;
      view2131297679.setOnClickListener(null);
      view2131297679 = null;

      this.target = null;
    }
  }
}
