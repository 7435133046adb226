/*
 * Binds the EPC-difference screen's list and read button to its fields and sends clicks on the
 * read and back views to target.onClick. The constructor finds each view in source as required and
 * keeps both clicked views so that unbind can remove their listeners. unbind clears the two
 * fields, detaches the listeners and drops the target, so a second call throws.
 */
package com.pelsatra.app.takestock.diff;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class TakeStockFindEpcFragment$$ViewBinder<T extends com.pelsatra.app.takestock.diff.TakeStockFindEpcFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.pelsatra.app.takestock.diff.TakeStockFindEpcFragment> implements Unbinder {
    protected T target;

    private View view2131296969;

    private View view2131296967;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.findEpcList = finder.findRequiredViewAsType(source, R.id.find_epc_list, "field 'findEpcList'", ListView.class);
      // find_epc_read is found once and serves both as the findEpcRead field and as a click
      // source.
      view = finder.findRequiredView(source, R.id.find_epc_read, "field 'findEpcRead' and method 'onClick'");
      target.findEpcRead = (TextView) finder.castView(view, R.id.find_epc_read, "field 'findEpcRead'");
      view2131296969 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The back view gets a click listener but no field.
      view = finder.findRequiredView(source, R.id.find_epc_back, "method 'onClick'");
      view2131296967 = view;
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
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.findEpcList = null;
      target.findEpcRead = null;

      view2131296969.setOnClickListener(null);
      view2131296969 = null;
      view2131296967.setOnClickListener(null);
      view2131296967 = null;

      this.target = null;
    }
  }
}
