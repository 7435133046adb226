/*
 * ButterKnife binding for DetectionCollectionLabelSkuFragment: bind returns an InnerUnbinder, and
 * its constructor looks up the fragment's views in the given source. It stores three of them in
 * the fragment's fields and attaches a debouncing click listener to six views, all of which
 * forward to the fragment's single onViewClicked. The unbinder keeps those six views in its own
 * fields so unbind can detach their listeners, null the fragment fields and clear its target. bind
 * must come before unbind, and a second unbind throws.
 */
package com.pelsatra.app.detection;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class DetectionCollectionLabelSkuFragment$$ViewBinder<T extends DetectionCollectionLabelSkuFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the clicked views between bind and unbind; a null target marks the
   * bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends DetectionCollectionLabelSkuFragment> implements Unbinder {
    protected T target;

    private View view2131296721;

    private View view2131296703;

    private View view2131296706;

    private View view2131296717;

    private View view2131296704;

    private View view2131296716;

    /**
     * findRequiredView and findRequiredViewAsType are the required lookups, so a layout lacking
     * any of these ids fails here instead of leaving a null field; the quoted strings only name
     * the field or method in that failure message.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.detectionLabelSkuEdit = finder.findRequiredViewAsType(source, R.id.detection_label_sku_edit, "field 'detectionLabelSkuEdit'", EditText.class);
      target.detectionLabelSkuList = finder.findRequiredViewAsType(source, R.id.detection_label_sku_list, "field 'detectionLabelSkuList'", ScrollView.class);
      // The read button is both a bound field and a click source, so it is fetched once as a plain
      // View, cast for the field and then given the listener.
      view = finder.findRequiredView(source, R.id.detection_label_sku_read, "field 'detectionLabelSkuRead' and method 'onViewClicked'");
      target.detectionLabelSkuRead = (Button) finder.castView(view, R.id.detection_label_sku_read, "field 'detectionLabelSkuRead'");
      view2131296716 = view;
      // DebouncingOnClickListener drops further clicks until the main thread has handled the
      // current one, so a quick double tap reaches onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.detection_label_sku_back, "method 'onViewClicked'");
      view2131296703 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.detection_label_sku_edit_search, "method 'onViewClicked'");
      view2131296706 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.detection_printer_btn, "method 'onViewClicked'");
      view2131296721 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.detection_label_sku_scan, "method 'onViewClicked'");
      view2131296717 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.detection_label_sku_clear, "method 'onViewClicked'");
      view2131296704 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
    }

    /**
     * Must run once, after bind: the target's three fields are nulled and every stored listener is
     * removed so the fragment and its views can be released.
     */
    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.detectionLabelSkuEdit = null;
      target.detectionLabelSkuList = null;
      target.detectionLabelSkuRead = null;

      view2131296721.setOnClickListener(null);
      view2131296721 = null;
      view2131296703.setOnClickListener(null);
      view2131296703 = null;
      view2131296706.setOnClickListener(null);
      view2131296706 = null;
      view2131296717.setOnClickListener(null);
      view2131296717 = null;
      view2131296704.setOnClickListener(null);
      view2131296704 = null;
      view2131296716.setOnClickListener(null);
      view2131296716 = null;

      this.target = null;
    }
  }
}
