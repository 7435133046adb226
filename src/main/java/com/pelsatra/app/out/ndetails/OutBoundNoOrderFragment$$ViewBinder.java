/*
 * Connects OutBoundNoOrderFragment to its inflated layout through ButterKnife. bind creates an
 * InnerUnbinder whose constructor looks up the title text, the swipe list and the create button
 * into the fragment's fields, and routes clicks on the create button and the back view to the
 * fragment's onClick. The unbinder keeps the target and both clicked views so that unbind can
 * clear the fields and detach the listeners, and it can be used only once.
 */
package com.pelsatra.app.out.ndetails;

import android.recycler.view.SwipeListView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class OutBoundNoOrderFragment$$ViewBinder<T extends com.pelsatra.app.out.ndetails.OutBoundNoOrderFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.pelsatra.app.out.ndetails.OutBoundNoOrderFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the create button's click listener; the back view below is
     * held the same way.
     */
    private View view2131296406;

    private View view2131297472;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.outBoundOrderNTitle = finder.findRequiredViewAsType(source, R.id.out_bound_order_n_title, "field 'outBoundOrderNTitle'", TextView.class);
      target.outBoundOrderBackLvN = finder.findRequiredViewAsType(source, R.id.out_bound_order_back_lv_n, "field 'outBoundOrderBackLvN'", SwipeListView.class);
      // One lookup serves both the field cast and the listener, and the message names both, so a
      // missing view reports what needed it.
      view = finder.findRequiredView(source, R.id.btn_create_out_bound_case, "field 'btnCreateOutBoundCase' and method 'onClick'");
      target.btnCreateOutBoundCase = (Button) finder.castView(view, R.id.btn_create_out_bound_case, "field 'btnCreateOutBoundCase'");
      view2131296406 = view;
      // The debouncing listener drops rapid repeat clicks before passing the clicked view to
      // onClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.out_bound_order_n_back, "method 'onClick'");
      view2131297472 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.outBoundOrderNTitle = null;
      target.outBoundOrderBackLvN = null;
      target.btnCreateOutBoundCase = null;

      view2131296406.setOnClickListener(null);
      view2131296406 = null;
      view2131297472.setOnClickListener(null);
      view2131297472 = null;

      // Clearing the target last marks the unbinder as used.
      this.target = null;
    }
  }
}
