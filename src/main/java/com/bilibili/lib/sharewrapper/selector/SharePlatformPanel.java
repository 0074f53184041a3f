/*
 * Shows share platforms as a grid of cells, each with an icon above its title. The adapter is
 * built over the `medias` list, and `update` refills that same list and then notifies the adapter.
 * Every cell is inflated anew and gets the icon and title of its platform. An optional
 * icon-to-text padding, from the `drawablePadding` attribute or `setDrawablePadding`, is applied
 * as each cell is created.
 */
package com.bilibili.lib.sharewrapper.selector;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.lib.sharewrapper.R;

import java.util.ArrayList;
import java.util.List;

public class SharePlatformPanel extends WrapGridView {


    /**
     * The adapter holds this exact list, and `update` changes it in place; assigning a new list
     * here would leave the adapter showing the old items.
     */
    private List<SharePlatform> medias = new ArrayList<>();
    private ArrayAdapter mAdapter;

    private float mDrawablePadding;


    public SharePlatformPanel(Context context) {
        this(context, null);
    }

    public SharePlatformPanel(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SharePlatformPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.share_panel);
        // A -1 default marks the attribute as absent, and `getView` then keeps the layout's own
        // padding.
        mDrawablePadding = ta.getDimension(R.styleable.share_panel_drawablePadding, -1f);
        ta.recycle();

        // `getView` ignores `convertView`, so each call inflates and binds a new cell.
        mAdapter = new ArrayAdapter<SharePlatform>(getContext(), 0, medias) {

            @SuppressLint("BaseViewHolder")
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View view = inflater.inflate(R.layout.bili_socialize_share_platform_item, parent, false);
                SharePlatformView tv = view.findViewById(R.id.bili_socialize_share_pltform_name);
                if (mDrawablePadding != -1) {
                    tv.setCompoundDrawablePadding((int)mDrawablePadding);
                }
                SharePlatform share = getItem(position);
                // The item background is cleared so that only the grid's selector drawable shows
                // behind the cell.
                view.setBackgroundDrawable(null);
                tv.setTopIcon(share.iconId);
                tv.setText(share.titleId);
                return view;
            }
        };

        // Columns are as wide as the shareboard dimension, as many as fit, and stretched to fill
        // the row.
        setNumColumns(AUTO_FIT);
        setStretchMode(STRETCH_COLUMN_WIDTH);
        setColumnWidth(getResources().getDimensionPixelSize(R.dimen.bili_socialize_shareboard_size));
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setSelector(R.drawable.bg_socialize_platform);
        setAdapter(mAdapter);
    }

    /**
     * This is read only in `getView`, so it changes cells built after the call, such as those
     * rebuilt by the next `update`.
     */
    public void setDrawablePadding(float padding){
        mDrawablePadding = padding;
    }

    public void update(List<SharePlatform> platforms) {

        // A null list leaves the current items as they are, while an empty list clears the grid.
        if (platforms == null) {
            return;
        }
        medias.clear();
        medias.addAll(platforms);
        mAdapter.notifyDataSetChanged();
    }
}
