/*
 * Binds a DetectionPrudoctByBarcodeFragment's view fields and click handling to views found in
 * source, and later undoes that binding. The constructor looks up each required view and assigns
 * it to the matching fragment field. Six of those views get a debouncing click listener that
 * forwards to the fragment's single onClick. The six clickable views are kept here so that unbind
 * can detach their listeners. unbind may run only once: it clears the fragment's fields, drops the
 * listeners and nulls target, so a second call throws.
 */
package com.pelsatra.app.detection.bracodebyepc;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

/**
 * Entry point used by ButterKnife; each bind call builds a fresh InnerUnbinder, so every bound
 * fragment instance has its own unbinder state.
 */
public class DetectionPrudoctByBarcodeFragment$$ViewBinder<T extends DetectionPrudoctByBarcodeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Does all lookups and wiring in its constructor and reverses them in unbind; target is the only
   * link back to the fragment.
   */
  protected static class InnerUnbinder<T extends DetectionPrudoctByBarcodeFragment> implements Unbinder {
    protected T target;

    /**
     * Holds the clickable views, one per wired listener, because unbind must reach them even after
     * the fragment's own fields are nulled.
     */
    private View viewSource;

    private View viewSource1;

    private View viewSource2;

    private View viewSource3;

    private View viewSource4;

    private View viewSource5;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType throws if the id is absent from source or the view is not of the
      // given class. The quoted text names the field in that error message.
      target.productNumber = finder.findRequiredViewAsType(source, R.id.product_number, "field 'productNumber'", TextView.class);
      target.takeStcokEpcDetectionProductBarcode = finder.findRequiredViewAsType(source, R.id.take_stcok_epc_detection_product_barcode, "field 'takeStcokEpcDetectionProductBarcode'", LinearLayout.class);
      target.detectionPrudoctBarcodeSucceedNum = finder.findRequiredViewAsType(source, R.id.detection_prudoct_barcode_succeed_num, "field 'detectionPrudoctBarcodeSucceedNum'", TextView.class);
      target.detectionPrudoctBarcodeErrorNum = finder.findRequiredViewAsType(source, R.id.detection_prudoct_barcode_error_num, "field 'detectionPrudoctBarcodeErrorNum'", TextView.class);
      target.detectionPrudoctBarcodeAllSum = finder.findRequiredViewAsType(source, R.id.detection_prudoct_barcode_all_sum, "field 'detectionPrudoctBarcodeAllSum'", TextView.class);
      target.detectionPrudoctBarcodeList = finder.findRequiredViewAsType(source, R.id.detection_prudoct_barcode_list, "field 'detectionPrudoctBarcodeList'", ExpandableListView.class);
      target.detectionPrudoctSkuAllNumber = finder.findRequiredViewAsType(source, R.id.detection_prudoct_sku_all_number, "field 'detectionPrudoctSkuAllNumber'", TextView.class);
      // This view is both stored in a field and wired for clicks, so it is looked up untyped first
      // and then cast for the field.
      view = finder.findRequiredView(source, R.id.detection_prudoct_barcode_clear, "field 'detectionPrudoctBarcodeClear' and method 'onClick'");
      target.detectionPrudoctBarcodeClear = finder.castView(view, R.id.detection_prudoct_barcode_clear, "field 'detectionPrudoctBarcodeClear'");
      // Kept so unbind can remove this listener; the fragment field alone would not do, since
      // unbind nulls it first.
      viewSource = view;
      // The debouncing listener drops a click that arrives before the previous one has been
      // released, so rapid taps do not run onClick twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // All six listeners call the same method, so the fragment's onClick must branch on the
          // clicked view's id.
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.detection_prudoct_barcode_open, "field 'detectionPrudoctBarcodeOpen' and method 'onClick'");
      target.detectionPrudoctBarcodeOpen = finder.castView(view, R.id.detection_prudoct_barcode_open, "field 'detectionPrudoctBarcodeOpen'");
      viewSource1 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The back, add-number, error and export views have no fragment field; they are looked up
      // only to attach the click listener.
      view = finder.findRequiredView(source, R.id.detection_prudoct_barcode_back, "method 'onClick'");
      viewSource2 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.detection_prudoct_barcode_add_number, "method 'onClick'");
      viewSource3 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.detection_prudoct_barcode_error_btn, "method 'onClick'");
      viewSource4 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.detection_prudoct_barcode_export, "method 'onClick'");
      viewSource5 = view;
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
      // A second unbind, or one after a failed clear, stops here instead of touching views that
      // are already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.productNumber = null;
      target.takeStcokEpcDetectionProductBarcode = null;
      target.detectionPrudoctBarcodeSucceedNum = null;
      target.detectionPrudoctBarcodeErrorNum = null;
      target.detectionPrudoctBarcodeAllSum = null;
      target.detectionPrudoctBarcodeList = null;
      target.detectionPrudoctSkuAllNumber = null;
      target.detectionPrudoctBarcodeClear = null;
      target.detectionPrudoctBarcodeOpen = null;

      // Each anonymous listener captures target, so clearing the listeners releases the fragment
      // from these views.
      viewSource.setOnClickListener(null);
      viewSource = null;
      viewSource1.setOnClickListener(null);
      viewSource1 = null;
      viewSource2.setOnClickListener(null);
      viewSource2 = null;
      viewSource3.setOnClickListener(null);
      viewSource3 = null;
      viewSource4.setOnClickListener(null);
      viewSource4 = null;
      viewSource5.setOnClickListener(null);
      viewSource5 = null;

      // Cleared last, after every field and listener, so the guard above sees null only once the
      // unbind has fully finished.
      this.target = null;
    }
  }
}
