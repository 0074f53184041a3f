/*
 * Holds a named pool with an ordered list of module replies and converts it to and from the
 * protocol buffer wire format. The private setters are reached only through Builder, which calls
 * copyOnWrite before each change. Parsing runs through the MERGE_FROM_STREAM branch of
 * dynamicMethod, which fills a fresh instance tag by tag, while writeTo and getSerializedSize walk
 * the same two fields in the same order. DEFAULT_INSTANCE is frozen in the static block and seeds
 * every builder and parser.
 */
package com.fenrafen.bilibili.app.resource.v1;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * A pool and its modules.
 */
public final class PoolReply extends GeneratedMessageLite<PoolReply, PoolReply.Builder> implements PoolReplyOrBuilder {
    /**
     * These are the wire field numbers, and they must match the tags 10 and 18 tested while
     * parsing, since a tag is the field number shifted left three bits plus the wire type.
     */
    public static final int NAME_FIELD_NUMBER = 1;
    public static final int MODULES_FIELD_NUMBER = 2;
    private static final PoolReply DEFAULT_INSTANCE;
    private static volatile Parser<PoolReply> PARSER;
    private String name_ = "";
    private Internal.ProtobufList<ModuleReply> modules_;

    private PoolReply() {
        // The list starts as the shared, unmodifiable empty list, and the first add replaces it
        // with a mutable copy.
        this.modules_ = emptyProtobufList();
    }

    @Override
    public String getName() {
        return this.name_;
    }

    @Override
    public ByteString getNameBytes() {
        // The name is encoded anew on every call, so a caller that needs the bytes repeatedly
        // should keep the result.
        return ByteString.copyFromUtf8(this.name_);
    }

    private void setName(String value) {
        // Null is refused here because every later read of name_ calls isEmpty on it.
        if (value == null) {
            throw new NullPointerException();
        }
        this.name_ = value;
    }

    @Override
    public List<ModuleReply> getModulesList() {
        return this.modules_;
    }

    @Override
    public ModuleReply getModules(int index) {
        return this.modules_.get(index);
    }

    @Override
    public int getModulesCount() {
        return this.modules_.size();
    }

    private void ensureModulesIsMutable() {
        // The list is copied only when it is frozen, as the shared empty list or a list made
        // immutable by MAKE_IMMUTABLE is; a list that is already mutable is reused.
        if (!this.modules_.isModifiable()) {
            this.modules_ = GeneratedMessageLite.mutableCopy(this.modules_);
        }
    }

    private void addModules(ModuleReply value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureModulesIsMutable();
        this.modules_.add(value);
    }

    private void addAllModules(Iterable<? extends ModuleReply> values) {
        ensureModulesIsMutable();
        AbstractMessageLite.addAll(values, this.modules_);
    }

    private void clearModules() {
        // This swaps in the shared empty list instead of clearing in place, so a later add copies
        // again before writing.
        this.modules_ = emptyProtobufList();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // An empty name is left off the wire, so an empty name and an unset name read back the
        // same.
        if (!this.name_.isEmpty()) {
            output.writeString(1, getName());
        }
        // Each module is written as a length-prefixed message under field 2 in list order, and
        // parsing restores that order by appending.
        for (int i = 0; i < this.modules_.size(); i++) {
            output.writeMessage(2, this.modules_.get(i));
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 marks a size not yet computed; once stored, the value is reused for later calls.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (!this.name_.isEmpty()) {
            // For example, a name of "ab" costs one tag byte, one length byte and two data bytes,
            // 4 in all.
            size += CodedOutputStream.computeStringSize(1, getName());
        }
        for (int i = 0; i < this.modules_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(2, this.modules_.get(i));
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    public static PoolReply parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PoolReply parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PoolReply parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PoolReply parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(PoolReply prototype) {
        // Merging the prototype into an empty builder copies its non-empty name and appends its
        // modules.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<PoolReply, Builder> implements PoolReplyOrBuilder {
        private Builder() {
            super(PoolReply.DEFAULT_INSTANCE);
        }

        @Override
        public String getName() {
            return this.instance.getName();
        }

        @Override
        public ByteString getNameBytes() {
            return this.instance.getNameBytes();
        }

        public Builder setName(String value) {
            copyOnWrite();
            this.instance.setName(value);
            return this;
        }

        @Override
        public List<ModuleReply> getModulesList() {
            // The list is wrapped so that callers cannot change it directly and bypass
            // copyOnWrite.
            return Collections.unmodifiableList(this.instance.getModulesList());
        }

        @Override
        public ModuleReply getModules(int index) {
            return this.instance.getModules(index);
        }

        @Override
        public int getModulesCount() {
            return this.instance.getModulesCount();
        }

        public Builder addModules(ModuleReply value) {
            copyOnWrite();
            this.instance.addModules(value);
            return this;
        }

        public Builder addModules(ModuleReply.Builder builder) {
            copyOnWrite();
            // The nested builder is built at the time of the call, so later changes to it are not
            // seen here.
            this.instance.addModules(builder.build());
            return this;
        }

        public Builder addAllModules(Iterable<? extends ModuleReply> values) {
            copyOnWrite();
            this.instance.addAllModules(values);
            return this;
        }

        public Builder clearModules() {
            copyOnWrite();
            this.instance.clearModules();
            return this;
        }
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new PoolReply();
            case IS_INITIALIZED:
                // Any non-null result reports the message as initialized, and with no required
                // fields it always is.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Freezing the list makes further adds throw; the name string is already
                // immutable.
                this.modules_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                PoolReply other = (PoolReply) arg1;
                // The visitor decides the outcome: when merging, a non-empty name in other
                // replaces this one and the modules of other are appended.
                this.name_ = visitor.visitString(!this.name_.isEmpty(), this.name_, !other.name_.isEmpty(), other.name_);
                this.modules_ = visitor.visitList(this.modules_, other.modules_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        // Tag 0 means the input has ended.
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited
                            // string, and invalid UTF-8 is rejected.
                            this.name_ = input.readStringRequireUtf8();
                        } else if (tag == 18) {
                            // Tag 18 is field 2 with wire type 2 (2 << 3 | 2); each occurrence
                            // parses one module and appends it, copying a frozen list first.
                            if (!this.modules_.isModifiable()) {
                                this.modules_ = GeneratedMessageLite.mutableCopy(this.modules_);
                            }
                            this.modules_.add(input.readMessage(ModuleReply.parser(), extensionRegistry));
                        } else if (!input.skipField(tag)) {
                            // skipField returns false on an end-group tag, which stops the loop;
                            // other unknown fields are skipped and dropped, so writeTo never emits
                            // them.
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled message travels on the exception so that the caller
                        // can see what was read before the failure.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking on the volatile field creates the parser only once across
                // threads.
                if (PARSER == null) {
                    synchronized (PoolReply.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        DEFAULT_INSTANCE = new PoolReply();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static PoolReply getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<PoolReply> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
