/*
 * Shows the reacquire_data layout with a text, an image and a retry view. Taps on the retry view
 * go to the RetryClickListener given through setOnBtnClickListener.
 */
package cn.dravanor.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dravanor.R;

public class BrokeNetFragment extends BaseFragment {

    private TextView dataTextView;

    private ImageView defaultImage;

    private TextView reacquireButton;

    private RetryClickListener btnClickListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so layout attributes that need a parent are not taken from the
        // container.
        return inflater.inflate(R.layout.reacquire_data, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dataTextView = (TextView) view.findViewById(R.id.show_data_txt);
        reacquireButton = (TextView) view.findViewById(R.id.reacquire_btn);
        defaultImage = (ImageView) view.findViewById(R.id.show_default_img);

        // The handler calls whatever listener is stored at the moment of the tap, so
        // setOnBtnClickListener has to run before the first tap.
        reacquireButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnClickListener.click();
            }
        });
    }

    public void setOnBtnClickListener(RetryClickListener listener){
        this.btnClickListener = listener;
    }

    public interface RetryClickListener{
        void click();
    }
}
