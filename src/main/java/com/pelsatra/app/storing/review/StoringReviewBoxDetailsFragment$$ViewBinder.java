/*
 * Binds the views of StoringReviewBoxDetailsFragment for ButterKnife. bind builds an InnerUnbinder
 * that fills the fragment's five view fields from the source and routes clicks on the back, submit
 * and clean views to the fragment's onClick through debouncing listeners. The unbinder keeps the
 * three clickable views so that unbind can remove their listeners. unbind clears the fields and
 * the target and throws if it is called again.
 */
package com.pelsatra.app.storing.review;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class StoringReviewBoxDetailsFragment$$ViewBinder<T extends StoringReviewBoxDetailsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Lives for one binding and holds the target until unbind runs.
   */
  protected static class InnerUnbinder<T extends StoringReviewBoxDetailsFragment> implements Unbinder {
    protected T target;

    /**
     * These three view fields are kept only so that unbind can detach their click listeners.
     */
    private View bindingAnewBackView;

    private View storingReviewBoxDetailsBtnView;

    private View storingReviewBoxDetailsCleanView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup fails with the quoted field description when the id is absent or the
      // view has the wrong type.
      target.storingReviewBoxDetailsOrder = finder.findRequiredViewAsType(source, R.id.storing_review_box_details_order, "field 'storingReviewBoxDetailsOrder'", TextView.class);
      target.storingReviewBoxDetailsBox = finder.findRequiredViewAsType(source, R.id.storing_review_box_details_box, "field 'storingReviewBoxDetailsBox'", TextView.class);
      target.storingReviewBoxDetailsList = finder.findRequiredViewAsType(source, R.id.storing_review_box_details_list, "field 'storingReviewBoxDetailsList'", ListView.class);
      target.storingReviewBoxDetailsEd = finder.findRequiredViewAsType(source, R.id.storing_review_box_details_ed, "field 'storingReviewBoxDetailsEd'", EditText.class);
      target.storingReviewBoxDetailsAll = finder.findRequiredViewAsType(source, R.id.storing_review_box_details_all, "field 'storingReviewBoxDetailsAll'", TextView.class);
      // The back, submit and clean views are click sources only, so no field on the fragment is
      // assigned for them.
      view = finder.findRequiredView(source, R.id.binding_anew_back, "method 'onClick'");
      bindingAnewBackView = view;
      // The debouncing listener lets one click through and drops repeats that arrive before that
      // click is handled.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.storing_review_box_details_btn, "method 'onClick'");
      storingReviewBoxDetailsBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.storing_review_box_details_clean, "method 'onClick'");
      storingReviewBoxDetailsCleanView = view;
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
      // The target is nulled at the end of unbind, so a second call is rejected here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.storingReviewBoxDetailsOrder = null;
      target.storingReviewBoxDetailsBox = null;
      target.storingReviewBoxDetailsList = null;
      target.storingReviewBoxDetailsEd = null;
      target.storingReviewBoxDetailsAll = null;

      // Removing the listeners releases the fragment, which each anonymous listener captures.
      bindingAnewBackView.setOnClickListener(null);
      bindingAnewBackView = null;
      storingReviewBoxDetailsBtnView.setOnClickListener(null);
      storingReviewBoxDetailsBtnView = null;
      storingReviewBoxDetailsCleanView.setOnClickListener(null);
      storingReviewBoxDetailsCleanView = null;

      this.target = null;
    }
  }
}
