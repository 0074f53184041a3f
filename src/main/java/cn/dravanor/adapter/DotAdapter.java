/*
 * Draws one dot image for each entry in a list of integer states, choosing a shape from each
 * entry's value. setDotStates swaps in a new list without notifying, so the caller refreshes the
 * view afterwards.
 */
package cn.dravanor.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.dravanor.R;

import java.util.ArrayList;
import java.util.List;

public class DotAdapter extends RecyclerView.Adapter<DotAdapter.DotViewHolder> {

    private Context context;

    private List<Integer> dotStates = new ArrayList<>();

    public DotAdapter(Context context){
        this.context = context;
    }

    @NonNull
    @Override
    public DotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        DotViewHolder myViewHolder = new DotViewHolder(LayoutInflater.from(context).inflate(R.layout.dot_adapter_item,parent,false));
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull DotViewHolder holder, int position) {
        // Example: states [1, 0, 0] give the true shape to the first dot and the false shape to
        // the other two. Any value other than 1 counts as false.
        if (dotStates.get(position).intValue() == 1){
            holder.dotImage.setBackgroundResource(R.drawable.dot_true_shap);
        }else{
            holder.dotImage.setBackgroundResource(R.drawable.dot_false_shap);
        }
    }

    @Override
    public int getItemCount() {
        return dotStates.size();
    }

    class DotViewHolder extends RecyclerView.ViewHolder{
        ImageView dotImage;
        public DotViewHolder(View itemView) {
            super(itemView);
            dotImage = itemView.findViewById(R.id.dot_img);
        }
    }

    /**
     * The list is kept by reference and nothing is notified here, so the caller must trigger a
     * refresh after this call.
     */
    public void setDotStates(List<Integer> stats){
        this.dotStates = stats;
    }
}
