/*
 * Wires a LabelOutOrderEpcFragment to its layout. bind creates an InnerUnbinder whose constructor
 * looks up five required views and stores them in the fragment's fields. It also attaches
 * debouncing click listeners to five more views, and each of them forwards to the fragment's
 * single onClick(View). The unbinder keeps every clicked view in its own field so that unbind can
 * later detach those listeners, null the fragment's fields and drop the target. unbind can succeed
 * only once, because a second call finds target null and throws.
 */
package com.pelsatra.app.label.out;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class LabelOutOrderEpcFragment$$ViewBinder<T extends LabelOutOrderEpcFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LabelOutOrderEpcFragment> implements Unbinder {
    protected T target;

    private View view2131297204;

    private View view2131297197;

    private View view2131297205;

    private View view2131297206;

    private View view2131297208;

    /**
     * Every lookup goes through findRequiredView or findRequiredViewAsType, so a layout missing
     * any of these ids fails here during binding rather than leaving a null field. The quoted
     * strings name the field or method in that failure message.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.scanRotate = finder.findRequiredViewAsType(source, R.id.scan_rotate, "field 'scanRotate'", ImageView.class);
      target.sumNum = finder.findRequiredViewAsType(source, R.id.sum_num, "field 'sumNum'", TextView.class);
      target.scanState = finder.findRequiredViewAsType(source, R.id.scan_state, "field 'scanState'", TextView.class);
      target.labelBoxCode = finder.findRequiredViewAsType(source, R.id.label_box_code, "field 'labelBoxCode'", TextView.class);
      target.labelBoxEpcSum = finder.findRequiredViewAsType(source, R.id.label_box_epc_sum, "field 'labelBoxEpcSum'", TextView.class);
      view = finder.findRequiredView(source, R.id.label_box_epc_back, "method 'onClick'");
      view2131297204 = view;
      // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches
      // target.onClick only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_close_open, "method 'onClick'");
      view2131297197 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.label_box_epc_reset, "method 'onClick'");
      view2131297205 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.label_box_epc_result, "method 'onClick'");
      view2131297206 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.label_box_epc_upload, "method 'onClick'");
      view2131297208 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    /**
     * Clears each listener before nulling the stored view, so views that outlive the fragment no
     * longer hold anonymous listeners that capture target.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind stops here, before it would touch view fields that were already nulled.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.scanRotate = null;
      target.sumNum = null;
      target.scanState = null;
      target.labelBoxCode = null;
      target.labelBoxEpcSum = null;

      view2131297204.setOnClickListener(null);
      view2131297204 = null;
      view2131297197.setOnClickListener(null);
      view2131297197 = null;
      view2131297205.setOnClickListener(null);
      view2131297205 = null;
      view2131297206.setOnClickListener(null);
      view2131297206 = null;
      view2131297208.setOnClickListener(null);
      view2131297208 = null;

      this.target = null;
    }
  }
}
