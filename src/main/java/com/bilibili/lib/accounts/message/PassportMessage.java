/*
 * An immutable value carrying a message code (what) plus the pid and uid of the process that
 * created it, passed between processes as parcel ints or intent extras.
 */
package com.bilibili.lib.accounts.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.Process;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.GROUP_ID)
public class PassportMessage implements Parcelable {
    /**
     * Stamps the calling process's pid and uid, which MessageHandler later uses to skip the sender
     * and to drop messages from other uids.
     */
    public static PassportMessage create(int what) {
        return new PassportMessage(what, Process.myPid(), Process.myUid());
    }

    /**
     * Keeps the given ids unchanged; used to rebuild a message received from another process.
     */
    public static PassportMessage create(int what, int pid, int uid) {
        return new PassportMessage(what, pid, uid);
    }

    private PassportMessage(Parcel in) {
        // Reads in the order writeToParcel writes (what, pid, uid); changing one order without the
        // other swaps the fields.
        this(in.readInt(), in.readInt(), in.readInt());
    }

    private PassportMessage(int what, int pid, int uid) {
        this.what = what;
        this.pid = pid;
        this.uid = uid;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof PassportMessage)) {
            return false;
        }

        PassportMessage msg = (PassportMessage) object;

        if (what != msg.what) {
            return false;
        }
        if (pid != msg.pid) {
            return false;
        }
        return uid == msg.uid;
    }

    @Override
    public String toString() {
        return "PassportMessage{" +
                "what=" + what +
                ", pid=" + pid +
                ", uid=" + uid +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(what);
        dest.writeInt(pid);
        dest.writeInt(uid);
    }

    /**
     * Rebuilds messages from parcels through the private Parcel constructor.
     */
    public static final Creator<PassportMessage> CREATOR = new Creator<PassportMessage>() {
        @Override
        public PassportMessage createFromParcel(Parcel in) {
            return new PassportMessage(in);
        }

        @Override
        public PassportMessage[] newArray(int size) {
            return new PassportMessage[size];
        }
    };

    public final int what;

    public final int pid;

    public final int uid;
}
