/*
 * Inflates fragment_publication and attaches a click handler with an empty body to its main_menu
 * image, so taps there are consumed and do nothing.
 */
package cn.dravanor.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.dravanor.R;

public class PublicationFragemnt extends BaseFragment {

    private ImageView menuButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the layout's parent-dependent attributes are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.fragment_publication,null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        menuButton = (ImageView) view.findViewById(R.id.main_menu);

        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
