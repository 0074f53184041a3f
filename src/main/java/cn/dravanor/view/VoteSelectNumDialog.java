/*
 * A centered dialog that lists caller-supplied strings under a title. Tapping one reports the
 * string and its index to the ResultListener and then dismisses. The constructor keeps the list by
 * reference, and the inner adapter reads it directly for counts and bindings. The list must
 * therefore stay non-null and unchanged while the dialog shows.
 */
package cn.dravanor.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dravanor.R;

import java.util.List;

public class VoteSelectNumDialog extends Dialog {
    private Activity activity;
    private TextView dialog_title;
    private Display mDisplay;
    private ResultListener resultListener;
    private String title;
    /**
     * Shared with the adapter: getItemCount and onBindViewHolder both read this reference, with no
     * copy taken.
     */
    private List<String> list;

    private RecyclerView vote_select_recycle;
    private SelectNumAdapter adapter;

    public VoteSelectNumDialog(Activity activity, Display mDisplay,String title,List<String> list,ResultListener resultListener) {
        super(activity, R.style.MyDialog);
        this.activity = activity;
        this.mDisplay = mDisplay;
        this.resultListener = resultListener;
        this.title = title;
        this.list = list;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(activity).inflate(R.layout.vote_select_num_dialog, null);
        setContentView(view);
        dialog_title = view.findViewById(R.id.title);
        dialog_title.setText(title);
        vote_select_recycle = view.findViewById(R.id.vote_select_recycle);
        vote_select_recycle.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        // The adapter is created in onCreate, so it shows the list passed to the constructor.
        adapter = new SelectNumAdapter();
        vote_select_recycle.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        //获取对话框当前的参数值
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        //宽高可设置具体大小
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);
    }

    public interface ResultListener {
        void selectResult(String num, int flag);
    }

    /**
     * A non-static inner class, so it can reach the dialog's activity, list, listener and dismiss.
     */
    private class SelectNumAdapter extends RecyclerView.Adapter<SelectNumAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.select_vote_num_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
            holder.title.setText(list.get(position));
            // The listener fires before dismiss with the text and its position. For example,
            // tapping the third row of ["1","2","3"] calls selectResult("3", 2).
            holder.title.setOnClickListener(v -> {
                resultListener.selectResult(list.get(position),position);
                dismiss();
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView title;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                // Each row layout must contain a TextView with id title. Only that view gets the
                // click listener, not the whole row.
                title = itemView.findViewById(R.id.title);
            }
        }
    }
}
