/* Stand-in for the missing native library `dravanor`: OkHttpWrapper.getSign and BFHeaderDataUtils.getSaltSign as SHA-256 digests with a salt (checked by stubs/localserver/Signer.java). */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#define SIGN_SALT "dravanor-local-sign-v1"
#define HEADER_SALT "dravanor-local-header-v1"

static const uint32_t K[64] = {
    0x428a2f98, 0x71374491, 0xb5c0fbcf, 0xe9b5dba5, 0x3956c25b, 0x59f111f1, 0x923f82a4, 0xab1c5ed5,
    0xd807aa98, 0x12835b01, 0x243185be, 0x550c7dc3, 0x72be5d74, 0x80deb1fe, 0x9bdc06a7, 0xc19bf174,
    0xe49b69c1, 0xefbe4786, 0x0fc19dc6, 0x240ca1cc, 0x2de92c6f, 0x4a7484aa, 0x5cb0a9dc, 0x76f988da,
    0x983e5152, 0xa831c66d, 0xb00327c8, 0xbf597fc7, 0xc6e00bf3, 0xd5a79147, 0x06ca6351, 0x14292967,
    0x27b70a85, 0x2e1b2138, 0x4d2c6dfc, 0x53380d13, 0x650a7354, 0x766a0abb, 0x81c2c92e, 0x92722c85,
    0xa2bfe8a1, 0xa81a664b, 0xc24b8b70, 0xc76c51a3, 0xd192e819, 0xd6990624, 0xf40e3585, 0x106aa070,
    0x19a4c116, 0x1e376c08, 0x2748774c, 0x34b0bcb5, 0x391c0cb3, 0x4ed8aa4a, 0x5b9cca4f, 0x682e6ff3,
    0x748f82ee, 0x78a5636f, 0x84c87814, 0x8cc70208, 0x90befffa, 0xa4506ceb, 0xbef9a3f7, 0xc67178f2};

#define ROR(x, n) (((x) >> (n)) | ((x) << (32 - (n))))

static void block(uint32_t h[8], const uint8_t *p) {
    uint32_t w[64], a, b, c, d, e, f, g, k, t1, t2;
    int i;
    for (i = 0; i < 16; i++)
        w[i] = (uint32_t)p[4 * i] << 24 | (uint32_t)p[4 * i + 1] << 16 | (uint32_t)p[4 * i + 2] << 8 | p[4 * i + 3];
    for (i = 16; i < 64; i++)
        w[i] = w[i - 16] + (ROR(w[i - 15], 7) ^ ROR(w[i - 15], 18) ^ (w[i - 15] >> 3)) + w[i - 7]
               + (ROR(w[i - 2], 17) ^ ROR(w[i - 2], 19) ^ (w[i - 2] >> 10));
    a = h[0]; b = h[1]; c = h[2]; d = h[3]; e = h[4]; f = h[5]; g = h[6]; k = h[7];
    for (i = 0; i < 64; i++) {
        t1 = k + (ROR(e, 6) ^ ROR(e, 11) ^ ROR(e, 25)) + ((e & f) ^ (~e & g)) + K[i] + w[i];
        t2 = (ROR(a, 2) ^ ROR(a, 13) ^ ROR(a, 22)) + ((a & b) ^ (a & c) ^ (b & c));
        k = g; g = f; f = e; e = d + t1; d = c; c = b; b = a; a = t1 + t2;
    }
    h[0] += a; h[1] += b; h[2] += c; h[3] += d; h[4] += e; h[5] += f; h[6] += g; h[7] += k;
}

/* hex SHA-256 of data[0..len) into out[65] */
static void sha256_hex(const uint8_t *data, size_t len, char out[65]) {
    uint32_t h[8] = {0x6a09e667, 0xbb67ae85, 0x3c6ef372, 0xa54ff53a, 0x510e527f, 0x9b05688c, 0x1f83d9ab, 0x5be0cd19};
    uint8_t tail[128];
    size_t i, rest, full = len / 64 * 64;
    uint64_t bits = (uint64_t)len * 8;
    for (i = 0; i < full; i += 64) block(h, data + i);
    rest = len - full;
    memset(tail, 0, sizeof tail);
    memcpy(tail, data + full, rest);
    tail[rest] = 0x80;
    size_t tlen = rest + 9 <= 64 ? 64 : 128;
    for (i = 0; i < 8; i++) tail[tlen - 1 - i] = (uint8_t)(bits >> (8 * i));
    for (i = 0; i < tlen; i += 64) block(h, tail + i);
    for (i = 0; i < 32; i++) {
        static const char hex[] = "0123456789abcdef";
        uint8_t byte = (uint8_t)(h[i / 4] >> (24 - 8 * (i % 4)));
        out[2 * i] = hex[byte >> 4];
        out[2 * i + 1] = hex[byte & 15];
    }
    out[64] = 0;
}

/* salt followed by the string's standard UTF-8 (not JNI's modified UTF-8), hashed */
static jstring digest(JNIEnv *env, const char *salt, jstring input, int keep) {
    const jchar *chars;
    jsize n, i;
    size_t saltLen = strlen(salt), len;
    uint8_t *buf;
    char hex[65];
    if (input == NULL) return NULL;
    n = (*env)->GetStringLength(env, input);
    chars = (*env)->GetStringChars(env, input, NULL);
    buf = malloc(saltLen + (size_t)n * 3 + 1);
    memcpy(buf, salt, saltLen);
    len = saltLen;
    for (i = 0; i < n; i++) {
        uint32_t c = chars[i];
        if (c >= 0xd800 && c < 0xdc00 && i + 1 < n && chars[i + 1] >= 0xdc00 && chars[i + 1] < 0xe000) {
            c = 0x10000 + ((c - 0xd800) << 10) + (chars[++i] - 0xdc00);
        }
        if (c < 0x80) {
            buf[len++] = (uint8_t)c;
        } else if (c < 0x800) {
            buf[len++] = (uint8_t)(0xc0 | c >> 6);
            buf[len++] = (uint8_t)(0x80 | (c & 0x3f));
        } else if (c < 0x10000) {
            buf[len++] = (uint8_t)(0xe0 | c >> 12);
            buf[len++] = (uint8_t)(0x80 | ((c >> 6) & 0x3f));
            buf[len++] = (uint8_t)(0x80 | (c & 0x3f));
        } else {
            buf[len++] = (uint8_t)(0xf0 | c >> 18);
            buf[len++] = (uint8_t)(0x80 | ((c >> 12) & 0x3f));
            buf[len++] = (uint8_t)(0x80 | ((c >> 6) & 0x3f));
            buf[len++] = (uint8_t)(0x80 | (c & 0x3f));
        }
    }
    (*env)->ReleaseStringChars(env, input, chars);
    sha256_hex(buf, len, hex);
    free(buf);
    hex[keep] = 0;
    return (*env)->NewStringUTF(env, hex);
}

JNIEXPORT jstring JNICALL Java_cn_dravanor_utils_OkHttpWrapper_getSign(JNIEnv *env, jobject self, jstring s) {
    return digest(env, SIGN_SALT, s, 64);
}

JNIEXPORT jstring JNICALL Java_cn_dravanor_utils_BFHeaderDataUtils_getSaltSign(JNIEnv *env, jclass cls, jstring s) {
    return digest(env, HEADER_SALT, s, 32);
}
