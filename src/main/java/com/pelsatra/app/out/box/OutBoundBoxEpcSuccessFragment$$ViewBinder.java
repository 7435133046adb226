/*
 * Connects the views of the RFID result screen to OutBoundBoxEpcSuccessFragment and later removes
 * those links. bind creates an InnerUnbinder. Its constructor looks up each view in the source by
 * id and assigns the four typed fields on the target. It also attaches a debouncing click listener
 * to four views, and each listener forwards to the fragment's single onClick, which tells them
 * apart by view id. The unbinder keeps its own references to the clicked views so unbind can
 * detach their listeners after the target's fields are nulled, and unbind may run only once.
 */
package com.pelsatra.app.out.box;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class OutBoundBoxEpcSuccessFragment$$ViewBinder<T extends OutBoundBoxEpcSuccessFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the listener-bearing views between bind and unbind; a null target marks
   * that the bindings were already cleared.
   */
  protected static class InnerUnbinder<T extends OutBoundBoxEpcSuccessFragment> implements Unbinder {
    protected T target;

    private View rfidBeganView;

    private View backView;

    private View rfidCloseView;

    private View rfidDelView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.outBoundCaseRfidResultsTitle = finder.findRequiredViewAsType(source, R.id.out_bound_case_rfid_results_title, "field 'outBoundCaseRfidResultsTitle'", TextView.class);
      target.outBoundCaseRfidResultsLayout = finder.findRequiredViewAsType(source, R.id.out_bound_case_rfid_results_layout, "field 'outBoundCaseRfidResultsLayout'", FrameLayout.class);
      // rfid_began is both a field and a click source, so it is fetched untyped once, cast for the
      // field, and the same View instance is kept here for unbinding.
      view = finder.findRequiredView(source, R.id.rfid_began, "field 'rfidBegan' and method 'onClick'");
      target.rfidBegan = (TextView) finder.castView(view, R.id.rfid_began, "field 'rfidBegan'");
      rfidBeganView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.rfidLayout = finder.findRequiredViewAsType(source, R.id.rfid_layout, "field 'rfidLayout'", LinearLayout.class);
      // The back, close and delete views have no field on the fragment; they are stored here only
      // so their listeners can be removed later.
      view = finder.findRequiredView(source, R.id.out_bound_case_rfid_results_back, "method 'onClick'");
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rfid_close, "method 'onClick'");
      rfidCloseView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rfid_del, "method 'onClick'");
      rfidDelView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind call stops here with an exception instead of dereferencing views that were
      // already set to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.outBoundCaseRfidResultsTitle = null;
      target.outBoundCaseRfidResultsLayout = null;
      target.rfidBegan = null;
      target.rfidLayout = null;

      // Clearing each listener drops the anonymous listener, and with it the listener's reference
      // to the target, from the view before the view reference itself is released.
      rfidBeganView.setOnClickListener(null);
      rfidBeganView = null;
      backView.setOnClickListener(null);
      backView = null;
      rfidCloseView.setOnClickListener(null);
      rfidCloseView = null;
      rfidDelView.setOnClickListener(null);
      rfidDelView = null;

      this.target = null;
    }
  }
}
