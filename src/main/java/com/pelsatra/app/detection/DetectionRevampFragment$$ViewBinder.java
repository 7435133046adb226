/*
 * Binds the detection fragment's views to its fields and sends clicks on five views to the
 * fragment's single onClick handler, then undoes all of it on unbind. bind hands everything to an
 * InnerUnbinder, whose constructor does the lookups through the Finder against the given source.
 * Each clickable view is kept in a private field so that unbind can detach its listener later.
 * unbind nulls the fragment's fields, clears every stored listener and finally its own target, so
 * a second call throws.
 */
package com.pelsatra.app.detection;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

// Generated code from Butter Knife. Do not modify!
public class DetectionRevampFragment$$ViewBinder<T extends DetectionRevampFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Lookups run at once in the InnerUnbinder constructor, so a required view missing from the
    // layout fails at bind time, not at first use.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DetectionRevampFragment> implements Unbinder {
    protected T target;

    /**
     * These hold the clickable views only so that unbind can remove their listeners; three of them
     * have no matching field on the fragment.
     */
    private View view2131296645;

    private View view2131296656;

    private View view2131296675;

    private View view2131296642;

    private View view2131296643;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string is only used in the failure message if the view is absent; the same
      // view is cast into the fragment field and kept here for listener removal.
      view = finder.findRequiredView(source, R.id.detection_add_upload, "field 'detectionAddUpload' and method 'onClick'");
      target.detectionAddUpload = finder.castView(view, R.id.detection_add_upload, "field 'detectionAddUpload'");
      view2131296643 = view;
      // Every click listener forwards to the same target.onClick, which tells the buttons apart by
      // view id; the debouncing base class suppresses rapid repeat clicks.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.productNum = finder.findRequiredViewAsType(source, R.id.product_num, "field 'productNum'", TextView.class);
      target.takeStcokEpcDetectionProduct = finder.findRequiredViewAsType(source, R.id.take_stcok_epc_detection_product, "field 'takeStcokEpcDetectionProduct'", LinearLayout.class);
      target.detectionSkuAllNumber = finder.findRequiredViewAsType(source, R.id.detection_sku_all_number, "field 'detectionSkuAllNumber'", TextView.class);
      target.detectionTitle = finder.findRequiredViewAsType(source, R.id.detection_title, "field 'detectionTitle'", TextView.class);
      target.detectionSucceedNum = finder.findRequiredViewAsType(source, R.id.detection_succeed_num, "field 'detectionSucceedNum'", TextView.class);
      target.detectionErrorNum = finder.findRequiredViewAsType(source, R.id.detection_error_num, "field 'detectionErrorNum'", TextView.class);
      target.detectionAllSum = finder.findRequiredViewAsType(source, R.id.detection_all_sum, "field 'detectionAllSum'", TextView.class);
      target.detectionList = finder.findRequiredViewAsType(source, R.id.detection_list, "field 'detectionList'", ListView.class);
      view = finder.findRequiredView(source, R.id.detection_open, "field 'detectionOpen' and method 'onClick'");
      target.detectionOpen = finder.castView(view, R.id.detection_open, "field 'detectionOpen'");
      view2131296675 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Back, clear and add-number are bound for their click only, so the fragment has no field
      // for them and nothing of theirs is nulled on the target.
      view = finder.findRequiredView(source, R.id.detection_back, "method 'onClick'");
      view2131296645 = view;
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
      view = finder.findRequiredView(source, R.id.detection_add_number, "method 'onClick'");
      view2131296642 = view;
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
      // A null target means unbind has already run; failing here avoids calling setOnClickListener
      // on the stored views after they were nulled below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.detectionAddUpload = null;
      target.productNum = null;
      target.takeStcokEpcDetectionProduct = null;
      target.detectionSkuAllNumber = null;
      target.detectionTitle = null;
      target.detectionSucceedNum = null;
      target.detectionErrorNum = null;
      target.detectionAllSum = null;
      target.detectionList = null;
      target.detectionOpen = null;

      // The anonymous listeners capture target, so removing them stops the views from holding on
      // to the fragment after unbind.
      view2131296643.setOnClickListener(null);
      view2131296643 = null;
      view2131296675.setOnClickListener(null);
      view2131296675 = null;
      view2131296645.setOnClickListener(null);
      view2131296645 = null;
      view2131296656.setOnClickListener(null);
      view2131296656 = null;
      view2131296642.setOnClickListener(null);
      view2131296642 = null;

      // Clearing target last is what arms the already-cleared check at the top of unbind.
      this.target = null;
    }
  }
}
