/*
 * Shows a grid of modules whose list holds the one fitting-room entry added here. Tapping that
 * entry opens the fitting-room reader for a signed-in user, or the login screen otherwise.
 * onCreateView binds the views and runs initData, which builds the list, adapter, span rule and
 * click handler, and onDestroyView releases the bindings. addModulData also stores the
 * fitting-room label that the click handler compares names against.
 */
package com.pelsatra.app.fitting;

import android.extend.app.BaseFragment;
import android.os.Bundle;
import android.recycler.GridRecyclerView;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.ModulesAdapter;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.SpacesItemDecoration;
import com.pelsatra.app.data.ModulesBean;
import com.pelsatra.app.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class FittingFragment extends BaseFragment {
    @BindView(R.id.fitting_title)
    TextView fittingTitle;
    @BindView(R.id.fitting_layout_recycler)
    GridRecyclerView fittingLayoutRecycler;
    /**
     * Set in onCreateView and released in onDestroyView; the bound view fields are null after
     * that.
     */
    Unbinder unbinder;
    private String fittingRoom;
    private ModulesAdapter modulesAdapter;
    private List<ModulesBean> modulesBeen = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fitting_layout, container, false);
        // initData uses the bound recycler, so binding must come first.
        unbinder = ButterKnife.bind(this, view);
        initData();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void addModulData() {
        // fittingRoom must be set here before any click arrives, since the click handler compares
        // against it.
        fittingRoom = getResources().getString(R.string.fitting_room);
        ModulesBean modulesBean = new ModulesBean();
        modulesBean.setModulIg(getResources().getDrawable(R.drawable.selector_fitting_room_btn));
        modulesBean.setModulName(fittingRoom);
        modulesBeen.add(modulesBean);
    }

    private void initData() {
        addModulData();
        modulesAdapter = new ModulesAdapter(modulesBeen, getActivity());
        fittingLayoutRecycler.addItemDecoration(new SpacesItemDecoration(1, 1, 1, 1, false));
        fittingLayoutRecycler.setAdapter(modulesAdapter);
        // With an odd number of modules the last one spans the full row
        fittingLayoutRecycler.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: with 1 module the size is odd, so position 0 returns the full span
                // count and the lone entry fills its row; with 4 modules every position returns 1.
                if (modulesBeen.size() % 2 == 0) {
                    return 1;
                }
                if (position == modulesBeen.size() - 1) {
                    return fittingLayoutRecycler.getSpanCount();
                }
                return 1;
            }
        });
        modulesAdapter.OnitemClike(new ModulesAdapter.ModulesOnitemClike() {

            @Override
            public void onItemClike(String name) {
                // The entry's name was set from fittingRoom, so a tap on the fitting-room entry
                // matches here, and other names do nothing.
                if (BaseAppActivity.isStrCompare(name, fittingRoom)) {
                    if (Config.getCurrentUser() != null) {
                        BaseFragment.add(getActivity(), new FittingRoomReaderFragment(), true);
                    } else {
                        LoginActivity.launchMe(getActivity());
                    }

                }

            }
        });
    }


    @OnClick(R.id.fitting_back)
    public void onViewClicked() {
        getActivity().onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Enter event of a press is consumed; auto-repeat events with a repeat
        // count above zero, and every other key, go to the base class.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
