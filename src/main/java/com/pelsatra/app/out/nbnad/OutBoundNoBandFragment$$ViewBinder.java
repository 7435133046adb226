/*
 * Finds OutBoundNoBandFragment's title, its sku and number EditTexts, the ScrollView list and its
 * count and button TextViews by id, and stores them in the fragment's fields. Clicks on seven
 * views go to the fragment's onClick(View) through debouncing listeners. Each clickable view is
 * kept in its own field so that unbind can remove its listener. unbind nulls the eleven fragment
 * fields, clears those listeners and then the target, and throws if it is called again.
 */
package com.pelsatra.app.out.nbnad;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class OutBoundNoBandFragment$$ViewBinder<T extends OutBoundNoBandFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OutBoundNoBandFragment> implements Unbinder {
    protected T target;

    /**
     * One field per clickable view, because unbind must reach every listener and the back view has
     * no fragment field of its own.
     */
    private View view709;

    private View view711;

    private View view713;

    private View view718;

    private View view720;

    private View view722;

    private View view853;

    /**
     * Every lookup is required, so a missing id makes binding fail with the quoted field or method
     * name in its message.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.outBoundOrderRfidTitle = finder.findRequiredViewAsType(source, R.id.out_bound_order_rfid_title, "field 'outBoundOrderRfidTitle'", TextView.class);
      target.scanEtSku = finder.findRequiredViewAsType(source, R.id.scan_et_sku, "field 'scanEtSku'", EditText.class);
      target.scanEtNum = finder.findRequiredViewAsType(source, R.id.scan_et_num, "field 'scanEtNum'", EditText.class);
      target.bandNList = finder.findRequiredViewAsType(source, R.id.band_n_list, "field 'bandNList'", ScrollView.class);
      // Each clickable view is found once, cast into its typed field, stored and given a listener.
      // All seven share one onClick(View), which can tell them apart only by the view p0 it
      // receives.
      view = finder.findRequiredView(source, R.id.band_stats, "field 'bandStats' and method 'onClick'");
      target.bandStats = (TextView) finder.castView(view, R.id.band_stats, "field 'bandStats'");
      view709 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.band_save, "field 'bandSave' and method 'onClick'");
      target.bandSave = (TextView) finder.castView(view, R.id.band_save, "field 'bandSave'");
      view711 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.band_sku, "field 'bandSku' and method 'onClick'");
      target.bandSku = (TextView) finder.castView(view, R.id.band_sku, "field 'bandSku'");
      view713 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.band_scan_num, "field 'bandScanNum' and method 'onClick'");
      target.bandScanNum = (TextView) finder.castView(view, R.id.band_scan_num, "field 'bandScanNum'");
      view718 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.band_error_num, "field 'bandErrorNum' and method 'onClick'");
      target.bandErrorNum = (TextView) finder.castView(view, R.id.band_error_num, "field 'bandErrorNum'");
      view720 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // errorAllNum is bound as a field only, with no click listener and no saved view.
      target.errorAllNum = finder.findRequiredViewAsType(source, R.id.error_all_num, "field 'errorAllNum'", TextView.class);
      view = finder.findRequiredView(source, R.id.scan_all_num, "field 'scanAllNum' and method 'onClick'");
      target.scanAllNum = (TextView) finder.castView(view, R.id.scan_all_num, "field 'scanAllNum'");
      view722 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The back view is bound for clicks only and written to no fragment field, so view853 is its
      // only reference here.
      view = finder.findRequiredView(source, R.id.out_bound_order_rfid_back, "method 'onClick'");
      view853 = view;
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
      // A null target means unbind has already run, because target is cleared last.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.outBoundOrderRfidTitle = null;
      target.scanEtSku = null;
      target.scanEtNum = null;
      target.bandNList = null;
      target.bandStats = null;
      target.bandSave = null;
      target.bandSku = null;
      target.bandScanNum = null;
      target.bandErrorNum = null;
      target.errorAllNum = null;
      target.scanAllNum = null;

      // Each listener is detached before its reference is dropped, so the views no longer call
      // into the fragment after unbinding.
      view709.setOnClickListener(null);
      view709 = null;
      view711.setOnClickListener(null);
      view711 = null;
      view713.setOnClickListener(null);
      view713 = null;
      view718.setOnClickListener(null);
      view718 = null;
      view720.setOnClickListener(null);
      view720 = null;
      view722.setOnClickListener(null);
      view722 = null;
      view853.setOnClickListener(null);
      view853 = null;

      this.target = null;
    }
  }
}
