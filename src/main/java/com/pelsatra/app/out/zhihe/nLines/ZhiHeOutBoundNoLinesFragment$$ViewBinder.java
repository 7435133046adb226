/*
 * Binds the views of the outbound no-lines list fragment to its fields and sends clicks on three
 * views to the fragment's onClick. bind only creates an InnerUnbinder, whose constructor does
 * every lookup and listener setup at once. The unbinder keeps the target and the three clickable
 * views so that unbind can later null the fields and detach the listeners. unbind may run only
 * once per bind, because a second call throws.
 */
package com.pelsatra.app.out.zhihe.nLines;

import android.recycler.view.SwipeListView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class ZhiHeOutBoundNoLinesFragment$$ViewBinder<T extends ZhiHeOutBoundNoLinesFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the clickable views from binding until unbinding; a null target means the
   * bindings were already cleared.
   */
  protected static class InnerUnbinder<T extends ZhiHeOutBoundNoLinesFragment> implements Unbinder {
    protected T target;

    private View view2131296439;

    private View view2131297679;

    private View view2131297240;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.outBoundOrderNTitle = finder.findRequiredViewAsType(source, R.id.out_bound_order_n_title, "field 'outBoundOrderNTitle'", TextView.class);
      target.outBoundOrderBackLvN = finder.findRequiredViewAsType(source, R.id.out_bound_order_back_lv_n, "field 'outBoundOrderBackLvN'", SwipeListView.class);
      // The create button is looked up once and used both as a field and as a click source, so the
      // same view is also stored for removing its listener later.
      view = finder.findRequiredView(source, R.id.btn_create_out_bound_case, "field 'btnCreateOutBoundCase' and method 'onClick'");
      target.btnCreateOutBoundCase = finder.castView(view, R.id.btn_create_out_bound_case, "field 'btnCreateOutBoundCase'");
      view2131296439 = view;
      // DebouncingOnClickListener ignores a click that comes too soon after another, before the
      // fragment's own fast-click check in onClick runs.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The back and finish views get a listener but no field, so these references are kept only
      // so that unbind can detach the listeners.
      view = finder.findRequiredView(source, R.id.out_bound_order_n_back, "method 'onClick'");
      view2131297679 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.inbound_order_choice_over, "method 'onClick'");
      view2131297240 = view;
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
      // Guards against a second unbind, so fields and listeners are cleared only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.outBoundOrderNTitle = null;
      target.outBoundOrderBackLvN = null;
      target.btnCreateOutBoundCase = null;

      // Listeners are detached before the references are dropped because each anonymous listener
      // captures target and would otherwise keep the fragment reachable from these views.
      view2131296439.setOnClickListener(null);
      view2131296439 = null;
      view2131297679.setOnClickListener(null);
      view2131297679 = null;
      view2131297240.setOnClickListener(null);
      view2131297240 = null;

      this.target = null;
    }
  }
}
