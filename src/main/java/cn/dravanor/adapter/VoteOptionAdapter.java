/*
 * Binds the editable option rows of a vote being composed. Each row has a title field with a
 * character counter, an optional image slot and, from the third row on, a delete button. Row
 * events go out through three listeners, for delete, image tap and title edits. The adapter never
 * changes the options list itself, so the caller must apply edits and deletions and then refresh.
 * editMode and sendType are read only while binding, so they affect rows bound after they are set.
 */
package cn.dravanor.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.beans.Options;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class VoteOptionAdapter extends RecyclerView.Adapter<VoteOptionAdapter.VoteViewHolder> {

    private Context context;
    private List<Options> options = new ArrayList<>();

    private VoteDelListener delListener;
    private VoteImageClickListener imageClickListener;
    private VoteTitleChangeListener titleChangeListener;

    /**
     * 1 means image slots are shown and can be tapped; any other value hides them.
     */
    private int sendType = 1;
    /**
     * 1 locks title editing and image picking; 0 also allows deleting options from the third
     * onward.
     */
    private int editMode = 0;
    private String userId;


    public VoteOptionAdapter(Context context) {
        this.context = context;
        if (DravaNorApplication.getInstance().getCurrentUser() != null) {
            userId = DravaNorApplication.getInstance().getCurrentUser().getUserId();
        }

    }

    private void dispatchImageClick(int position,View view){
        imageClickListener.onImageClick(view,position);
    }


    @Override
    public int getItemCount() {
        return options.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final VoteViewHolder holder, final int position) {

        Options option = options.get(position);

        //编辑模式无需删除，前两个无需删除
        if (position == 0 || position == 1){
            holder.deleteView.setVisibility(View.INVISIBLE);
        } else {
            if (editMode == 0){
                holder.deleteView.setVisibility(View.VISIBLE);
                holder.deleteView.setOnClickListener(view -> {
                    if (delListener != null)
                        delListener.onDelete(view,position);
                });
            }
        }

        // Rounded corners of radius 15 with a 1px border are applied only when the option has an
        // image; an empty or null image shows the add-image drawable instead.
        if (option.getImage_content() != null && !"".equals(option.getImage_content())) {
            RoundingParams roundingParams = RoundingParams.fromCornersRadius(15f);
            roundingParams.setBorder(context.getColor((R.color.home_tab_bottom_line)), 1.0f);
            holder.image.getHierarchy().setRoundingParams(roundingParams);
            String imgUrl = option.getImage_content();
            // For URLs on one particular image host a fixed suffix is appended before loading;
            // other URLs load unchanged.
            if (imgUrl.contains("https://i0.hdslb.com/bfs/")){
                imgUrl = imgUrl + "@100w.webp";
            }
            holder.image.setImageURI(imgUrl);
        } else {
            holder.image.setImageResource(R.drawable.vote_add_img);
        }

        if (sendType == 1) {
            holder.image.setVisibility(View.VISIBLE);
        } else {
            holder.image.setVisibility(View.GONE);
        }

        // A recycled holder keeps the watcher from its previous bind in the view tag. Removing it
        // first stops edits from being reported twice or under the row's old position.
        if (holder.titleText.getTag() instanceof TextWatcher) {
            holder.titleText.removeTextChangedListener((TextWatcher) holder.titleText.getTag());
        }

        // The text is set before the new watcher is attached, so binding itself does not fire
        // onTitleChange.
        holder.titleText.setText(option.getWord_content());
        // The counter shows the title length out of 30: a 12-character title shows 12/30. A null
        // title leaves whatever counter text the holder had before.
        if (option.getWord_content() != null)
            holder.countText.setText(option.getWord_content().length() + "/30");

        TextWatcher mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (titleChangeListener != null)
                    titleChangeListener.onTitleChange(s.toString(),position);
                // The counter reads the option's stored text, not s, so it only changes if the
                // title-change listener writes the new text back into the option.
                if (option.getWord_content() != null)
                    holder.countText.setText(option.getWord_content().length() + "/30");
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        holder.titleText.addTextChangedListener(mTextWatcher);
        // Kept in the tag so the next bind of this holder can find and remove it.
        holder.titleText.setTag(mTextWatcher);

        // Locked titles are greyed out. The image click is attached only while editing is allowed
        // and the image slot is shown.
        if (editMode == 1) {
            holder.titleText.setEnabled(false);
            holder.titleText.setTextColor(context.getResources().getColor(R.color.week_text_color));
        } else {
            holder.titleText.setEnabled(true);
            if (sendType == 1)
                holder.image.setOnClickListener(view -> dispatchImageClick(position,view));
        }

    }

    @NonNull
    @Override
    public VoteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VoteViewHolder holder = new VoteViewHolder(LayoutInflater.from(context).inflate(R.layout.vote_select_item,parent,false));
        return holder;
    }

    public void setEditMode(int editMode) {
        this.editMode = editMode;
    }

    public void setOptions(List<Options> list){
        this.options = list;
    }
    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public void setOnDelClickListener(VoteDelListener onDelClickListener){
        this.delListener = onDelClickListener;
    }
    public void setOnImageClickListener(VoteImageClickListener onImageClickListener) {
        this.imageClickListener = onImageClickListener;
    }
    public void setOnTitleChangeListener(VoteTitleChangeListener onTitleChangeListener) {
        this.titleChangeListener = onTitleChangeListener;
    }

    class VoteViewHolder extends RecyclerView.ViewHolder{
        private SimpleDraweeView image;
        private TextView titleText;
        private ImageView deleteView;
        private TextView countText;

        public VoteViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.add_img);
            deleteView = itemView.findViewById(R.id.delete_vote_item);
            countText = itemView.findViewById(R.id.txt_num);
            titleText = itemView.findViewById(R.id.add_title);
        }
    }

    public interface VoteDelListener{
        void onDelete(View view,int position);
    }
    public interface VoteImageClickListener{
        void onImageClick(View view,int position);
    }

    public interface VoteTitleChangeListener{
        void onTitleChange(String title,int position);
    }
}
