/*
 * Binds the views of a FindLawFragment to its fields and routes the clicks of two of them to the
 * fragment's onClick. It also returns an unbinder that later clears all of it. bind only creates
 * InnerUnbinder, whose constructor does every lookup through the ButterKnife Finder against the
 * given source, and each lookup is required. The unbinder keeps the target and the two clickable
 * views so unbind can null the fragment's fields and detach the listeners. unbind works once; a
 * second call finds the target cleared and throws.
 */
package com.pelsatra.app.find;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class FindLawFragment$$ViewBinder<T extends FindLawFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps what unbind needs: the target, plus the two views that got click listeners, since the
   * back view has no field on the fragment to reach it through.
   */
  protected static class InnerUnbinder<T extends FindLawFragment> implements Unbinder {
    protected T target;

    private View findLawFindBtnView;

    private View findLawEpcBackView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.findLaaEd = finder.findRequiredViewAsType(source, R.id.find_laa_ed, "field 'findLaaEd'", EditText.class);
      target.findLawListview = finder.findRequiredViewAsType(source, R.id.find_law_listview, "field 'findLawListview'", ListView.class);
      target.findLawProductTv = finder.findRequiredViewAsType(source, R.id.find_law_product_tv, "field 'findLawProductTv'", TextView.class);
      target.findLawNumberTv = finder.findRequiredViewAsType(source, R.id.find_law_number_tv, "field 'findLawNumberTv'", TextView.class);
      target.findLawRssiTv = finder.findRequiredViewAsType(source, R.id.find_law_rssi_tv, "field 'findLawRssiTv'", TextView.class);
      target.findLawStyeTitle = finder.findRequiredViewAsType(source, R.id.find_law_stye_title, "field 'findLawStyeTitle'", LinearLayout.class);
      // The find button is both a field and a click target, so it is fetched once as a plain View,
      // then cast for the field and kept for listener removal.
      view = finder.findRequiredView(source, R.id.find_law_find_btn, "field 'findLawFindBtn' and method 'onClick'");
      target.findLawFindBtn = (Button) finder.castView(view, R.id.find_law_find_btn, "field 'findLawFindBtn'");
      findLawFindBtnView = view;
      // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous one
      // has been handled, so a rapid double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      // The back view is bound only for its click, with no field on the target; both views go to
      // the same onClick, which tells them apart by id.
      view = finder.findRequiredView(source, R.id.find_law_epc_back, "method 'onClick'");
      findLawEpcBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target marks an unbinder that was already used, so a second unbind throws instead
      // of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.findLaaEd = null;
      target.findLawListview = null;
      target.findLawProductTv = null;
      target.findLawNumberTv = null;
      target.findLawRssiTv = null;
      target.findLawStyeTitle = null;
      target.findLawFindBtn = null;

      // Removing the listeners stops the views from holding the anonymous listeners, which
      // reference the target.
      findLawFindBtnView.setOnClickListener(null);
      findLawFindBtnView = null;
      findLawEpcBackView.setOnClickListener(null);
      findLawEpcBackView = null;

      this.target = null;
    }
  }
}
