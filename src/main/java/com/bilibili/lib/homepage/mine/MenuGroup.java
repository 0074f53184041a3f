/*
 * JSON data model, mapped with fastjson, for a group of menu entries: a titled group with an
 * optional button, a list of items and optional module display info. Nested types cover items,
 * buttons and per-item resources. Fields marked deserialize = false and serialize = false hold
 * local state that never travels in JSON. Each type defines equals and hashCode over JSON fields
 * only, so objects built from the same data compare equal whatever their local state. A group
 * compares its item list element by element, in order.
 */
package com.bilibili.lib.homepage.mine;

import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

@Keep
public class MenuGroup {

    /**
     * Local view type, not serialized
     */
    @JSONField(deserialize = false, serialize = false)
    public int viewType;

    /**
     * Style mark
     */
    @JSONField(name = "style")
    public int style;

    /**
     * Group title
     */
    @JSONField(name = "title")
    @Nullable
    public String title;

    /**
     * Button
     */
    @JSONField(name = "button")
    @Nullable
    public MineButton button;

    /**
     * Menu item collection
     */
    @JSONField(name = "items")
    @Nullable
    public List<Item> itemList;

    public static final int UPPER_TYPE = 1;

    @JSONField(name = "type")
    public int moduleType;

    /**
     * May be null; ModuleMngInfo.isNotValid detects an instance whose strings are all empty.
     */
    @JSONField(name = "mng_info")
    @Nullable
    public ModuleMngInfo moduleMngInfo;

    @JSONField(name = "up_title")
    public String upTitle;

    @JSONField(name = "be_up_title")
    public String beUpTitle;

    @Keep
    public static class Item {

        /**
         * Resource id for local icon
         */
        @DrawableRes
        @JSONField(deserialize = false, serialize = false)
        public int iconResId;

        /**
         * Local item type
         */
        @JSONField(deserialize = false, serialize = false)
        public int type;

        /**
         * Local display flag
         */
        @JSONField(deserialize = false, serialize = false)
        public boolean localShow = true;

        /**
         * Global red dot state
         */
        @JSONField(name = "global_red_dot")
        public int globalRedDot;

        /**
         * Menu item id
         */
        @JSONField(name = "id")
        public int id;

        /**
         * Menu item title
         */
        @JSONField(name = "title")
        public String title;

        /**
         * Menu item icon
         */
        @JSONField(name = "icon")
        public String icon;

        /**
         * Menu item jump url
         */
        @JSONField(name = "uri")
        public String uri;

        /**
         * Red dot state
         */
        @JSONField(name = "red_dot")
        public int redDot;

        /**
         * Need login state before jump to {@link #uri}
         */
        @JSONField(name = "need_login")
        public int needLogin;

        /**
         * Display state
         */
        @JSONField(name = "display")
        public int visible;

        /**
         * Whether the mng resource id has been reported
         */
        @JSONField(deserialize = false, serialize = false)
        public boolean isReportMngResourceId;

        /**
         * Local red dot
         */
        @JSONField(deserialize = false, serialize = false)
        public int localRedDot;

        /**
         * Compared and hashed through ItemMngResource's own equals and hashCode.
         */
        @JSONField(name = "mng_resource")
        public ItemMngResource itemMngResource;

        /**
         * Equality uses only JSON-mapped fields. iconResId, type, localShow, isReportMngResourceId
         * and localRedDot are ignored, so an item with changed local state still equals its server
         * copy.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Item)) return false;

            Item item = (Item) o;

            if (id != item.id) return false;
            if (redDot != item.redDot) return false;
            if (globalRedDot != item.globalRedDot) return false;
            if (needLogin != item.needLogin) return false;
            if (visible != item.visible) return false;
            // Null-safe comparison: two null strings count as equal, while a null and a non-null
            // one do not.
            if (title != null ? !title.equals(item.title) : item.title != null) return false;
            if (uri != null ? !uri.equals(item.uri) : item.uri != null) return false;
            if (icon != null ? !icon.equals(item.icon) : item.icon != null) return false;
            return itemMngResource != null ? itemMngResource.equals(item.itemMngResource) : item.itemMngResource == null;
        }

        @Override
        public int hashCode() {
            // Hashes the same fields equals compares, so equal items always share a hash; int
            // arithmetic wraps on overflow without error.
            int result = id;
            result = 31 * result + (title != null ? title.hashCode() : 0);
            result = 31 * result + (uri != null ? uri.hashCode() : 0);
            result = 31 * result + (icon != null ? icon.hashCode() : 0);
            result = 31 * result + redDot;
            result = 31 * result + globalRedDot;
            result = 31 * result + needLogin;
            result = 31 * result + visible;
            result = 31 * result + (itemMngResource != null ? itemMngResource.hashCode() : 0);
            return result;
        }
    }

    /**
     * Button data of a group: text, jump url, icon and a style value.
     */
    @Keep
    public static class MineButton {

        public static final int STYLE_1 = 1;

        public static final int STYLE_2 = 2;

        /**
         * Has no JSONField name, so fastjson maps it by the field name itself.
         */
        public String text;

        /**
         * Jump url
         */
        @JSONField(name = "url")
        public String jumpUrl;

        /**
         * Button icon
         */
        @JSONField(name = "icon")
        public String icon;

        @JSONField(name = "style")
        public int style;

        /**
         * Valid only when icon, jumpUrl and text are all non-null and non-empty; style is not
         * checked. Example: text set but icon empty gives false.
         */
        public boolean isValid() {
            return !TextUtils.isEmpty(icon) && !TextUtils.isEmpty(jumpUrl) && !TextUtils.isEmpty(text);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof MineButton)) return false;

            MineButton that = (MineButton) o;

            // All four fields take part, matching the four used in hashCode.
            if (style != that.style) return false;
            if (text != null ? !text.equals(that.text) : that.text != null) return false;
            if (jumpUrl != null ? !jumpUrl.equals(that.jumpUrl) : that.jumpUrl != null) return false;
            return icon != null ? icon.equals(that.icon) : that.icon == null;
        }

        @Override
        public int hashCode() {
            int result = text != null ? text.hashCode() : 0;
            result = 31 * result + (jumpUrl != null ? jumpUrl.hashCode() : 0);
            result = 31 * result + (icon != null ? icon.hashCode() : 0);
            result = 31 * result + style;
            return result;
        }
    }

    /**
     * Resource attached to one item, holding icon and iconId strings.
     */
    @Keep
    public static class ItemMngResource {
        /**
         * Like text in MineButton, this is mapped by its own field name.
         */
        public String icon;

        @JSONField(name = "icon_id")
        public String iconId;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ItemMngResource)) return false;

            ItemMngResource that = (ItemMngResource) o;

            if (icon != null ? !icon.equals(that.icon) : that.icon != null) return false;
            return iconId != null ? iconId.equals(that.iconId) : that.iconId == null;
        }

        @Override
        public int hashCode() {
            // Example: icon null and iconId "a" give 31 * 0 + 97 = 97.
            int result = icon != null ? icon.hashCode() : 0;
            result = 31 * result + (iconId != null ? iconId.hashCode() : 0);
            return result;
        }
    }

    /**
     * Compares every JSON field of the group but leaves out viewType, so a group stays equal after
     * its local view type is assigned.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MenuGroup)) return false;

        MenuGroup group = (MenuGroup) o;

        if (style != group.style) return false;
        if (title != null ? !title.equals(group.title) : group.title != null) return false;
        // Delegates to List.equals, which checks size and then each Item with Item.equals in
        // order, so the same items in another order are unequal.
        if (itemList != null ? !itemList.equals(group.itemList) : group.itemList != null) return false;
        if (button != null ? !button.equals(group.button) : group.button != null) return false;
        if (moduleType != group.moduleType) return false;
        // TextUtils.equals treats two nulls as equal, like the hand-written checks above.
        if (!TextUtils.equals(upTitle, group.upTitle)) return false;
        if (!TextUtils.equals(beUpTitle, group.beUpTitle)) return false;
        return moduleMngInfo != null ? moduleMngInfo.equals(group.moduleMngInfo) : group.moduleMngInfo == null;
    }

    @Override
    public int hashCode() {
        // Hashes a subset of what equals compares, leaving out moduleType, upTitle and beUpTitle.
        // Every hashed field is also compared, so equal groups still share a hash.
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + (itemList != null ? itemList.hashCode() : 0);
        result = 31 * result + style;
        result = 31 * result + (button != null ? button.hashCode() : 0);
        result = 31 * result + (moduleMngInfo != null ? moduleMngInfo.hashCode() : 0);
        return result;
    }

    /**
     * Optional display strings for the module, all nullable and compared null-safely.
     */
    @Keep
    public static class ModuleMngInfo {
        @JSONField(name = "subtitle")
        public String subtitle;
        @JSONField(name = "title_color")
        public String titleColor;
        @JSONField(name = "subtitle_url")
        public String subtitleUrl;
        @JSONField(name = "subtitle_color")
        public String subtitleColor;
        @JSONField(name = "background")
        public String background;
        @JSONField(name = "background_color")
        public String backgroundColor;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ModuleMngInfo)) return false;

            ModuleMngInfo that = (ModuleMngInfo) o;

            // Each of the six strings uses the same null-safe pattern, and all six also feed
            // hashCode.
            if (titleColor != null ? !titleColor.equals(that.titleColor) : that.titleColor != null)
                return false;
            if (subtitle != null ? !subtitle.equals(that.subtitle) : that.subtitle != null) return false;
            if (subtitleUrl != null ? !subtitleUrl.equals(that.subtitleUrl) : that.subtitleUrl != null)
                return false;
            if (subtitleColor != null ? !subtitleColor.equals(that.subtitleColor) : that.subtitleColor != null)
                return false;
            if (background != null ? !background.equals(that.background) : that.background != null)
                return false;
            return backgroundColor != null ? backgroundColor.equals(that.backgroundColor) : that.backgroundColor == null;
        }

        @Override
        public int hashCode() {
            int result = titleColor != null ? titleColor.hashCode() : 0;
            result = 31 * result + (subtitle != null ? subtitle.hashCode() : 0);
            result = 31 * result + (subtitleUrl != null ? subtitleUrl.hashCode() : 0);
            result = 31 * result + (subtitleColor != null ? subtitleColor.hashCode() : 0);
            result = 31 * result + (background != null ? background.hashCode() : 0);
            result = 31 * result + (backgroundColor != null ? backgroundColor.hashCode() : 0);
            return result;
        }

        /**
         * True only when all six strings are null or empty; a single non-empty field, for example
         * just background, makes it false.
         */
        public boolean isNotValid() {
            return TextUtils.isEmpty(titleColor)
                    && TextUtils.isEmpty(subtitle)
                    && TextUtils.isEmpty(subtitleUrl)
                    && TextUtils.isEmpty(subtitleColor)
                    && TextUtils.isEmpty(background)
                    && TextUtils.isEmpty(backgroundColor);
        }
    }
}
