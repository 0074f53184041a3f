/*
 * Describes a media share request: input text, local image paths, a source tag and a serialized
 * extension string. Values are set on the nested Builder and copied over in build. setExtension
 * turns an ExtraExtension into a JSON string by running it through PublishExtension.
 */
package com.bilibili.bplus.followingshare.api.entity;

import androidx.annotation.Keep;

import org.json.JSONObject;

@Keep
public class MediaRequest {
    private String inputContent;
    private String[] localImages;
    private String from;
    private String extension;

    public String getExtension() {
        return extension;
    }

    public String getFrom() {
        // A null from reads as "game", so callers never get null here, unlike the other getters.
        return from == null ? "game" : from;
    }

    public String getInputContent() {
        return inputContent;
    }

    public String[] getLocalImages() {
        return localImages;
    }

    @Keep
    public static class Builder {
        String inputContent;
        String[] localImages;
        String from;
        String extension;

        public Builder setInputContent(String content) {
            this.inputContent = content;
            return this;
        }

        public Builder setLocalImages(String[] localImages) {
            this.localImages = localImages;
            return this;
        }

        public Builder setFrom(String from) {
            this.from = from;
            return this;
        }

        /**
         * A null extension, or JSON building that returns null, leaves any earlier extension
         * string in place rather than clearing it.
         */
        public final Builder setExtension(ExtraExtension extension) {
            if (extension != null) {
                PublishExtension publishExtension = new PublishExtension();
                publishExtension.appendExtraInterface(extension);
                JSONObject obj = publishExtension.fromJson();
                if (obj != null) {
                    this.extension = obj.toString();
                }
            }
            return this;
        }

        /**
         * The image array is assigned by reference, so changing it after build also changes the
         * request.
         */
        public MediaRequest build() {
            MediaRequest request = new MediaRequest();
            request.inputContent = inputContent;
            request.localImages = localImages;
            request.from = from;
            request.extension = extension;
            return request;
        }
    }
}
