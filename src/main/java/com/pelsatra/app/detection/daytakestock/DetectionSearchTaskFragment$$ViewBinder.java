/*
 * Connects a DetectionSearchTaskFragment to its inflated layout. bind hands the finder, fragment
 * and view source to an InnerUnbinder. Its constructor fills three view fields on the fragment and
 * sends taps on three other views to the fragment's single onClick. unbind reverses all of this
 * and then drops the fragment, so the bindings can be cleared only once.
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

public class DetectionSearchTaskFragment$$ViewBinder<T extends DetectionSearchTaskFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the three click-bound views so unbind can detach their listeners later. The target field
   * also records whether the bindings are still live.
   */
  protected static class InnerUnbinder<T extends DetectionSearchTaskFragment> implements Unbinder {
    private View view2131298033;

    private View view2131298035;

    private View view2131298025;

    /**
     * Every lookup is required, so a layout that lacks any of these ids fails here at bind time
     * rather than later through a null field. The quoted descriptions only name the field or
     * method in that failure message.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.takeStockUrTaskTitle = finder.findRequiredViewAsType(source, R.id.take_stock_ur_task_title, "field 'takeStockUrTaskTitle'", TextView.class);
      target.takeStockUrTaskList = finder.findRequiredViewAsType(source, R.id.take_stock_ur_task_list, "field 'takeStockUrTaskList'", XListView.class);
      target.takeStockUrSearchOrderText = finder.findRequiredViewAsType(source, R.id.take_stock_ur_search_order_text, "field 'takeStockUrSearchOrderText'", EditText.class);
      view2131298033 = finder.findRequiredView(source, R.id.take_stock_ur_task_back, "method 'onClick'");
      // Taps go through DebouncingOnClickListener, which sits in front of the fragment's own
      // fast-click check in onClick.
      view2131298033.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view2131298035 = finder.findRequiredView(source, R.id.take_stock_ur_task_load, "method 'onClick'");
      view2131298035.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view2131298025 = finder.findRequiredView(source, R.id.take_stock_ur_search_order_btn, "method 'onClick'");
      view2131298025.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // unbind sets target to null at its end, so a second call reaches this throw instead of
      // touching views that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.takeStockUrTaskTitle = null;
      target.takeStockUrTaskList = null;
      target.takeStockUrSearchOrderText = null;

      // Removing each listener before dropping the view stops the detached views from keeping the
      // fragment reachable through these anonymous listeners.
      view2131298033.setOnClickListener(null);
      view2131298033 = null;
      view2131298035.setOnClickListener(null);
      view2131298035 = null;
      view2131298025.setOnClickListener(null);
      view2131298025 = null;

      this.target = null;
    }

    protected T target;
  }
}
