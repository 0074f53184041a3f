/*
 * Shows a list of forums, each with its title and an image marking whether the user is subscribed.
 * The list comes from setForums, and rows are drawn from it by position. Each row holder sends
 * taps on the check area and on the title to two listeners set from outside, passing the tapped
 * row's position. setForums only swaps the list reference, and the adapter sends no change notice
 * itself.
 */
package cn.dravanor.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.beans.Forum;

import java.util.ArrayList;
import java.util.List;

public class ChildFroumAdapter extends RecyclerView.Adapter<ChildFroumAdapter.ForumViewHolder> {
    private List<Forum> forums = new ArrayList<>();
    private Context context;
    /**
     * Holds the logged-in user's id, set once in the constructor; it stays null when no user is
     * logged in at that point.
     */
    private String userId;
    private OnCheckClickListener checkListener;
    private OnFroumClickListener froumClickListener;

    public ChildFroumAdapter(Context context) {
        this.context = context;
        if (DravaNorApplication.getInstance().getLoginUser()!=null){
            userId=DravaNorApplication.getInstance().getLoginUser().getUserId();
        }
    }

    @Override
    public int getItemCount() {
        return forums.size();
    }

    public void setOnCheckClickListener(OnCheckClickListener checkClickListener) {
        this.checkListener = checkClickListener;
    }

    public void setOnFroumClickListener(OnFroumClickListener froumClickListener) {
        this.froumClickListener = froumClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ForumViewHolder holder, int position) {
        Forum forum = forums.get(position);
        holder.titleView.setText(forum.getTitle());
        // A subscription value of 1 shows the checked image, and any other value, such as 0, shows
        // the unchecked one. Both branches set the background so that a recycled holder never
        // keeps the previous row's image.
        if (forum.getSubscription()==1){
            holder.checkView.setBackgroundResource(R.drawable.froum_check);
        }else{
            holder.checkView.setBackgroundResource(R.drawable.fourm_not_checked);
        }
    }

    @NonNull
    @Override
    public ForumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false with the parent applies the parent's layout params without attaching the
        // view, because RecyclerView attaches it itself.
        return new ForumViewHolder(LayoutInflater.from(context).inflate(R.layout.child_froum_item,parent,false));
    }

    public void setForums(List<Forum> forums) {
        this.forums = forums;
    }

    class ForumViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView checkView;
        RelativeLayout checkLayout;

        public ForumViewHolder(View itemView) {
            super(itemView);
            titleView=itemView.findViewById(R.id.forum_name);
            checkView=itemView.findViewById(R.id.check_img);
            checkLayout=itemView.findViewById(R.id.check_img_rel);
            // A tap on this area calls checkListener directly, so setOnCheckClickListener must
            // have been called before the first tap.
            checkLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkListener.onCheck(view,getPosition());
                }
            });
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Needs setOnFroumClickListener to have been called before the title is
                    // tapped.
                    froumClickListener.onFroumClick(view,getPosition());
                }
            });
        }
    }

    public interface OnCheckClickListener{
        public void onCheck(View view,int position);
    }

    public interface OnFroumClickListener{
        public void onFroumClick(View view,int position);
    }
}
