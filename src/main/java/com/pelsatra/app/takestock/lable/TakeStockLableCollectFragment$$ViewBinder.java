/*
 * Binds the collect fragment's list view and back button. bind creates an InnerUnbinder that
 * assigns the ListView field and attaches a debounced click listener that calls the fragment's
 * onClick. unbind clears both and may be called only once.
 */
package com.pelsatra.app.takestock.lable;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class TakeStockLableCollectFragment$$ViewBinder<T extends com.pelsatra.app.takestock.lable.TakeStockLableCollectFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.pelsatra.app.takestock.lable.TakeStockLableCollectFragment> implements Unbinder {
    protected T target;

    private View takeStockLabeCollectBackView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // A required lookup fails instead of leaving the field null when the layout lacks this id.
      target.takeStockLableCollectList = finder.findRequiredViewAsType(source, R.id.take_stock_lable_collect_list, "field 'takeStockLableCollectList'", ListView.class);
      View view;
      view = finder.findRequiredView(source, R.id.take_stock_labe_collect_back, "method 'onClick'");
      takeStockLabeCollectBackView = view;
      // Debouncing drops rapid repeat taps, so a double tap does not call onBackPressed twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A cleared target marks a second unbind, which throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.takeStockLableCollectList = null;

      takeStockLabeCollectBackView.setOnClickListener(null);
      takeStockLabeCollectBackView = null;

      this.target = null;
    }
  }
}
