/*
 * Binds the SKU and quantity inputs, the total texts and the SKU list of an
 * OutBoundNoScanFragment, and sends the back and scan buttons to its onClick(View). The
 * constructor assigns each field from source by id and keeps the two button views. unbind clears
 * the fields, detaches both listeners and then drops the target, so it may run only once per
 * binding.
 */
package com.pelsatra.app.out.ndetails;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class OutBoundNoScanFragment$$ViewBinder<T extends OutBoundNoScanFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OutBoundNoScanFragment> implements Unbinder {
    protected T target;

    private View backView;

    private View scanBtnView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // A missing id, or a view of the wrong type, makes the lookup throw through ButterKnife, and
      // the quoted string names the field in that error.
      target.scanEtSku = finder.findRequiredViewAsType(source, R.id.scan_et_sku, "field 'scanEtSku'", EditText.class);
      target.scanEtNum = finder.findRequiredViewAsType(source, R.id.scan_et_num, "field 'scanEtNum'", EditText.class);
      target.allNum = finder.findRequiredViewAsType(source, R.id.all_num, "field 'allNum'", TextView.class);
      target.scanLvSku = finder.findRequiredViewAsType(source, R.id.scan_lv_sku, "field 'scanLvSku'", ListView.class);
      target.allNumBox = finder.findRequiredViewAsType(source, R.id.all_num_box, "field 'allNumBox'", TextView.class);
      target.allNumName = finder.findRequiredViewAsType(source, R.id.all_num_name, "field 'allNumName'", TextView.class);
      View view = finder.findRequiredView(source, R.id.out_bound_case_scan_back, "method 'onClick'");
      backView = view;
      // Both buttons call the same onClick(View), so the fragment tells back from scan by the
      // view's id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.scan_btn, "method 'onClick'");
      scanBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.scanEtSku = null;
      target.scanEtNum = null;
      target.allNum = null;
      target.scanLvSku = null;
      target.allNumBox = null;
      target.allNumName = null;

      // Detaching the listeners drops their hold on target, so the views no longer keep the
      // fragment alive.
      backView.setOnClickListener(null);
      backView = null;
      scanBtnView.setOnClickListener(null);
      scanBtnView = null;

      this.target = null;
    }
  }
}
