/*
 * Lists ForumPremiums items in a RecyclerView, each with a rounded remote image, a title, and a
 * divider line whose layout depends on position and list size. Images are loaded by
 * loadRoundedImage, which puts a corner radius on the drawee hierarchy and then sets the URI. Row
 * taps are reported to OnPremiumItemClickListener with the holder's position read at tap time.
 */
package cn.dravanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.beans.ForumPremiums;
import cn.dravanor.utils.ImageUrlUtils;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class PremiumAdapter extends RecyclerView.Adapter<PremiumAdapter.PremiumViewHolder> {

    private Context context;
    private List<ForumPremiums> premiums = new ArrayList<>();
    private OnPremiumItemClickListener itemClickListener;

    public PremiumAdapter(Context context) {
        this.context = context;
    }

    public interface OnPremiumItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        return premiums.size();
    }

    // 封装加载图片的方法，使用fresco加载
    private void loadRoundedImage(SimpleDraweeView draweeView, String imageUrl) {
        // 创建一个圆角参数
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(15f); // 设置圆角半径为 15像素
        // 获取 Drawee 的 Hierarchy
        com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
        // 将圆角参数应用到 Drawee 的 Hierarchy
        hierarchy.setRoundingParams(roundingParams);
        // The rounding params are set again on every call, so each bind reapplies the 15-pixel
        // radius before the new image loads.
        draweeView.setImageURI(imageUrl);
    }

    @Override
    public void onBindViewHolder(@NonNull PremiumViewHolder itemVH, int position) {
        ForumPremiums gift = premiums.get(position);
        // The source URL is passed through ImageUrlUtils.to240Url before loading.
        loadRoundedImage(itemVH.image, ImageUrlUtils.to240Url(gift.getSrc()));
        itemVH.title.setText(gift.getTitle());
        // Positions 0 and 1 get a divider 1 pixel high and full width, with a left or right margin
        // from dpToPx(10.0F), and are set INVISIBLE. Later positions leave the line's parameters
        // and visibility as the view already has them.
        if (position == 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemVH.line.getLayoutParams();
            layoutParams.height = 1;
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.leftMargin = DravaNorApplication.dpToPx(10.0F);
            itemVH.line.setLayoutParams(layoutParams);
            itemVH.line.setVisibility(View.INVISIBLE);
        } else if (position == 1) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemVH.line.getLayoutParams();
            layoutParams.height = 1;
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.rightMargin = DravaNorApplication.dpToPx(10.0F);
            itemVH.line.setLayoutParams(layoutParams);
            itemVH.line.setVisibility(View.INVISIBLE);
        }
        // With fewer than three items every divider is GONE, overriding the INVISIBLE set above.
        // With 2 items both rows drop the line and its space. With 4 items, rows 0 and 1 keep the
        // line INVISIBLE.
        if (premiums.size() < 3) {
            itemVH.line.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public PremiumViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int pos) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View view = inflater.inflate(R.layout.froum_essence_item, viewGroup, false);
        PremiumViewHolder viewHolder = new PremiumViewHolder(view);
        return viewHolder;
    }

    public void setPremiums(List<ForumPremiums> premiums) {
        this.premiums = premiums;
    }

    public void setOnItemClickListener(OnPremiumItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class PremiumViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView image;
        private TextView title, line;

        public PremiumViewHolder(View itemView) {
            super(itemView);

            image = (SimpleDraweeView) itemView.findViewById(R.id.essence_img);
            title = (TextView) itemView.findViewById(R.id.essence_title);
            line = (TextView) itemView.findViewById(R.id.line);

            // Taps anywhere on the row go through onItemClicked, which reads the position when the
            // tap happens.
            itemView.setOnClickListener(view -> onItemClicked(view));
        }

        private void onItemClicked(View view) {
            itemClickListener.onItemClick(view, getPosition());
        }
    }
}
