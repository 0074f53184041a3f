/*
 * A two-row time picker: tapping the send-time row or the discuss-time row builds a result Intent
 * and hands it to the OnTimeSelectedListener given through setListener. The listener must be set
 * before any tap. The send-time row reports type 1 and the discuss-time row reports type 0.
 */
package cn.dravanor.fragment.community.childfragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.dravanor.R;
import cn.dravanor.fragment.BaseFragment;

public class SelectCommunityForTimeFragment extends BaseFragment {
    private RelativeLayout sendTimeLayout;
    private RelativeLayout discussTimeLayout;

    private OnTimeSelectedListener listener;
    private int timeRange = 0;

    private int lastTimeRange = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.community_dis_select_comm_time, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sendTimeLayout = (RelativeLayout) view.findViewById(R.id.send_time_rel);
        discussTimeLayout = (RelativeLayout) view.findViewById(R.id.discuss_time_rel);
        sendTimeLayout.setOnClickListener(this);
        discussTimeLayout.setOnClickListener(this);
    }

    /**
     * select_time is always 1. The type is put as a String, so 1 becomes "1", and the receiver has
     * to read it as a string extra.
     */
    private void sendTimeResult(int timeType) {
        Intent intent = new Intent();
        intent.putExtra("select_time", 1);
        intent.putExtra("select_time_type", "" + timeType);
        listener.onTimeSelected(intent);
    }

    public void setListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    public void setTimeRange(int time) {
        this.timeRange = time;
    }

    public int getLastTimeRange() {
        return lastTimeRange;
    }

    public interface OnTimeSelectedListener {
        public void onTimeSelected(Intent intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_time_rel:
                sendTimeResult(1);
                break;
            case R.id.discuss_time_rel:
                sendTimeResult(0);
                break;
        }
    }
}
