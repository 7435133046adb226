/*
 * Binds the views of a StoringFindEpcFrg through a Butter Knife Finder. The constructor fills
 * seven view fields on the target and attaches debounced click listeners to the read, query and
 * back views, each forwarding to target.onClick. unbind nulls those fields, removes the three
 * listeners and clears the target, so a repeated unbind throws.
 */
package com.pelsatra.app.storing.find;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class StoringFindEpcFrg$$ViewBinder<T extends StoringFindEpcFrg> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Each call makes a fresh unbinder that owns this one binding.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends StoringFindEpcFrg> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the listener; the query and back views have no field on the
     * target.
     */
    private View view2131298117;

    private View view2131298116;

    private View view2131298111;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Throws at bind time if the id is missing or the view is not an EditText, naming the field
      // in the message.
      target.storingFindEpcCode = finder.findRequiredViewAsType(source, R.id.storing_find_epc_code, "field 'storingFindEpcCode'", EditText.class);
      // The read button is looked up once and used both as a target field and as a click source.
      view = finder.findRequiredView(source, R.id.storing_find_epc_read, "field 'storingFindEpcRead' and method 'onClick'");
      target.storingFindEpcRead = (Button) finder.castView(view, R.id.storing_find_epc_read, "field 'storingFindEpcRead'");
      view2131298117 = view;
      // Debouncing collapses fast repeat taps, so the scan toggle is not flipped twice by a double
      // tap.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.storingFindEpcRipper = finder.findRequiredViewAsType(source, R.id.storing_find_epc_ripper, "field 'storingFindEpcRipper'", TextView.class);
      target.storingFindEpcOrder = finder.findRequiredViewAsType(source, R.id.storing_find_epc_order, "field 'storingFindEpcOrder'", TextView.class);
      target.storingFindEpcOrderBox = finder.findRequiredViewAsType(source, R.id.storing_find_epc_order_box, "field 'storingFindEpcOrderBox'", TextView.class);
      target.storingFindEpcClBox = finder.findRequiredViewAsType(source, R.id.storing_find_epc_cl_box, "field 'storingFindEpcClBox'", TextView.class);
      target.storingFindEpcTv = finder.findRequiredViewAsType(source, R.id.storing_find_epc_tv, "field 'storingFindEpcTv'", TextView.class);
      // The query and back views get listeners only, so the target keeps no reference to them.
      view = finder.findRequiredView(source, R.id.storing_find_epc_query, "method 'onClick'");
      view2131298116 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.storing_find_epc_back, "method 'onClick'");
      view2131298111 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // A second unbind fails here instead of failing on already-nulled views below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.storingFindEpcCode = null;
      target.storingFindEpcRead = null;
      target.storingFindEpcRipper = null;
      target.storingFindEpcOrder = null;
      target.storingFindEpcOrderBox = null;
      target.storingFindEpcClBox = null;
      target.storingFindEpcTv = null;

      // Listeners come off before the references are dropped, because each listener closure holds
      // the fragment.
      view2131298117.setOnClickListener(null);
      view2131298117 = null;
      view2131298116.setOnClickListener(null);
      view2131298116 = null;
      view2131298111.setOnClickListener(null);
      view2131298111 = null;

      this.target = null;
    }
  }
}
