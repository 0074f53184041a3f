/*
 * Holds the item ids sent to the online share API as public mutable fields. They are filled by the
 * four-argument constructor, by the Builder or by direct assignment. The handler receives this
 * same object and a channel name, so any field it changes is seen by whatever reads the params
 * afterwards.
 */
package com.bilibili.lib.sharewrapper.online;

/**
 * Ids of the shared item that the online share API takes, plus the handler that may adjust them
 * right before a channel is shared to.
 */
public class ShareOnlineParams {

    public String shareId;
    public String oid;
    /**
     * Starts as ShareMode.LINK unless a caller sets it. sharePattern and singleShareLine start at
     * 0 and false.
     */
    @ShareMode
    public int shareMode = ShareMode.LINK;
    public String shareOrigin;
    public String sid;
    public String tag;
    public int sharePattern;
    public boolean singleShareLine;
    public ShareItemHandler shareItemHandler;

    public ShareOnlineParams() {
    }

    public ShareOnlineParams(int shareMode, String shareId, String shareOrigin, String oid) {
        this.shareMode = shareMode;
        this.shareId = shareId;
        this.shareOrigin = shareOrigin;
        this.oid = oid;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Called before the share to the given channel starts.
     */
    public interface ShareItemHandler {
        void onPreShare(ShareOnlineParams params, String channel);
    }

    /**
     * Sets only shareId, oid, shareOrigin and sid. build returns the instance itself, so later
     * Builder calls still change it.
     */
    public static class Builder {
        private final ShareOnlineParams mParams = new ShareOnlineParams();

        public Builder shareId(String shareId) {
            mParams.shareId = shareId;
            return this;
        }

        public Builder oid(String oid) {
            mParams.oid = oid;
            return this;
        }

        public Builder shareOrigin(String shareOrigin) {
            mParams.shareOrigin = shareOrigin;
            return this;
        }

        public Builder sid(String sid) {
            mParams.sid = sid;
            return this;
        }

        public ShareOnlineParams build() {
            return mParams;
        }
    }
}
