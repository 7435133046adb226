/*
 * Binds the fragment's views and clicks when the unbinder is created, and undoes both in unbind.
 * The constructor looks up three required views and stores them in the target's fields. It then
 * finds the back and export views, keeps each in its own field, and sends their debounced clicks
 * to the target's onViewClicked. unbind sets those fields to null, removes both listeners and
 * clears the target, so it can succeed only once.
 */
package com.pelsatra.app.fitting;

import android.recycler.GridRecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class FittingRoomDataCountFragment$$ViewBinder<T extends FittingRoomDataCountFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * The target reference also marks the bound state: it is non-null from construction until
     * unbind clears it.
     */
    protected static class InnerUnbinder<T extends FittingRoomDataCountFragment> implements Unbinder {
        protected T target;

        private View view1;
        private View view2;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            target.mTvRoomCount = finder.findRequiredViewAsType(source, R.id.tv_room_count, "field 'mTvRoomCount'", TextView.class);
            target.mTvFittingCount = finder.findRequiredViewAsType(source, R.id.tv_fitting_count, "field 'mTvFittingCount'", TextView.class);
            target.mGrvEpc = finder.findRequiredViewAsType(source, R.id.grv_epc, "field 'mGrvEpc'", GridRecyclerView.class);
            // ButterKnife puts the description string into the lookup-failure message, so a
            // missing view is reported with the handler that needed it.
            view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
            view1 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_export, "method 'onViewClicked'");
            view2 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second call finds target null and throws before it touches the already cleared
            // view fields.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mTvRoomCount = null;
            target.mTvFittingCount = null;
            target.mGrvEpc = null;

            view1.setOnClickListener(null);
            view1 = null;
            view2.setOnClickListener(null);
            view2 = null;

            this.target = null;
        }
    }
}
