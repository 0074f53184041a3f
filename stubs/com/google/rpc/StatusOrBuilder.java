// Stand-in: google.rpc.Status (the googleapis common protos are not served in lite 3.0.1 form), written in its generated lite form.
package com.google.rpc;

import com.google.protobuf.Any;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface StatusOrBuilder extends MessageLiteOrBuilder {
    int getCode();
    String getMessage();
    ByteString getMessageBytes();
    List<Any> getDetailsList();
    Any getDetails(int index);
    int getDetailsCount();
}
