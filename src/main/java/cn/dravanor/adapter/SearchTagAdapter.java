/*
 * Binds topic suggestion rows from a list of JSON strings, decoding each one into a TopicGuide on
 * bind, and tints the first match of the current keyword inside the topic name. The list and the
 * keyword come in through setters. Taps reach an OnKeywordClickListener as a row position. No
 * parsed state is kept between binds, so a new keyword followed by a notify re-highlights every
 * visible row.
 */
package cn.dravanor.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dravanor.R;
import cn.dravanor.beans.TopicGuide;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * Lists topic suggestions and colours the typed keyword inside each name. setTags and
 * setKeyword must both run before the first bind.
 */
public class SearchTagAdapter extends RecyclerView.Adapter<SearchTagAdapter.TopicKeyWordViewHolder> {

    private Context context;
    /**
     * Raw JSON strings, kept by reference from setTags and null until then. getItemCount reads the
     * list too, so setTags must come before the adapter is attached.
     */
    private List<String> keywords;
    private OnKeywordClickListener itemClickListener;
    /**
     * Read on every bind, so a new value shows only on rows bound after it is set.
     */
    private String keyword;


    public SearchTagAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return keywords.size();
    }




    public void setOnItemClickListener(OnKeywordClickListener listener){
        this.itemClickListener = listener;
    }

    /**
     * Matching uses String.contains and indexOf, so it is case-sensitive: the keyword "ab"
     * highlights nothing in "ABc". The highlight colour is looked up from resources on every bind.
     */
    @Override
    public void onBindViewHolder(TopicKeyWordViewHolder holder, int position) {


        // Each entry is a JSON string, parsed again on every bind.
        TopicGuide topicGuide = JSON.parseObject(keywords.get(position),TopicGuide.class);

        // highlight the typed keyword inside the topic name
        SpannableString spannableString = new SpannableString(topicGuide.getName());
        // keyword must not be null, because String.contains throws on null.
        if (topicGuide.getName().contains(keyword)){
            // Only the first occurrence is coloured. For a name "abcab" and keyword "ab", the span
            // covers 0 to 2.
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.home_top_txt_color)),topicGuide.getName().indexOf(keyword),topicGuide.getName().indexOf(keyword) +keyword.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }


        // When there is no match, the spannable holds the plain name with no span.
        holder.nameView.setText(spannableString);
    }

    @Override
    public TopicKeyWordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is not attached to parent here, because RecyclerView adds it itself.
        return new TopicKeyWordViewHolder(LayoutInflater.from(context).inflate(R.layout.topic_keyword_item,parent,false));
    }

    class TopicKeyWordViewHolder  extends  RecyclerView.ViewHolder{

        TextView nameView;

        public TopicKeyWordViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.topic_name);

            // Set once per holder at creation, so rebinding a recycled row adds no further
            // listener.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time. The listener must be set before any row is
                    // tapped.
                    itemClickListener.onItemClick(v,getPosition());
                }
            });
        }
    }

    public static interface OnKeywordClickListener{
        void onItemClick(View view, int position);
    }

    /**
     * Kept by reference, not copied. The caller must notify the adapter after setting or changing
     * the list.
     */
    public void setTags(List<String> keywords) {
        this.keywords = keywords;
    }

    /**
     * Does not notify, so rows already on screen keep their old highlight until they are rebound.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
