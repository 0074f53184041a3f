/*
 * Immutable value carrying an event code (what) together with the pid and uid of the process that
 * created it. It can be rebuilt from raw ints, as MessageHandler does from intent extras, or
 * passed through a Parcel, where the three ints are written and read in the same fixed order.
 */
package com.bilibili.lib.account.message;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.GROUP_ID)
public class PassportMessage implements Parcelable {
    public final int what;
    public final int pid;
    public final int uid;

    /**
     * Stamps the calling process's pid and uid; MessageHandler uses them to skip the sender's own
     * broadcast copy and to reject other uids.
     */
    public static PassportMessage create(int what) {
        return new PassportMessage(what, android.os.Process.myPid(), android.os.Process.myUid());
    }

    public static PassportMessage create(int what, int pid, int uid) {
        return new PassportMessage(what, pid, uid);
    }

    private PassportMessage(int what, int pid, int uid) {
        this.what = what;
        this.pid = pid;
        this.uid = uid;
    }

    private PassportMessage(Parcel parcel) {
        // Reads fields in the order writeToParcel writes them (what, pid, then uid); changing the
        // order on only one side would swap fields.
        this(parcel.readInt(), parcel.readInt(), parcel.readInt());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PassportMessage)) return false;

        PassportMessage that = (PassportMessage) o;

        // Equal only when all three fields match, so the same what sent from two processes counts
        // as two different messages.
        if (what != that.what) return false;
        if (pid != that.pid) return false;
        return uid == that.uid;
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
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(what);
        parcel.writeInt(pid);
        parcel.writeInt(uid);
    }

    /**
     * Required by Parcelable for unmarshalling; it delegates to the private Parcel constructor.
     */
    public static final Parcelable.Creator<PassportMessage> CREATOR = new Parcelable.Creator<PassportMessage>() {
        public PassportMessage createFromParcel(Parcel in) {
            return new PassportMessage(in);
        }

        public PassportMessage[] newArray(int size) {
            return new PassportMessage[size];
        }
    };
}
