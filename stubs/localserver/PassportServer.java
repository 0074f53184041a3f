// Stand-in for the maker's sign-in (passport) service and its account, fingerprint, config and report endpoints: SMS-code and password login, token verify/refresh, logout, account info.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * Answers the maker's envelope {"code": 0, "message": "0", "ttl": 1, "data": ...}; a non-zero
 * code with a message on failure (-101 not signed in, -400 bad request, -629 wrong password,
 * 86206 wrong SMS code). Paths as lib/accounts' BiliAuthService and BiliSafeService name them
 * (/api/passport/..., /api/safecenter/..., a trailing /v2 or /v3 answered alike):
 * <ul>
 * <li>oauth2/key, safecenter/key -> {hash, key}: the public half of rsa_private_key.pem (also
 * src/main/assets/rsa_public_key.pem); a password comes as base64 RSA(hash + password), or plain.</li>
 * <li>sms/send, sms/captcha (cid, tel) -> {captcha_key, is_new}; the code is printed and kept
 * ({@link #lastSmsCode}); sms/verify (tel, code).</li>
 * <li>sms/login (tel, code) and login, oauth2/login/verify (username, password) ->
 * {status, message, url, token_info, cookie_info}; oauth2/login -> token_info alone. After three
 * wrong passwords an account signs in only with a solved captcha: -105 and {url} of the captcha
 * page (/passport/captcha?challenge=..., the code to type), whose result comes back as challenge
 * and validate beside the password. A password sign-in from a device (buvid) new to an account that
 * has signed in from others answers status 1 and {url} of the verify page (/passport/verify: an SMS
 * code to the account's phone, checked at /passport/api/verify for a ticket that the page hands to
 * biliapp.validateLogin and oauth2/access_token exchanges);
 * sms/register (tel, code, password if any) -> {code}, exchanged at oauth2/access_token (code).</li>
 * <li>oauth2/info (access_key) -> {mid, access_token, expires_in}; oauth2/refresh (access_token,
 * refresh_token) -> as login; oauth2/revoke (access_token); safecenter/password/set (access_key,
 * password); login/type -> which logins are open.</li>
 * <li>/api/member/countryList, /x/v2/account/myinfo, /x/safecenter/user/info,
 * /x/resource/fingerprint, /x/v2/account/teenagers/update, /x/v2/account/lessons/update,
 * /x/v2/account/mode/status; any other /x/... or /log/... path is a report or config call that is
 * kept and answered with code 0.</li>
 * </ul>
 */
public final class PassportServer {

    /** One account of the sign-in service. */
    public static final class Account {
        public final long mid;
        public final String tel;
        public String name;
        String password;
        String accessKey;
        String refreshToken;
        long expires;
        final java.util.Set<String> devices = new java.util.LinkedHashSet<>();

        Account(long mid, String tel) {
            this.mid = mid;
            this.tel = tel;
            this.name = "用户" + mid;
        }
    }

    private static final int EXPIRES_IN = 30 * 86400;

    private final SecureRandom random = new SecureRandom();
    private final Map<Long, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new LinkedHashMap<>();
    private final Map<String, String> passwordSalts = new LinkedHashMap<>();
    private final Map<String, Long> grants = new LinkedHashMap<>();
    private final Map<Long, Integer> wrongPasswords = new LinkedHashMap<>();
    private final Map<String, String> captchas = new LinkedHashMap<>();
    private final Map<String, String> verifies = new LinkedHashMap<>();
    private final Map<String, Map<String, JsonObject>> modes = new LinkedHashMap<>();
    /** Report and config calls that reached the stand-in: path and body. */
    public final List<String> reports = new ArrayList<>();
    private final String publicKeyPem;
    final PrivateKey privateKey;
    private long nextMid = 10001;

    PassportServer() {
        try {
            String pem = resource("rsa_private_key.pem").replaceAll("(?s).*-----BEGIN [A-Z ]+-----|-----END [A-Z ]+-----.*", "")
                    .replaceAll("\\s", "");
            KeyFactory rsa = KeyFactory.getInstance("RSA");
            privateKey = rsa.generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem)));
            RSAPrivateCrtKey crt = (RSAPrivateCrtKey) privateKey;
            byte[] pub = rsa.generatePublic(new RSAPublicKeySpec(crt.getModulus(), crt.getPublicExponent())).getEncoded();
            publicKeyPem = "-----BEGIN PUBLIC KEY-----\n" + Base64.getMimeEncoder(64, new byte[]{'\n'}).encodeToString(pub)
                    + "\n-----END PUBLIC KEY-----\n";
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String resource(String name) {
        try (InputStream in = PassportServer.class.getResourceAsStream(name)) {
            return new String(LocalServer.Request.readAll(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException("missing " + name, e);
        }
    }

    boolean serves(String path) {
        return path.startsWith("/api/passport/") || path.startsWith("/passport/api/") || path.startsWith("/api/safecenter/") || path.startsWith("/x/")
                || path.startsWith("/log/") || path.equals("/api/member/countryList") || path.equals("/passport/captcha") || path.equals("/passport/verify");
    }

    /** The SMS code last sent to a phone number (the stand-in has no SMS gateway). */
    public synchronized String lastSmsCode(String tel) {
        return smsCodes.get(tel);
    }

    /** The account that holds this access key, if it is still valid. */
    public synchronized Account accountByAccessKey(String accessKey) {
        for (Account a : accounts.values()) {
            if (a.accessKey != null && a.accessKey.equals(accessKey) && a.expires > System.currentTimeMillis() / 1000) return a;
        }
        return null;
    }

    synchronized LocalServer.Reply handle(String path, LocalServer.Request request) {
        Map<String, String> p = new LinkedHashMap<>(request.query);
        p.putAll(request.form);
        if (path.equals("/passport/captcha")) return captchaPage(first(p, "challenge"));
        if (path.equals("/passport/verify")) return verifyPage(first(p, "challenge"));
        JsonObject answer;
        switch (path.replaceFirst("/v[23]$", "")) {
            case "/api/passport/oauth2/key": case "/api/safecenter/key": case "/passport/api/oauth2/getKey": answer = getKey(); break;
            case "/api/passport/sms/send": case "/api/passport/sms/captcha": case "/passport/api/sms/send": case "/passport/api/sms/captcha": answer = sendSms(p); break;
            case "/api/passport/sms/verify": case "/passport/api/sms/verify": answer = verifySms(p); break;
            case "/api/passport/sms/login": case "/passport/api/login/sms": answer = loginSms(p); break;
            case "/api/passport/sms/register": case "/passport/api/sms/register": case "/passport/api/tel/register": answer = registerSms(p); break;
            case "/api/passport/oauth2/access_token": case "/passport/api/oauth2/access_token": answer = exchangeCode(p); break;
            case "/api/passport/login": case "/api/passport/oauth2/login/verify": case "/passport/api/login/password": case "/passport/api/oauth2/login/verify": answer = loginPassword(p, request); break;
            case "/api/passport/oauth2/login": case "/passport/api/oauth2/login": answer = tokenOnly(loginPassword(p, request)); break;
            case "/passport/api/verify": answer = verify(p); break;
            case "/api/passport/login/type": case "/passport/api/login/type": answer = loginType(); break;
            case "/api/passport/oauth2/info": case "/passport/api/oauth2/info": answer = tokenInfo(p); break;
            case "/api/passport/oauth2/refresh": case "/passport/api/oauth2/refreshToken": answer = refresh(p); break;
            case "/api/passport/oauth2/revoke": case "/passport/api/oauth2/revoke": answer = revoke(p); break;
            case "/api/safecenter/password/set": case "/passport/api/setPwd": answer = setPassword(p); break;
            case "/api/member/countryList": answer = countryList(); break;
            case "/x/v2/account/myinfo": answer = myInfo(p); break;
            case "/x/safecenter/user/info": answer = safeInfo(p); break;
            case "/x/resource/fingerprint": answer = fingerprint(p, request); break;
            case "/x/v2/account/teenagers/update": answer = updateMode(p, "teenagers"); break;
            case "/x/v2/account/lessons/update": answer = updateMode(p, "lessons"); break;
            case "/x/v2/account/mode/status": answer = modeStatus(p); break;
            default:
                if (path.startsWith("/api/passport/") || path.startsWith("/passport/api/") || path.startsWith("/api/safecenter/")) {
                    answer = fail(-404, "unknown path " + path);
                } else {
                    reports.add(path + " " + (request.json != null ? request.json : request.form.toString()));
                    answer = ok(null);
                }
        }
        return new LocalServer.Reply(200, "application/json; charset=utf-8", answer.toString());
    }

    private JsonObject getKey() {
        String hash = hex(8);
        passwordSalts.put(hash, hash);
        JsonObject data = new JsonObject();
        data.addProperty("hash", hash);
        data.addProperty("key", publicKeyPem);
        return ok(data);
    }

    private JsonObject sendSms(Map<String, String> p) {
        String tel = first(p, "tel", "phone", "username");
        if (!tel.matches("\\d{5,15}")) return fail(-400, "手机号格式错误");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(tel, code);
        System.out.println("[passport] SMS code for " + tel + ": " + code);
        JsonObject data = new JsonObject();
        data.addProperty("captcha_key", hex(8));
        data.addProperty("is_new", byTel(tel) == null);
        data.addProperty("recaptcha_url", "");
        return ok(data);
    }

    private JsonObject loginSms(Map<String, String> p) {
        String tel = first(p, "tel", "phone", "username");
        String code = first(p, "code", "sms_code", "captcha");
        if (code.isEmpty() || !code.equals(smsCodes.get(tel))) return fail(86206, "验证码错误");
        smsCodes.remove(tel);
        Account a = byTel(tel);
        if (a == null) {
            a = new Account(nextMid++, tel);
            accounts.put(a.mid, a);
        }
        if (!first(p, "buvid").isEmpty()) a.devices.add(first(p, "buvid"));
        return ok(authInfo(issue(a)));
    }

    private JsonObject verifySms(Map<String, String> p) {
        String tel = first(p, "tel", "phone");
        String code = first(p, "code");
        return !code.isEmpty() && code.equals(smsCodes.get(tel)) ? ok(null) : fail(86206, "验证码错误");
    }

    /** Registers with an SMS code and a password; the answer's one-time code is exchanged for a token. */
    private JsonObject registerSms(Map<String, String> p) {
        String tel = first(p, "tel", "phone");
        String code = first(p, "code");
        if (code.isEmpty() || !code.equals(smsCodes.get(tel))) return fail(86206, "验证码错误");
        if (byTel(tel) != null) return fail(-400, "手机号已注册");
        smsCodes.remove(tel);
        Account a = new Account(nextMid++, tel);
        String pwd = first(p, "password", "pwd");
        a.password = pwd.isEmpty() ? null : clearPassword(pwd);
        accounts.put(a.mid, a);
        String grant = hex(8);
        grants.put(grant, a.mid);
        JsonObject data = new JsonObject();
        data.addProperty("code", grant);
        return ok(data);
    }

    private JsonObject exchangeCode(Map<String, String> p) {
        Long mid = grants.remove(first(p, "code"));
        return mid == null ? fail(-400, "授权码无效") : ok(authInfo(issue(accounts.get(mid))));
    }

    /** The older password sign-in answers the token alone. */
    private static JsonObject tokenOnly(JsonObject answer) {
        if (answer.has("data")) answer.add("data", answer.getAsJsonObject("data").get("token_info"));
        return answer;
    }

    private JsonObject loginPassword(Map<String, String> p, LocalServer.Request request) {
        String user = first(p, "username", "tel", "user");
        Account a = byTel(user);
        if (a == null) {
            for (Account x : accounts.values()) if (String.valueOf(x.mid).equals(user) || x.name.equals(user)) a = x;
        }
        if (a != null && wrongPasswords.getOrDefault(a.mid, 0) >= 3) {
            String code = captchas.remove(first(p, "challenge"));
            if (code == null || !code.equals(first(p, "validate"))) {
                String challenge = hex(8);
                captchas.put(challenge, String.format("%04d", random.nextInt(10000)));
                JsonObject data = new JsonObject();
                data.addProperty("url", "http://" + request.headers.get("host") + "/passport/captcha?challenge=" + challenge);
                JsonObject answer = fail(-105, "请完成验证");
                answer.add("data", data);
                return answer;
            }
        }
        String password = clearPassword(first(p, "password", "pwd"));
        if (a == null || a.password == null || !a.password.equals(password)) {
            if (a != null) wrongPasswords.merge(a.mid, 1, Integer::sum);
            return fail(-629, "账号或者密码错误");
        }
        wrongPasswords.remove(a.mid);
        String buvid = first(p, "buvid");
        if (!buvid.isEmpty() && !a.devices.isEmpty() && !a.devices.contains(buvid)) {
            String challenge = hex(8);
            verifies.put(challenge, a.mid + " " + buvid);
            JsonObject data = new JsonObject();
            data.addProperty("status", 1);
            data.addProperty("message", "新设备登录，请验证手机");
            data.addProperty("url", "http://" + request.headers.get("host") + "/passport/verify?challenge=" + challenge);
            return ok(data);
        }
        if (!buvid.isEmpty()) a.devices.add(buvid);
        return ok(authInfo(issue(a)));
    }

    /** The verify page: sends an SMS code to the account's phone; its button checks it and hands the ticket to biliapp.validateLogin. */
    private LocalServer.Reply verifyPage(String challenge) {
        String pending = verifies.get(challenge);
        Account a = pending == null ? null : accounts.get(Long.parseLong(pending.split(" ")[0]));
        if (a != null) sendSms(java.util.Collections.singletonMap("tel", a.tel));
        String html = "<html><body>" + (a == null ? "<p>验证已失效</p>" : "<p>验证码已发送至 " + mask(a.tel) + "</p><input id=\"v\"><button onclick=\""
                + "fetch('/passport/api/verify',{method:'POST',headers:{'Content-Type':'application/x-www-form-urlencoded'},body:'challenge=" + challenge
                + "&code='+document.getElementById('v').value}).then(r=>r.json()).then(j=>biliapp.validateLogin(JSON.stringify({ticket:j.data.ticket})))\">验证</button>")
                + "</body></html>";
        return new LocalServer.Reply(200, "text/html; charset=utf-8", html);
    }

    /** The verify page's check: the SMS code trusts the device and gives a ticket for oauth2/access_token. */
    private JsonObject verify(Map<String, String> p) {
        String pending = verifies.get(first(p, "challenge"));
        if (pending == null) return fail(-400, "验证已失效");
        Account a = accounts.get(Long.parseLong(pending.split(" ")[0]));
        String code = first(p, "code");
        if (code.isEmpty() || !code.equals(smsCodes.get(a.tel))) return fail(86206, "验证码错误");
        smsCodes.remove(a.tel);
        verifies.remove(first(p, "challenge"));
        a.devices.add(pending.split(" ")[1]);
        String ticket = hex(8);
        grants.put(ticket, a.mid);
        JsonObject data = new JsonObject();
        data.addProperty("ticket", ticket);
        return ok(data);
    }

    /** The captcha page: the code to type, and a button that hands {challenge, validate} to the app's secure.captcha bridge call. */
    private LocalServer.Reply captchaPage(String challenge) {
        String code = captchas.get(challenge);
        String html = "<html><body>" + (code == null ? "<p>验证已失效</p>" : "<p id=\"code\">" + code + "</p><input id=\"v\"><button onclick=\""
                + "biliInject.postMessage(JSON.stringify({method:'secure.captcha',data:{challenge:'" + challenge
                + "',validate:document.getElementById('v').value}}))\">验证</button>") + "</body></html>";
        return new LocalServer.Reply(200, "text/html; charset=utf-8", html);
    }

    private JsonObject loginType() {
        JsonObject login = new JsonObject();
        login.addProperty("sms", true);
        login.addProperty("pwd", true);
        login.addProperty("quick", false);
        JsonObject data = new JsonObject();
        data.add("login", login);
        data.add("reg", login.deepCopy());
        data.addProperty("scene_prompt", "");
        return ok(data);
    }

    private JsonObject tokenInfo(Map<String, String> p) {
        Account a = accountByAccessKey(first(p, "access_key", "access_token"));
        if (a == null) return fail(-101, "账号未登录");
        JsonObject data = new JsonObject();
        data.addProperty("mid", a.mid);
        data.addProperty("access_token", a.accessKey);
        data.addProperty("expires_in", a.expires - System.currentTimeMillis() / 1000);
        return ok(data);
    }

    private JsonObject refresh(Map<String, String> p) {
        String refresh = first(p, "refresh_token");
        String access = first(p, "access_token", "access_key");
        for (Account a : accounts.values()) {
            if (a.refreshToken != null && a.refreshToken.equals(refresh) && a.accessKey.equals(access)) return ok(authInfo(issue(a)));
        }
        return fail(-101, "账号未登录");
    }

    private JsonObject revoke(Map<String, String> p) {
        Account a = accountByAccessKey(first(p, "access_key", "access_token"));
        if (a == null) return fail(-101, "账号未登录");
        a.accessKey = null;
        a.refreshToken = null;
        return ok(null);
    }

    private JsonObject setPassword(Map<String, String> p) {
        Account a = accountByAccessKey(first(p, "access_key", "access_token", "oauthKey"));
        if (a == null) return fail(-101, "账号未登录");
        String pwd = clearPassword(first(p, "pwd", "password"));
        if (pwd.length() < 6) return fail(-400, "密码至少6位");
        a.password = pwd;
        return ok(null);
    }

    private JsonObject countryList() {
        JsonArray common = new JsonArray();
        String[][] list = {{"1", "86", "中国大陆"}, {"2", "852", "中国香港"}, {"3", "853", "中国澳门"}, {"4", "886", "中国台湾"}};
        for (String[] c : list) {
            JsonObject o = new JsonObject();
            o.addProperty("id", c[0]);
            o.addProperty("country_id", c[1]);
            o.addProperty("cname", c[2]);
            o.addProperty("name", c[2]);
            common.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("common", common);
        data.add("others", new JsonArray());
        return ok(data);
    }

    private JsonObject myInfo(Map<String, String> p) {
        Account a = accountByAccessKey(first(p, "access_key", "access_token"));
        if (a == null) return fail(-101, "账号未登录");
        JsonObject data = new JsonObject();
        data.addProperty("mid", a.mid);
        data.addProperty("name", a.name);
        data.addProperty("face", "");
        data.addProperty("sign", "");
        data.addProperty("level", 1);
        data.addProperty("sex", 0);
        data.addProperty("telephone", mask(a.tel));
        data.addProperty("email", "");
        data.addProperty("answer_status", 0);
        data.addProperty("pin_prompting", 0);
        data.addProperty("is_formal_account", true);
        return ok(data);
    }

    private JsonObject safeInfo(Map<String, String> p) {
        Account a = accountByAccessKey(first(p, "access_key", "access_token"));
        if (a == null) return fail(-101, "账号未登录");
        JsonObject data = new JsonObject();
        data.addProperty("tel_verify", true);
        data.addProperty("tel", mask(a.tel));
        data.addProperty("has_pwd", a.password != null);
        data.addProperty("email_verify", false);
        return ok(data);
    }

    private JsonObject fingerprint(Map<String, String> p, LocalServer.Request request) {
        String body = request.json != null ? request.json : String.valueOf(request.form);
        reports.add("/x/resource/fingerprint " + body);
        JsonObject data = new JsonObject();
        data.addProperty("bili_deviceId", Signer.sha256Hex("device:" + body).substring(0, 32));
        return ok(data);
    }

    /** Teenagers and lessons mode of an account (or, signed out, of a device): status and its code. */
    private JsonObject updateMode(Map<String, String> p, String mode) {
        String owner = modeOwner(p);
        if (owner.isEmpty()) return fail(-101, "账号未登录");
        String status = first(p, mode + "_status");
        if (!status.equals("0") && !status.equals("1")) return fail(-400, "参数错误");
        JsonObject m = new JsonObject();
        m.addProperty("mode", mode);
        m.addProperty("status", Integer.parseInt(status));
        m.addProperty("wsxcde", first(p, "pwd"));
        modes.computeIfAbsent(owner, k -> new LinkedHashMap<>()).put(mode, m);
        return ok(null);
    }

    private JsonObject modeStatus(Map<String, String> p) {
        JsonArray list = new JsonArray();
        Map<String, JsonObject> mine = modes.get(modeOwner(p));
        if (mine != null) for (JsonObject m : mine.values()) list.add(m.deepCopy());
        return ok(list);
    }

    private String modeOwner(Map<String, String> p) {
        Account a = accountByAccessKey(first(p, "access_key"));
        if (a != null) return "mid:" + a.mid;
        String buvid = first(p, "buvid");
        return buvid.isEmpty() ? "" : "buvid:" + buvid;
    }

    private Account issue(Account a) {
        a.accessKey = hex(16);
        a.refreshToken = hex(16);
        a.expires = System.currentTimeMillis() / 1000 + EXPIRES_IN;
        return a;
    }

    private JsonObject authInfo(Account a) {
        JsonObject token = new JsonObject();
        token.addProperty("mid", a.mid);
        token.addProperty("access_token", a.accessKey);
        token.addProperty("refresh_token", a.refreshToken);
        token.addProperty("expires_in", EXPIRES_IN);
        token.addProperty("expires", a.expires);
        JsonArray cookies = new JsonArray();
        String[][] values = {{"mid", String.valueOf(a.mid)}, {"session", a.accessKey}};
        for (String[] v : values) {
            JsonObject c = new JsonObject();
            c.addProperty("name", v[0]);
            c.addProperty("value", v[1]);
            c.addProperty("http_only", 0);
            c.addProperty("expires", a.expires);
            cookies.add(c);
        }
        JsonObject cookieInfo = new JsonObject();
        cookieInfo.add("cookies", cookies);
        JsonArray domains = new JsonArray();
        // The cookies are scoped to the loopback host alone, where the real sign-in service names
        // its own domains.
        domains.add("127.0.0.1");
        cookieInfo.add("domains", domains);
        JsonObject data = new JsonObject();
        data.addProperty("status", 0);
        data.addProperty("message", "");
        data.addProperty("url", "");
        data.add("token_info", token);
        data.add("cookie_info", cookieInfo);
        return data;
    }

    /** A password comes as base64 RSA(hash + password) under the key of getKey, or as plain text. */
    private String clearPassword(String sent) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            String clear = new String(cipher.doFinal(Base64.getDecoder().decode(sent)), StandardCharsets.UTF_8);
            for (String hash : passwordSalts.keySet()) {
                if (clear.startsWith(hash)) return clear.substring(hash.length());
            }
            return clear;
        } catch (Exception notEncrypted) {
            return sent;
        }
    }

    private Account byTel(String tel) {
        for (Account a : accounts.values()) if (a.tel.equals(tel)) return a;
        return null;
    }

    private static String first(Map<String, String> p, String... keys) {
        for (String k : keys) {
            String v = p.get(k);
            if (v != null && !v.isEmpty()) return v;
        }
        return "";
    }

    private static String mask(String tel) {
        return tel.length() > 7 ? tel.substring(0, 3) + "****" + tel.substring(tel.length() - 4) : tel;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("message", "0");
        answer.addProperty("ttl", 1);
        if (data != null) answer.add("data", data);
        return answer;
    }

    private static JsonObject fail(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        answer.addProperty("ttl", 1);
        return answer;
    }
}
