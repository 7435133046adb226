/*
 * Connects a DetectionSkuEpcFragment to its layout. The constructor fills five view fields on the
 * fragment: two edit boxes, the open button, the order label and the list. It also sends taps on
 * four views, the open button among them, to the fragment's single onClick. unbind clears the
 * fields, detaches the four listeners and drops the fragment, so a second call throws.
 */
package com.pelsatra.app.detection.daytakestock;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class DetectionSkuEpcFragment$$ViewBinder<T extends DetectionSkuEpcFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the four click-bound views so unbind can detach their listeners. A non-null target means
   * the bindings are still live.
   */
  protected static class InnerUnbinder<T extends DetectionSkuEpcFragment> implements Unbinder {
    private View view2131296706;

    private View view2131296645;

    private View view2131296704;

    private View view2131296708;

    /**
     * Every lookup is required, so a layout missing any of these ids fails at bind time. The
     * quoted text only names the field or method in that failure message.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.detectionEpcTag = finder.findRequiredViewAsType(source, R.id.detection_epc_tag, "field 'detectionEpcTag'", EditText.class);
      target.detectionSkuBarcode = finder.findRequiredViewAsType(source, R.id.detection_sku_barcode, "field 'detectionSkuBarcode'", EditText.class);
      // The open button is both a field and a click source, so it is found once and the same view
      // serves both roles.
      view2131296706 = finder.findRequiredView(source, R.id.detection_sku_epc_open, "field 'detectionSkuEpcOpen' and method 'onClick'");
      // castView checks that the view really is a Button, so a different widget under this id
      // fails here with this field's name in the message.
      target.detectionSkuEpcOpen = (Button) finder.castView(view2131296706, R.id.detection_sku_epc_open, "field 'detectionSkuEpcOpen'");
      view2131296706.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.detectionSkuEpcOrder = finder.findRequiredViewAsType(source, R.id.detection_sku_epc_order, "field 'detectionSkuEpcOrder'", TextView.class);
      target.detectionSkuEpcListview = finder.findRequiredViewAsType(source, R.id.detection_sku_epc_listview, "field 'detectionSkuEpcListview'", ListView.class);
      view2131296645 = finder.findRequiredView(source, R.id.detection_back, "method 'onClick'");
      view2131296645.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view2131296704 = finder.findRequiredView(source, R.id.detection_sku_epc_clear, "method 'onClick'");
      view2131296704.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view2131296708 = finder.findRequiredView(source, R.id.detection_sku_epc_updata, "method 'onClick'");
      view2131296708.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is cleared at the end of unbind, so a second call stops here before touching views
      // that are already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.detectionEpcTag = null;
      target.detectionSkuBarcode = null;
      target.detectionSkuEpcOpen = null;
      target.detectionSkuEpcOrder = null;
      target.detectionSkuEpcListview = null;

      // Each listener is removed before its view reference is dropped, so the released views no
      // longer reach the fragment through these anonymous listeners.
      view2131296706.setOnClickListener(null);
      view2131296706 = null;
      view2131296645.setOnClickListener(null);
      view2131296645 = null;
      view2131296704.setOnClickListener(null);
      view2131296704 = null;
      view2131296708.setOnClickListener(null);
      view2131296708 = null;

      this.target = null;
    }

    protected T target;
  }
}
