/* Stand-in for the maker's native library `biliid` (device checks of the fingerprint): runs commands, reads files and tells which exist, from this machine. */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>
#include <sys/utsname.h>

#define FN(name) Java_com_bilibili_lib_biliid_internal_fingerprint_data_Bridge_##name

static jbyteArray bytes(JNIEnv *env, const char *data, size_t len) {
    jbyteArray out = (*env)->NewByteArray(env, (jsize)len);
    if (len > 0) (*env)->SetByteArrayRegion(env, out, 0, (jsize)len, (const jbyte *)data);
    return out;
}

static jbyteArray drain(JNIEnv *env, FILE *f) {
    size_t cap = 4096, len = 0, n;
    char *buf = malloc(cap);
    while (buf && (n = fread(buf + len, 1, cap - len, f)) > 0) {
        len += n;
        if (len == cap) buf = realloc(buf, cap *= 2);
    }
    jbyteArray out = bytes(env, buf, buf ? len : 0);
    free(buf);
    return out;
}

JNIEXPORT jstring JNICALL FN(emulator)(JNIEnv *env, jobject self) {
    /* the pipes and tools an emulator image carries */
    const char *marks[] = {"/dev/qemu_pipe", "/dev/goldfish_pipe", "/system/bin/qemu-props"};
    for (size_t i = 0; i < sizeof(marks) / sizeof(marks[0]); i++)
        if (access(marks[i], F_OK) == 0) return (*env)->NewStringUTF(env, marks[i]);
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jbyteArray JNICALL FN(exec)(JNIEnv *env, jobject self, jstring cmd) {
    const char *c = (*env)->GetStringUTFChars(env, cmd, NULL);
    FILE *p = popen(c, "r");
    (*env)->ReleaseStringUTFChars(env, cmd, c);
    if (!p) return bytes(env, NULL, 0);
    jbyteArray out = drain(env, p);
    pclose(p);
    return out;
}

JNIEXPORT jboolean JNICALL FN(root)(JNIEnv *env, jobject self) {
    return getuid() == 0 || access("/system/bin/su", F_OK) == 0 || access("/system/xbin/su", F_OK) == 0;
}

JNIEXPORT jboolean JNICALL FN(checkFileExist)(JNIEnv *env, jobject self, jstring path) {
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    int ok = access(p, F_OK) == 0;
    (*env)->ReleaseStringUTFChars(env, path, p);
    return ok;
}

JNIEXPORT jbyteArray JNICALL FN(read)(JNIEnv *env, jobject self, jstring path) {
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *f = fopen(p, "rb");
    (*env)->ReleaseStringUTFChars(env, path, p);
    if (!f) return bytes(env, NULL, 0);
    jbyteArray out = drain(env, f);
    fclose(f);
    return out;
}

/* the system's own properties: kernel name, release and machine */
JNIEXPORT jboolean JNICALL FN(property)(JNIEnv *env, jobject self, jobject map) {
    struct utsname u;
    if (uname(&u) != 0) return JNI_FALSE;
    jmethodID put = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, map), "put",
                                        "(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;");
    const char *kv[][2] = {{"os.name", u.sysname}, {"os.release", u.release}, {"os.arch", u.machine}};
    for (size_t i = 0; i < 3; i++)
        (*env)->CallObjectMethod(env, map, put, (*env)->NewStringUTF(env, kv[i][0]), (*env)->NewStringUTF(env, kv[i][1]));
    return JNI_TRUE;
}
