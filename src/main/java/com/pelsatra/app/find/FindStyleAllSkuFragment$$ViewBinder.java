/*
 * Connects FindStyleAllSkuFragment to its layout through ButterKnife. It fills the fragment's list
 * and read-button fields and sends clicks on the read and back buttons to the fragment's onClick.
 * InnerUnbinder keeps the target and both clickable views so that unbind can detach the listeners
 * and clear the fields. unbind may be called only once per bind.
 */
package com.pelsatra.app.find;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class FindStyleAllSkuFragment$$ViewBinder<T extends com.pelsatra.app.find.FindStyleAllSkuFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.pelsatra.app.find.FindStyleAllSkuFragment> implements Unbinder {
    protected T target;

    /**
     * The read and back button views are kept so that unbind can remove their click listeners.
     */
    private View view2131297122;

    private View view2131297117;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.findStyleAllSkuList = finder.findRequiredViewAsType(source, R.id.find_style_all_sku_list, "field 'findStyleAllSkuList'", ListView.class);
      View view;
      view = finder.findRequiredView(source, R.id.find_style_all_sku_read, "field 'findStyleAllSkuRead' and method 'onClick'");
      target.findStyleAllSkuRead = (Button) finder.castView(view, R.id.find_style_all_sku_read, "field 'findStyleAllSkuRead'");
      view2131297122 = view;
      // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not start and
      // stop reading at once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.find_style_all_sku_back, "method 'onClick'");
      view2131297117 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target null and throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.findStyleAllSkuList = null;
      target.findStyleAllSkuRead = null;

      view2131297122.setOnClickListener(null);
      view2131297122 = null;
      view2131297117.setOnClickListener(null);
      view2131297117 = null;

      this.target = null;
    }
  }
}
