/*
 * Wires a DisplayNoOrderRodFrg to its layout. bind hands off to InnerUnbinder, whose constructor
 * looks up five required views into the fragment's fields. It also puts a debounced click listener
 * on three more views, each forwarding to the fragment's onClick. The unbinder keeps the target
 * and those three views so unbind can null the fields and detach each listener. bind must run
 * before the fragment reads any bound field.
 */
package com.pelsatra.app.display.display_no_order;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class DisplayNoOrderRodFrg$$ViewBinder<T extends DisplayNoOrderRodFrg> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DisplayNoOrderRodFrg> implements Unbinder {
    protected T target;

    /**
     * Holds the back view so unbind can clear its listener; the two fields below do the same for
     * the add and refresh views.
     */
    private View view2131296318;

    private View view2131296838;

    private View view2131296852;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.displayNoOrderRodName = finder.findRequiredViewAsType(source, R.id.display_no_order_rod_name, "field 'displayNoOrderRodName'", TextView.class);
      target.displayNoOrderRodNum = finder.findRequiredViewAsType(source, R.id.display_no_order_rod_num, "field 'displayNoOrderRodNum'", TextView.class);
      target.displayNoOrderRodTv = finder.findRequiredViewAsType(source, R.id.display_no_order_rod_tv, "field 'displayNoOrderRodTv'", EditText.class);
      target.displayNoOrderRodList = finder.findRequiredViewAsType(source, R.id.display_no_order_rod_list, "field 'displayNoOrderRodList'", ListView.class);
      target.displayNoOrderRodAllnum = finder.findRequiredViewAsType(source, R.id.display_no_order_rod_allnum, "field 'displayNoOrderRodAllnum'", TextView.class);
      // Like the field lookups above, a required lookup throws, naming this description, when the
      // layout lacks the id instead of returning null.
      view = finder.findRequiredView(source, R.id.binding_anew_back, "method 'onClick'");
      view2131296318 = view;
      // The debouncing listener drops rapid repeat clicks, so a double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.display_no_order_rod_add, "method 'onClick'");
      view2131296838 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.display_no_order_rod_refresh, "method 'onClick'");
      view2131296852 = view;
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
      // A second unbind fails here instead of running into the already nulled view fields below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.displayNoOrderRodName = null;
      target.displayNoOrderRodNum = null;
      target.displayNoOrderRodTv = null;
      target.displayNoOrderRodList = null;
      target.displayNoOrderRodAllnum = null;

      // The anonymous listener captures target, so it is detached to stop the view keeping the
      // fragment reachable.
      view2131296318.setOnClickListener(null);
      view2131296318 = null;
      view2131296838.setOnClickListener(null);
      view2131296838 = null;
      view2131296852.setOnClickListener(null);
      view2131296852 = null;

      this.target = null;
    }
  }
}
