/*
 * Lists Emoj entries by title and colors each title by its type. Type 1 gets home_top_txt_color
 * and every other type gets week_text_color. The list starts empty and is replaced by setEmojis,
 * which does not notify. Row taps reach EmojTitleClickListener with the tapped view and the
 * adapter position.
 */
package cn.dravanor.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dravanor.R;
import cn.dravanor.beans.Emoj;

import java.util.ArrayList;
import java.util.List;

public class EmojTitleAdapter extends RecyclerView.Adapter<EmojTitleAdapter.EmojTitleViewHolder> {
    private Context context;
    private List<Emoj> emojis = new ArrayList<>();
    private EmojTitleClickListener itemClickListener;
    public interface EmojTitleClickListener{
        void onItemClick(View v, int pos);
    }
    public EmojTitleAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.emojis.size();
    }

    public void setOnItemClickListener(EmojTitleClickListener lst){
        this.itemClickListener = lst;
    }

    @NonNull
    @Override
    public EmojTitleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        EmojTitleViewHolder viewHolder = new EmojTitleViewHolder(LayoutInflater.from(context).inflate(R.layout.emoj_title_item,parent,false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull EmojTitleViewHolder holder, int position) {
        Emoj e = emojis.get(position);
        holder.titleText.setText(e.getTitle());
        // The color is set in both branches, so a recycled row never keeps a color from an earlier
        // entry. Example: types [1, 0] color the first title with home_top_txt_color and the
        // second with week_text_color.
        if(e.getType() == 1){
            holder.titleText.setTextColor(context.getResources().getColor(R.color.home_top_txt_color));
        }else{
            holder.titleText.setTextColor(context.getResources().getColor(R.color.week_text_color));
        }
    }

    class EmojTitleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView titleText;
        EmojTitleViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.emoj_title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while a data change is
            // waiting for layout, and the listener receives that value unchanged. The listener is
            // called without a null check.
            itemClickListener.onItemClick(view,getAdapterPosition());
        }
    }

    /**
     * The list is stored by reference and no change is notified, so the caller refreshes
     * afterwards.
     */
    public void setEmojis(List<Emoj> list){
        this.emojis = list;
    }
}
