// Stand-in for the signing rule of the missing native library `dravanor`: the same digests as stubs/native/dravanor.c, for the local servers to check.
package localserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Signer {

    /** Salts compiled into stubs/native/dravanor.c; both sides must agree. */
    static final String SIGN_SALT = "dravanor-local-sign-v1";
    static final String HEADER_SALT = "dravanor-local-header-v1";

    private Signer() {
    }

    /** What OkHttpWrapper.getSign answers for the joined, sorted "k=v" list. */
    public static String sign(String joined) {
        return sha256Hex(SIGN_SALT + joined);
    }

    /** What BFHeaderDataUtils.getSaltSign answers: a 32-character AES key for the header. */
    public static String saltSign(String random) {
        return sha256Hex(HEADER_SALT + random).substring(0, 32);
    }

    /** Sorts the pairs the way OkHttpWrapper.computeSign does and signs them. */
    public static String signPairs(List<String> pairs) {
        List<String> sorted = new ArrayList<>(pairs);
        Collections.sort(sorted);
        return sign(String.join("&", sorted));
    }

    /**
     * True when some subset of the optional pairs, together with the required ones, signs to
     * the given value: the app signs a list of its own choice, which the request carries in full.
     */
    public static boolean matches(String sign, List<String> required, List<String> optional) {
        int n = optional.size();
        if (n > 16) {
            List<String> all = new ArrayList<>(required);
            all.addAll(optional);
            return signPairs(all).equals(sign) || signPairs(required).equals(sign);
        }
        // callers mostly sign nearly everything they send: the fullest subsets come first
        for (int mask = (1 << n) - 1; mask >= 0; mask--) {
            List<String> pairs = new ArrayList<>(required);
            for (int i = 0; i < n; i++) {
                if ((mask & (1 << i)) != 0) pairs.add(optional.get(i));
            }
            if (signPairs(pairs).equals(sign)) return true;
        }
        return false;
    }

    static String sha256Hex(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
