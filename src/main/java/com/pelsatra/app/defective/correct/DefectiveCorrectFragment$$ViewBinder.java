/*
 * Looks up the views of a DefectiveCorrectFragment layout, stores eight of them in the fragment's
 * fields and sends clicks on four views to the fragment's single onClick method. bind does all the
 * work in the InnerUnbinder constructor through the given Finder and source. It then returns that
 * object as the Unbinder. The Unbinder keeps the clicked views so that unbind can detach their
 * listeners and null the fragment's fields. unbind can run only once; a second call throws
 * IllegalStateException.
 */
package com.pelsatra.app.defective.correct;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class DefectiveCorrectFragment$$ViewBinder<T extends DefectiveCorrectFragment> implements ViewBinder<T> {
  protected static class InnerUnbinder<T extends DefectiveCorrectFragment> implements Unbinder {
    protected T target;
    /**
     * These fields keep each view that got a listener. Back, up and confirm have no field on the
     * fragment, so unbind can reach them only through these references.
     */
    private View correctReadView;
    private View correctBackView;
    private View correctUpView;
    private View correctConfirmView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // If the id is missing or the view has another type, the lookup fails; the quoted text names
      // the field in that error.
      target.defectiveCorrectEd = finder.findRequiredViewAsType(source, R.id.defective_correct_ed, "field 'defectiveCorrectEd'", EditText.class);
      target.defectiveCorrectBarcode = finder.findRequiredViewAsType(source, R.id.defective_correct_barcode, "field 'defectiveCorrectBarcode'", TextView.class);
      target.defectiveCorrectReadTv = finder.findRequiredViewAsType(source, R.id.defective_correct_read_tv, "field 'defectiveCorrectReadTv'", TextView.class);
      target.defectiveCorrectReadIg = finder.findRequiredViewAsType(source, R.id.defective_correct_read_ig, "field 'defectiveCorrectReadIg'", ImageView.class);
      // The read layout is looked up once as a plain View. The same instance is cast into the
      // field and also given the listener.
      view = finder.findRequiredView(source, R.id.defective_correct_read, "field 'defectiveCorrectRead' and method 'onClick'");
      target.defectiveCorrectRead = (RelativeLayout) finder.castView(view, R.id.defective_correct_read, "field 'defectiveCorrectRead'");
      correctReadView = view;
      // ButterKnife's debouncing listener ignores further clicks until the current one has been
      // handled and its flag is reset on the main thread, so a fast double tap reaches onClick
      // once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // All four views call the same onClick, so the fragment has to tell them apart by the id
          // of the view passed in.
          target.onClick(p0);
        }
      });
      target.defectiveCorrectReadEpc = finder.findRequiredViewAsType(source, R.id.defective_correct_read_epc, "field 'defectiveCorrectReadEpc'", TextView.class);
      target.defectiveCorrectList = finder.findRequiredViewAsType(source, R.id.defective_correct_list, "field 'defectiveCorrectList'", ListView.class);
      target.defectiveCorrectReadIgBg = finder.findRequiredViewAsType(source, R.id.defective_correct_read_ig_bg, "field 'defectiveCorrectReadIgBg'", ImageView.class);
      // Only a listener is bound here; the fragment has no field for this view.
      view = finder.findRequiredView(source, R.id.defective_correct_read_back, "method 'onClick'");
      correctBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.defective_correct_up, "method 'onClick'");
      correctUpView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.defective_correct_confirm, "method 'onClick'");
      correctConfirmView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // The field is read into a local and nulled before anything else, so a repeated unbind fails
      // fast at the null check.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      // After this, any use of these fragment fields sees null until bind runs again.
      target.defectiveCorrectEd = null;
      target.defectiveCorrectBarcode = null;
      target.defectiveCorrectReadTv = null;
      target.defectiveCorrectReadIg = null;
      target.defectiveCorrectRead = null;
      target.defectiveCorrectReadEpc = null;
      target.defectiveCorrectList = null;
      target.defectiveCorrectReadIgBg = null;

      // Each anonymous listener captures target, so the listeners are removed from the views
      // before the references are dropped.
      correctReadView.setOnClickListener(null);
      correctReadView = null;
      correctBackView.setOnClickListener(null);
      correctBackView = null;
      correctUpView.setOnClickListener(null);
      correctUpView = null;
      correctConfirmView.setOnClickListener(null);
      correctConfirmView = null;
    }
  }

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups run eagerly inside this constructor, so a missing view fails during bind and not
    // later.
    return new InnerUnbinder<>(target, finder, source);
  }
}
