/*
 * Connects six views of the review details layout to the fragment's fields and sends taps on five
 * views to its single onClick, each through a debouncing listener. The inner unbinder's
 * constructor performs every lookup and attaches every listener at bind time. Its unbind() nulls
 * the fields, detaches the listeners and clears the stored views.
 */
package com.pelsatra.app.out.review;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class OutBoundReviewDetailsFragment$$ViewBinder<T extends OutBoundReviewDetailsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Each click source gets its own view field because only the success view is also a fragment
   * field. The other four are reachable only through these fields when unbinding.
   */
  protected static class InnerUnbinder<T extends OutBoundReviewDetailsFragment> implements Unbinder {
    protected T target;

    private View view2131297501;

    private View view2131297494;

    private View view2131297498;

    private View view2131297496;

    private View view2131297499;

    /**
     * A required lookup that finds no view for its id throws, and the message names the
     * description string. A layout missing any of these ids therefore fails at bind time.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;
      target.outBoundReviewCode = finder.findRequiredViewAsType(source, R.id.out_bound_review_code,
          "field 'outBoundReviewCode'", TextView.class);
      target.outBoundReviewState = finder.findRequiredViewAsType(source, R.id.out_bound_review_state,
          "field 'outBoundReviewState'", TextView.class);
      target.outBoundReviewAllNum = finder.findRequiredViewAsType(source, R.id.out_bound_review_all_num,
          "field 'outBoundReviewAllNum'", TextView.class);
      target.outBoundReviewList = finder.findRequiredViewAsType(source, R.id.out_bound_review_list,
          "field 'outBoundReviewList'", ListView.class);
      target.outBoundReview = finder.findRequiredViewAsType(source, R.id.out_bound_review,
          "field 'outBoundReview'", LinearLayout.class);
      // The success view is looked up once, cast into the outBoundReviewSuccess field, and also
      // stored in view2131297501 so its listener can be removed later.
      View view = finder.findRequiredView(source, R.id.out_bound_review_success,
          "field 'outBoundReviewSuccess' and method 'onClick'");
      target.outBoundReviewSuccess = (TextView) finder.castView(view, R.id.out_bound_review_success,
          "field 'outBoundReviewSuccess'");
      view2131297501 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // Back, reset, epc and sku take clicks only and are not assigned to any fragment field.
      view2131297494 = finder.findRequiredView(source, R.id.out_bound_review_back, "method 'onClick'");
      view2131297494.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view2131297498 = finder.findRequiredView(source, R.id.out_bound_review_reset, "method 'onClick'");
      view2131297498.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view2131297496 = finder.findRequiredView(source, R.id.out_bound_review_epc, "method 'onClick'");
      view2131297496.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view2131297499 = finder.findRequiredView(source, R.id.out_bound_review_sku, "method 'onClick'");
      view2131297499.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A repeated unbind() throws here because the first call set this.target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.outBoundReviewCode = null;
      target.outBoundReviewState = null;
      target.outBoundReviewAllNum = null;
      target.outBoundReviewList = null;
      target.outBoundReview = null;
      target.outBoundReviewSuccess = null;

      // Each listener is detached while the view is still referenced, then the reference is
      // dropped.
      view2131297501.setOnClickListener(null);
      view2131297501 = null;
      view2131297494.setOnClickListener(null);
      view2131297494 = null;
      view2131297498.setOnClickListener(null);
      view2131297498 = null;
      view2131297496.setOnClickListener(null);
      view2131297496 = null;
      view2131297499.setOnClickListener(null);
      view2131297499 = null;
      this.target = null;
    }
  }
}
