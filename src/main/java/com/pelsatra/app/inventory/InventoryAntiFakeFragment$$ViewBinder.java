/*
 * Connects InventoryAntiFakeFragment's result scroll view and read button, and its read and back
 * clicks, to views found through ButterKnife's Finder. The constructor looks up each view. It
 * stores the scroll view and button on the fragment and sends clicks on both the button and the
 * back control to the fragment's single onClick, which tells them apart by view id. unbind clears
 * the fields and both listeners and throws if called twice.
 */
package com.pelsatra.app.inventory;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class InventoryAntiFakeFragment$$ViewBinder<T extends InventoryAntiFakeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends InventoryAntiFakeFragment> implements Unbinder {
    protected T target;

    /**
     * Holds the read button's view so unbind can remove its listener; the same view is also cast
     * and stored as antiFakeBtn.
     */
    private View view2131296294;

    private View view2131296292;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.antiFakeList = finder.findRequiredViewAsType(source, R.id.anti_fake_list, "field 'antiFakeList'", ScrollView.class);
      // One lookup serves both the field and the click handler, which is why the message names
      // both.
      view2131296294 = finder.findRequiredView(source, R.id.anti_fake_btn, "field 'antiFakeBtn' and method 'onClick'");
      // castView turns the view found above into a Button.
      target.antiFakeBtn = (Button) finder.castView(view2131296294, R.id.anti_fake_btn, "field 'antiFakeBtn'");
      view2131296294.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The back control has no field on the fragment; it is kept here only so its listener can be
      // cleared.
      view2131296292 = finder.findRequiredView(source, R.id.anti_fake_back, "method 'onClick'");
      view2131296292.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Both view references and target are nulled below, so a repeated unbind stops here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.antiFakeList = null;
      target.antiFakeBtn = null;

      view2131296294.setOnClickListener(null);
      view2131296294 = null;
      view2131296292.setOnClickListener(null);
      view2131296292 = null;

      this.target = null;
    }
  }
}
