/*
 * Display surface that SuperMenu configures; both MenuDialog and MenuView are assigned to it
 * there. RestrictTo LIBRARY limits its use to this library. SuperMenu.show() calls the setters for
 * values that are set, then setClickItemDismiss, then show(). notifyDataSetChanged is how
 * SuperMenu asks for a refresh after orientation changes or notifyDataSetChange. setImage has URL
 * and resource overloads, and SuperMenu may call both.
 */
package com.bilibili.app.comm.supermenu.core;

import android.view.View;

import androidx.annotation.RestrictTo;

import com.bilibili.app.comm.supermenu.core.listeners.OnMenuItemClickListenerV2;
import com.bilibili.app.comm.supermenu.core.listeners.OnMenuVisibilityChangeListenerV2;
import com.bilibili.app.comm.supermenu.core.listeners.TopImagePreHandler;
import com.bilibili.lib.sharewrapper.ShareHelperV2;
import com.bilibili.lib.sharewrapper.online.ShareOnlineParams;

import java.util.HashMap;
import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface IMenuPanel {

    void setPrimaryTitle(CharSequence title);

    void setScene(String scene);

    void setSpmid(String spmid);

    void setMenus(List<IMenu> menus);

    void setOnMenuItemClickListener(OnMenuItemClickListenerV2 listener);

    void setOnMenuVisibilityChangeListener(OnMenuVisibilityChangeListenerV2 listener);

    void setShareId(String shareId);

    void setShareType(String type);

    void setShareCallBack(ShareHelperV2.Callback callBack);

    void setImage(String imgUrl);

    void setImage(int imgRes);

    void setImageJumpUrl(String imgUrl);

    void setReportExtras(HashMap<String, String> extrasMap);

    void setImageClickListener(View.OnClickListener listener);

    void setShareOnlineParams(ShareOnlineParams shareOnlineParams);

    void setTopImagePreHandler(TopImagePreHandler preHandler);

    void setClickItemDismiss(boolean clickItemDismiss);

    void show();

    void notifyDataSetChanged();

    void cancel();

    void dismiss();

    boolean isShowing();
}
