/*
 * Hosts a single CommunityHome child fragment inside the frameContainer of fragment_community. The
 * child is found, or added, under the tag "communityHome" when the view is created. Its onClick
 * only reads the view id.
 */
package cn.dravanor.fragment.community;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dravanor.R;
import cn.dravanor.fragment.BaseFragment;

public class CommunityFragemnt extends BaseFragment{

    private CommunityHome homeFragment;

    private FragmentManager fragmentManager;

    /**
     * 点击事件响应处理
     */
    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_community, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        fragmentManager = this.getChildFragmentManager();

        // Looking up by tag first keeps a child that the child fragment manager restored, instead
        // of stacking a second one.
        homeFragment = (CommunityHome) fragmentManager.findFragmentByTag("communityHome");
        if (homeFragment != null) {
            return;
        }
        homeFragment = new CommunityHome();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Runs only when no CommunityHome is attached yet, so recreation reuses the existing one.
        fragmentTransaction.add(R.id.frameContainer, homeFragment, "communityHome");
        // Recording the add on the child back stack lets a pop of that stack remove the
        // CommunityHome again.
        fragmentTransaction.addToBackStack("communityHome");
        // Allowing state loss lets the commit go through even after the host's state has been
        // saved.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
