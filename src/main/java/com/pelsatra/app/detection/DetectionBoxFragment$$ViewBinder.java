/*
 * Connects a DetectionBoxFragment to its inflated layout: bind hands the work to InnerUnbinder,
 * whose constructor writes five view fields into the fragment and sends clicks on three views to
 * the fragment's single onClick. unbind reverses this and can run only once per bind, since a
 * second call throws.
 */
package com.pelsatra.app.detection;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class DetectionBoxFragment$$ViewBinder<T extends DetectionBoxFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DetectionBoxFragment> implements Unbinder {
    protected T target;

    /**
     * Each view kept here is one that got a click listener, so unbind can detach that listener
     * later; views bound only as fields are not kept.
     */
    private View view2131296652;

    private View view2131296647;

    private View view2131296648;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.detectionBoxEdit = finder.findRequiredViewAsType(source, R.id.detection_box_edit, "field 'detectionBoxEdit'", EditText.class);
      target.detectionBoxList = finder.findRequiredViewAsType(source, R.id.detection_box_list, "field 'detectionBoxList'", ScrollView.class);
      // The epc scan view is both stored in a field and given a listener, so it is fetched once
      // with findRequiredView and then cast, rather than with findRequiredViewAsType.
      view = finder.findRequiredView(source, R.id.detection_box_epc_scan, "field 'detectionBoxEpcScan' and method 'onClick'");
      target.detectionBoxEpcScan = finder.castView(view, R.id.detection_box_epc_scan, "field 'detectionBoxEpcScan'");
      view2131296652 = view;
      // ButterKnife's DebouncingOnClickListener filters repeated rapid clicks before calling
      // doClick; every handler here forwards the clicked view to target.onClick, which switches on
      // its id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.detectionBoxEpcNum = finder.findRequiredViewAsType(source, R.id.detection_box_epc_num, "field 'detectionBoxEpcNum'", TextView.class);
      target.detectionBoxScanNum = finder.findRequiredViewAsType(source, R.id.detection_box_scan_num, "field 'detectionBoxScanNum'", TextView.class);
      view = finder.findRequiredView(source, R.id.detection_box_back, "method 'onClick'");
      view2131296647 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.detection_box_barcode_scan, "method 'onClick'");
      view2131296648 = view;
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
      // A null target means unbind already ran; throwing here stops a second call from
      // dereferencing the already nulled view fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.detectionBoxEdit = null;
      target.detectionBoxList = null;
      target.detectionBoxEpcScan = null;
      target.detectionBoxEpcNum = null;
      target.detectionBoxScanNum = null;

      view2131296652.setOnClickListener(null);
      view2131296652 = null;
      view2131296647.setOnClickListener(null);
      view2131296647 = null;
      view2131296648.setOnClickListener(null);
      view2131296648 = null;

      // Clearing target last marks this unbinder as spent for the check at the top.
      this.target = null;
    }
  }
}
