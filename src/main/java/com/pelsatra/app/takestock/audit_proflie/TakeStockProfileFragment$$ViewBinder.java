/*
 * Looks up the five totals TextViews of the profile page in its layout and stores them in the
 * fragment's package-visible fields. unbind sets the same fields back to null. No click listeners
 * are involved, so the binder keeps no views of its own, only the target fragment.
 */
package com.pelsatra.app.takestock.audit_proflie;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class TakeStockProfileFragment$$ViewBinder<T extends com.pelsatra.app.takestock.audit_proflie.TakeStockProfileFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new TakeStockProfileFragment$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  /**
   * target holds the fragment only between construction and unbind.
   */
  protected static class InnerUnbinder<T extends com.pelsatra.app.takestock.audit_proflie.TakeStockProfileFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws if the id is absent or the view is not a TextView; the
      // string argument names the field in that error message.
      target.takeStockZhProfileAccountNumber = finder.findRequiredViewAsType(source, R.id.take_stock_zh_profile_account_number, "field 'takeStockZhProfileAccountNumber'", TextView.class);
      target.takeStockZhProfileRealNumber = finder.findRequiredViewAsType(source, R.id.take_stock_zh_profile_real_number, "field 'takeStockZhProfileRealNumber'", TextView.class);
      target.takeStockZhProfileDifference = finder.findRequiredViewAsType(source, R.id.take_stock_zh_profile_difference, "field 'takeStockZhProfileDifference'", TextView.class);
      target.takeStockZhProfileProfitNumber = finder.findRequiredViewAsType(source, R.id.take_stock_zh_profile_profit_number, "field 'takeStockZhProfileProfitNumber'", TextView.class);
      target.takeStockZhProfileLossNumber = finder.findRequiredViewAsType(source, R.id.take_stock_zh_profile_loss_number, "field 'takeStockZhProfileLossNumber'", TextView.class);
    }

    @Override
    public void unbind() {
      // A second unbind call throws because target is already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing the fields drops the fragment's references to the views.
      target.takeStockZhProfileAccountNumber = null;
      target.takeStockZhProfileRealNumber = null;
      target.takeStockZhProfileDifference = null;
      target.takeStockZhProfileProfitNumber = null;
      target.takeStockZhProfileLossNumber = null;

      this.target = null;
    }
  }
}
