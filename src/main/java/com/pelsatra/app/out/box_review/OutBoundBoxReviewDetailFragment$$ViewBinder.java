/*
 * Binds the box-review detail fragment's views to its fields and sends clicks on four views to its
 * onClick, then undoes both on unbind. bind hands all the work to InnerUnbinder, whose constructor
 * looks up each view in source and writes it into the target. The four clickable views are also
 * kept in the unbinder, so unbind can remove their listeners before dropping them. unbind may run
 * only once: it nulls target, and a second call throws.
 */
package com.pelsatra.app.out.box_review;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class OutBoundBoxReviewDetailFragment$$ViewBinder<T extends OutBoundBoxReviewDetailFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // All lookups happen in the unbinder's constructor, so the returned Unbinder is the only
    // handle the caller has for releasing these views later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OutBoundBoxReviewDetailFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the listener set on this view; the other three view fields
     * serve the same purpose.
     */
    private View view2131297394;

    private View view2131297391;

    private View view2131297399;

    private View view2131297392;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup fails at bind time if the view is absent, and the quoted description
      // names the field in that error.
      target.outBoundBoxReviewDetailOrder = finder.findRequiredViewAsType(source, R.id.out_bound_box_review_detail_order, "field 'outBoundBoxReviewDetailOrder'", TextView.class);
      target.outBoundBoxReviewDetailState = finder.findRequiredViewAsType(source, R.id.out_bound_box_review_detail_state, "field 'outBoundBoxReviewDetailState'", TextView.class);
      target.outBoundBoxReviewDetailAllNumber = finder.findRequiredViewAsType(source, R.id.out_bound_box_review_detail_all_number, "field 'outBoundBoxReviewDetailAllNumber'", TextView.class);
      target.outBoundBoxReviewDetailCaseNumber = finder.findRequiredViewAsType(source, R.id.out_bound_box_review_detail_case_number, "field 'outBoundBoxReviewDetailCaseNumber'", TextView.class);
      target.outBoundBoxReviewDetailEd = finder.findRequiredViewAsType(source, R.id.out_bound_box_review_detail_ed, "field 'outBoundBoxReviewDetailEd'", EditText.class);
      target.outBoundBoxReviewDetailListview = finder.findRequiredViewAsType(source, R.id.out_bound_box_review_detail_listview, "field 'outBoundBoxReviewDetailListview'", ListView.class);
      // The company view is both a field and a click target, so it is found once as a plain View,
      // then cast to the field's type and given a listener.
      view = finder.findRequiredView(source, R.id.out_bound_box_review_detail_company, "field 'outBoundBoxReviewDetailCompany' and method 'onClick'");
      target.outBoundBoxReviewDetailCompany = finder.castView(view, R.id.out_bound_box_review_detail_company, "field 'outBoundBoxReviewDetailCompany'");
      view2131297394 = view;
      // All four listeners call the same target.onClick and pass the clicked view, so onClick has
      // to tell the views apart by their id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The back view is only a click target; no target field holds it.
      view = finder.findRequiredView(source, R.id.out_bound_box_review_detail_back, "method 'onClick'");
      view2131297391 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.out_bound_box_review_detail_logistics, "method 'onClick'");
      view2131297399 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.out_bound_box_review_detail_btn, "method 'onClick'");
      view2131297392 = view;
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
      // A null target means unbind already ran, so a repeat call throws instead of calling
      // setOnClickListener on views that are already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the fields stops the fragment from keeping the old view hierarchy alive once its
      // layout is gone.
      target.outBoundBoxReviewDetailOrder = null;
      target.outBoundBoxReviewDetailState = null;
      target.outBoundBoxReviewDetailAllNumber = null;
      target.outBoundBoxReviewDetailCaseNumber = null;
      target.outBoundBoxReviewDetailEd = null;
      target.outBoundBoxReviewDetailListview = null;
      target.outBoundBoxReviewDetailCompany = null;

      // Each listener is detached before its view is dropped, because the anonymous listeners hold
      // the target.
      view2131297394.setOnClickListener(null);
      view2131297394 = null;
      view2131297391.setOnClickListener(null);
      view2131297391 = null;
      view2131297399.setOnClickListener(null);
      view2131297399 = null;
      view2131297392.setOnClickListener(null);
      view2131297392 = null;

      this.target = null;
    }
  }
}
