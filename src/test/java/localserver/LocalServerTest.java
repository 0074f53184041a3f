/*
 * Runs the local server end to end over HTTP. setUp starts a new LocalServer for each test, and
 * tearDown stops it. Requests go out in two ways: signed JSON to /client/android through api, and
 * plain forms through post. Both end in call, which parses the JSON reply and adds the HTTP status
 * under "http". smsLogin creates a user by reading the SMS code back from server.passport, and
 * signIn trades the resulting passport key for the app access_token that api sends. The tests
 * cover a post with its like, comment and message, refusals for missing or unknown tokens,
 * password login with the served RSA key, and a request whose sign does not match.
 */
package localserver;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class LocalServerTest {

    private LocalServer server;
    private final OkHttpClient http = new OkHttpClient();

    @Before
    public void setUp() throws Exception {
        // start is given 0 rather than a fixed port, so every request below takes its address from
        // server.baseUrl().
        server = LocalServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Signs the way OkHttpWrapper.computeSign does and posts JSON to /client/android?method=NAME. */
    private JsonObject api(String method, String token, String... kv) throws Exception {
        JsonObject body = new JsonObject();
        // The sign covers name=value text for method, ts, rid, the token and each kv pair, while
        // the body carries the same values as JSON. ts and rid go into the body as numbers but are
        // signed as their decimal text, so the two lists must be kept in step.
        List<String> signed = new ArrayList<>(Arrays.asList("method=" + method, "ts=1700000000", "rid=1700000123456"));
        // A null token sends no access_token at all. The tests use this both for unauthenticated
        // calls and for the login method.
        if (token != null) {
            body.addProperty("access_token", token);
            signed.add("access_token=" + token);
        }
        // kv is read as name, value pairs, so an odd count throws ArrayIndexOutOfBoundsException
        // when it reaches the last name.
        for (int i = 0; i < kv.length; i += 2) {
            body.addProperty(kv[i], kv[i + 1]);
            signed.add(kv[i] + "=" + kv[i + 1]);
        }
        body.addProperty("ts", 1700000000L);
        body.addProperty("rid", 1700000123456L);
        body.addProperty("sign", Signer.signPairs(signed));
        // method appears only in the query string, not in the JSON body, yet it is still part of
        // what is signed.
        return call(new Request.Builder().url(server.baseUrl() + "/client/android?method=" + method)
                .post(RequestBody.create(MediaType.parse("application/vnd.api+json"), body.toString())).build());
    }

    private JsonObject call(Request request) throws Exception {
        try (Response response = http.newCall(request).execute()) {
            // getAsJsonObject throws if the body is not a JSON object, so even the 400 and 401
            // replies these tests expect must answer JSON.
            JsonObject json = JsonParser.parseString(response.body().string()).getAsJsonObject();
            json.addProperty("http", response.code());
            return json;
        }
    }

    private String smsLogin(String tel) throws Exception {
        // The code is never received by SMS; it is read straight from server.passport, so the send
        // call has to come first.
        post("/api/passport/sms/send", "cid", "86", "tel", tel);
        JsonObject auth = post("/api/passport/sms/login", "tel", tel, "code", server.passport.lastSmsCode(tel));
        return auth.getAsJsonObject("data").getAsJsonObject("token_info").get("access_token").getAsString();
    }

    private String signIn(String tel) throws Exception {
        // Exchanges the passport key for the app's own access_token through the signed login
        // method, which is called without a token.
        JsonObject login = api("login", null, "access_key", smsLogin(tel), "buvid", "x", "base", "1");
        return login.getAsJsonArray("data").get(0).getAsJsonObject().get("access_token").getAsString();
    }

    @Test
    public void newPostIsStoredThenListedWithItsLikes() throws Exception {
        String alice = signIn("13800000001");
        String bob = signIn("13800000002");
        // The content mixes Chinese, an emoji and a plus sign, and it is checked back unchanged
        // below, so both the body and the signing must carry it through intact.
        JsonObject sent = api("newPost", alice, "forum_id", "3", "title", "第一帖", "content", "你好 😀 a+b", "forward_type", "0");
        String postId = sent.getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        api("like", bob, "id", postId, "type", "1", "action", "1");
        api("newComment", bob, "post_id", postId, "content", "沙发");

        // Listed without a token. With one post in forum 3, page 1 holds it alone and total_count
        // is 1.
        JsonObject list = api("getForumPostList", null, "forum_id", "3", "page", "1");
        JsonObject post = list.getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("你好 😀 a+b", post.get("content").getAsString());
        assertEquals(1, post.get("like_count").getAsInt());
        assertEquals(1, post.get("comment_count").getAsInt());
        assertEquals(1, list.getAsJsonObject("pagination").get("total_count").getAsInt());
        // Bob's comment on Alice's post must show up in Alice's own message list of type comment.
        JsonObject messages = api("getMsgList", alice, "type", "comment");
        assertEquals("沙发", messages.getAsJsonArray("data").get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void missingOrUnknownTokenIs401() throws Exception {
        JsonObject missing = api("newPost", null, "forum_id", "3", "title", "t", "content", "c");
        assertEquals(401, missing.get("http").getAsInt());
        assertEquals(401, missing.getAsJsonObject("errors").get("code").getAsInt());
        // A token the server never issued is refused with 401, even on getForumPostList, which
        // succeeds with no token at all.
        assertEquals(401, api("getForumPostList", "no-such-token", "forum_id", "3").get("http").getAsInt());
    }

    @Test
    public void passwordSignInWithTheServedKeyThenTokenVerifies() throws Exception {
        String tel = "13800000004";
        String accessKey = smsLogin(tel);
        post("/api/safecenter/password/set", "access_key", accessKey, "password", "secret123");
        JsonObject key = post("/api/passport/oauth2/key", "x", "y").getAsJsonObject("data");
        // Strips the BEGIN/END lines and all whitespace, leaving the Base64 body of the X.509
        // public key.
        String pem = key.get("key").getAsString().replaceAll("-----[A-Z ]+-----|\\s", "");
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(pem))));
        // The password is sent as RSA/PKCS#1 encryption of the served hash followed by the plain
        // password in UTF-8, then Base64: for hash H, the encrypted text is H + "secret123".
        String sent = Base64.getEncoder().encodeToString(rsa.doFinal((key.get("hash").getAsString() + "secret123").getBytes("UTF-8")));

        JsonObject login = post("/api/passport/login/v3", "username", tel, "password", sent);
        String newKey = login.getAsJsonObject("data").getAsJsonObject("token_info").get("access_token").getAsString();
        JsonObject info = call(new Request.Builder().url(server.baseUrl() + "/api/passport/oauth2/info?access_key=" + newKey).build());
        assertEquals(0, info.get("code").getAsInt());
        // A plain, unencrypted wrong password must be answered with code -629.
        assertEquals(-629, post("/api/passport/login/v3", "username", tel, "password", "wrong").get("code").getAsInt());
        // The key from password login also works for the app login, which then yields exactly one
        // entry in data.
        assertEquals(1, api("login", null, "access_key", newKey, "buvid", "x", "base", "1").getAsJsonArray("data").size());
    }

    /**
     * Unlike api, these form posts carry no sign, ts or rid.
     */
    private JsonObject post(String path, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        return call(new Request.Builder().url(server.baseUrl() + path).post(form.build()).build());
    }

    @Test
    public void requestWithWrongSignIsRefused() throws Exception {
        String token = signIn("13800000003");
        // The request is sent as a GET with everything in the query string. It claims id=1, but
        // the sign was computed over id=2 and leaves out type, action and access_token, so it does
        // not match and must be refused with 400.
        Request tampered = new Request.Builder().url(server.baseUrl() + "/client/android?method=like&id=1&type=1&action=1"
                + "&ts=1700000000&rid=1&access_token=" + token
                + "&sign=" + Signer.signPairs(Arrays.asList("method=like", "id=2", "ts=1700000000", "rid=1"))).build();
        assertEquals(400, call(tampered).get("http").getAsInt());
    }
}
