/*
 * Serializes a NeuronPackage into the wire bytes described in the class comment, writing protobuf
 * fields by hand with CodedOutputStream instead of generated classes. encode writes each event as
 * a nested message in field 1, then the static header taken from NeuronRuntimeHelper, optionally
 * through gzip. event builds one Event, including its map entries and its dynamic header, into its
 * own buffer so it can be written length-delimited. Failures come out only as NeuronException
 * carrying the package's event count.
 */
package com.bilibili.lib.neuron.internal.consumer.remote.protocol;

import androidx.annotation.NonNull;

import com.bilibili.lib.neuron.internal.consumer.remote.NeuronPackage;
import com.bilibili.lib.neuron.internal.exception.NeuronException;
import com.bilibili.lib.neuron.internal.model.NeuronEvent;
import com.bilibili.lib.neuron.model.material.PublicHeader;
import com.bilibili.lib.neuron.model.material.PublicStaticHeader;
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * The body of a report request, in protobuf wire format (gzip when the package asks for it):
 * <pre>
 * message Package {
 *   repeated Event events = 1;
 *   int64 fts = 2; int32 pid = 3; string channel = 4; string did = 5; string buvid = 6;
 *   string shared_buvid = 7; string fingerprint = 8;
 * }
 * message Event {
 *   string log_id = 1; string event_id = 2; int64 ctime = 3; int64 sn = 4; int32 category = 5;
 *   int32 page_type = 6; int32 policy = 7; int32 retry = 8; map&lt;string, string&gt; extended = 9;
 *   Header header = 10;
 * }
 * message Header {
 *   string mid = 1; string app_version = 2; int32 app_version_code = 3; int32 net = 4;
 *   string oid = 5; string abtest = 6; string ff_version = 7;
 * }
 * </pre>
 */
public final class NeuronProtocol {
    private static final int CODE_ENCODE = 2005;
    private static final int CODE_OOM = 2006;

    private NeuronProtocol() {
    }

    @NonNull
    public static byte[] encode(@NonNull NeuronPackage np) throws NeuronException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // With gzip, CodedOutputStream writes into the compressor, which writes into bytes, so
            // bytes holds the compressed output only after close.
            OutputStream out = np.isGzipEnable() ? new GZIPOutputStream(bytes) : bytes;
            CodedOutputStream cos = CodedOutputStream.newInstance(out);
            for (NeuronEvent event : np.getEvents()) {
                byte[] data = event(event);
                // Each event is encoded to a complete byte array first, because a length-delimited
                // field needs its length before its content.
                cos.writeByteArray(1, data);
            }
            // Numbers are written even when zero, while writeString drops null and empty strings,
            // so an absent string leaves no field at all.
            PublicStaticHeader header = NeuronRuntimeHelper.getInstance().getPublicStaticHeader();
            cos.writeInt64(2, header.fts);
            cos.writeInt32(3, header.pid);
            writeString(cos, 4, header.channel);
            writeString(cos, 5, header.did);
            writeString(cos, 6, header.buvid);
            writeString(cos, 7, header.sharedBuvid);
            writeString(cos, 8, header.fingerprint);
            // flush pushes CodedOutputStream's buffer into out; close then finishes the gzip
            // stream and writes its trailer, and it must come before toByteArray.
            cos.flush();
            out.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new NeuronException(e.getMessage(), CODE_ENCODE, np.getEvents().size());
        } catch (OutOfMemoryError e) {
            throw new NeuronException(e.getMessage(), CODE_OOM, np.getEvents().size());
        }
    }

    private static byte[] event(NeuronEvent event) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream cos = CodedOutputStream.newInstance(bytes);
        writeString(cos, 1, event.mLogId);
        writeString(cos, 2, event.mEventId);
        cos.writeInt64(3, event.mCTime);
        cos.writeInt64(4, event.getSn());
        cos.writeInt32(5, event.getEventCategory());
        cos.writeInt32(6, event.getPageType());
        cos.writeInt32(7, event.mPolicy);
        cos.writeInt32(8, event.getRetry());
        // Map entries are encoded the protobuf way, as one repeated field 9 message per entry with
        // key 1 and value 2; an empty map writes nothing.
        for (Map.Entry<String, String> entry : event.mExtend.entrySet()) {
            ByteArrayOutputStream entryBytes = new ByteArrayOutputStream();
            CodedOutputStream entryOut = CodedOutputStream.newInstance(entryBytes);
            writeString(entryOut, 1, entry.getKey());
            writeString(entryOut, 2, entry.getValue());
            entryOut.flush();
            cos.writeByteArray(9, entryBytes.toByteArray());
        }
        // A missing dynamic header leaves out field 10 entirely.
        PublicHeader header = event.mPublicHeader;
        if (header != null) {
            ByteArrayOutputStream headerBytes = new ByteArrayOutputStream();
            CodedOutputStream headerOut = CodedOutputStream.newInstance(headerBytes);
            writeString(headerOut, 1, header.mid);
            writeString(headerOut, 2, header.appVersion);
            headerOut.writeInt32(3, header.appVersionCode);
            headerOut.writeInt32(4, header.net);
            writeString(headerOut, 5, header.oid);
            writeString(headerOut, 6, header.abtest);
            writeString(headerOut, 7, header.ffVersion);
            headerOut.flush();
            cos.writeByteArray(10, headerBytes.toByteArray());
        }
        cos.flush();
        return bytes.toByteArray();
    }

    /**
     * Mirrors proto3 defaults: an empty string and a null are both left out of the output.
     */
    private static void writeString(CodedOutputStream cos, int field, String value) throws IOException {
        if (value != null && !value.isEmpty()) {
            cos.writeString(field, value);
        }
    }
}
