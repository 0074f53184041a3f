/*
 * Shows a bottom-anchored, full-width dialog with a horizontal row of share targets. onCreate
 * inflates the layout, sets up the RecyclerView with MenuAdapter and spacing, positions the
 * window, and calls initData last. initData then fills the adapter with seven entries when
 * isInvitation is 0, or three otherwise. A tapped item's position goes to MenuOneItemClickListener
 * and the cancel view goes to CancelClickListener, so callers map positions to actions based on
 * which list was built.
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

import java.util.ArrayList;
import java.util.List;

public class LotteryShareDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private TextView cancel;
    private Display mDisplay;
    private MenuAdapter adapter;
    private RecyclerView share_recycler_view;
    private CancelClickListener cancelClickListener;
    private List<MenuBean> listOne;
    /**
     * 0 selects the seven-entry list; any other value selects the three-entry list.
     */
    private int isInvitation;
    private MenuOneItemClickListener menuOneItemClickListener;
    private ReportInfoDialog.ItemClickListener itemClickListener;
    private RelativeLayout menu_info;

    /**
     * Only stores its arguments; views are created later in onCreate, so initData cannot run
     * before the dialog is created.
     */
    public LotteryShareDialog(Context context, Display d, int invitation) {
        super(context, R.style.MyDialog);
        listOne = new ArrayList<>();
        this.mContext = context;
        this.mDisplay = d;
        this.isInvitation = invitation;
    }

    public void setCancelClickListener(CancelClickListener param) {
        this.cancelClickListener = param;
    }

    public void setMenuOneItemClickListener(MenuOneItemClickListener param) {
        this.menuOneItemClickListener = param;
    }

    /**
     * Needs the adapter made in onCreate. The position sent on a click is an index into this list,
     * e.g. position 1 is the pengyouquan entry when isInvitation is 0 but the qq entry otherwise.
     */
    private void initData() {
        listOne = new ArrayList<>();
        if (isInvitation == 0) {
            for (int i = 0; i < 7; i++) {
                MenuBean menuBean = new MenuBean();
                switch (i) {
                    case 0:
                        menuBean.setDrawableId(R.drawable.weixin);
                        menuBean.setName("");
                        break;
                    case 1:
                        menuBean.setDrawableId(R.drawable.pengyouquan);
                        menuBean.setName("");
                        break;
                    case 2:
                        menuBean.setDrawableId(R.drawable.qq);
                        menuBean.setName("QQ");
                        break;
                    case 3:
                        menuBean.setDrawableId(R.drawable.qzone);
                        menuBean.setName("");
                        break;
                    case 4:
                        menuBean.setDrawableId(R.drawable.sina_icon);
                        menuBean.setName("");
                        break;
                    case 5:
                        menuBean.setDrawableId(R.drawable.copy_icon);
                        menuBean.setName("");
                        break;
                    case 6:
                        menuBean.setDrawableId(R.drawable.liulanqi_icon);
                        menuBean.setName("");
                        break;
                }
                listOne.add(menuBean);
            }
        } else {
            for (int i = 0; i < 3; i++) {
                MenuBean menuBean = new MenuBean();
                switch (i) {
                    case 0:
                        menuBean.setDrawableId(R.drawable.weixin);
                        menuBean.setName("");
                        break;
                    case 1:
                        menuBean.setDrawableId(R.drawable.qq);
                        menuBean.setName("QQ");
                        break;
                    case 2:
                        menuBean.setDrawableId(R.drawable.copy_txt);
                        menuBean.setName("");
                        break;
                }
                listOne.add(menuBean);
            }
        }

        adapter.setData(listOne);
        adapter.notifyDataSetChanged();
        adapter.setOnItemListener((adapterView, position) -> {
            // Called with no null check, so a MenuOneItemClickListener has to be set before the
            // user can tap an item.
            menuOneItemClickListener.itemClick(position);
        });
    }

    @Override
    public void onClick(View v) {
        // Only the cancel view uses this listener, and cancelClickListener is called without a
        // null check.
        if (com.bilibili.boxing.R.id.cancel == v.getId()) {
            cancelClickListener.cancelClick();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.lottery_menu_dialog, null);
        setContentView(view);

        share_recycler_view = (RecyclerView) view.findViewById(R.id.share_recycler_view);
        // MyLinearLayoutManager in horizontal mode lays the share targets out in a single row.
        share_recycler_view.setLayoutManager(new MyLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        adapter = new MenuAdapter(mContext);
        share_recycler_view.setAdapter(adapter);
        // 3dp converted to pixels; with SpacesItemDecoration below this gives 6dp between
        // neighbouring items.
        share_recycler_view.addItemDecoration(new SpacesItemDecoration(DravaNorApplication.dpToPx(3)));
        cancel = (TextView) view.findViewById(com.bilibili.boxing.R.id.cancel);
        menu_info = view.findViewById(R.id.menu_info);
        // The window attributes are changed after setContentView, which makes the dialog sit at
        // the bottom and span the full width with its height wrapping the content.
        Window dialogWindow = LotteryShareDialog.this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        cancel.setOnClickListener(this);

        // Runs last because it fills the adapter created above.
        initData();
    }

    public interface CancelClickListener {
        void cancelClick();

    }

    public interface MenuOneItemClickListener {
        void itemClick(int position);
    }

    // ItemDecoration
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildPosition(view) > 0) {
                outRect.left = space;
            }
            outRect.right = space;
        }

    }
}
