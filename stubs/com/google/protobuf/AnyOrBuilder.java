// Stand-in: google.protobuf.Any, which protobuf-lite 3.0.1 lacks, written in its generated lite form.
package com.google.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface AnyOrBuilder extends MessageLiteOrBuilder {
    String getTypeUrl();
    ByteString getTypeUrlBytes();
    ByteString getValue();
}
