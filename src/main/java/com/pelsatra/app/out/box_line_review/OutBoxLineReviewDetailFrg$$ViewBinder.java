/*
 * Binds the detail fragment's views. bind creates an InnerUnbinder, whose constructor looks up
 * five views by id in source and stores them in the target's fields, then hooks four clickable
 * views to the target's onClick. The InnerUnbinder keeps the target and those four views so that
 * unbind can later detach the listeners and null every field it set. bind must run before the
 * target reads these fields, and unbind may run only once per binding.
 */
package com.pelsatra.app.out.box_line_review;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class OutBoxLineReviewDetailFrg$$ViewBinder<T extends OutBoxLineReviewDetailFrg> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call returns a fresh InnerUnbinder, so each binding carries its own unbind state.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OutBoxLineReviewDetailFrg> implements Unbinder {
    protected T target;

    /**
     * The clickable views are kept only so that unbind can remove their listeners; the target has
     * no fields for them.
     */
    private View backView;

    private View searchView;

    private View sharpView;

    private View upView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup fails if the id is missing from source or the view is not of the
      // given class, and the quoted text is the description used in that error.
      target.outBoxLineReviewDetailOrderid = finder.findRequiredViewAsType(source, R.id.out_box_line_review_detail_orderid, "field 'outBoxLineReviewDetailOrderid'", TextView.class);
      target.outBoxLineReviewDetailCase = finder.findRequiredViewAsType(source, R.id.out_box_line_review_detail_case, "field 'outBoxLineReviewDetailCase'", EditText.class);
      target.outBoxLineReviewDetailList = finder.findRequiredViewAsType(source, R.id.out_box_line_review_detail_list, "field 'outBoxLineReviewDetailList'", ListView.class);
      target.outBoxLineReviewDetailNum = finder.findRequiredViewAsType(source, R.id.out_box_line_review_detail_num, "field 'outBoxLineReviewDetailNum'", TextView.class);
      target.outBoxLineReviewDetailStatus = finder.findRequiredViewAsType(source, R.id.out_box_line_review_detail_status, "field 'outBoxLineReviewDetailStatus'", TextView.class);
      view = finder.findRequiredView(source, R.id.out_box_line_review_detail_back, "method 'onClick'");
      backView = view;
      // All four click views share the target's single onClick, which receives the clicked view.
      // The debouncing wrapper drops rapid repeated clicks before they reach it.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.out_box_line_review_detail_search, "method 'onClick'");
      searchView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.out_box_line_review_detail_sharp, "method 'onClick'");
      sharpView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.out_box_line_review_detail_up, "method 'onClick'");
      upView = view;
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
      // A second unbind finds target already null and throws, so each binding can be unbound only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.outBoxLineReviewDetailOrderid = null;
      target.outBoxLineReviewDetailCase = null;
      target.outBoxLineReviewDetailList = null;
      target.outBoxLineReviewDetailNum = null;
      target.outBoxLineReviewDetailStatus = null;

      // Clearing each listener drops that anonymous listener's captured reference to target, so
      // the view no longer keeps the fragment reachable.
      backView.setOnClickListener(null);
      backView = null;
      searchView.setOnClickListener(null);
      searchView = null;
      sharpView.setOnClickListener(null);
      sharpView = null;
      upView.setOnClickListener(null);
      upView = null;

      this.target = null;
    }
  }
}
