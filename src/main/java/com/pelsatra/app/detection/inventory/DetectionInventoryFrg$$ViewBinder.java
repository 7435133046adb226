/*
 * Binds a DetectionInventoryFrg's views and click handling from a given source: bind creates an
 * InnerUnbinder whose constructor fills the edit text and scroll view fields and routes clicks on
 * three views to target.onClick. unbind undoes all of this by clearing listeners and references,
 * so it only works after a bind and only once for each binding.
 */
package com.pelsatra.app.detection.inventory;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class DetectionInventoryFrg$$ViewBinder<T extends DetectionInventoryFrg> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call builds a new InnerUnbinder that holds the views of this source, so the caller must
    // keep the returned Unbinder in order to release them.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and the three clickable views so that unbind can detach their listeners
   * later.
   */
  protected static class InnerUnbinder<T extends DetectionInventoryFrg> implements Unbinder {
    protected T target;

    private View view2131296665;

    private View view2131296666;

    private View view2131296671;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Required lookups fail at bind time when the layout lacks the id, instead of failing later
      // on first use.
      target.detectionInventoryEdit = finder.findRequiredViewAsType(source, R.id.detection_inventory_edit, "field 'detectionInventoryEdit'", EditText.class);
      target.detectionInventoryList = finder.findRequiredViewAsType(source, R.id.detection_inventory_list, "field 'detectionInventoryList'", ScrollView.class);
      view2131296665 = finder.findRequiredView(source, R.id.detection_inventory_back, "method 'onClick'");
      // A DebouncingOnClickListener drops rapid repeat clicks, so a double tap on this view calls
      // onClick only once.
      view2131296665.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view2131296666 = finder.findRequiredView(source, R.id.detection_inventory_btn, "method 'onClick'");
      view2131296666.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view2131296671 = finder.findRequiredView(source, R.id.detection_inventory_reset, "method 'onClick'");
      view2131296671.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means the bindings are already released, so a second unbind throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.detectionInventoryEdit = null;
      target.detectionInventoryList = null;

      // Listeners are removed before the references are dropped, because each anonymous listener
      // captures target and would otherwise keep the fragment reachable.
      view2131296665.setOnClickListener(null);
      view2131296665 = null;
      view2131296666.setOnClickListener(null);
      view2131296666 = null;
      view2131296671.setOnClickListener(null);
      view2131296671 = null;

      this.target = null;
    }
  }
}
