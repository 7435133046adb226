/*
 * Binds BindDetectionFragment's views and clicks for ButterKnife. bind returns an InnerUnbinder
 * whose constructor finds each required view in the source, stores it in the fragment's fields,
 * and attaches a debouncing click listener to four views that all forward to the fragment's
 * onClick. The unbinder keeps its own references to those four views so unbind can detach their
 * listeners after nulling the fragment fields. A second unbind throws, because the first call
 * clears the target reference.
 */
package com.pelsatra.app.binding;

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

/**
 * Typed to BindDetectionFragment or a subclass, so the assignments reach that fragment's
 * package-visible fields directly.
 */
public class BindDetectionFragment$$ViewBinder<T extends BindDetectionFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups run eagerly in the InnerUnbinder constructor, so a missing view id fails at bind
    // time rather than on first use.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BindDetectionFragment> implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    protected T target;

    /**
     * Held only so unbind can remove the click listener; the fragment keeps its own Button
     * reference for detectionOpen.
     */
    private View detectionOpenView;

    private View detectionBackView;

    private View detectionClearView;

    private View detectionAddNumberView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails with the quoted description when the id is absent or the view
      // has another type, so the layout must contain every one of these ids.
      target.productNum = finder.findRequiredViewAsType(source, R.id.product_num, "field 'productNum'", TextView.class);
      target.takeStcokEpcDetectionProduct = finder.findRequiredViewAsType(source, R.id.take_stcok_epc_detection_product, "field 'takeStcokEpcDetectionProduct'", LinearLayout.class);
      target.detectionSkuAllNumber = finder.findRequiredViewAsType(source, R.id.detection_sku_all_number, "field 'detectionSkuAllNumber'", TextView.class);
      target.detectionTitle = finder.findRequiredViewAsType(source, R.id.detection_title, "field 'detectionTitle'", TextView.class);
      target.detectionSucceedNum = finder.findRequiredViewAsType(source, R.id.detection_succeed_num, "field 'detectionSucceedNum'", TextView.class);
      target.detectionErrorNum = finder.findRequiredViewAsType(source, R.id.detection_error_num, "field 'detectionErrorNum'", TextView.class);
      target.detectionAllSum = finder.findRequiredViewAsType(source, R.id.detection_all_sum, "field 'detectionAllSum'", TextView.class);
      target.detectionList = finder.findRequiredViewAsType(source, R.id.detection_list, "field 'detectionList'", ListView.class);
      View view;
      // detectionOpen needs both a field and a click listener, hence one lookup followed by a cast
      // instead of findRequiredViewAsType.
      view = finder.findRequiredView(source, R.id.detection_open, "field 'detectionOpen' and method 'onClick'");
      target.detectionOpen = (Button) finder.castView(view, R.id.detection_open, "field 'detectionOpen'");
      detectionOpenView = view;
      // The debouncing listener drops clicks that arrive too soon after another; all four
      // listeners route to the one onClick, which switches on the view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.detection_back, "method 'onClick'");
      detectionBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.detection_clear, "method 'onClick'");
      detectionClearView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.detection_add_number, "method 'onClick'");
      detectionAddNumberView = view;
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
      // Guards against a second unbind, which would otherwise call setOnClickListener on views
      // already set to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.productNum = null;
      target.takeStcokEpcDetectionProduct = null;
      target.detectionSkuAllNumber = null;
      target.detectionTitle = null;
      target.detectionSucceedNum = null;
      target.detectionErrorNum = null;
      target.detectionAllSum = null;
      target.detectionList = null;
      target.detectionOpen = null;

      // Listeners are removed through the views held here because the back, clear and add-number
      // views have no field on the fragment.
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
