/*
 * Binds the EPC scanning fragment's sum text, count text, state text and rotating icon by id.
 * Clicks from three views (back, the open/close toggle and the result link) go through debounced
 * listeners into the fragment's single onClick(View), which switches on the view id. Each
 * clickable view is kept in a field so unbind can remove its listener. unbind then nulls the four
 * bound fields and the three views, and throws if it is called a second time.
 */
package com.pelsatra.app.label.in;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class LabelInOrderEpcFragment$$ViewBinder<T extends LabelInOrderEpcFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LabelInOrderEpcFragment> implements Unbinder {
    protected T target;

    private View view2131297221;

    private View view2131297197;

    private View view2131297230;

    /**
     * The findRequired lookups throw when an id is missing from source, so every id listed here
     * must exist in the inflated layout.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.labelInboundEpcSum = finder.findRequiredViewAsType(source, R.id.label_inbound_epc_sum, "field 'labelInboundEpcSum'", TextView.class);
      target.scanRotate = finder.findRequiredViewAsType(source, R.id.scan_rotate, "field 'scanRotate'", ImageView.class);
      target.sumNum = finder.findRequiredViewAsType(source, R.id.sum_num, "field 'sumNum'", TextView.class);
      target.scanState = finder.findRequiredViewAsType(source, R.id.scan_state, "field 'scanState'", TextView.class);
      view = finder.findRequiredView(source, R.id.label_inbound_epc_back, "method 'onClick'");
      view2131297221 = view;
      // A DebouncingOnClickListener ignores further clicks on any debounced view until the main
      // thread has handled the current one. Because of this, a fast double tap on the toggle
      // cannot start and stop reading in one gesture.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_close_open, "method 'onClick'");
      view2131297197 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.label_inbound_epc_result, "method 'onClick'");
      view2131297230 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.labelInboundEpcSum = null;
      target.scanRotate = null;
      target.sumNum = null;
      target.scanState = null;

      view2131297221.setOnClickListener(null);
      view2131297221 = null;
      view2131297197.setOnClickListener(null);
      view2131297197 = null;
      view2131297230.setOnClickListener(null);
      view2131297230 = null;

      this.target = null;
    }
  }
}
