/*
 * Turns saved search-history entries into tag views for a FlowLayout, each inflated from
 * topic_item with the search text and a delete icon. The base TagAdapter is given the same list at
 * construction. getView builds one view per position and shows or hides the delete icon from the
 * showDelete flag. Taps on the item's RelativeLayout are forwarded to the listener with the
 * position, after an analytics event is logged.
 */
package cn.dravanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dravanor.R;
import cn.dravanor.db.SearchHistory;

import com.umeng.analytics.MobclickAgent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class SearchHistoryTagAdapter extends TagAdapter<SearchHistory> {

    // 定义搜索历史标签点击事件接口
    public interface TagClickListener {
        void onTagClick(View view, int position);
    }

    // 定义搜索历史标签适配器需要的变量
    private Context mContext;
    private List<SearchHistory> histories;
    private boolean showDelete = false;
    private TagClickListener itemClickListener;

    // 构造函数，初始化搜索历史标签列表和上下文
    public SearchHistoryTagAdapter(List<SearchHistory> mDatas, Context context) {
        super(mDatas);
        this.mContext = context;
        // histories starts as the same list the base class holds, so the positions that getView
        // receives index straight into it.
        this.histories = mDatas;
    }

    // 设置搜索历史标签列表
    public void setHistories(List<SearchHistory> histories) {
        // getView reads its text from histories by position, so a list set here must have at least
        // as many entries as the base class reports.
        this.histories = histories;
    }

    // 设置是否显示删除按钮
    public void setShowDelete(boolean showDelete) {
        // The flag is only stored here; it takes effect on the views built by the next getView
        // calls.
        this.showDelete = showDelete;
    }

    // 方法用于将数据转换为视图
    @Override
    public View getView(FlowLayout parent, final int position, SearchHistory searchHistory) {
        // The label comes from histories at this position, not from the searchHistory argument
        // that the base class passes in.
        final String name = histories.get(position).getSearchContent();
        View cv = LayoutInflater.from(mContext).inflate(R.layout.topic_item, parent, false);
        TextView name_text = (TextView) cv.findViewById(R.id.topic_name);
        ImageView del = (ImageView) cv.findViewById(R.id.del_topic);
        RelativeLayout linearLayout = (RelativeLayout) cv.findViewById(R.id.item_view_rel);
        name_text.setText(name);
        if (showDelete) {
            del.setVisibility(View.VISIBLE);
        } else {
            del.setVisibility(View.GONE);
        }
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    // The analytics event is recorded only when a listener is set, and always
                    // before the listener runs.
                    MobclickAgent.onEvent(mContext, "tagRequest", "点击话题标签次数");
                    itemClickListener.onTagClick(view, position);
                }
            }
        });
        return cv;
    }

    // 设置点击事件监听器
    public void setOnItemClickListener(TagClickListener listener) {
        itemClickListener = listener;
    }
}
