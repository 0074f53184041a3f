/*
 * Turns share menu activity into analytics events and sends them. Event puts its fields into an
 * ordered, URI-encoded string array and sends it to the TABLE_GENERAL_EVENT table through
 * InfoEyesManager. EventV2 builds a key/value map for the click event id and sends it through
 * Neurons.reportClick, then reports any Event attached as eventCompat. The two static maps turn
 * menu keys into share-way codes and content-type keys into type names, and both event kinds use
 * them. The static helpers at the end send exposure and command-share events directly through
 * Neurons.
 */
package com.bilibili.app.comm.supermenu.report;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.bilibili.app.comm.supermenu.core.IMenu;
import com.bilibili.app.comm.supermenu.core.IMenuItem;
import com.bilibili.lib.infoeyes.InfoEyesManager;
import com.bilibili.lib.neuron.api.Neurons;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuperMenuReportHelper {

    /**
     * Returned by getShareWay whenever a key has no entry in SHARE_ITEMS or maps to an empty
     * value.
     */
    public static final String DEFAULT_SHARE_WAY_OTHER = "10";

    /**
     * A pseudo key that is not a menu item. It maps to code "11" so that a cancel can be reported
     * as a share way.
     */
    public static final String SHARE_WAY_CANCEL = "share_way_cancel";

    public static final String TABLE_GENERAL_EVENT = "000225";

    private static final String EVENT_ID_SHOW_NEURONS = "main.public-community.share.all.show";
    private static final String EVENT_ID_SHARE_BUTTON_SHOW = "main.public-community.share-button.all.show";

    private static final String EVENT_ID_WORD_SHARE_SHOW = "main.share-command.share-channel.0.show";
    private static final String EVENT_ID_WORD_SHARE_ITEM_CLICK = "main.share-command.share-channel.all.click";

    /**
     * Filled once in the static block and only read after that. Keys match the menu item keys used
     * by the menu builder.
     */
    private static final Map<String, String> SHARE_ITEMS = new HashMap<>();
    private static final Map<String, String> CONTENT_TYPES = new HashMap<>();

    static {
        SHARE_ITEMS.put("biliDynamic", "1");
        SHARE_ITEMS.put("biliIm", "2");
        SHARE_ITEMS.put("SINA", "3");
        SHARE_ITEMS.put("WEIXIN", "4");
        SHARE_ITEMS.put("WEIXIN_MONMENT", "5");
        SHARE_ITEMS.put("QQ", "6");
        SHARE_ITEMS.put("QZONE", "7");
        SHARE_ITEMS.put("COPY", "8");
        SHARE_ITEMS.put("GENERIC", "9");
        SHARE_ITEMS.put(SHARE_WAY_CANCEL, "11");
        SHARE_ITEMS.put("PIC", "12");
        SHARE_ITEMS.put("save_img", "13");
        SHARE_ITEMS.put("WORD", "14");

        CONTENT_TYPES.put("type_text", "text");
        CONTENT_TYPES.put("type_image", "pic");
        CONTENT_TYPES.put("type_audio", "music");
        CONTENT_TYPES.put("type_video", "video");
        CONTENT_TYPES.put("type_web", "h5");
        CONTENT_TYPES.put("type_min_program", "wx_minobj");
    }

    /**
     * Returns null for unmapped keys. obtainShareClick then passes that null on as the clickItem.
     */
    @Nullable
    public static String getShareItem(String key) {
        return SHARE_ITEMS.get(key);
    }

    @Nullable
    public static String getShareContentType(String type) {
        return CONTENT_TYPES.get(type);
    }

    /**
     * Only delegates, so which backend receives the data depends on the IEvent implementation.
     */
    public static void report(SuperMenuReportHelper.IEvent event) {
        event.report();
    }

    public static final class Event implements SuperMenuReportHelper.IEvent {
        private static final String TAG = "SuperMenuReportHelper_Event";
        public static final String EVENT_ID = "bili_more";
        public static final String EVENT_TYPE_SHOW = "show";
        public static final String EVENT_TYPE_CLICK = "click";
        public static final String MENU_TYPE_SHARE = "1";
        public static final String MENU_TYPE_ACTION = "2";
        public String eventId;
        public String eventType;
        @Nullable
        public String menuType;
        @Nullable
        public String clickItem;
        public String scene;
        @Nullable
        public String contentType;

        /**
         * The arguments are stored positionally: clickItem fills the menuType field,
         * contentTypeIndex fills clickItem, and contentType stays null.
         */
        public static Event obtainShow(String clickItem, @Nullable String contentTypeIndex, String scene) {
            return new Event(EVENT_ID, EVENT_TYPE_SHOW, clickItem, contentTypeIndex, scene, null);
        }

        public static Event obtainClick(@Nullable String menuType, @Nullable String clickItemKeyWord, String scene, @Nullable String contentType) {
            return new Event(EVENT_ID, EVENT_TYPE_CLICK, menuType, clickItemKeyWord, scene, contentType);
        }

        public static Event obtainClick(@Nullable String menuType, @Nullable String clickItemKeyWord, String scene) {
            return new Event(EVENT_ID, EVENT_TYPE_CLICK, menuType, clickItemKeyWord, scene, null);
        }

        /**
         * Translates both values before storing them. For example, "QQ" becomes "6" and "type_web"
         * becomes "h5". Unmapped values become null.
         */
        public static Event obtainShareClick(String clickItemKeyWord, String scene, String shareType) {
            return obtainClick(MENU_TYPE_SHARE, SuperMenuReportHelper.getShareItem(clickItemKeyWord), scene, SuperMenuReportHelper.getShareContentType(shareType));
        }

        /**
         * Action clicks keep the raw keyword instead of a mapped code.
         */
        public static Event obtainActionClick(String clickItemKeyWord, String scene) {
            return obtainClick(MENU_TYPE_ACTION, clickItemKeyWord, scene);
        }

        public Event(String eventId, String eventType, @Nullable String menuType, @Nullable String clickItem, String scene, @Nullable String contentType) {
            this.eventId = eventId;
            this.eventType = eventType;
            this.menuType = menuType;
            this.clickItem = clickItem;
            this.scene = scene;
            this.contentType = contentType;
        }

        /**
         * The array order must match the column order the table expects: id, type, menu type,
         * item, scene, content type.
         */
        public String[] asParams() {
            return new String[]{
                    Uri.encode(eventId),
                    Uri.encode(eventType),
                    Uri.encode(menuType),
                    Uri.encode(clickItem),
                    Uri.encode(scene),
                    Uri.encode(contentType)
            };
        }

        @Override
        public void report() {
            // Sends the encoded params to the TABLE_GENERAL_EVENT table; the leading false is
            // passed through as given.
            InfoEyesManager.getInstance().report2(false, TABLE_GENERAL_EVENT, asParams());

        }

        @Override
        public String toString() {
            return "Event{" +
                    "eventId='" + eventId + '\'' +
                    ", eventType='" + eventType + '\'' +
                    ", menuType='" + menuType + '\'' +
                    ", clickItem='" + clickItem + '\'' +
                    ", scene='" + scene + '\'' +
                    ", contentType='" + contentType + '\'' +
                    '}';
        }
    }

    /**
     * 新曝光和点击事件
     */
    public static final class EventV2 implements SuperMenuReportHelper.IEvent {
        private static final String TAG = "SuperMenuReportHelper_EventV2";

        /**
         * The only event id that asParams and report act on; any other id sends nothing through
         * Neurons.
         */
        public static final String EVENT_ID_CLICK_NEURONS = "main.public-community.share.all.click";

        private static final String KEY_PRI_FROM_SPMID = "spmid";
        private static final String KEY_PRI_SHARE_ID = "share_id";
        private static final String KEY_PRI_SHARE_WAY = "share_way";
        private static final String KEY_PRI_SHARE_TYPE = "share_type";
        private static final String KEY_PRI_SHARE_SCENE = "share_scene";

        /**
         * Used by asParams when spmid, shareId or scene are null or empty.
         */
        private static final String DEFAULT_SPMID = "0";
        private static final String DEFAULT_SCENE = "default";
        private static final String DEFAULT_SHARE_ID = "0";

        public String eventId;
        public String spmid;
        public String scene;
        public String shareWay;
        @Nullable
        public String shareType;
        @Nullable
        public String shareId;

        /**
         * Merged after the standard keys in asParams, so an extra such as "share_way" overrides
         * the computed value.
         */
        public HashMap<String, String> reportExtras;

        /**
         * 兼容老的点击上报
         */

        @Nullable
        public Event eventCompat;

        /**
         * Example: "WEIXIN" gives "4", while "foo", an empty string or null gives "10".
         */
        public static String getShareWay(String shareItem) {
            String shareWay = SHARE_ITEMS.get(shareItem);
            return TextUtils.isEmpty(shareWay) ? DEFAULT_SHARE_WAY_OTHER : shareWay;
        }

        /**
         * The contentType argument becomes the V2 shareType, while shareType is mapped only for
         * the compat Event. The compat Event is attached only when scene is non-empty.
         */
        public static EventV2 obtainClick(String spmid, String scene, String shareItem, String shareType, String shareId, String contentType) {
            EventV2 event = new EventV2(EVENT_ID_CLICK_NEURONS, spmid, scene, getShareWay(shareItem), shareId, contentType);
            if (!TextUtils.isEmpty(scene)) {
                event.eventCompat = Event.obtainShareClick(shareItem, scene, shareType);
            }
            return event;
        }

        @RestrictTo(RestrictTo.Scope.LIBRARY)
        public static EventV2 obtainClick(String spmid, String scene, String shareItem, String shareId, String contentType) {
            return new EventV2(EVENT_ID_CLICK_NEURONS, spmid, scene, getShareWay(shareItem), shareId, contentType);
        }

        /**
         * The share way is always "11". The compat Event, when attached, has a null menu type and
         * clickItem "0".
         */
        public static EventV2 obtainCancel(String spmid, String scene, String shareId, String contentType) {
            EventV2 event = new EventV2(EVENT_ID_CLICK_NEURONS, spmid, scene, getShareWay(SHARE_WAY_CANCEL), shareId, contentType);
            if (!TextUtils.isEmpty(scene)) {
                event.eventCompat = Event.obtainClick(null, "0", scene, null);
            }
            return event;
        }

        /**
         * Empty shareId and contentType turn into "0" and "" when asParams runs.
         */
        public static EventV2 obtainActionClick(String clickItem, String scene, String spmid) {
            return obtainActionClick(clickItem, scene, spmid, "", "");
        }

        /**
         * Unlike the share click, the compat Event is attached even when scene is empty.
         */
        public static EventV2 obtainActionClick(String clickItem, String scene, String spmid, String shareId, String contentType) {
            Event eventCompat = Event.obtainActionClick(clickItem, scene);
            EventV2 eventV2 = new EventV2(EVENT_ID_CLICK_NEURONS, spmid, scene, getShareWay(clickItem), shareId, contentType);
            eventV2.eventCompat = eventCompat;
            return eventV2;
        }

        EventV2(String eventId, String spmid, String scene, String shareWay) {
            this(eventId, spmid, scene, shareWay, "", "");
        }

        /**
         * The content type is stored in the shareType field, which asParams sends as "share_type".
         */
        public EventV2(String eventId, String spmid, String scene, String shareWay, String shareId, String shareContentType) {
            this.eventId = eventId;
            this.spmid = spmid;
            this.shareWay = shareWay;
            this.scene = scene;
            this.shareType = shareContentType;
            this.shareId = shareId;
        }

        /**
         * Keeps the caller's map by reference, so changes made to it before report() are included.
         */
        public EventV2 addReportExtras(HashMap<String, String> reportExtras) {
            this.reportExtras = reportExtras;
            return this;
        }

        /**
         * Returns an empty map for any id other than EVENT_ID_CLICK_NEURONS. Example: a null
         * spmid, an empty scene and a null shareId give spmid "0", share_scene "default" and
         * share_id "0".
         */
        public Map<String, String> asParams(String eventId) {
            Map<String, String> params = new HashMap<>();
            switch (eventId) {
                case EVENT_ID_CLICK_NEURONS: {
                    params.put(KEY_PRI_FROM_SPMID, TextUtils.isEmpty(spmid) ? DEFAULT_SPMID : spmid);
                    params.put(KEY_PRI_SHARE_SCENE, TextUtils.isEmpty(scene) ? DEFAULT_SCENE : scene);
                    params.put(KEY_PRI_SHARE_WAY, shareWay);
                    params.put(KEY_PRI_SHARE_TYPE, TextUtils.isEmpty(shareType) ? "" : shareType);
                    params.put(KEY_PRI_SHARE_ID, TextUtils.isEmpty(shareId) ? DEFAULT_SHARE_ID : shareId);

                    if (reportExtras != null && !reportExtras.isEmpty()) {
                        params.putAll(reportExtras);
                    }
                    break;
                }
                default:
                    break;
            }
            return params;
        }

        @Override
        public void report() {
            // The Neurons click is sent first, then the compat Event, so one report() can emit two
            // events.
            switch (eventId) {
                case EVENT_ID_CLICK_NEURONS: {
                    Neurons.reportClick(true, eventId, asParams(eventId));
                    break;
                }
                default:
                    break;
            }
            if (eventCompat != null) {
                eventCompat.report();
            }
        }

        @Override
        public String toString() {
            return "EventV2{" +
                    "eventId='" + eventId + '\'' +
                    ", spmid='" + spmid + '\'' +
                    ", shareWay='" + shareWay + '\'' +
                    ", scene='" + scene + '\'' +
                    ", eventCompat=" + eventCompat +
                    '}';
        }
    }

    /**
     * Lets report() accept either event kind without knowing its backend.
     */
    public interface IEvent {
        void report();
    }

    /**
     * Sends the caller's map unchanged, with no default keys added.
     */
    public static void reportShareButtonShow(HashMap<String, String> extras) {
        Neurons.reportExposure(false, EVENT_ID_SHARE_BUTTON_SHOW, extras);
    }

    /**
     * The two flags become "1" or "0". Extras are merged last, so they can override any of the
     * five standard keys.
     */
    public static void reportShareShow(String spmid, String shareId, String shareType, boolean commandIndex, boolean hasImage, HashMap<String, String> extras) {
        Map<String, String> params = new HashMap<>();
        params.put("spmid", spmid);
        params.put("share_type", shareType);
        params.put("share_id", shareId);
        params.put("command", commandIndex ? "1" : "0");
        params.put("post", hasImage ? "1" : "0");

        if (extras != null && !extras.isEmpty()) {
            params.putAll(extras);
        }
        Neurons.reportExposure(true, EVENT_ID_SHOW_NEURONS, params);
    }

    /**
     * Matches item ids case-insensitively, so "pic" also sets hasImage. Menus whose item list is
     * null are skipped. hasWord is passed as the command flag.
     */
    public static void reportShareShow(String spmid, String shareId, String shareType, List<IMenu> menuList, HashMap<String, String> extras) {
        boolean hasWord = false;
        boolean hasImage = false;
        for (IMenu menu : menuList) {
            List<IMenuItem> items = menu.getMenuItems();
            if (items == null) {
                continue;
            }
            for (IMenuItem item : items) {
                if ("PIC".equalsIgnoreCase(item.getItemId())) {
                    hasImage = true;
                } else if ("WORD".equalsIgnoreCase(item.getItemId())) {
                    hasWord = true;
                }
            }
        }
        reportShareShow(spmid, shareId, shareType, hasWord, hasImage, extras);
    }

    public static void reportWordShareShow(String spmid, String commandId) {
        Map<String, String> params = new HashMap<>();
        params.put("spmid", spmid);
        params.put("command_id", commandId);

        Neurons.reportExposure(false, EVENT_ID_WORD_SHARE_SHOW, params);
    }

    /**
     * The platform key is mapped like EventV2 share ways, so an unknown platform reports "10".
     */
    public static void reportWordShareItemClick(String spmid, String commandId, String platform) {
        Map<String, String> params = new HashMap<>();
        params.put("spmid", spmid);
        params.put("command_id", commandId);
        params.put("share_way", EventV2.getShareWay(platform));

        Neurons.reportClick(false, EVENT_ID_WORD_SHARE_ITEM_CLICK, params);
    }
}
