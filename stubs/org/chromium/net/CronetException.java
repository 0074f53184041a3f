// Stand-in for Chromium's Cronet API (not served on Maven Central): base of the errors a request ends with.
package org.chromium.net;

import java.io.IOException;

public abstract class CronetException extends IOException {
    protected CronetException(String message, Throwable cause) {
        super(message, cause);
    }
}
