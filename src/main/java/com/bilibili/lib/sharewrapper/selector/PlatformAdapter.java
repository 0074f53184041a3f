/*
 * RecyclerView adapter that shows share platforms, binding each row's top icon and title from the
 * platform's resource ids, and passes taps to an optional listener. update copies the new items
 * into a list the adapter owns. It sends no change notification itself, so the rows change only
 * when the view is refreshed by other means.
 */
package com.bilibili.lib.sharewrapper.selector;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bilibili.lib.sharewrapper.R;

import java.util.ArrayList;
import java.util.List;

class PlatformAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts non-null and is only cleared or refilled, never reassigned.
     */
    private List<SharePlatform> mMedias = new ArrayList<>();
    @Nullable
    private ISharePlatformSelector.OnItemClickListener onItemClickListener;

    private SharePlatform getItem(int position) {
        return mMedias.get(position);
    }

    @Override
    public int getItemCount() {
        return (mMedias == null) ? 0 : mMedias.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PlatformHolder realHolder = (PlatformHolder) holder;
        // The platform is captured on each bind, so a recycled holder reports the platform it now
        // shows; the listener is read at click time, so a later setOnItemClickListener takes
        // effect without rebinding.
        final SharePlatform platform = getItem(position);
        realHolder.bind(platform);
        realHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(platform);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return PlatformHolder.create(parent);
    }

    public void setOnItemClickListener(@Nullable ISharePlatformSelector.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void update(@Nullable List<SharePlatform> list) {
        // Copies the elements, so later changes to the caller's list do not reach the adapter; a
        // null list leaves it empty.
        mMedias.clear();
        if (list != null) mMedias.addAll(list);
    }

    static class PlatformHolder extends RecyclerView.ViewHolder {
        private SharePlatformView mNameTv;

        public PlatformHolder(View itemView) {
            super(itemView);
            // Looked up once per holder and reused on every bind.
            mNameTv = itemView.findViewById(R.id.bili_socialize_share_pltform_name);
        }

        static PlatformHolder create(ViewGroup parent) {
            // The parent supplies layout params, but attachToRoot is false because RecyclerView
            // attaches the view itself.
            return new PlatformHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bili_socialize_share_platform_item_v2, parent, false));
        }

        public void bind(SharePlatform platform) {
            mNameTv.setTopIcon(platform.iconId);
            mNameTv.setText(platform.titleId);
        }
    }
}
