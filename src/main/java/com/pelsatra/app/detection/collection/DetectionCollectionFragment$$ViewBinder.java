/*
 * Wires DetectionCollectionFragment to its inflated view with ButterKnife. bind creates an
 * InnerUnbinder, whose constructor looks up the list, the count label and the read button into the
 * fragment's fields. It also attaches a click listener to five buttons, and each listener forwards
 * to the fragment's single onClick. unbind undoes both steps, so it must run only once per bind.
 */
package com.pelsatra.app.detection.collection;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class DetectionCollectionFragment$$ViewBinder<T extends com.pelsatra.app.detection.collection.DetectionCollectionFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and each clicked view so unbind can detach the same listeners later; target
   * becomes null after unbind, which marks the bindings as cleared.
   */
  protected static class InnerUnbinder<T extends com.pelsatra.app.detection.collection.DetectionCollectionFragment> implements Unbinder {
    protected T target;

    private View view2131296690;

    private View view2131296682;

    private View view2131296691;

    private View view2131296684;

    private View view2131296694;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView and findRequiredViewAsType fail when the id is missing or the view has
      // another type; the quoted text names the field or method for that error.
      target.detectionCollectionList = finder.findRequiredViewAsType(source, R.id.detection_collection_list, "field 'detectionCollectionList'", ListView.class);
      target.detectionCollectionAll = finder.findRequiredViewAsType(source, R.id.detection_collection_all, "field 'detectionCollectionAll'", TextView.class);
      // The read button is both a bound field and a click source, so one lookup feeds both the
      // cast and the listener.
      view = finder.findRequiredView(source, R.id.detection_collection_read, "field 'detectionCollectionRead' and method 'onClick'");
      target.detectionCollectionRead = (Button) finder.castView(view, R.id.detection_collection_read, "field 'detectionCollectionRead'");
      view2131296690 = view;
      // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
      // double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The back, export, clear and upload buttons have no fields; only their views are kept, for
      // unbind.
      view = finder.findRequiredView(source, R.id.detection_collection_back, "method 'onClick'");
      view2131296682 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.detection_collection_sku_export, "method 'onClick'");
      view2131296691 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.detection_collection_clear, "method 'onClick'");
      view2131296684 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.detection_collection_upload, "method 'onClick'");
      view2131296694 = view;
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
      // A second unbind without a new bind fails here instead of touching fields that are already
      // null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.detectionCollectionList = null;
      target.detectionCollectionAll = null;
      target.detectionCollectionRead = null;

      view2131296690.setOnClickListener(null);
      view2131296690 = null;
      view2131296682.setOnClickListener(null);
      view2131296682 = null;
      view2131296691.setOnClickListener(null);
      view2131296691 = null;
      view2131296684.setOnClickListener(null);
      view2131296684 = null;
      view2131296694.setOnClickListener(null);
      view2131296694 = null;

      this.target = null;
    }
  }
}
