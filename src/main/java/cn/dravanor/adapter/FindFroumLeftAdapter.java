/*
 * Shows TopicRecommend names as rows and highlights the entry whose isShowing is 1 with the main
 * font color and a background. Other rows get a weaker color and no background. Taps on each row's
 * container layout report the position to FroumLeftClickListener. setRecommends must run before
 * the list is first laid out, because getItemCount reads the size of a list that starts unset.
 */
package cn.dravanor.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dravanor.R;
import cn.dravanor.beans.TopicRecommend;

import java.util.List;

public class FindFroumLeftAdapter extends RecyclerView.Adapter<FindFroumLeftAdapter.FroumLeftViewHolder> {

    private Context context;
    /**
     * There is no default list, so this stays null until setRecommends is called.
     */
    private List<TopicRecommend> recommends;
    private FroumLeftClickListener itemClickListener;

    public FindFroumLeftAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return recommends.size();
    }

    class FroumLeftViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView nameText;
        private RelativeLayout container;
        FroumLeftViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.sort_rel);
            nameText = itemView.findViewById(R.id.sort_name);
            // The click listener sits on the sort_rel container rather than itemView, so only taps
            // inside that layout reach onClick.
            container.setOnClickListener(this);
        }
        @Override
        public void onClick(View view) {
            itemClickListener.onItemClick(view,this.getPosition());
        }
    }

    @NonNull
    @Override
    public FroumLeftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FroumLeftViewHolder viewHolder = new FroumLeftViewHolder(LayoutInflater.from(context).inflate(R.layout.find_froum_left_item,parent,false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull FroumLeftViewHolder holder, int position) {
        TopicRecommend recommend = recommends.get(position);
        holder.nameText.setText(recommend.getName());
        // Example: names [A, B] with isShowing [0, 1] highlight only B. The else branch clears the
        // background with null so a recycled row loses an earlier highlight.
        if(recommend.getIsShowing() == 1){
            holder.nameText.setTextColor(context.getResources().getColor(R.color.main_font));
            holder.container.setBackgroundResource(R.drawable.user_title_bg);
        }else{
            holder.nameText.setTextColor(context.getResources().getColor(R.color.week_text_color));
            holder.container.setBackground(null);
        }
    }

    public interface FroumLeftClickListener {
        void onItemClick(View v, int pos);
    }

    /**
     * The list is stored by reference without notifying, so the caller refreshes afterwards.
     */
    public void setRecommends(List<TopicRecommend> lst){
        this.recommends = lst;
    }

    public void setOnItemClickListener(FroumLeftClickListener lst){
        this.itemClickListener = lst;
    }
}
