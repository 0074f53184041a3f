/*
 * Hosts SearchFragemnt in frameContainer through the child fragment manager. It reuses the
 * instance already registered under the tag "searchFragemnt" and adds a new one only if none is
 * found. Either way it then attaches a click listener that opens SearchChildActivity.
 */
package cn.dravanor.fragment.search;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dravanor.R;
import cn.dravanor.activity.search.SearchChildActivity;
import cn.dravanor.fragment.BaseFragment;
import cn.dravanor.fragment.community.CommunityInfoFragment;

/**
 * 热门搜索
 */

public class SearchHomeFragment extends BaseFragment {
    private SearchFragemnt searchFragment;
    private CommunityInfoFragment communityFragment;
    private FragmentManager fragmentManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_home, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        communityFragment =new CommunityInfoFragment();
        fragmentManager = getChildFragmentManager();
        // After recreation the child manager restores the tagged fragment, so looking it up first
        // avoids stacking a second copy.
        searchFragment = (SearchFragemnt) fragmentManager.findFragmentByTag("searchFragemnt");
        if (searchFragment == null) {
            searchFragment = new SearchFragemnt();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.frameContainer, searchFragment, "searchFragemnt");
            fragmentTransaction.addToBackStack("searchFragemnt");

            // commitAllowingStateLoss does not throw if the state was already saved, and
            // executePendingTransactions applies the add right away instead of queuing it.
            fragmentTransaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }

        // Set on both new and restored instances, because the listener field is not kept across
        // recreation.
        searchFragment.setClickListener(new SearchFragemnt.OnSearchChildClickListener() {
            @Override
            public void click() {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SearchChildActivity.class);
                getActivity().startActivity(intent);
            }
        });

    }
}
