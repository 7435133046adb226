/*
 * Connects a BindingDetectionFragment to its layout: the three counters, the total, the list and
 * the start/stop button are looked up into the fragment's fields. The start/stop, back, add-upload
 * and clear views each get a debouncing listener that forwards to the fragment's onClick. Only the
 * start/stop view is both a field and a click source; the other three are held just by the
 * unbinder so their listeners can be removed. unbind clears the fields, detaches all four
 * listeners and nulls the target, so a second call throws.
 */
package com.pelsatra.app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class BindingDetectionFragment$$ViewBinder<T extends BindingDetectionFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups and listener wiring happen in this constructor, so the fragment's fields are
    // filled by the time bind returns.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BindingDetectionFragment> implements Unbinder {
    protected T target;

    private View view2131296645;

    private View view2131296643;

    private View view2131296656;

    private View view2131296675;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each view is cast to its widget type; the quoted text names the field in a lookup failure.
      target.detectionNotBind = finder.findRequiredViewAsType(source, R.id.detection_not_bind, "field 'detectionNotBind'", TextView.class);
      target.detectionSucceedNum = finder.findRequiredViewAsType(source, R.id.detection_succeed_num, "field 'detectionSucceedNum'", TextView.class);
      target.detectionErrorNum = finder.findRequiredViewAsType(source, R.id.detection_error_num, "field 'detectionErrorNum'", TextView.class);
      target.detectionAllSum = finder.findRequiredViewAsType(source, R.id.detection_all_sum, "field 'detectionAllSum'", TextView.class);
      target.detectionList = finder.findRequiredViewAsType(source, R.id.detection_list, "field 'detectionList'", ListView.class);
      // The start/stop button is looked up once and used both as the field and as a click source.
      view = finder.findRequiredView(source, R.id.detection_open, "field 'detectionOpen' and method 'onClick'");
      target.detectionOpen = finder.castView(view, R.id.detection_open, "field 'detectionOpen'");
      view2131296675 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Back, add-upload and clear are click-only; their sole references are the fields of this
      // unbinder.
      view = finder.findRequiredView(source, R.id.detection_back, "method 'onClick'");
      view2131296645 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.detection_add_upload, "method 'onClick'");
      view2131296643 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.detection_clear, "method 'onClick'");
      view2131296656 = view;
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
      // A second unbind throws, since target is cleared at the end of the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.detectionNotBind = null;
      target.detectionSucceedNum = null;
      target.detectionErrorNum = null;
      target.detectionAllSum = null;
      target.detectionList = null;
      target.detectionOpen = null;

      // Detaching the listeners drops their hold on the fragment, which each listener captures as
      // target.
      view2131296645.setOnClickListener(null);
      view2131296645 = null;
      view2131296643.setOnClickListener(null);
      view2131296643 = null;
      view2131296656.setOnClickListener(null);
      view2131296656 = null;
      view2131296675.setOnClickListener(null);
      view2131296675 = null;

      this.target = null;
    }
  }
}
