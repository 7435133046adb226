/*
 * Connects the detection fragment to its inflated layout. It looks up each annotated view by id
 * and stores it in the fragment's fields. It also routes clicks on the open, back, clear and
 * add-number buttons to the fragment's single onClick. bind returns an unbinder that keeps the
 * clicked views, so a later unbind can null the fields and detach the listeners; unbind can
 * succeed only once.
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

public class DetectionFragment$$ViewBinder<T extends DetectionFragment> implements ViewBinder<T> {
  /**
   * The source is the root view given to ButterKnife.bind in onCreateView, and every lookup goes
   * through the finder against it.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DetectionFragment> implements Unbinder {
    /**
     * Cleared at the end of unbind; a null target is how a second unbind call is detected.
     */
    protected T target;

    /**
     * These views are kept only so that unbind can remove their click listeners; back, clear and
     * add-number have no field in the fragment.
     */
    private View detectionOpenView;
    private View detectionBackView;
    private View detectionClearView;
    private View detectionAddNumberView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup throws, naming the quoted field, when the id is missing from the
      // layout, so the layout and the fields must stay in step.
      target.productNum = finder.findRequiredViewAsType(source, R.id.product_num, "field 'productNum'", TextView.class);
      target.takeStcokEpcDetectionProduct = finder.findRequiredViewAsType(source, R.id.take_stcok_epc_detection_product, "field 'takeStcokEpcDetectionProduct'", LinearLayout.class);
      target.detectionSkuAllNumber = finder.findRequiredViewAsType(source, R.id.detection_sku_all_number, "field 'detectionSkuAllNumber'", TextView.class);
      target.detectionTitle = finder.findRequiredViewAsType(source, R.id.detection_title, "field 'detectionTitle'", TextView.class);
      target.detectionSucceedNum = finder.findRequiredViewAsType(source, R.id.detection_succeed_num, "field 'detectionSucceedNum'", TextView.class);
      target.detectionErrorNum = finder.findRequiredViewAsType(source, R.id.detection_error_num, "field 'detectionErrorNum'", TextView.class);
      target.detectionAllSum = finder.findRequiredViewAsType(source, R.id.detection_all_sum, "field 'detectionAllSum'", TextView.class);
      target.detectionList = finder.findRequiredViewAsType(source, R.id.detection_list, "field 'detectionList'", ListView.class);
      // The open button is both a field and a click source, so the view is fetched once, cast for
      // the field and then given a listener.
      view = finder.findRequiredView(source, R.id.detection_open, "field 'detectionOpen' and method 'onClick'");
      target.detectionOpen = (Button) finder.castView(view, R.id.detection_open, "field 'detectionOpen'");
      detectionOpenView = view;
      // Every button forwards to target.onClick, which switches on the view id; the debouncing
      // listener ignores further clicks until the main thread has passed on, before the fragment's
      // own fast-click check runs.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.detection_back, "method 'onClick'");
      detectionBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.detection_clear, "method 'onClick'");
      detectionClearView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.detection_add_number, "method 'onClick'");
      detectionAddNumberView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws here because the first call ends by clearing target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // After this point the fragment's view fields are null, so any fragment code that touches
      // them once the bindings are cleared gets a NullPointerException.
      target.productNum = null;
      target.takeStcokEpcDetectionProduct = null;
      target.detectionSkuAllNumber = null;
      target.detectionTitle = null;
      target.detectionSucceedNum = null;
      target.detectionErrorNum = null;
      target.detectionAllSum = null;
      target.detectionList = null;
      target.detectionOpen = null;

      // Listeners are removed before the references are dropped, so the views stop holding
      // anonymous listeners that point at the target.
      detectionOpenView.setOnClickListener(null);
      detectionOpenView = null;
      detectionBackView.setOnClickListener(null);
      detectionBackView = null;
      detectionClearView.setOnClickListener(null);
      detectionClearView = null;
      detectionAddNumberView.setOnClickListener(null);
      detectionAddNumberView = null;

      this.target = null;
    }
  }
}
