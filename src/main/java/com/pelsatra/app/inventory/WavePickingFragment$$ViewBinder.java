/*
 * Binds the views of a WavePickingFragment layout to the fragment's fields and sends clicks on
 * four buttons to its single onClick, then undoes all of it on unbind. bind does nothing itself:
 * the InnerUnbinder constructor looks up every view through the Finder against the given source.
 * It keeps the target and each clicked view so that unbind can detach the listeners and drop the
 * references. unbind may run once per binding; a second call throws IllegalStateException because
 * target is already null.
 */
package com.pelsatra.app.inventory;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class WavePickingFragment$$ViewBinder<T extends com.pelsatra.app.inventory.WavePickingFragment>
  implements ViewBinder<T>
{
  @Override
  public Unbinder bind(Finder finder, T fragment, Object source)
  {
    // The returned InnerUnbinder is the only handle for releasing these bindings later, so the
    // caller must keep it.
    return new InnerUnbinder<>(fragment, finder, source);
  }

  protected static class InnerUnbinder<T extends com.pelsatra.app.inventory.WavePickingFragment>
    implements Unbinder
  {
    /**
     * unbind sets target to null, and that null is also the marker that the bindings have been
     * cleared.
     */
    protected T target;
    /**
     * Each view that gets a click listener is kept in one of these four fields so unbind can
     * remove its listener. wave_pick_edit_btn and wave_pick_reset have no fragment field and are
     * held only here.
     */
    private View view2131298170;
    private View view2131298174;
    private View view2131298173;
    private View view2131298175;

    protected InnerUnbinder(final T target, Finder finder, Object source)
    {
      this.target = target;
      // findRequiredViewAsType fails when the id is absent from the source or the view has another
      // type; the quoted text names the field in that failure.
      target.wavePickEdit = finder.findRequiredViewAsType(source, R.id.wave_pick_edit, "field 'wavePickEdit'", EditText.class);
      target.wavePickCode = finder.findRequiredViewAsType(source, R.id.wave_pick_code, "field 'wavePickCode'", TextView.class);
      target.wavePickTime = finder.findRequiredViewAsType(source, R.id.wave_pick_time, "field 'wavePickTime'", TextView.class);
      target.wavePickStats = finder.findRequiredViewAsType(source, R.id.wave_pick_stats, "field 'wavePickStats'", TextView.class);
      target.wavePickShopCode = finder.findRequiredViewAsType(source, R.id.wave_pick_shop_code, "field 'wavePickShopCode'", TextView.class);
      target.wavePickOrderCode = finder.findRequiredViewAsType(source, R.id.wave_pick_order_code, "field 'wavePickOrderCode'", TextView.class);
      target.wavePickCaseCode = finder.findRequiredViewAsType(source, R.id.wave_pick_case_code, "field 'wavePickCaseCode'", TextView.class);
      target.wavePickNum = finder.findRequiredViewAsType(source, R.id.wave_pick_num, "field 'wavePickNum'", TextView.class);
      target.wavePickWeight = finder.findRequiredViewAsType(source, R.id.wave_pick_weight, "field 'wavePickWeight'", TextView.class);
      // Buttons that are both a field and a click source are looked up once. The view is then cast
      // for the field and reused for the listener.
      View view = finder.findRequiredView(source, R.id.wave_pick_scan, "field 'wavePickScan' and method 'onClick'");
      target.wavePickScan = ((Button)finder.castView(view, R.id.wave_pick_scan, "field 'wavePickScan'"));
      this.view2131298175 = view;
      // All four listeners call the same target.onClick, which tells the buttons apart by view id.
      // The debouncing listener filters rapid repeat clicks.
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View v)
        {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.wave_pick_read, "field 'wavePickRead' and method 'onClick'");
      target.wavePickRead = ((Button)finder.castView(view, R.id.wave_pick_read, "field 'wavePickRead'"));
      this.view2131298173 = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View v)
        {
          target.onClick(v);
        }
      });
      // This button has no field in the fragment, so only the listener is attached.
      this.view2131298170 = finder.findRequiredView(source, R.id.wave_pick_edit_btn, "method 'onClick'");
      this.view2131298170.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View v)
        {
          target.onClick(v);
        }
      });
      this.view2131298174 = finder.findRequiredView(source, R.id.wave_pick_reset, "method 'onClick'");
      this.view2131298174.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View v)
        {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind()
    {
      T target = this.target;
      // Guards against a second unbind, after which target and the stored views would already be
      // null.
      if (target == null)
        throw new IllegalStateException("Bindings already cleared.");
      target.wavePickEdit = null;
      target.wavePickCode = null;
      target.wavePickTime = null;
      target.wavePickStats = null;
      target.wavePickShopCode = null;
      target.wavePickOrderCode = null;
      target.wavePickCaseCode = null;
      target.wavePickNum = null;
      target.wavePickWeight = null;
      target.wavePickScan = null;
      target.wavePickRead = null;
      // Clearing the listeners stops the views from holding the anonymous listeners, which capture
      // the target fragment.
      this.view2131298175.setOnClickListener(null);
      this.view2131298175 = null;
      this.view2131298173.setOnClickListener(null);
      this.view2131298173 = null;
      this.view2131298170.setOnClickListener(null);
      this.view2131298170 = null;
      this.view2131298174.setOnClickListener(null);
      this.view2131298174 = null;
      // target is cleared last, so any later unbind call fails at the check above.
      this.target = null;
    }
  }
}
