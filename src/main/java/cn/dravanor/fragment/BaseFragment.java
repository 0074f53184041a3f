package cn.dravanor.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.View;

/**
 * Common base for the app's fragments. onClick is a no-op default, so subclasses override it only
 * when they handle clicks.
 */
public class BaseFragment extends Fragment implements View.OnClickListener{

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Runs the task on the main thread, after what is already queued there.
     */
    protected void postTask(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
