/*
 * Connects the views of a TakeStockLableEpcFragment layout to the fragment's fields and sends
 * clicks on four of them to its onClick method, then undoes both. bind creates an InnerUnbinder
 * whose constructor does every lookup at once against the given source. The unbinder keeps the
 * target and the four clickable views so that unbind can clear the fields and detach the
 * listeners. unbind may run only once per bind: a second call throws because target is already
 * null.
 */
package com.pelsatra.app.takestock.lable;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class TakeStockLableEpcFragment$$ViewBinder<T extends TakeStockLableEpcFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned Unbinder is the only handle for releasing these bindings, so the caller has to
    // keep it to call unbind later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TakeStockLableEpcFragment> implements Unbinder {
    protected T target;

    /**
     * Each of the four view fields holds a view that received a click listener, so unbind can
     * reach that view again to remove it; fields set on the target need no such copy.
     */
    private View view2131297936;

    private View view2131297938;

    private View view2131297941;

    private View view2131297937;

    /**
     * Required lookups fail at once if an id is missing from the source or has the wrong type, so
     * a layout mismatch shows up at bind time, not at first use.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.taskStockLabeName = finder.findRequiredViewAsType(source, R.id.task_stock_labe_name, "field 'taskStockLabeName'", TextView.class);
      target.takeStockLabeRotate = finder.findRequiredViewAsType(source, R.id.take_stock_labe_rotate, "field 'takeStockLabeRotate'", ImageView.class);
      target.takeStockLabeNum = finder.findRequiredViewAsType(source, R.id.take_stock_labe_num, "field 'takeStockLabeNum'", TextView.class);
      target.takeStockLabeOpenClose = finder.findRequiredViewAsType(source, R.id.take_stock_labe_open_close, "field 'takeStockLabeOpenClose'", TextView.class);
      // A clickable view is fetched once, cast into the target field, remembered in this unbinder
      // and then given a listener; the description names both the field and the method, so a
      // failure message points at both.
      view = finder.findRequiredView(source, R.id.take_stock_labe_epc_back, "field 'takeStockLabeEpcBack' and method 'onClick'");
      target.takeStockLabeEpcBack = finder.castView(view, R.id.take_stock_labe_epc_back, "field 'takeStockLabeEpcBack'");
      view2131297936 = view;
      // DebouncingOnClickListener drops a click that arrives while another is still being handled,
      // so a double tap reaches onClick once; each listener forwards the clicked view, which lets
      // the fragment switch on its id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.take_stock_labe_epc_upload, "field 'takeStockLabeEpcUpload' and method 'onClick'");
      target.takeStockLabeEpcUpload = finder.castView(view, R.id.take_stock_labe_epc_upload, "field 'takeStockLabeEpcUpload'");
      view2131297938 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.take_stock_labe_open, "field 'takeStockLabeOpen' and method 'onClick'");
      target.takeStockLabeOpen = finder.castView(view, R.id.take_stock_labe_open, "field 'takeStockLabeOpen'");
      view2131297941 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.take_stock_labe_epc_result, "field 'takeStockLabeEpcResult' and method 'onClick'");
      target.takeStockLabeEpcResult = finder.castView(view, R.id.take_stock_labe_epc_result, "field 'takeStockLabeEpcResult'");
      view2131297937 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.takeStockLableSoftNum = finder.findRequiredViewAsType(source, R.id.take_stock_lable_soft_num, "field 'takeStockLableSoftNum'", TextView.class);
      target.takeStockLableHardNum = finder.findRequiredViewAsType(source, R.id.take_stock_lable_hard_num, "field 'takeStockLableHardNum'", TextView.class);
      target.takeStockLableAbnormalNum = finder.findRequiredViewAsType(source, R.id.take_stock_lable_abnormal_num, "field 'takeStockLableAbnormalNum'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Nulling target at the end of unbind is what makes a second call fail here instead of
      // writing into a released fragment.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.taskStockLabeName = null;
      target.takeStockLabeRotate = null;
      target.takeStockLabeNum = null;
      target.takeStockLabeOpenClose = null;
      target.takeStockLabeEpcBack = null;
      target.takeStockLabeEpcUpload = null;
      target.takeStockLabeOpen = null;
      target.takeStockLabeEpcResult = null;
      target.takeStockLableSoftNum = null;
      target.takeStockLableHardNum = null;
      target.takeStockLableAbnormalNum = null;

      // Listeners are removed before the references are dropped, so the views no longer hold
      // anonymous listeners that capture the fragment.
      view2131297936.setOnClickListener(null);
      view2131297936 = null;
      view2131297938.setOnClickListener(null);
      view2131297938 = null;
      view2131297941.setOnClickListener(null);
      view2131297941 = null;
      view2131297937.setOnClickListener(null);
      view2131297937 = null;

      this.target = null;
    }
  }
}
