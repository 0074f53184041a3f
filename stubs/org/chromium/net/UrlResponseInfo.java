// Stand-in for Chromium's Cronet API (not served on Maven Central): the response part of a finished request.
package org.chromium.net;

import java.util.List;
import java.util.Map;

public abstract class UrlResponseInfo {
    public abstract int getHttpStatusCode();

    public abstract String getNegotiatedProtocol();

    public abstract Map<String, List<String>> getAllHeaders();

    public abstract Map<String, List<String>> getAllTrailers();
}
