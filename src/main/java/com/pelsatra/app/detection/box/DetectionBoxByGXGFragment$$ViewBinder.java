/*
 * Connects DetectionBoxByGXGFragment to its inflated layout. bind returns an InnerUnbinder whose
 * constructor looks up seven views by resource id into the fragment's fields and attaches click
 * listeners to four views, each calling the fragment's onViewClicked. The unbinder keeps its own
 * references to those four clickable views so that unbind can remove their listeners. unbind then
 * clears the fragment's fields and its own target, so it works only once: a second call finds
 * target null and throws.
 */
package com.pelsatra.app.detection.box;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class DetectionBoxByGXGFragment$$ViewBinder<T extends DetectionBoxByGXGFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call builds a new unbinder; the fragment stores the returned object and calls unbind on
    // it when its view is destroyed.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DetectionBoxByGXGFragment> implements Unbinder {
    protected T target;

    /**
     * These four fields hold the back, scan, query and reset views, as assigned in the
     * constructor, and exist only so unbind can remove their listeners.
     */
    private View view2131296663;

    private View view2131296671;

    private View view2131296666;

    private View view2131296670;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType throws if the id is not in the layout or the view has another type;
      // the quoted text only names the field in that error.
      target.detectionBoxByGxgEdit = finder.findRequiredViewAsType(source, R.id.detection_box_by_gxg_edit, "field 'detectionBoxByGxgEdit'", EditText.class);
      target.detectionBoxByGxgBoxCode = finder.findRequiredViewAsType(source, R.id.detection_box_by_gxg_box_code, "field 'detectionBoxByGxgBoxCode'", TextView.class);
      target.detectionBoxByGxgBoxNum = finder.findRequiredViewAsType(source, R.id.detection_box_by_gxg_box_num, "field 'detectionBoxByGxgBoxNum'", TextView.class);
      target.detectionBoxByGxgOrderCode = finder.findRequiredViewAsType(source, R.id.detection_box_by_gxg_order_code, "field 'detectionBoxByGxgOrderCode'", TextView.class);
      target.detectionBoxByGxgWarehouseName = finder.findRequiredViewAsType(source, R.id.detection_box_by_gxg_warehouse_name, "field 'detectionBoxByGxgWarehouseName'", TextView.class);
      target.detectionBoxByGxgList = finder.findRequiredViewAsType(source, R.id.detection_box_by_gxg_list, "field 'detectionBoxByGxgList'", ListView.class);
      // The scan view is both a bound field and a click target, so it is found once untyped, cast
      // into the field and then given a listener.
      view = finder.findRequiredView(source, R.id.detection_box_by_gxg_scan, "field 'detectionBoxByGxgScan' and method 'onViewClicked'");
      target.detectionBoxByGxgScan = finder.castView(view, R.id.detection_box_by_gxg_scan, "field 'detectionBoxByGxgScan'");
      view2131296671 = view;
      // All four listeners forward to the same onViewClicked, which branches on the view id;
      // DebouncingOnClickListener filters out rapid repeat clicks before doClick runs.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.detection_box_by_gxg_back, "method 'onViewClicked'");
      view2131296663 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.detection_box_by_gxg_btn, "method 'onViewClicked'");
      view2131296666 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.detection_box_by_gxg_reset, "method 'onViewClicked'");
      view2131296670 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a second unbind, which would find target already cleared below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.detectionBoxByGxgEdit = null;
      target.detectionBoxByGxgBoxCode = null;
      target.detectionBoxByGxgBoxNum = null;
      target.detectionBoxByGxgOrderCode = null;
      target.detectionBoxByGxgWarehouseName = null;
      target.detectionBoxByGxgList = null;
      target.detectionBoxByGxgScan = null;

      // Listeners are removed because each anonymous listener captures target and would otherwise
      // keep it reachable from the view.
      view2131296671.setOnClickListener(null);
      view2131296671 = null;
      view2131296663.setOnClickListener(null);
      view2131296663 = null;
      view2131296666.setOnClickListener(null);
      view2131296666 = null;
      view2131296670.setOnClickListener(null);
      view2131296670 = null;

      this.target = null;
    }
  }
}
