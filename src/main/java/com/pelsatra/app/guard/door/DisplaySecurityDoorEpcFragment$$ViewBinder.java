/*
 * Binds the alarm screen's fragment for ButterKnife: bind hands back an InnerUnbinder whose
 * constructor finds each view by id in source, stores three views in the fragment's fields and
 * routes clicks on two more to onViewClicked. unbind undoes the same fields and listeners, and the
 * fragment calls it from onDestroyView.
 */
package com.pelsatra.app.guard.door;

import android.recycler.xlist.XListView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class DisplaySecurityDoorEpcFragment$$ViewBinder<T extends DisplaySecurityDoorEpcFragment>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DisplaySecurityDoorEpcFragment> implements Unbinder {
    protected T target;

    /**
     * Both clickable views are kept so unbind can remove their listeners.
     */
    private View view2131296930;

    private View view2131296935;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws when the id is not found or the view has another type; the
      // quoted text names the field in that message.
      target.displaySecurityDoorEpcIp = finder.findRequiredViewAsType(source, R.id.display_security_door_epc_ip, "field 'displaySecurityDoorEpcIp'", TextView.class);
      target.displaySecurityDoorEpcAlarm = finder.findRequiredViewAsType(source, R.id.display_security_door_epc_alarm, "field 'displaySecurityDoorEpcAlarm'", TextView.class);
      target.displaySecurityDoorEpcList = finder.findRequiredViewAsType(source, R.id.display_security_door_epc_list, "field 'displaySecurityDoorEpcList'", XListView.class);
      view2131296930 = finder.findRequiredView(source, R.id.display_security_door_epc_back, "method 'onViewClicked'");
      // Both listeners call the same method, which tells the two views apart by id.
      view2131296930.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view2131296935 = finder.findRequiredView(source, R.id.display_security_door_epc_xx, "method 'onViewClicked'");
      view2131296935.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of unbind, so a second call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.displaySecurityDoorEpcIp = null;
      target.displaySecurityDoorEpcAlarm = null;
      target.displaySecurityDoorEpcList = null;

      view2131296930.setOnClickListener(null);
      view2131296930 = null;
      view2131296935.setOnClickListener(null);
      view2131296935 = null;

      this.target = null;
    }
  }
}
