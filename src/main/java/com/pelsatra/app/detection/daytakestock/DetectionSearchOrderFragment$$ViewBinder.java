/*
 * Binds a DetectionSearchOrderFragment's title, search box and order list fields to views found in
 * source. It also wires the back and search buttons to the fragment's onClick through debouncing
 * listeners. Those two buttons are kept so unbind can detach their listeners. unbind then clears
 * the three fields and target, and a second call throws.
 */
package com.pelsatra.app.detection.daytakestock;

import android.recycler.xlist.XListView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class DetectionSearchOrderFragment$$ViewBinder<T extends DetectionSearchOrderFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DetectionSearchOrderFragment> implements Unbinder {
    protected T target;

    private View viewSource;

    private View viewSource1;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each lookup throws if the id is missing or the view is not the given type. The quoted text
      // names the field in that error message.
      target.takeStockUrSearchTitle = finder.findRequiredViewAsType(source, R.id.take_stock_ur_search_title, "field 'takeStockUrSearchTitle'", TextView.class);
      target.takeStockUrSearchText = finder.findRequiredViewAsType(source, R.id.take_stock_ur_search_text, "field 'takeStockUrSearchText'", EditText.class);
      target.takeStockUrSearchList = finder.findRequiredViewAsType(source, R.id.take_stock_ur_search_list, "field 'takeStockUrSearchList'", XListView.class);
      // The back and search buttons are not stored on the fragment; they are looked up only to
      // attach a listener.
      view = finder.findRequiredView(source, R.id.take_stock_ur_search_back, "method 'onClick'");
      viewSource = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Both buttons forward to one onClick, which branches on the view id.
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.take_stock_ur_search_btn, "method 'onClick'");
      viewSource1 = view;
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
      // Guards against a second unbind after the views have been released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.takeStockUrSearchTitle = null;
      target.takeStockUrSearchText = null;
      target.takeStockUrSearchList = null;

      // The listeners capture target, so removing them stops these views from holding on to the
      // fragment.
      viewSource.setOnClickListener(null);
      viewSource = null;
      viewSource1.setOnClickListener(null);
      viewSource1 = null;

      this.target = null;
    }
  }
}
