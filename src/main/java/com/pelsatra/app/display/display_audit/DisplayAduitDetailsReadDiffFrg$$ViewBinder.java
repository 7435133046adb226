/*
 * Binds the diff screen's one list view to its fragment field and clears it again. bind returns an
 * unbinder that holds the fragment until unbind. findRequiredViewAsType fails if the id is absent
 * from the source or the view is not a ListView, and its message uses the quoted field name.
 */
package com.pelsatra.app.display.display_audit;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class DisplayAduitDetailsReadDiffFrg$$ViewBinder<T extends DisplayAduitDetailsReadDiffFrg> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DisplayAduitDetailsReadDiffFrg> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.displyaAduitDetailReadDiffOldlist = finder.findRequiredViewAsType(source, R.id.displya_aduit_detail_read_diff_oldlist, "field 'displyaAduitDetailReadDiffOldlist'", ListView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call stops here, so each unbinder can be unbound only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.displyaAduitDetailReadDiffOldlist = null;

      this.target = null;
    }
  }
}
