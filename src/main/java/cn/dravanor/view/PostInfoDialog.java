/*
 * Builds a menu dialog pinned to the bottom of the screen with two horizontal rows: a fixed row of
 * nine share entries, and a row of post actions whose entries depend on the post, the viewer and
 * the caller's flags. onCreate inflates the layout, wires both adapters and fills the first row.
 * setPost must run after onCreate because it uses the second adapter and view created there. Taps
 * in either row are forwarded to the caller's listeners only as adapter positions, and
 * setIsFavorite later repaints the favorite entry at the index setPost recorded.
 */
package cn.dravanor.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.adapter.MenuAdapter;
import cn.dravanor.beans.MenuBean;
import cn.dravanor.beans.Post;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener itself so the cancel button can be routed through onClick below.
 */
public class PostInfoDialog extends Dialog implements View.OnClickListener{
    private RecyclerView share_recycler_view;
    private RecyclerView mamanger_recycler_view;
    private Context mContext;
    private Display mDisplay;
    private MenuAdapter oneAdapter;
    private MenuAdapter twoAdapter;

    private List<MenuBean> listOne = new ArrayList<>();
    private List<MenuBean> listTwo = new ArrayList<>();
    private TextView report_txt;
    private TextView cancel;
    private RelativeLayout menu_info;
    private ReportInfoDialog.ItemClickListener itemClickListener;
    private MenuOneItemClickListener menuOneItemClickListener;
    private MenuTwoItemClickListener menuTwoItemClickListener;
    private CancelClickListener cancelClickListener;
    /**
     * Index of the favorite entry inside listTwo, set by setPost. It shifts with the optional
     * entries placed before it and stays 0 until setPost runs.
     */
    private int mFavPos;
    private boolean showContribute = false; // 作品投稿


    /**
     * Receives the tapped position in the share row, which matches the order built in initData, 0
     * through 8.
     */
    public interface MenuOneItemClickListener{
        void itemClick(int position);
    }

    /**
     * Receives the tapped position in the action row; since optional entries may be left out, one
     * position can mean different actions, so callers should look the entry up through getListTwo.
     */
    public interface MenuTwoItemClickListener{
        void itemClick(int position);
    }

    public void setMenuOneItemClickListener(MenuOneItemClickListener menuOneItemClickListener) {
        this.menuOneItemClickListener = menuOneItemClickListener;
    }

    public void setMenuTwoItemClickListener(MenuTwoItemClickListener menuTwoItemClickListener) {
        this.menuTwoItemClickListener = menuTwoItemClickListener;
    }

    /**
     * Only stores the arguments; views and adapters are not created until onCreate runs when the
     * dialog is shown.
     */
    public PostInfoDialog(Context context, Display display, boolean showContribute) {
        super(context,R.style.MyDialog);
        mContext = context;
        mDisplay = display;
        this.showContribute = showContribute;
    }

    public void setCancelClickListener(CancelClickListener cancelClickListener){
        this.cancelClickListener = cancelClickListener;
    }


    @Override
    public void onClick(View v) {
        // The cancel view is found with the id from the imported library R class, so the
        // comparison must use that same id.
        if (v.getId() == com.bilibili.boxing.R.id.cancel) {
            cancelClickListener.cancelClick();
        }
    }

    public interface CancelClickListener{
        void cancelClick();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating with a null parent ignores the root element's layout params; the window sizing
        // below supplies width and height instead.
        View view = LayoutInflater.from(mContext).inflate(R.layout.post_menu_dialog, null);
        setContentView(view);
        share_recycler_view = view.findViewById(R.id.share_recycler_view);
        oneAdapter = new MenuAdapter(mContext);
         // Both rows scroll horizontally and get per-item side padding from SpacesItemDecoration.
         share_recycler_view.setLayoutManager(new MyLinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
        share_recycler_view.addItemDecoration(new SpacesItemDecoration(DravaNorApplication.dpToPx(3.0F)));
        share_recycler_view.setAdapter(oneAdapter);

        mamanger_recycler_view = view.findViewById(R.id.mamanger_recycler_view);
        mamanger_recycler_view.setLayoutManager(new MyLinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
        mamanger_recycler_view.addItemDecoration(new SpacesItemDecoration(DravaNorApplication.dpToPx(3.0F)));
        twoAdapter = new MenuAdapter(mContext);
        mamanger_recycler_view.setAdapter(twoAdapter);

        cancel = view.findViewById(com.bilibili.boxing.R.id.cancel);
        menu_info = view.findViewById(R.id.menu_info);
        // Anchors the window to the bottom edge at full width with height fitted to content;
        // setAttributes is what applies the width and height changes.
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        cancel.setOnClickListener(this);
        // initData runs last because it uses oneAdapter, created above.
        initData();



    }

    /**
     * Pads every item by space on both sides, so neighbours sit 2 × space apart while the first
     * and last items get a single space at the edges; with 3 dp that is 6 dp between items and 3
     * dp at the ends.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;
        public SpacesItemDecoration(int space) {
            this.space = space;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
        }
    }


    /**
     * Fills the share row with nine entries chosen by index, so position i given to
     * MenuOneItemClickListener is the case i entry here, for example 7 for copy link and 8 for the
     * browser.
     */
    private void initData() {
        listOne = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            MenuBean menuBean = new MenuBean();
            switch (i) {
                case 0:
                    menuBean.setDrawableId(R.drawable.share_to_group_icon);
                    menuBean.setName("群聊");
                    break;
                case 1:
                    menuBean.setDrawableId(R.drawable.bilibili_icon);
                    menuBean.setName("哔哩哔哩");
                    break;
                case 2:
                    menuBean.setDrawableId(R.drawable.weixin);
                    menuBean.setName("微信");
                    break;
                case 3:
                    menuBean.setDrawableId(R.drawable.pengyouquan);
                    menuBean.setName("朋友圈");
                    break;

                case 4:
                    menuBean.setDrawableId(R.drawable.qq);
                    menuBean.setName("QQ");
                    break;

                case 5:
                    menuBean.setDrawableId(R.drawable.qzone);
                    menuBean.setName("QQ空间");
                    break;
                case 6:
                    menuBean.setDrawableId(R.drawable.sina_icon);
                    menuBean.setName("微博");
                    break;
                case 7:
                    menuBean.setDrawableId(R.drawable.copy_icon);
                    menuBean.setName("复制链接");

                    break;
                case 8:
                    menuBean.setDrawableId(R.drawable.liulanqi_icon);
                    menuBean.setName("浏览器");
                    break;
            }

            listOne.add(menuBean);
        }

        oneAdapter.setData(listOne);
        oneAdapter.notifyDataSetChanged();
        // The lambda reads menuOneItemClickListener at tap time, so a listener set after the
        // dialog is shown still receives taps.
        oneAdapter.setOnItemListener((view, position) -> menuOneItemClickListener.itemClick(position));

    }

    /**
     * Returns the list last built by setPost so callers can map a tapped position back to its
     * entry; before setPost it is the empty list from the field initializer.
     */
    public List<MenuBean> getListTwo(){
        return listTwo;
    }

    // 是否收藏
    public void setIsFavorite(int isFavorite) {
        // The size check skips the update until setPost has built the row, which always adds the
        // favorite entry, so mFavPos is then in range. A value of 1 shows the checked icon; any
        // other value shows the plain one.
        if (listTwo.size() > 0) {
            if (isFavorite == 1) {
                listTwo.get(mFavPos).setDrawableId(R.drawable.shouc_icon_checked);
            } else {
                listTwo.get(mFavPos).setDrawableId(R.drawable.shouc_icon);
            }
            twoAdapter.notifyItemChanged(mFavPos);
        }
    }


    /**
     * Rebuilds the action row from scratch in fixed order; entries 0, 1, 5, 6 and 7 are optional
     * and are left out, so later entries move left. Returns without changes when post is null.
     */
    public void setPost(Post post, int isSuper, boolean fromPostDetail) {
        if (post == null) {
            return;
        }
        listTwo = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            MenuBean menuBean = new MenuBean();
            switch (i) {
                case 0:
                    if (showContribute){
                        menuBean.setDrawableId(R.drawable.contribution_icon);
                        menuBean.setName("作品投稿");
                        listTwo.add(menuBean);
                    }
                    break;
                case 1:
                    if (!fromPostDetail){
                        menuBean.setDrawableId(R.drawable.onlylook_icon);
                        menuBean.setName("只看作者");
                        listTwo.add(menuBean);
                    }
                    break;
                case 2:
                    // Read before the add, so this is the favorite's final index: with the
                    // contribution entry shown and fromPostDetail false it is 2, with neither it
                    // is 0.
                    mFavPos = listTwo.size();
                    menuBean.setDrawableId(R.drawable.shouc_icon);
                    menuBean.setName("收藏");
                    listTwo.add(menuBean);
                    break;
                case 3:
                    menuBean.setDrawableId(R.drawable.jump_new);
                    menuBean.setName("到某页");
                    listTwo.add(menuBean);
                    break;
                case 4:
                    menuBean.setDrawableId(R.drawable.report_icon);
                    menuBean.setName("举报");
                    listTwo.add(menuBean);
                    break;
                case 5:
                    // The delete entry appears only when the post's author is the current user.
                    if (DravaNorApplication.isMyself(post.getUser().getId())){
                        menuBean.setDrawableId(R.drawable.delete_post);
                        menuBean.setName("删除");
                        listTwo.add(menuBean);
                    }
                    break;
                case 6:
                    // The edit entry appears for the author, or for anyone when the post's
                    // is_show_edit flag is 1.
                    if (DravaNorApplication.isMyself(post.getUser().getId()) || post.getIs_show_edit() == 1) {
                        menuBean.setDrawableId(R.drawable.post_info_edit_icon);
                        menuBean.setName("编辑");
                        listTwo.add(menuBean);
                    }
                    break;
                case 7:
                    // Any non-zero isSuper adds the manage entry.
                    if (isSuper != 0) {
                        menuBean.setDrawableId(R.drawable.post_info_manager_icon);
                        menuBean.setName("管理");
                        listTwo.add(menuBean);
                    }
                    break;

            }

        }
        twoAdapter.setData(listTwo);
        // The adapter is attached again after its data is replaced, then notified, so the row
        // redraws with the new list.
        mamanger_recycler_view.setAdapter(twoAdapter);
        twoAdapter.notifyDataSetChanged();
        // As with the share row, the listener is read at tap time and receives the position within
        // the rebuilt list.
        twoAdapter.setOnItemListener((view, position) -> menuTwoItemClickListener.itemClick(position));

    }

}
