// Stand-in: google.protobuf.Empty, which protobuf-lite 3.0.1 lacks, written in its generated lite form.
package com.google.protobuf;

import com.google.protobuf.MessageLiteOrBuilder;

public interface EmptyOrBuilder extends MessageLiteOrBuilder {
}
