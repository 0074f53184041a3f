/*
 * Mutable description of a resource response. MIME type, encoding, body stream and headers can be
 * set directly. Status code and reason phrase change only together, through
 * setStatusCodeAndReasonPhrase. The full constructor delegates to the three-argument one, then
 * routes the status through that open method.
 */
package com.bilibili.app.comm.bh.interfaces

import java.io.InputStream

open class WebResourceResponse {
    var mimeType: String? = null;
    var encoding: String? = null;
    var data: InputStream? = null;
    /**
     * The setter is private, so reasonPhrase and statusCode change only as a pair through
     * setStatusCodeAndReasonPhrase; until then statusCode stays 0 and reasonPhrase stays null.
     */
    var reasonPhrase: String? = null
        private set;
    var statusCode: Int = 0
        private set;
    var responseHeaders: Map<String, String>? = null;
    open fun setStatusCodeAndReasonPhrase(statusCode: Int, reasonPhrase: String) {
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
    }

    constructor() {

    }

    constructor(mimeType: String?, encoding: String?, data: InputStream?) {
        this.mimeType = mimeType
        this.encoding = encoding
        this.data = data
    }

    constructor(
        mimeType: String?,
        encoding: String?,
        statusCode: Int,
        reasonPhrase: String,
        responseHeaders: Map<String, String>?,
        data: InputStream?,
    ) : this(mimeType, encoding, data) {
        // Because this method is open, a subclass override runs here, before that subclass's own
        // property initialisers have run.
        this.setStatusCodeAndReasonPhrase(statusCode,reasonPhrase)
        this.responseHeaders = responseHeaders
    }
}
