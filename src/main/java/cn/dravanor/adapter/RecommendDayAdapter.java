/*
 * Shows ForumRecommed entries as RecyclerView rows of title and date text, and forwards row taps
 * with the position read at tap time to OnRecommendItemClickListener.
 */
package cn.dravanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dravanor.R;
import cn.dravanor.beans.ForumRecommed;

import java.util.ArrayList;
import java.util.List;

public class RecommendDayAdapter extends RecyclerView.Adapter<RecommendDayAdapter.RecommendViewHolder> {

    private Context context;
    /**
     * Starts empty, so getItemCount() returns 0 until setRecommends is called.
     */
    private List<ForumRecommed> recommends = new ArrayList<>();
    private OnRecommendItemClickListener itemClickListener;

    public RecommendDayAdapter(Context context) {
        this.context = context;
    }

    public interface OnRecommendItemClickListener {
        void onItemClick(View v, int position);
    }

    @Override
    public int getItemCount() {
        return recommends.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendViewHolder itemVH, int position) {
        ForumRecommed recommend = recommends.get(position);
        itemVH.titleText.setText(recommend.getTitle());
        // getDate() is shown as given; no formatting happens here.
        itemVH.dateText.setText(recommend.getDate());
    }

    @NonNull
    @Override
    public RecommendViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int pos) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View view = inflater.inflate(R.layout.froum_recommend_day_item, viewGroup, false);
        RecommendViewHolder viewHolder = new RecommendViewHolder(view);
        return viewHolder;
    }

    public void setRecommends(List<ForumRecommed> recommends) {
        // Stores the caller's list by reference and does not notify the RecyclerView.
        this.recommends = recommends;
    }

    public void setOnItemClickListener(OnRecommendItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class RecommendViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText, dateText;

        public RecommendViewHolder(View itemView) {
            super(itemView);

            titleText = (TextView) itemView.findViewById(R.id.recommend_title);
            dateText = (TextView) itemView.findViewById(R.id.time);
            // The listener sits on itemView, so itemView and the clicked view are the same object.
            // onItemClicked reports the first one and ignores the second.
            itemView.setOnClickListener(view -> onItemClicked(itemView,view));
        }

        private void onItemClicked(View view,View v) {
            itemClickListener.onItemClick(view, getPosition());
        }
    }
}
