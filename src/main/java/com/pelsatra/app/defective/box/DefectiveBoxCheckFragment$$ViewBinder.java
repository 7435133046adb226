/*
 * Connects a DefectiveBoxCheckFragment to its inflated views. bind creates an unbinder that looks
 * up the list, the total-count text and the read button into the fragment's fields. It also sends
 * clicks on the read, back and reset views to the fragment's onClick through debouncing listeners.
 * The unbinder keeps the three clicked views so unbind can detach their listeners and null the
 * fragment's fields.
 */
package com.pelsatra.app.defective.box;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class DefectiveBoxCheckFragment$$ViewBinder<T extends com.pelsatra.app.defective.box.DefectiveBoxCheckFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.pelsatra.app.defective.box.DefectiveBoxCheckFragment> implements Unbinder {
    protected T target;

    private View view2131296542;

    private View view2131296550;

    private View view2131296551;

    /**
     * Each lookup is required, so a layout without any of these ids fails here instead of leaving
     * a null field or an unwired click.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.defectiveBoxCheckLs = finder.findRequiredViewAsType(source, R.id.defective_box_check_ls, "field 'defectiveBoxCheckLs'", ListView.class);
      target.defectiveBoxCheckAllNum = finder.findRequiredViewAsType(source, R.id.defective_box_check_all_num, "field 'defectiveBoxCheckAllNum'", TextView.class);
      view = finder.findRequiredView(source, R.id.defective_box_check_read_btn, "field 'defectiveBoxCheckReadBtn' and method 'onClick'");
      // The read button view is cast to the field's Button type and also kept for unbinding. The
      // back and reset views are kept only so their listeners can be removed.
      target.defectiveBoxCheckReadBtn = finder.castView(view, R.id.defective_box_check_read_btn, "field 'defectiveBoxCheckReadBtn'");
      view2131296550 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.defective_box_check_back, "method 'onClick'");
      view2131296542 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.defective_box_check_reset_btn, "method 'onClick'");
      view2131296551 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // Copying target to a local and nulling the field last makes unbind one-shot. A second call
      // finds null and throws.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.defectiveBoxCheckLs = null;
      target.defectiveBoxCheckAllNum = null;
      target.defectiveBoxCheckReadBtn = null;

      view2131296550.setOnClickListener(null);
      view2131296550 = null;
      view2131296542.setOnClickListener(null);
      view2131296542 = null;
      view2131296551.setOnClickListener(null);
      view2131296551 = null;

      this.target = null;
    }
  }
}
