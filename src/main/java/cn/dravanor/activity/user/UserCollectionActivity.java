/*
 * Screen that holds a UserCollectionFragment in its fragment_view container and has a back button
 * that finishes it. The fragment is added only the first time the activity is created.
 */
package cn.dravanor.activity.user;

import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.dravanor.R;
import cn.dravanor.activity.base.BaseActivity;
import cn.dravanor.fragment.user.UserCollectionFragment;

public class UserCollectionActivity extends BaseActivity {

    private FrameLayout fragmentView;
    private ImageView backView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set; asking after setContentView
        // throws AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_collection);

        fragmentView = findViewById(R.id.fragment_view);
        backView = findViewById(com.bilibili.lib.webcommon.R.id.back);

        backView.setOnClickListener(view -> finish());

        // A fresh fragment is placed in the fragment_view container on first creation; a restored one is kept.
        Fragment userCollectionFragment = new UserCollectionFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // When the activity is recreated, savedInstanceState is non-null and the fragment built
        // above is never added, so only the restored one remains.
        if (savedInstanceState == null && !userCollectionFragment.isAdded()) {
            fragmentTransaction.add(R.id.fragment_view, userCollectionFragment);
            fragmentTransaction.commit();
        }



    }
}
