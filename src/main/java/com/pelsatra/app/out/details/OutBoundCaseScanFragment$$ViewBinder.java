/*
 * Connects an OutBoundCaseScanFragment to its inflated layout for Butter Knife: bind builds an
 * InnerUnbinder, whose constructor looks up four required views, writes them into the fragment's
 * fields and wires a debounced click on the back control to the fragment's onClick. unbind later
 * nulls those fields and detaches the listener, and can run only once per binding.
 */
package com.pelsatra.app.out.details;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class OutBoundCaseScanFragment$$ViewBinder<T extends OutBoundCaseScanFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Each bind call produces a fresh unbinder that holds the target until its unbind is
        // called.
        return new InnerUnbinder<>(target, finder, source);
    }


    protected static class InnerUnbinder<T extends OutBoundCaseScanFragment> implements Unbinder {
        protected T target;
        /**
         * Kept so unbind can remove the click listener from the back control.
         */
        private View view2131297429;


        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredViewAsType fails when the id is absent or the view is of another type;
            // the quoted text names the binding in that error.
            target.scanEtSku = finder.findRequiredViewAsType(source, R.id.scan_et_sku, "field 'scanEtSku'", EditText.class);
            target.scanEtNum = finder.findRequiredViewAsType(source, R.id.scan_et_num, "field 'scanEtNum'", EditText.class);
            target.allNum = finder.findRequiredViewAsType(source, R.id.all_num, "field 'allNum'", TextView.class);
            target.scanLvSku = finder.findRequiredViewAsType(source, R.id.scan_lv_sku, "field 'scanLvSku'", ListView.class);
            view2131297429 = finder.findRequiredView(source, R.id.out_bound_case_scan_back, "method 'onClick'");
            // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables, so a
            // quick double tap calls onClick once.
            view2131297429.setOnClickListener(
                    new DebouncingOnClickListener() {
                        @Override
                        public void doClick(View arg0) {
                            target.onClick();
                        }

                    });

        }


        @Override
        public void unbind() {
            // A second unbind finds target already null and throws instead of touching the
            // fragment again.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.scanEtSku = null;

            target.scanEtNum = null;

            target.allNum = null;

            target.scanLvSku = null;


            // The listener is removed before the reference is dropped so the view no longer calls
            // back into the fragment.
            view2131297429.setOnClickListener(null);
            view2131297429 = null;
            this.target = null;
        }
    }
}
