/*
 * Describes a sketch share request: text, cover URL, description, control string, source, a
 * serialized Sketch, a serialized extension and a content type. The nested Builder collects these
 * values, turning Sketch and ExtraExtension objects into JSON strings as they are set, and build
 * copies everything into a new request. isSupportType checks the content type against the two
 * constants.
 */
package com.bilibili.bplus.followingshare.api.entity;

import androidx.annotation.Keep;

import org.json.JSONObject;

@Keep
public class SketchRequest {
    private String inputContent;
    private String converUrl;
    private String description;
    private String ctrl;
    private String from;
    private String sketch;
    private String extension;
    /**
     * This default only holds for instances made without the Builder. build always overwrites it
     * with the Builder's value.
     */
    private int contentType = NORMAL_TYEP;

    public int getContentType() {
        return contentType;
    }

    public String getConverUrl() {
        return converUrl;
    }

    public String getCtrl() {
        return ctrl;
    }

    public String getDescription() {
        return description;
    }

    public String getExtension() {
        return extension;
    }

    public String getFrom() {
        return from;
    }

    public String getInputContent() {
        return inputContent;
    }

    public String getSketch() {
        return sketch;
    }

    /**
     * True only for 12 or 18. A request built without setContentType has 0 and gives false.
     */
    public final boolean isSupportType() {
        return contentType == NORMAL_TYEP || contentType == VERTICAL_TYEP;
    }

    public static final int NORMAL_TYEP = 12;
    public static final int VERTICAL_TYEP = 18;

    @Keep
    public static class Builder {
        String inputContent;
        String converUrl;
        String description;
        String from;
        String sketch;
        String ctrl;
        String extension;
        /**
         * Starts at 0, not NORMAL_TYEP, because an int field defaults to zero.
         */
        int contentType;

        public Builder setInputContent(String content) {
            this.inputContent = content;
            return this;
        }

        public Builder setConverUrl(String coverUrl) {
            this.converUrl = coverUrl;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setFrom(String from) {
            this.from = from;
            return this;
        }

        /**
         * A null sketch keeps the earlier value. A sketch whose fromJson returns null clears it to
         * null, unlike setExtension, which keeps the earlier value.
         */
        public Builder setSketch(Sketch sketch) {
            if (sketch != null) {
                JSONObject object = sketch.fromJson();
                this.sketch = object == null ? null : object.toString();
            }
            return this;
        }

        public Builder setCtrl(String ctrl) {
            this.ctrl = ctrl;
            return this;
        }

        /**
         * Same conversion as in MediaRequest.Builder: the extension passes through
         * PublishExtension, and a null result leaves the field unchanged.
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

        public Builder setContentType(int type) {
            this.contentType = type;
            return this;
        }

        /**
         * Makes a fresh request each time, so one Builder can produce several requests. Later
         * setter calls do not affect requests built earlier.
         */
        public SketchRequest build() {
            SketchRequest request = new SketchRequest();
            request.inputContent = inputContent;
            request.converUrl = converUrl;
            request.description = description;
            request.from = from;
            request.sketch = sketch;
            request.contentType = contentType;
            request.ctrl = ctrl;
            request.extension = extension;
            return request;
        }
    }

}
