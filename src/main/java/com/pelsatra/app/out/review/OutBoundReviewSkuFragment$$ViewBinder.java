/*
 * Binds the review fragment's two EditText fields and its ListView from the inflated layout, and
 * wires a debounced click on the back view to target.onClick(). InnerUnbinder keeps the target and
 * the clicked view so that unbind can null the fields and detach that listener.
 */
package com.pelsatra.app.out.review;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class OutBoundReviewSkuFragment$$ViewBinder<T extends OutBoundReviewSkuFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups happen in the InnerUnbinder constructor; each findRequired call throws if its id
    // is absent from source, so binding fails at once rather than leaving a null field.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OutBoundReviewSkuFragment> implements Unbinder {
    protected T target;

    private View view2131297429;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.scanEtSku = finder.findRequiredViewAsType(source, R.id.scan_et_sku, "field 'scanEtSku'", EditText.class);
      target.scanEtNum = finder.findRequiredViewAsType(source, R.id.scan_et_num, "field 'scanEtNum'", EditText.class);
      target.scanLvSku = finder.findRequiredViewAsType(source, R.id.scan_lv_sku, "field 'scanLvSku'", ListView.class);
      view2131297429 = finder.findRequiredView(source, R.id.out_bound_case_scan_back, "method 'onClick'");
      // The debouncing listener swallows rapid repeat clicks, so one tap runs onClick once.
      view2131297429.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target marks the bindings as cleared, so a second unbind throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.scanEtSku = null;
      target.scanEtNum = null;
      target.scanLvSku = null;

      // The listener is removed before the reference is dropped, so the view stops holding the
      // fragment.
      view2131297429.setOnClickListener(null);
      view2131297429 = null;

      this.target = null;
    }
  }
}
