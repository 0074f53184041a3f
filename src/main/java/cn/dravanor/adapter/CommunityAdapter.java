/*
 * Adapter for a list of communities whose row count is the value passed to setCount, not the size
 * of the list from setCommunities. Holder creation returns null, and binding does nothing.
 */
package cn.dravanor.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.dravanor.beans.Community;

import java.util.ArrayList;
import java.util.List;

public class CommunityAdapter extends RecyclerView.Adapter<CommunityAdapter.CommunityViewHolder> {
    private List<Community> communities=new ArrayList<>();
    /**
     * Starts at 0, so no rows are reported until setCount is called.
     */
    private int count=0;

    public void setCommunities(List<Community> communities) {
        this.communities = communities;
    }

    @Override
    public int getItemCount() {
        // Returns the stored count as it is, so setCount(5) reports five rows whatever the
        // communities list holds.
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public CommunityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(CommunityViewHolder holder, int position) {

    }

    class CommunityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CommunityViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onClick(View v) {

        }
    }

}
