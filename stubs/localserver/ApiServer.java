// Stand-in for the app's own API server (/client/android?method=NAME): an in-memory community store fed by the requests, seeded from seed.json.
package localserver;

import com.fenrafen.bilibili.app.playurl.v1.CloudConf;
import com.fenrafen.bilibili.app.playurl.v1.ConfType;
import com.fenrafen.bilibili.app.playurl.v1.FieldValue;
import com.fenrafen.bilibili.app.playurl.v1.PlayAbilityConf;
import com.fenrafen.bilibili.app.playurl.v1.PlayConfEditReply;
import com.fenrafen.bilibili.app.playurl.v1.PlayConfEditReq;
import com.fenrafen.bilibili.app.playurl.v1.PlayConfReply;
import com.fenrafen.bilibili.app.playurl.v1.PlayConfState;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

/**
 * Answers {"data": [...], "pagination": {...}} or {"errors": {"code", "title", "detail"}};
 * 401 for a missing (where a user is needed) or unknown access_token; 400 when a request
 * carries a sign that does not match its parameters (see {@link Signer}).
 */
public final class ApiServer {

    /** Methods that answer without a signed-in user. */
    private static final Set<String> PUBLIC = new HashSet<>(Arrays.asList(
            "login", "getClientVersion", "getHomeList", "getHomePostListApi", "getForumDetail",
            "getForumPostList", "getPostDetail", "getPostCommentList", "getCommentDetail",
            "getCommentReplyList", "getForums", "getForumCategories", "getForumCollect", "getHotList",
            "getHotSearchList", "getHotUserList", "getTopicDetail", "getTopicRecommendList",
            "getGuideTopicRecommend", "getUserFollowTopicRecommend", "searchPost", "searchForum",
            "searchUser", "searchPostTagList", "searchSubscribeForum", "getUserProfile",
            "getUserPostList", "getUserCommentList", "getUserTimeLine", "getFollowList", "getFansList",
            "getReportOptionList", "getOptionList", "getGiftList", "getGameCalendarList",
            "getUpcomingList", "getLotteryActivityList", "getLotteryActivityDetail", "parseUrl",
            "getForumManagerList", "getChatroomList", "getWidgetList", "userFollowTopicAll"));

    private final PassportServer passport;
    private final JsonObject seed;
    private final AtomicLong ids = new AtomicLong(1000);

    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new LinkedHashMap<>();
    final Map<String, JsonObject> forums = new LinkedHashMap<>();
    final Map<String, JsonObject> topics = new LinkedHashMap<>();
    final Map<String, JsonObject> posts = new LinkedHashMap<>();
    final Map<String, JsonObject> comments = new LinkedHashMap<>();
    final Map<String, JsonObject> drafts = new LinkedHashMap<>();
    final Map<String, JsonObject> messages = new LinkedHashMap<>();
    final Map<String, JsonObject> letters = new LinkedHashMap<>();
    final Map<String, JsonObject> reports = new LinkedHashMap<>();
    final Map<String, JsonObject> operateLogs = new LinkedHashMap<>();
    final Map<String, byte[]> images = new LinkedHashMap<>();
    /** "type:targetId" -> user ids that like it. */
    final Map<String, Set<String>> likes = new LinkedHashMap<>();
    /** user id -> followed user ids / forum ids / topic ids / favourite post ids / blocked users. */
    final Map<String, Set<String>> follows = new LinkedHashMap<>();
    final Map<String, Set<String>> forumFollows = new LinkedHashMap<>();
    final Map<String, Set<String>> topicFollows = new LinkedHashMap<>();
    final Map<String, Set<String>> topicPins = new LinkedHashMap<>();
    final Map<String, Set<String>> favourites = new LinkedHashMap<>();
    final Map<String, Set<String>> blocks = new LinkedHashMap<>();
    /** post id -> user id -> chosen option ids. */
    final Map<String, Map<String, Set<String>>> voteChoices = new LinkedHashMap<>();
    final Map<String, JsonObject> userConfig = new LinkedHashMap<>();
    final Map<String, Set<String>> tasksDone = new LinkedHashMap<>();
    final Map<String, Set<String>> giftsReceived = new LinkedHashMap<>();
    /** "follow:fan:user" / "like:liker:author" -> when; "postId:day" -> views that day. */
    final Map<String, Integer> eventTimes = new LinkedHashMap<>();
    final Map<String, Integer> viewsToday = new LinkedHashMap<>();
    final Map<String, Set<String>> lotteryEntries = new LinkedHashMap<>();
    /** user id -> creator centre state: points balance, torch-plan applications (seed creators, by phone), exchanges. */
    final Map<String, JsonObject> creators = new LinkedHashMap<>();
    private final int startedAt = now();

    ApiServer(PassportServer passport) {
        this.passport = passport;
        this.seed = JsonParser.parseReader(new InputStreamReader(
                ApiServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement f : seed.getAsJsonArray("forums")) {
            JsonObject forum = f.getAsJsonObject().deepCopy();
            forums.put(s(forum, "id"), forum);
        }
        for (JsonElement t : seed.getAsJsonArray("topics")) {
            JsonObject topic = t.getAsJsonObject().deepCopy();
            topics.put(s(topic, "topic_id"), topic);
        }
        // the rules texts the app opens by post id (agreements, permission rules), in no forum
        for (JsonElement p : seed.getAsJsonArray("posts")) posts.put(s(p.getAsJsonObject(), "id"), p.getAsJsonObject().deepCopy());
        for (JsonObject c : seedList("play_conf")) {
            ConfType type = ConfType.valueOf(s(c, "type"));
            playConf.put(type, CloudConf.newBuilder().setConfType(type)
                    .setFieldValue(FieldValue.newBuilder().setSwitch(c.get("switch").getAsBoolean()).build()).build());
        }
    }

    // ---------------------------------------------------------------- request handling

    /** One call: its parameters, the signed-in user (or null) and the method name. */
    final class Call {
        final Map<String, JsonElement> p = new LinkedHashMap<>();
        final LocalServer.Request request;
        String method;
        JsonObject user;

        Call(LocalServer.Request request) {
            this.request = request;
            for (Map.Entry<String, String> e : request.query.entrySet()) p.put(e.getKey(), new JsonPrimitive(e.getValue()));
            for (Map.Entry<String, String> e : request.form.entrySet()) p.put(e.getKey(), new JsonPrimitive(e.getValue()));
            if (request.json != null) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(request.json).getAsJsonObject().entrySet()) {
                    p.put(e.getKey(), e.getValue());
                }
            }
            method = str("method");
        }

        String str(String k) {
            JsonElement e = p.get(k);
            if (e == null || e.isJsonNull()) return "";
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        int num(String k, int def) {
            try {
                return Integer.parseInt(str(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        List<String> list(String k) {
            List<String> out = new ArrayList<>();
            JsonElement e = p.get(k);
            if (e == null || e.isJsonNull()) return out;
            if (e.isJsonPrimitive()) {
                String v = e.getAsString().trim();
                if (v.startsWith("[")) return listOf(JsonParser.parseString(v));
                for (String part : v.split(",")) if (!part.trim().isEmpty()) out.add(part.trim());
                return out;
            }
            return listOf(e);
        }

        JsonArray array(String k) {
            JsonElement e = p.get(k);
            if (e == null || e.isJsonNull()) return new JsonArray();
            if (e.isJsonArray()) return e.getAsJsonArray();
            String v = e.getAsString().trim();
            if (v.startsWith("[")) return JsonParser.parseString(v).getAsJsonArray();
            JsonArray a = new JsonArray();
            for (String part : v.split(",")) if (!part.trim().isEmpty()) a.add(part.trim());
            return a;
        }

        String uid() {
            return user == null ? "" : s(user, "id");
        }
    }

    private static List<String> listOf(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) out.add(x.isJsonPrimitive() ? x.getAsString() : x.toString());
        }
        return out;
    }

    synchronized LocalServer.Reply handle(LocalServer.Request request) {
        Call c = new Call(request);
        String token = c.str("access_token");
        if (!token.isEmpty()) {
            String uid = tokens.get(token);
            if (uid == null) return json(401, error(401, "登录已失效，请重新登录"));
            c.user = users.get(uid);
        } else if (!PUBLIC.contains(c.method)) {
            return json(401, error(401, "请先登录"));
        }
        if (!c.str("sign").isEmpty() && !signatureMatches(c)) return json(400, error(400, "签名错误"));
        JsonObject answer = dispatch(c);
        if (answer == null) return json(404, error(404, "未知的接口：" + c.method));
        return json(answer.has("errors") ? status(answer) : 200, answer);
    }

    /**
     * The app signs "k=v" strings of its own choice, always with ts and rid; all travel in the
     * request. An array or object is signed as org.json writes it ('/' escaped), and some callers
     * sign device_number even when they leave an empty one out of the request.
     */
    private boolean signatureMatches(Call c) {
        List<String> required = new ArrayList<>();
        List<String> optional = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : c.p.entrySet()) {
            String k = e.getKey();
            if (k.equals("sign")) continue;
            String pair = k + "=" + c.str(k);
            if (k.equals("ts") || k.equals("rid")) required.add(pair);
            else optional.add(pair);
            if (!e.getValue().isJsonPrimitive() && pair.contains("/")) optional.add(pair.replace("/", "\\/"));
        }
        if (!c.p.containsKey("device_number")) optional.add("device_number=");
        return Signer.matches(c.str("sign"), required, optional);
    }

    private JsonObject dispatch(Call c) {
        switch (c.method) {
            // account
            case "login": return login(c);
            case "followDravanor": return ok();
            case "getUserProfile": return userProfile(c);
            case "updateUserInfo": return updateUserInfo(c);
            case "uploadAvatar": return uploadAvatar(c);
            case "uploadImage": return uploadImage(c);
            case "resetUserProfile": return resetUserProfile(c);
            case "disableUserProfile": return disableUserProfile(c);
            case "getUserConfig": return getUserConfig(c);
            case "updateUserConfig": return updateUserConfig(c);
            case "setMessageSubscription": return setMessageSubscription(c);
            case "getClientVersion": return clientVersion(c);
            case "isAllowPost": return isAllowPost(c);
            case "isAllowComment": return isAllowComment(c);
            case "getImSign": return ok(obj("user_id", c.uid(), "sign", Signer.sign("im:" + c.uid())));
            // home, forums, topics
            case "getHomeList": return homeList(c);
            case "getHomePostListApi": return homePostList(c);
            case "getForums": return forumList(c, f -> "0".equals(s(f, "parent_forum_id")));
            case "getForumCategories": return forumCategories(c);
            case "getForumDetail": return forumDetail(c);
            case "getForumPostList": return forumPostList(c);
            case "getHotList": return hotList(c);
            case "getForumCollect": return forumCollect(c);
            case "getForumManagerList": return page(c, managersOf(c.str("forum_id")));
            case "getTopicDetail": return topicDetail(c);
            case "getTopicRecommendList": case "getGuideTopicRecommend": return topicRecommend(c);
            case "getUserFollowTopicRecommend": return myTopics(c);
            case "userFollowTopic": return userFollowTopic(c);
            case "searchPostByTagId": return topicPostList(c);
            case "userFollowTopicAll": return userFollowTopicAll(c);
            case "searchSubscribeForum": return forumList(c, f -> contains(s(f, "title"), c.str("keyword")));
            case "searchForum": return forumList(c, f -> contains(s(f, "title") + s(f, "description"), c.str("keyword")));
            case "searchPostTagList": return postTags(c);
            case "getChatroomList": return page(c, chatrooms(c.str("forum_id")));
            case "sharePostToChatroom": return sharePost(c);
            // posts
            case "getPostDetail": return postDetail(c);
            case "newPost": return savePost(c, null);
            case "editPost": return savePost(c, posts.get(c.str("post_id")));
            case "postHide": return postHide(c);
            case "postFavorite": return postFavorite(c);
            case "voteForumPost": return voteForumPost(c);
            case "searchPost": return searchPost(c);
            case "getUserPostList": case "getUserTimeLine": return page(c, postsWhere(c, p -> s(p, "user_id").equals(userIdParam(c))));
            case "getFollowTimeLine": return page(c, postsWhere(c, p -> set(follows, c.uid()).contains(s(p, "user_id"))));
            case "getUserFavorites": return userFavorites(c);
            case "getUserPostManagement": return page(c, managedPosts(c));
            case "getHotSearchList": return hotSearch(c);
            case "parseUrl": return parseUrl(c);
            // comments
            case "getPostCommentList": return postCommentList(c);
            case "getCommentDetail": return commentDetail(c);
            case "getCommentReplyList": return page(c, repliesOf(c, c.str("comment_id")));
            case "newComment": return saveComment(c, null, false);
            case "newReply": return saveComment(c, null, true);
            case "editComment": case "editReply": return saveComment(c, comments.get(c.str("comment_id")), false);
            case "getUserCommentList": return userCommentList(c);
            case "commentAdvOperate": return commentAdvOperate(c);
            // likes and follows
            case "like": return like(c);
            case "follow": return follow(c);
            case "getFollowList": return page(c, usersIn(set(follows, userIdParam(c)), c));
            case "getFansList": return page(c, usersIn(fansOf(userIdParam(c)), c));
            case "getHotUserList": return hotUsers(c);
            case "searchUser": return page(c, usersWhere(c, u -> contains(s(u, "nickname"), c.str("keyword"))));
            case "blackList": return blackList(c);
            case "getBlackList": return page(c, usersIn(set(blocks, c.uid()), c));
            // drafts
            case "newDraft": case "editDraft": return saveDraft(c);
            case "delDraft": return delDraft(c);
            case "getUserDraftList": return page(c, draftsOf(c.uid()));
            case "getDraftDetail": return draftDetail(c);
            // messages and letters
            case "getMsgList": return msgList(c);
            case "delMessage": return delMessage(c);
            case "newLetter": case "newReplyLetter": return newLetter(c);
            case "getLetterHistory": return letterHistory(c);
            // reports and management
            case "report": return report(c);
            case "getReportOptionList": case "getOptionList": return ok(seed.getAsJsonArray("report_options"));
            case "getReportList": return reportList(c);
            case "getReportForumList": return reportForumList(c);
            case "ignoreReport": return ignoreReport(c);
            case "getOperateLogList": case "getUserOperateList": return operateLogList(c);
            case "getUserOperateTag": return userOperateTag(c);
            case "userAdvOperate": return userAdvOperate(c);
            case "getFireApplyList": return page(c, fireApplications(c));
            // rewards, gifts, activities
            case "receiveTaskReward": return taskReward(c);
            case "getGiftList": return giftList(c);
            case "receiveGift": case "receiveGiftAndSendToAccount": return receiveGift(c);
            case "getWidgetList": return page(c, seedList("widgets"));
            case "authorCenter": return authorCenter(c);
            case "authorActivityList": return page(c, seedList("creation_events"));
            case "getAuthorCurrencyList": return page(c, exchangesOf(c));
            case "getGameCalendarList": return gameCalendar(c);
            case "getUpcomingList": return ok(toJsonArray(games(c, null)));
            case "getLotteryActivityList": return page(c, lotteries(c, ""));
            case "authorExchangeMoney": return exchangeMoney(c);
            case "getLotteryActivityDetail": return lotteryDetail(c);
            case "setWinnerQQ": return setWinnerQQ(c);
            case "acceptInviteActivity": return acceptInvite(c);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- account

    private JsonObject login(Call c) {
        PassportServer.Account account = passport.accountByAccessKey(c.str("access_key"));
        if (account == null) return error(401, "账号验证失败，请重新登录");
        JsonObject user = null;
        for (JsonObject u : users.values()) if (s(u, "mid").equals(String.valueOf(account.mid))) user = u;
        if (user == null) {
            user = obj("id", nextId(), "mid", String.valueOf(account.mid), "nickname", account.name,
                    "avatar", "", "signature", "", "background", "");
            user.addProperty("create_time", now());
            for (String k : new String[]{"gender", "level", "current_exp", "disabled", "is_disable_talk", "is_manager", "manager_type"}) {
                user.addProperty(k, 0);
            }
            user.addProperty("level", 1);
            for (JsonElement tel : seed.getAsJsonArray("managers")) {
                if (tel.getAsString().equals(account.tel)) {
                    user.addProperty("is_manager", 1);
                    user.addProperty("manager_type", 1);
                }
            }
            JsonObject creator = obj("balance", "0");
            creator.add("applications", new JsonArray());
            for (JsonObject cr : seedList("creators")) if (s(cr, "tel").equals(account.tel)) creator = cr;
            for (JsonElement a : creator.getAsJsonArray("applications")) a.getAsJsonObject().addProperty("id", nextId());
            creator.add("exchanges", new JsonArray());
            creators.put(s(user, "id"), creator);
            user.addProperty("upgrade_exp", 100);
            user.addProperty("is_activate", 1);
            JsonObject authentication = new JsonObject();
            authentication.addProperty("type", 0);
            authentication.addProperty("description", "");
            user.add("authentication", authentication);
            users.put(s(user, "id"), user);
        }
        String token = Signer.sha256Hex("token:" + s(user, "id") + ":" + ids.incrementAndGet()).substring(0, 40);
        tokens.put(token, s(user, "id"));
        JsonObject data = userView(user, user);
        data.addProperty("user_id", s(user, "id"));
        data.addProperty("token", token);
        data.addProperty("access_token", token);
        data.addProperty("refresh_token", Signer.sha256Hex("refresh:" + token).substring(0, 40));
        data.addProperty("expire_times", String.valueOf(now() + 30 * 86400));
        data.addProperty("create_time", s(user, "create_time"));
        data.addProperty("is_activate", 1);
        data.addProperty("mobile_bind_status", 1);
        data.addProperty("manager_type", i(user, "manager_type"));
        data.addProperty("is_sync_user_follow_topic", set(topicFollows, s(user, "id")).isEmpty() ? 0 : 1);
        data.add("user_follow_topic", toArray(set(topicFollows, s(user, "id"))));
        return ok(data);
    }

    private String userIdParam(Call c) {
        String id = c.str("user_id");
        if (id.isEmpty()) id = c.str("to_user_id");
        return id.isEmpty() ? c.uid() : id;
    }

    private JsonObject userProfile(Call c) {
        JsonObject u = users.get(userIdParam(c));
        if (u == null) return error(1501, "用户不存在");
        return ok(userView(u, c.user));
    }

    private JsonObject updateUserInfo(Call c) {
        for (String k : new String[]{"nickname", "signature", "background"}) {
            if (c.p.containsKey(k)) c.user.addProperty(k, c.str(k));
        }
        if (c.p.containsKey("gender")) c.user.addProperty("gender", c.num("gender", 0));
        if (c.p.containsKey("widget_id")) {
            String id = c.str("widget_id");
            JsonObject widget = null;
            for (JsonObject w : seedList("widgets")) if (s(w, "id").equals(id)) widget = w;
            if (widget == null && !"0".equals(id)) return error(1501, "挂件不存在");
            if (widget == null) c.user.remove("widget");
            else c.user.add("widget", widget);
        }
        return ok(userView(c.user, c.user));
    }

    private JsonObject uploadAvatar(Call c) {
        JsonObject stored = storeUpload(c);
        if (stored.has("errors")) return stored;
        c.user.addProperty("avatar", s(stored, "location"));
        stored.addProperty("avatar", s(stored, "location"));
        return ok(stored);
    }

    private JsonObject uploadImage(Call c) {
        JsonObject stored = storeUpload(c);
        return stored.has("errors") ? stored : ok(stored);
    }

    private JsonObject storeUpload(Call c) {
        if (c.request.files.isEmpty()) return error(1501, "没有上传文件");
        String id = nextId();
        images.put(id, c.request.files.values().iterator().next());
        String host = c.request.headers.getOrDefault("host", "127.0.0.1");
        return obj("id", id, "location", "http://" + host + "/img/" + id);
    }

    private JsonObject resetUserProfile(Call c) {
        JsonObject u = users.get(userIdParam(c));
        if (u == null) return error(1501, "用户不存在");
        if (!isManager(c.user)) return error(1101, "没有管理权限");
        String key = c.str("key").isEmpty() ? c.str("type") : c.str("key");
        if (key.contains("avatar") || key.equals("1")) u.addProperty("avatar", "");
        else if (key.contains("nickname") || key.equals("2")) u.addProperty("nickname", "用户" + s(u, "id"));
        else u.addProperty("signature", "");
        logOperate(c, "resetUserProfile", OP_OTHER, u, null, null);
        return ok(userView(u, c.user));
    }

    private JsonObject disableUserProfile(Call c) {
        JsonObject u = users.get(userIdParam(c));
        if (u == null) return error(1501, "用户不存在");
        if (!isManager(c.user)) return error(1101, "没有管理权限");
        JsonObject info = u.has("manage_info") ? u.getAsJsonObject("manage_info") : new JsonObject();
        info.addProperty("is_disable_avatar", c.num("is_disable_avatar", 0));
        info.addProperty("is_disable_signature", c.num("is_disable_signature", 0));
        u.add("manage_info", info);
        logOperate(c, "disableUserProfile", OP_OTHER, u, null, null);
        return ok(userView(u, c.user));
    }

    private JsonObject configOf(String uid) {
        return userConfig.computeIfAbsent(uid, k -> {
            JsonObject notify = new JsonObject();
            for (String n : new String[]{"comment", "at", "like", "letter", "notice"}) notify.addProperty(n, 1);
            JsonObject config = new JsonObject();
            config.add("message_notify_config", notify);
            return config;
        });
    }

    private JsonObject getUserConfig(Call c) {
        JsonObject config = configOf(c.uid());
        String key = c.str("key");
        if (key.isEmpty()) return ok(config.deepCopy());
        JsonObject one = new JsonObject();
        one.add(key, config.has(key) ? config.get(key).deepCopy() : new JsonPrimitive(""));
        return ok(one);
    }

    private JsonObject setMessageSubscription(Call c) {
        JsonObject notify = configOf(c.uid()).getAsJsonObject("message_notify_config");
        for (String n : new String[]{"comment", "at", "like", "letter", "notice"}) {
            if (c.p.containsKey(n)) notify.addProperty(n, c.num(n, 1) == 0 ? 0 : 1);
        }
        return ok(notify.deepCopy());
    }

    /** subscription_forums: {"<forum id>": ["<sub-forum id>", ...]}, the subscribed sub-forums of each forum. */
    private JsonObject updateUserConfig(Call c) {
        JsonElement raw = c.p.get("subscription_forums");
        if (raw == null) return error(1501, "没有要保存的设置");
        JsonObject byForum = raw.isJsonObject() ? raw.getAsJsonObject() : JsonParser.parseString(raw.getAsString()).getAsJsonObject();
        Set<String> mine = set(forumFollows, c.uid());
        for (Map.Entry<String, JsonElement> e : byForum.entrySet()) {
            for (JsonObject f : forums.values()) if (s(f, "parent_forum_id").equals(e.getKey())) mine.remove(s(f, "id"));
            for (String id : listOf(e.getValue())) if (forums.containsKey(id)) mine.add(id);
        }
        configOf(c.uid()).add("subscription_forums", byForum);
        return ok(toArray(mine));
    }

    private JsonObject clientVersion(Call c) {
        JsonObject v = seed.getAsJsonObject("version").deepCopy();
        String client = c.request.headers.getOrDefault("bf-client-version", "");
        boolean newer = client != null && !client.isEmpty() && compareVersions(s(v, "version"), client) > 0;
        v.addProperty("is_show_upgrade", newer ? 1 : 0);
        return ok(v);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parseIntOr(x[i]) : 0, q = i < y.length ? parseIntOr(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private JsonObject isAllowPost(Call c) {
        if (c.user.get("is_activate") != null && c.user.get("is_activate").getAsInt() == 0) return error(1100, "账号未激活");
        if (i(c.user, "is_disable_talk") == 1 || i(c.user, "disabled") == 1) return error(1101, "你已被禁言，暂时不能发帖");
        JsonObject f = forums.get(c.str("forum_id"));
        if (!c.str("forum_id").isEmpty() && f == null) return error(1501, "版块不存在");
        return ok(obj("is_allow", "1"));
    }

    private JsonObject isAllowComment(Call c) {
        if (i(c.user, "is_disable_talk") == 1 || i(c.user, "disabled") == 1) return error(1101, "你已被禁言，暂时不能评论");
        JsonObject post = posts.get(c.str("post_id"));
        if (!c.str("post_id").isEmpty() && (post == null || i(post, "status") == -1)) return error(1501, "主题不存在");
        return ok(obj("is_allow", "1"));
    }

    // ---------------------------------------------------------------- home, forums, topics

    private JsonObject homeList(Call c) {
        JsonObject answer = new JsonObject();
        answer.add("banner", wrap(seed.getAsJsonArray("banners").deepCopy()));
        JsonArray subscribed = new JsonArray();
        List<String> ids = c.list("user_follow_topic");
        if (ids.isEmpty() && c.user != null) ids = new ArrayList<>(set(topicFollows, c.uid()));
        for (String id : ids) {
            JsonObject t = topics.get(id);
            if (t != null) subscribed.add(topicView(t, c));
        }
        JsonObject subscription = wrap(subscribed);
        subscription.addProperty("time", now());
        answer.add("subscription", subscription);
        answer.add("oh_activity", new JsonArray());
        answer.add("home_activity", new JsonArray());
        return answer;
    }

    private JsonObject homePostList(Call c) {
        Set<String> topicIds = new HashSet<>(c.list("user_follow_topic"));
        int type = c.num("type", 0);
        return page(c, postsWhere(c, p -> {
            JsonObject f = forums.get(s(p, "forum_id"));
            boolean inTopics = topicIds.isEmpty() || (f != null && topicIds.contains(s(f, "topic_id")));
            return inTopics && (type == 0 || i(p, "recommend") == 1);
        }));
    }

    private JsonObject forumList(Call c, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : forums.values()) {
            if (filter.test(f)) out.add(forumView(f, c, c.num("get_sub_forums", 0) == 1 || c.num("get_parent_forum", 0) == 1));
        }
        return page(c, out);
    }

    /** The topics (TopicGuide) with the top-level forums of each. */
    private JsonObject forumCategories(Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : topics.values()) {
            JsonObject v = topicView(t, c);
            JsonArray list = new JsonArray();
            for (JsonObject f : forums.values()) {
                if (s(f, "topic_id").equals(s(t, "topic_id")) && "0".equals(s(f, "parent_forum_id"))) list.add(forumView(f, c, true));
            }
            v.add("forums", list);
            out.add(v);
        }
        return page(c, out);
    }

    private JsonObject forumDetail(Call c) {
        JsonObject f = forums.get(c.str("forum_id"));
        if (f == null) return error(1501, "版块不存在");
        JsonObject v = forumView(f, c, true);
        JsonArray tops = new JsonArray();
        for (JsonObject p : postsWhere(c, p -> i(p, "top") == 1 && s(p, "forum_id").equals(s(f, "id")))) tops.add(p);
        v.add("tops", tops);
        v.add("im_group_info", obj("im_group_id", "group" + s(f, "id"), "im_group_name", s(f, "title")));
        JsonObject board = seed.getAsJsonObject("board").deepCopy();
        board.add("recommends", new JsonArray());
        board.add("premiums", new JsonArray());
        v.add("board_guide_info", board);
        JsonObject parent = forums.get(s(f, "parent_forum_id"));
        if (parent != null) v.add("parent", forumView(parent, c, false));
        return ok(v);
    }

    private JsonObject forumPostList(Call c) {
        String forumId = c.str("forum_id");
        Set<String> scope = new HashSet<>();
        scope.add(forumId);
        if (c.num("get_sub_forum_posts", 0) == 1) {
            for (JsonObject f : forums.values()) if (s(f, "parent_forum_id").equals(forumId)) scope.add(s(f, "id"));
        }
        boolean recommend = c.num("recommend", 0) == 1, notice = c.num("notice", 0) == 1, activity = c.num("activity", 0) == 1;
        List<JsonObject> list = postsWhere(c, p -> scope.contains(s(p, "forum_id")) && (!recommend || i(p, "recommend") == 1)
                && (!notice || i(p, "top") == 1) && (!activity || p.has("lottery")));
        String sort = c.str("sort");
        if ("2".equals(sort) || "hot".equals(sort)) {
            list.sort(Comparator.comparingInt((JsonObject p) -> i(p, "like_count") + i(p, "comment_count")).reversed());
        } else if ("1".equals(sort) || "time".equals(sort)) {
            // by the latest reply; "new" (the default) by the time of posting
            list.sort(Comparator.comparingInt((JsonObject p) -> i(p, "last_comment_time")).reversed());
        }
        return page(c, list);
    }

    private JsonObject hotList(Call c) {
        String forumId = c.str("forum_id");
        List<JsonObject> list = postsWhere(c, p -> forumId.isEmpty() || s(p, "forum_id").equals(forumId));
        for (JsonObject p : list) p.addProperty("score", i(p, "like_count") + i(p, "comment_count") + i(p, "view_count"));
        list.sort(Comparator.comparingInt((JsonObject p) -> i(p, "score")).reversed());
        return page(c, list);
    }

    private JsonObject forumCollect(Call c) {
        String forumId = c.str("forum_id");
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> essence = postsWhere(c, p -> s(p, "forum_id").equals(forumId) && i(p, "recommend") == 1);
        JsonObject collect = obj("id", forumId, "forum_id", forumId, "name", "精华");
        collect.addProperty("post_count", essence.size());
        collect.addProperty("weight", 0);
        collect.addProperty("total_page", 1);
        if (c.num("get_posts", 0) == 1) {
            JsonArray list = new JsonArray();
            for (JsonObject p : essence) list.add(p);
            collect.add("posts", list);
        }
        out.add(collect);
        return page(c, out);
    }

    private List<JsonObject> managersOf(String forumId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : users.values()) if (isManager(u)) out.add(userView(u, null));
        return out;
    }

    /** One group chat per forum (GroupBean). */
    private List<JsonObject> chatrooms(String forumId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : forums.values()) {
            if (forumId.isEmpty() || s(f, "id").equals(forumId)) {
                JsonObject g = obj("group_id", "group" + s(f, "id"), "group_name", s(f, "title"), "forum_id", s(f, "id"),
                        "forum_name", s(f, "title"), "forum_icon", s(f, "icon"));
                g.addProperty("forum_type", "0".equals(s(f, "parent_forum_id")) ? 1 : 2);
                out.add(g);
            }
        }
        return out;
    }

    private JsonObject sharePost(Call c) {
        JsonObject p = posts.get(c.str("post_id"));
        if (p == null) return error(1501, "主题不存在");
        for (JsonObject g : chatrooms("")) {
            if (s(g, "group_id").equals(c.str("group_id"))) {
                JsonObject shared = g.deepCopy();
                shared.add("post", postView(p, c));
                return ok(shared);
            }
        }
        return error(1501, "群聊不存在");
    }

    private JsonObject topicDetail(Call c) {
        JsonObject t = topics.get(c.str("topic_id"));
        if (t == null) return error(1501, "专区不存在");
        JsonObject v = topicView(t, c);
        JsonArray list = new JsonArray();
        int views = 0, talks = 0;
        for (JsonObject f : forums.values()) {
            if (!s(f, "topic_id").equals(s(t, "topic_id"))) continue;
            list.add(forumView(f, c, false));
            for (JsonObject p : posts.values()) {
                if (s(p, "forum_id").equals(s(f, "id")) && i(p, "status") != -1) {
                    views += i(p, "view_count");
                    talks += 1 + commentCount(s(p, "id"));
                }
            }
        }
        v.add("forum", list);
        v.addProperty("total_show", views);
        v.addProperty("total_comment", talks);
        v.addProperty("is_allow_follow", 1);
        return ok(v);
    }

    /** The posts of a topic's forums (as counted by topicDetail); sort "score" by likes and comments, else newest first. */
    private JsonObject topicPostList(Call c) {
        String topicId = c.str("topic_id");
        List<JsonObject> list = postsWhere(c, p -> forums.containsKey(s(p, "forum_id")) && s(forums.get(s(p, "forum_id")), "topic_id").equals(topicId));
        if ("score".equals(c.str("sort"))) {
            list.sort(Comparator.comparingInt((JsonObject p) -> i(p, "like_count") + i(p, "comment_count")).reversed());
        }
        return page(c, list);
    }

    private JsonObject topicRecommend(Call c) {
        Set<String> exclude = new HashSet<>(c.list("user_follow_topic"));
        JsonArray list = new JsonArray();
        for (JsonObject t : topics.values()) if (!exclude.contains(s(t, "topic_id"))) list.add(topicView(t, c));
        JsonObject group = obj("id", "1", "name", "推荐", "icon_big", "");
        group.add("topic_list", list);
        List<JsonObject> out = new ArrayList<>();
        out.add(group);
        return page(c, out);
    }

    /** type 1 follow, 2 unfollow, 3 pin to the front, 4 unpin. */
    /**
     * The seed's games, each a forum with a release day (days from the server's start; none: not
     * yet announced). day == null gives the unannounced ones, else those released on or after
     * (day >= 0) or before (day < 0) the start of today in the caller's time zone.
     */
    private List<JsonObject> games(Call c, Boolean later) {
        java.util.TimeZone zone = java.util.TimeZone.getTimeZone(c.str("time_zone").isEmpty() ? "GMT+8" : c.str("time_zone"));
        long today = java.time.LocalDate.now(zone.toZoneId()).atStartOfDay(zone.toZoneId()).toEpochSecond();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : seedList("games")) {
            JsonObject f = forums.get(s(g, "forum_id"));
            if (f == null || g.has("day") != (later != null)) continue;
            long time = g.has("day") ? startedAt + i(g, "day") * 86400L : 0;
            if (later != null && (time >= today) != later) continue;
            JsonObject v = obj("forum_id", s(f, "id"), "forum_title", s(f, "title"), "forum_icon", s(f, "icon"),
                    "topic_id", s(f, "topic_id"), "status_title", s(g, "status_title"));
            v.add("tag_list", g.has("tag_list") ? g.get("tag_list") : new JsonArray());
            v.addProperty("public_time", time);
            v.addProperty("is_subscribe", c.user != null && set(topicFollows, c.uid()).contains(s(f, "topic_id")) ? 1 : 0);
            v.addProperty("is_gift", seedList("gifts").stream().anyMatch(x -> s(x, "forum_id").equals(s(f, "id"))) ? 1 : 0);
            v.add("status_list", new JsonArray());
            out.add(v);
        }
        return out;
    }

    /** style 0: today on, oldest first; style 1: the days before, newest first; the last later page adds upcoming_list. */
    private JsonObject gameCalendar(Call c) {
        boolean later = c.num("style", 0) == 0;
        List<JsonObject> list = games(c, later);
        list.sort(Comparator.comparingLong((JsonObject g) -> g.get("public_time").getAsLong()));
        if (!later) Collections.reverse(list);
        JsonObject answer = page(c, list);
        JsonObject pagination = answer.getAsJsonObject("pagination");
        if (later && pagination.get("current_page_num").getAsInt() >= pagination.get("total_page").getAsInt()) {
            answer.add("upcoming_list", toJsonArray(games(c, null)));
        }
        return answer;
    }

    private JsonObject userFollowTopic(Call c) {
        String topicId = c.str("topic_id");
        if (!topics.containsKey(topicId)) return error(1501, "专区不存在");
        Set<String> mine = set(topicFollows, c.uid());
        Set<String> pinned = set(topicPins, c.uid());
        switch (c.num("type", 1)) {
            case 2: mine.remove(topicId); pinned.remove(topicId); break;
            case 3:
                if (!pinned.contains(topicId) && pinned.size() >= 4) return error(1501, "最多置顶4个");
                List<String> order = new ArrayList<>(pinned);
                order.remove(topicId);
                order.add(0, topicId);
                pinned.clear();
                pinned.addAll(order);
                mine.add(topicId);
                break;
            case 4: pinned.remove(topicId); break;
            default: mine.add(topicId);
        }
        return ok(topicView(topics.get(topicId), c));
    }

    /** {list: followed topics, topList: the pinned ones}. */
    private JsonObject myTopics(Call c) {
        JsonArray list = new JsonArray(), top = new JsonArray();
        Set<String> pinned = set(topicPins, c.uid());
        for (String id : pinned) if (topics.containsKey(id)) top.add(topicView(topics.get(id), c));
        for (String id : set(topicFollows, c.uid())) {
            if (topics.containsKey(id) && !pinned.contains(id)) list.add(topicView(topics.get(id), c));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.add("topList", top);
        return ok(data);
    }

    private JsonObject userFollowTopicAll(Call c) {
        List<String> ids = c.list("user_follow_topic");
        if (c.user == null) return ok(toArray(new LinkedHashSet<>(ids)));
        Set<String> mine = set(topicFollows, c.uid());
        mine.clear();
        for (String id : ids) if (topics.containsKey(id)) mine.add(id);
        return ok(toArray(mine));
    }

    private JsonObject postTags(Call c) {
        List<JsonObject> out = new ArrayList<>();
        String forumId = c.str("forum_id");
        for (JsonElement e : seed.getAsJsonArray("post_tags")) {
            JsonObject tag = e.getAsJsonObject();
            if ((forumId.isEmpty() || s(tag, "forum_id").equals(forumId)) && contains(s(tag, "name"), c.str("keyword"))) {
                out.add(tag.deepCopy());
            }
        }
        String keyword = c.str("keyword").trim();
        if (!keyword.isEmpty() && out.stream().noneMatch(t -> s(t, "name").equals(keyword))) {
            out.add(obj("id", "", "name", keyword, "forum_id", forumId));
        }
        JsonObject data = new JsonObject();
        data.add("post_tags", toJsonArray(out));
        return ok(data);
    }

    // ---------------------------------------------------------------- posts

    private JsonObject postDetail(Call c) {
        JsonObject p = posts.get(c.str("post_id"));
        if (p == null || i(p, "status") == -1) return error(1501, "主题不存在或已被删除");
        if (i(p, "hide") == 1 && !s(p, "user_id").equals(c.uid()) && !isManager(c.user)) return error(1501, "主题已被隐藏");
        p.addProperty("view_count", i(p, "view_count") + 1);
        viewsToday.merge(s(p, "id") + ":" + now() / 86400, 1, Integer::sum);
        JsonObject v = postView(p, c);
        v.addProperty("manager_type", isManager(c.user) ? 1 : 0);
        return ok(v);
    }

    private JsonObject savePost(Call c, JsonObject existing) {
        if (existing != null && !s(existing, "user_id").equals(c.uid()) && !isManager(c.user)) return error(1101, "只能编辑自己的主题");
        if (c.method.equals("editPost") && existing == null) return error(1501, "主题不存在");
        if (i(c.user, "is_disable_talk") == 1) return error(1101, "你已被禁言，暂时不能发帖");
        JsonObject post = existing != null ? existing : new JsonObject();
        String forumId = c.str("forum_id").isEmpty() && existing != null ? s(existing, "forum_id") : c.str("forum_id");
        if (!forums.containsKey(forumId)) return error(1501, "请选择版块");
        if (c.str("title").trim().isEmpty() && c.str("content").trim().isEmpty() && !c.p.containsKey("vote")) {
            return error(1501, "内容不能为空");
        }
        if (existing == null) {
            post.addProperty("id", nextId());
            post.addProperty("user_id", c.uid());
            post.addProperty("create_time", now());
            post.addProperty("post_time", now());
            post.addProperty("last_comment_time", now());
            post.addProperty("view_count", 0);
            post.addProperty("status", 1);
            for (String k : new String[]{"top", "recommend", "hide", "bold"}) post.addProperty(k, 0);
        }
        post.addProperty("forum_id", forumId);
        post.addProperty("title", c.str("title"));
        post.addProperty("content", c.str("content"));
        post.addProperty("forward_type", c.num("forward_type", 0));
        post.add("images", c.array("images"));
        post.add("videos", c.array("videos"));
        post.add("at", c.array("at"));
        JsonArray tags = new JsonArray();
        for (String name : c.list("post_tags")) tags.add(obj("id", tagIdOf(name), "name", name, "topic_id", s(forums.get(forumId), "topic_id")));
        post.add("post_tags", tags);
        if (c.p.containsKey("vote")) post.add("vote", voteOf(c.p.get("vote")));
        posts.put(s(post, "id"), post);
        for (String at : c.list("at")) notify(at, "at", c.uid(), s(post, "id"), "", s(post, "title"));
        if (existing == null) addExp(c.user, 5);
        if (!c.str("draft_id").isEmpty()) drafts.remove(c.str("draft_id"));
        return ok(postView(post, c));
    }

    private String tagIdOf(String name) {
        for (JsonElement e : seed.getAsJsonArray("post_tags")) {
            if (s(e.getAsJsonObject(), "name").equals(name)) return s(e.getAsJsonObject(), "id");
        }
        return "";
    }

    private JsonObject voteOf(JsonElement raw) {
        JsonObject in = raw.isJsonObject() ? raw.getAsJsonObject() : JsonParser.parseString(raw.getAsString()).getAsJsonObject();
        JsonObject vote = new JsonObject();
        vote.addProperty("vote_type", i(in, "vote_type"));
        vote.addProperty("can_choose_number", Math.max(1, i(in, "can_choose_number")));
        vote.addProperty("duration_days", i(in, "duration_days"));
        int days = i(in, "duration_days");
        vote.addProperty("end_time", days > 0 ? now() + days * 86400 : 0);
        JsonArray options = new JsonArray();
        JsonArray given = in.has("options") ? in.getAsJsonArray("options") : new JsonArray();
        int n = 1;
        for (JsonElement o : given) {
            JsonObject src = o.isJsonObject() ? o.getAsJsonObject() : obj("word_content", o.getAsString());
            options.add(obj("option_id", String.valueOf(n++), "word_content", s(src, "word_content"), "image_content", s(src, "image_content")));
        }
        vote.add("options", options);
        return vote;
    }

    /** The own posts by tab: type 1 published, 4 deleted; none wait for or failed review here (2, 3). */
    private List<JsonObject> managedPosts(Call c) {
        int type = c.num("type", 1);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : posts.values()) {
            boolean deleted = i(p, "status") == -1;
            if (s(p, "user_id").equals(c.uid()) && (type == 1 && !deleted || type == 4 && deleted)) out.add(postView(p, c));
        }
        Collections.reverse(out);
        return out;
    }

    /** type 1: deletes a comment or reply (operate_id), type 2: deletes a post, as the app's callers send them. */
    private JsonObject postHide(Call c) {
        String id = c.str("operate_id").isEmpty() ? c.str("post_id") : c.str("operate_id");
        JsonObject cm = c.num("type", 2) == 1 ? comments.get(id) : null;
        JsonObject p = cm != null ? posts.get(s(cm, "post_id")) : posts.get(id);
        JsonObject target = cm != null ? cm : p;
        if (target == null) return error(1501, "内容不存在");
        if (!s(target, "user_id").equals(c.uid()) && !isManager(c.user)) return error(1101, "没有权限");
        target.addProperty("status", -1);
        if (!s(target, "user_id").equals(c.uid())) logOperate(c, "postHide", OP_HIDE, users.get(s(target, "user_id")), p, cm);
        return cm != null ? ok(commentView(cm, c, false)) : ok(postView(p, c));
    }

    private JsonObject postFavorite(Call c) {
        JsonObject p = posts.get(c.str("post_id"));
        if (p == null) return error(1501, "主题不存在");
        Set<String> mine = set(favourites, c.uid());
        if (c.num("action", 1) == 2) mine.remove(s(p, "id"));
        else mine.add(s(p, "id"));
        return ok(postView(p, c));
    }

    private JsonObject voteForumPost(Call c) {
        JsonObject p = posts.get(c.str("post_id"));
        if (p == null || !p.has("vote")) return error(1501, "投票不存在");
        JsonObject vote = p.getAsJsonObject("vote");
        int end = i(vote, "end_time");
        if (end > 0 && end < now()) return error(1501, "投票已结束");
        List<String> chosen = c.list("options_ids");
        if (chosen.isEmpty()) return error(1501, "请选择选项");
        if (chosen.size() > i(vote, "can_choose_number")) return error(1501, "最多选择" + i(vote, "can_choose_number") + "项");
        Map<String, Set<String>> byUser = voteChoices.computeIfAbsent(s(p, "id"), k -> new LinkedHashMap<>());
        if (byUser.containsKey(c.uid())) return error(1501, "你已经投过票了");
        byUser.put(c.uid(), new LinkedHashSet<>(chosen));
        return ok(postView(p, c));
    }

    private JsonObject searchPost(Call c) {
        String keyword = c.str("keyword");
        String forumId = c.str("forum_id");
        return page(c, postsWhere(c, p -> contains(s(p, "title") + "\n" + s(p, "content"), keyword)
                && (forumId.isEmpty() || s(p, "forum_id").equals(forumId))));
    }

    private JsonObject userFavorites(Call c) {
        List<JsonObject> out = new ArrayList<>();
        List<String> ids = new ArrayList<>(set(favourites, c.uid()));
        Collections.reverse(ids);
        for (String id : ids) {
            JsonObject p = posts.get(id);
            if (p != null && i(p, "status") != -1) out.add(summary(postView(p, c)));
        }
        return page(c, out);
    }

    /** {forum: forums with the most posts, topic: the tags most used}. */
    private JsonObject hotSearch(Call c) {
        List<JsonObject> byPosts = new ArrayList<>();
        for (JsonObject f : forums.values()) byPosts.add(forumView(f, c, false));
        byPosts.sort(Comparator.comparingInt((JsonObject f) -> i(f, "post_count")).reversed());
        JsonArray hotForums = new JsonArray();
        for (JsonObject f : byPosts.subList(0, Math.min(byPosts.size(), c.num("limit", 10)))) {
            hotForums.add(obj("forum_id", s(f, "id"), "forum_name", s(f, "title"), "icon", s(f, "icon")));
        }
        Map<String, Integer> uses = new LinkedHashMap<>();
        for (JsonElement e : seed.getAsJsonArray("post_tags")) uses.put(s(e.getAsJsonObject(), "name"), 0);
        for (JsonObject p : posts.values()) {
            if (p.has("post_tags")) for (JsonElement t : p.getAsJsonArray("post_tags")) uses.merge(s(t.getAsJsonObject(), "name"), 1, Integer::sum);
        }
        List<String> names = new ArrayList<>(uses.keySet());
        names.sort(Comparator.comparingInt((String n) -> uses.get(n)).reversed());
        JsonArray hotTags = new JsonArray();
        for (String n : names.subList(0, Math.min(names.size(), c.num("limit", 10)))) hotTags.add(obj("id", tagIdOf(n), "name", n));
        JsonObject data = new JsonObject();
        data.add("forum", hotForums);
        data.add("topic", hotTags);
        return ok(data);
    }

    private List<JsonObject> hotPosts() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : posts.values()) if (i(p, "status") != -1 && i(p, "hide") == 0 && forums.containsKey(s(p, "forum_id"))) list.add(p);
        list.sort(Comparator.comparingInt((JsonObject p) -> likeCount("1", s(p, "id")) + commentCount(s(p, "id"))).reversed());
        return list;
    }

    /** {src, pic} of a media link; only media uploaded here can be read without the internet. */
    /**
     * A link the editors insert: its source (src) and cover (pic). A video link (bilibili.com/video/BV...) is
     * looked up in the video site's catalogue (seed "videos"): its player page here and its cover (a plain
     * placeholder, served as /img/cover-BV...). Any other web link is its own source, an uploaded image also its cover.
     */
    private JsonObject parseUrl(Call c) {
        String url = c.str("url");
        String here = "http://" + c.request.headers.getOrDefault("host", "127.0.0.1");
        java.util.regex.Matcher video = java.util.regex.Pattern.compile("bilibili\\.com/video/(BV[A-Za-z0-9]{10,})").matcher(url);
        if (video.find()) {
            String bvid = video.group(1);
            if (seedList("videos").stream().noneMatch(v -> s(v, "bvid").equals(bvid))) return error(1501, "视频不存在");
            images.computeIfAbsent("cover-" + bvid, k -> placeholderCover());
            return ok(obj("src", here + "/video/" + bvid, "pic", here + "/img/cover-" + bvid));
        }
        if (!url.matches("(?i)https?://\\S+")) return error(1501, "无法解析该链接");
        int at = url.indexOf("/img/");
        return ok(obj("src", url, "pic", at >= 0 && images.containsKey(url.substring(at + 5)) ? url : ""));
    }

    /** A video cover on this stand-in: one solid 16:9 PNG. */
    private static byte[] placeholderCover() {
        java.awt.image.BufferedImage cover = new java.awt.image.BufferedImage(160, 90, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = cover.createGraphics();
        g.setColor(new java.awt.Color(0x2E6DB4));
        g.fillRect(0, 0, 160, 90);
        g.dispose();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(cover, "png", png);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return png.toByteArray();
    }

    // ---------------------------------------------------------------- comments

    private JsonObject postCommentList(Call c) {
        String postId = c.str("post_id");
        if (!posts.containsKey(postId)) return error(1501, "主题不存在");
        String onlyUser = c.str("user_id");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject cm : comments.values()) {
            if (s(cm, "post_id").equals(postId) && s(cm, "to_primary_comment_id").isEmpty() && i(cm, "status") != -1
                    && (onlyUser.isEmpty() || s(cm, "user_id").equals(onlyUser))) {
                list.add(commentView(cm, c, c.num("get_comment_replies", 0) == 1));
            }
        }
        String order = c.str("order");
        if ("2".equals(order) || "desc".equals(order)) Collections.reverse(list);
        else if ("3".equals(order) || "hot".equals(order)) list.sort(Comparator.comparingInt((JsonObject x) -> i(x, "like_count")).reversed());
        return page(c, list);
    }

    private JsonObject commentDetail(Call c) {
        JsonObject cm = comments.get(c.str("comment_id"));
        if (cm == null || i(cm, "status") == -1) return error(1501, "评论不存在或已被删除");
        JsonObject v = commentView(cm, c, false);
        JsonObject replies = page(c, repliesOf(c, s(cm, "id")));
        v.add("replies", replies.get("data"));
        JsonObject post = posts.get(s(cm, "post_id"));
        v.addProperty("manager_type", c.user != null && isManager(c.user) ? 1 : post != null && s(post, "user_id").equals(c.uid()) ? 2 : 0);
        replies.add("data", toJsonArray(Collections.singletonList(v)));
        return replies;
    }

    private List<JsonObject> repliesOf(Call c, String commentId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject cm : comments.values()) {
            if (s(cm, "to_primary_comment_id").equals(commentId) && i(cm, "status") != -1) out.add(commentView(cm, c, false));
        }
        return out;
    }

    private JsonObject saveComment(Call c, JsonObject existing, boolean reply) {
        if (i(c.user, "is_disable_talk") == 1) return error(1101, "你已被禁言，暂时不能评论");
        if (existing == null && c.method.startsWith("edit")) return error(1501, "评论不存在");
        if (existing != null && !s(existing, "user_id").equals(c.uid())) return error(1101, "只能编辑自己的评论");
        if (c.str("content").trim().isEmpty() && c.array("images").size() == 0) return error(1501, "内容不能为空");
        JsonObject cm = existing != null ? existing : new JsonObject();
        if (existing == null) {
            JsonObject target = reply || !c.str("to_comment_id").isEmpty() ? comments.get(c.str("to_comment_id")) : null;
            if ((reply || !c.str("to_comment_id").isEmpty()) && target == null) return error(1501, "评论不存在");
            String postId = target != null ? s(target, "post_id") : c.str("post_id");
            JsonObject post = posts.get(postId);
            if (post == null || i(post, "status") == -1) return error(1501, "主题不存在");
            cm.addProperty("id", nextId());
            cm.addProperty("post_id", postId);
            cm.addProperty("user_id", c.uid());
            cm.addProperty("create_time", now());
            cm.addProperty("status", 1);
            if (target != null) {
                String primary = s(target, "to_primary_comment_id").isEmpty() ? s(target, "id") : s(target, "to_primary_comment_id");
                cm.addProperty("to_comment_id", s(target, "id"));
                cm.addProperty("to_primary_comment_id", primary);
                cm.addProperty("to_user_id", s(target, "user_id"));
                notify(s(target, "user_id"), "comment", c.uid(), postId, s(cm, "id"), c.str("content"));
            } else {
                int floor = 1;
                for (JsonObject x : comments.values()) if (s(x, "post_id").equals(postId) && s(x, "to_primary_comment_id").isEmpty()) floor++;
                cm.addProperty("floor", floor);
                cm.addProperty("to_comment_id", "");
                cm.addProperty("to_primary_comment_id", "");
                cm.addProperty("to_user_id", "");
                notify(s(post, "user_id"), "comment", c.uid(), postId, s(cm, "id"), c.str("content"));
            }
            post.addProperty("last_comment_time", now());
            addExp(c.user, 1);
        }
        cm.addProperty("content", c.str("content"));
        cm.add("images", c.array("images"));
        cm.add("videos", c.array("videos"));
        cm.add("at", c.array("at"));
        comments.put(s(cm, "id"), cm);
        for (String at : c.list("at")) notify(at, "at", c.uid(), s(cm, "post_id"), s(cm, "id"), c.str("content"));
        return ok(commentView(cm, c, false));
    }

    private JsonObject userCommentList(Call c) {
        String uid = userIdParam(c);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject cm : comments.values()) if (s(cm, "user_id").equals(uid) && i(cm, "status") != -1) out.add(commentView(cm, c, false));
        Collections.reverse(out);
        return page(c, out);
    }

    private JsonObject commentAdvOperate(Call c) {
        JsonObject cm = comments.get(c.str("comment_id"));
        if (cm == null) return error(1501, "评论不存在");
        if (!s(cm, "user_id").equals(c.uid()) && !isManager(c.user)) return error(1101, "没有权限");
        int type = c.num("type", 1);
        if (type == 1) cm.addProperty("status", -1);
        else if (type == 2) cm.addProperty("is_hot", 1 - i(cm, "is_hot"));
        JsonObject author = users.get(s(cm, "user_id"));
        if (c.num("days", 0) > 0 && author != null) author.addProperty("is_disable_talk", 1);
        int kind = c.num("experience", 0) != 0 ? OP_EXPERIENCE : c.num("days", 0) > 0 ? OP_DISABLE_TALK : OP_HIDE;
        if (author != null && c.num("experience", 0) != 0) addExp(author, c.num("experience", 0));
        if (!s(cm, "user_id").equals(c.uid())) logOperate(c, "commentAdvOperate", kind, author, posts.get(s(cm, "post_id")), cm);
        return ok(commentView(cm, c, false));
    }

    // ---------------------------------------------------------------- likes and follows

    private JsonObject like(Call c) {
        // 1: a post; any other type: a comment or a reply
        String type = c.str("type").isEmpty() || "1".equals(c.str("type")) ? "1" : "2";
        String id = c.str("id");
        JsonObject target = "1".equals(type) ? posts.get(id) : comments.get(id);
        if (target == null) return error(1501, "内容不存在");
        Set<String> who = likes.computeIfAbsent(type + ":" + id, k -> new LinkedHashSet<>());
        if (c.num("action", 1) == 2) {
            who.remove(c.uid());
        } else if (who.add(c.uid())) {
            eventTimes.put("like:" + c.uid() + ":" + s(target, "user_id") + ":" + type + id, now());
            notify(s(target, "user_id"), "like", c.uid(), s(target, "1".equals(type) ? "id" : "post_id"), "1".equals(type) ? "" : id, "");
        }
        JsonObject answer = obj("id", id, "type", type);
        answer.addProperty("like_count", who.size());
        answer.addProperty("is_like", who.contains(c.uid()) ? 1 : 0);
        return ok(answer);
    }

    private JsonObject follow(Call c) {
        String to = c.str("to_user_id").isEmpty() ? c.str("user_id") : c.str("to_user_id");
        JsonObject other = users.get(to);
        if (other == null) return error(1501, "用户不存在");
        if (to.equals(c.uid())) return error(1501, "不能关注自己");
        Set<String> mine = set(follows, c.uid());
        if (c.num("type", 1) == 2) {
            mine.remove(to);
        } else if (mine.add(to)) {
            eventTimes.put("follow:" + c.uid() + ":" + to, now());
            notify(to, "follow", c.uid(), "", "", "");
        }
        return ok(userView(other, c.user));
    }

    private Set<String> fansOf(String uid) {
        Set<String> out = new LinkedHashSet<>();
        for (Map.Entry<String, Set<String>> e : follows.entrySet()) if (e.getValue().contains(uid)) out.add(e.getKey());
        return out;
    }

    private JsonObject hotUsers(Call c) {
        List<JsonObject> out = usersWhere(c, u -> !s(u, "id").equals(c.uid()));
        out.sort(Comparator.comparingInt((JsonObject u) -> i(u, "fans_count")).reversed());
        return page(c, out);
    }

    private JsonObject blackList(Call c) {
        String to = c.str("to_user_id");
        if (!users.containsKey(to)) return error(1501, "用户不存在");
        Set<String> mine = set(blocks, c.uid());
        if (c.num("type", 1) == 2) mine.remove(to);
        else {
            mine.add(to);
            set(follows, c.uid()).remove(to);
        }
        return ok(userView(users.get(to), c.user));
    }

    // ---------------------------------------------------------------- drafts

    private JsonObject saveDraft(Call c) {
        JsonObject d = drafts.get(c.str("draft_id"));
        if (c.method.equals("editDraft") && (d == null || !s(d, "user_id").equals(c.uid()))) return error(1501, "草稿不存在");
        if (d == null) {
            d = obj("id", nextId(), "user_id", c.uid());
            d.addProperty("create_time", now());
        }
        for (Map.Entry<String, JsonElement> e : c.p.entrySet()) {
            if (!Arrays.asList("method", "ts", "rid", "sign", "access_token", "device_number", "draft_id").contains(e.getKey())) {
                d.add(e.getKey(), e.getValue());
            }
        }
        d.addProperty("update_time", now());
        drafts.put(s(d, "id"), d);
        return ok(draftView(d));
    }

    private JsonObject delDraft(Call c) {
        JsonObject d = drafts.get(c.str("draft_id"));
        if (d == null || !s(d, "user_id").equals(c.uid())) return error(1501, "草稿不存在");
        drafts.remove(c.str("draft_id"));
        return ok(obj("id", c.str("draft_id")));
    }

    private List<JsonObject> draftsOf(String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : drafts.values()) if (s(d, "user_id").equals(uid)) out.add(draftView(d));
        Collections.reverse(out);
        return out;
    }

    private JsonObject draftDetail(Call c) {
        JsonObject d = drafts.get(c.str("draft_id"));
        if (d == null || !s(d, "user_id").equals(c.uid())) return error(1501, "草稿不存在");
        return ok(draftView(d));
    }

    private JsonObject draftView(JsonObject d) {
        JsonObject v = d.deepCopy();
        v.addProperty("draft_id", s(d, "id"));
        JsonObject f = forums.get(s(d, "forum_id"));
        if (f != null) {
            v.addProperty("forum_name", s(f, "title"));
            v.add("forum", obj("id", s(f, "id"), "title", s(f, "title"), "icon", s(f, "icon")));
        }
        return v;
    }

    // ---------------------------------------------------------------- messages and letters

    private void notify(String toUser, String type, String fromUser, String postId, String commentId, String content) {
        if (toUser == null || toUser.isEmpty() || toUser.equals(fromUser) || !users.containsKey(toUser)) return;
        JsonObject m = obj("id", nextId(), "msg_type", type, "to_user_id", toUser, "user_id", fromUser,
                "post_id", postId, "comment_id", commentId, "content", content);
        m.addProperty("create_time", now());
        m.addProperty("is_read", 0);
        messages.put(s(m, "id"), m);
    }

    private JsonObject msgList(Call c) {
        String type = c.str("type");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : messages.values()) {
            if (s(m, "to_user_id").equals(c.uid()) && (type.isEmpty() || s(m, "msg_type").equals(type))) {
                JsonObject v = m.deepCopy();
                // the lists' row types: 1 about a post; a comment: 6 replies to a comment, 7 to a reply;
                // an @ in a comment 3; a like of a comment 8, of a reply 9
                JsonObject about = comments.get(s(m, "comment_id"));
                int rowType = 1;
                if (about != null) {
                    boolean isReply = !s(about, "to_primary_comment_id").isEmpty();
                    String kind = s(m, "msg_type");
                    if (kind.equals("comment")) rowType = !isReply ? 1 : s(about, "to_comment_id").equals(s(about, "to_primary_comment_id")) ? 6 : 7;
                    else if (kind.equals("at")) rowType = 3;
                    else if (kind.equals("like")) rowType = isReply ? 9 : 8;
                    else rowType = 2;
                }
                v.addProperty("type", rowType);
                JsonObject from = users.get(s(m, "user_id"));
                if (from != null) {
                    v.add("user", userView(from, c.user));
                    v.add("userBean", userView(from, c.user));
                }
                JsonObject post = posts.get(s(m, "post_id"));
                if (post != null) {
                    v.add("post", postView(post, c));
                    v.addProperty("post_title", s(post, "title"));
                }
                JsonObject cm = comments.get(s(m, "comment_id"));
                if (cm != null) {
                    v.add("comment", commentView(cm, c, false));
                    v.addProperty("to_comment_id", s(cm, "to_comment_id"));
                    v.addProperty("primary_comment_id", s(cm, "to_primary_comment_id"));
                }
                v.addProperty("server_time", now());
                out.add(v);
                m.addProperty("is_read", 1);
            }
        }
        if (type.equals("letter")) out = conversations(c);
        Collections.reverse(out);
        return page(c, out);
    }

    private List<JsonObject> conversations(Call c) {
        Map<String, JsonObject> last = new LinkedHashMap<>();
        for (JsonObject l : letters.values()) {
            if (s(l, "user_id").equals(c.uid()) || s(l, "to_user_id").equals(c.uid())) last.put(s(l, "letter_id"), l);
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : last.values()) {
            String other = s(l, "user_id").equals(c.uid()) ? s(l, "to_user_id") : s(l, "user_id");
            JsonObject chat = obj("id", s(l, "letter_id"), "letter_id", s(l, "letter_id"), "user_id", other, "last_reply_content", s(l, "content"));
            chat.addProperty("last_reply_time", i(l, "create_time"));
            chat.addProperty("create_time", i(l, "create_time"));
            chat.addProperty("server_time", now());
            int unread = 0;
            for (JsonObject x : letters.values()) {
                if (s(x, "letter_id").equals(s(l, "letter_id")) && s(x, "to_user_id").equals(c.uid()) && i(x, "is_read") == 0) unread++;
            }
            chat.addProperty("unread_count", unread);
            if (users.containsKey(other)) chat.add("userBean", userView(users.get(other), c.user));
            out.add(chat);
        }
        return out;
    }

    /** One message by id, or (no id) all of the given type. */
    private JsonObject delMessage(Call c) {
        String id = c.str("id");
        if (id.isEmpty()) {
            String type = c.str("type");
            messages.values().removeIf(m -> s(m, "to_user_id").equals(c.uid()) && (type.isEmpty() || s(m, "msg_type").equals(type)));
            return ok();
        }
        JsonObject m = messages.get(id);
        if (m != null && s(m, "to_user_id").equals(c.uid())) {
            messages.remove(id);
            return ok(obj("id", id));
        }
        boolean removed = letters.values().removeIf(l -> s(l, "letter_id").equals(id)
                && (s(l, "user_id").equals(c.uid()) || s(l, "to_user_id").equals(c.uid())));
        return removed ? ok(obj("id", id)) : error(1501, "消息不存在");
    }

    private JsonObject newLetter(Call c) {
        String to = c.str("to_user_id");
        if (to.isEmpty() && !c.str("letter_id").isEmpty()) {
            for (JsonObject l : letters.values()) {
                if (s(l, "letter_id").equals(c.str("letter_id"))) to = s(l, "user_id").equals(c.uid()) ? s(l, "to_user_id") : s(l, "user_id");
            }
        }
        if (!users.containsKey(to)) return error(1501, "用户不存在");
        if (set(blocks, to).contains(c.uid())) return error(1101, "对方已将你拉黑");
        if (c.str("content").trim().isEmpty()) return error(1501, "内容不能为空");
        String a = c.uid(), b = to;
        String letterId = a.compareTo(b) < 0 ? a + "_" + b : b + "_" + a;
        JsonObject l = obj("id", nextId(), "letter_id", letterId, "user_id", c.uid(), "to_user_id", to, "content", c.str("content"));
        l.addProperty("create_time", now());
        l.addProperty("is_read", 0);
        letters.put(s(l, "id"), l);
        return ok(letterView(l, c));
    }

    private JsonObject letterHistory(Call c) {
        String letterId = c.str("letter_id");
        String to = c.str("to_user_id");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : letters.values()) {
            boolean mine = s(l, "user_id").equals(c.uid()) || s(l, "to_user_id").equals(c.uid());
            boolean match = !letterId.isEmpty() ? s(l, "letter_id").equals(letterId)
                    : (s(l, "user_id").equals(to) || s(l, "to_user_id").equals(to));
            if (mine && match) {
                if (s(l, "to_user_id").equals(c.uid())) l.addProperty("is_read", 1);
                out.add(letterView(l, c));
            }
        }
        Collections.reverse(out);
        JsonObject answer = page(c, out);
        // pages count back from the newest letter; each page is sent oldest first, as the chat lists it
        Collections.reverse(answer.getAsJsonArray("data").asList());
        return answer;
    }

    private JsonObject letterView(JsonObject l, Call c) {
        JsonObject v = l.deepCopy();
        v.addProperty("server_time", now());
        JsonObject from = users.get(s(l, "user_id"));
        if (from != null) {
            v.add("user", userView(from, c.user));
            v.add("userBean", userView(from, c.user));
        }
        return v;
    }

    // ---------------------------------------------------------------- reports and management

    private JsonObject report(Call c) {
        String type = c.str("type").isEmpty() ? "1" : c.str("type");
        String id = c.str("id");
        JsonObject target = "3".equals(type) ? users.get(id) : "1".equals(type) ? posts.get(id) : comments.get(id);
        if (target == null) return error(1501, "举报的内容不存在");
        JsonObject r = obj("id", nextId(), "type", type, "target_id", id, "user_id", c.uid(),
                "content", c.str("content"), "remark", c.str("remark"), "name", c.str("key"));
        String postId = "1".equals(type) ? id : s(target, "post_id");
        JsonObject post = posts.get(postId);
        r.addProperty("post_id", postId);
        r.addProperty("forum_id", post == null ? "" : s(post, "forum_id"));
        r.addProperty("title", post == null ? s(target, "nickname") : s(post, "title"));
        r.addProperty("to_primary_comment_id", "1".equals(type) ? "" : s(target, "to_primary_comment_id"));
        r.addProperty("from_user_nickname", s(c.user, "nickname"));
        JsonObject author = users.get("3".equals(type) ? id : s(target, "user_id"));
        r.addProperty("to_user_nickname", author == null ? "" : s(author, "nickname"));
        r.addProperty("report_time", now());
        r.addProperty("process_status", 0);
        reports.put(s(r, "id"), r);
        return ok(r);
    }

    private JsonObject reportList(Call c) {
        if (!isManager(c.user)) return error(1101, "没有管理权限");
        String forumId = c.str("forum_id"), status = c.str("status");
        Map<String, JsonObject> grouped = new LinkedHashMap<>();
        for (JsonObject r : reports.values()) {
            if ((forumId.isEmpty() || s(r, "forum_id").equals(forumId))
                    && (status.isEmpty() || String.valueOf(i(r, "process_status") + 1).equals(status)) // 1 pending, 2 handled
                    && (c.str("type").isEmpty() || s(r, "type").equals(c.str("type")))) {
                String key = s(r, "type") + ":" + s(r, "target_id");
                JsonObject g = grouped.get(key);
                if (g == null) {
                    g = r.deepCopy();
                    g.addProperty("count", 0);
                    grouped.put(key, g);
                }
                g.addProperty("count", i(g, "count") + 1);
            }
        }
        return page(c, new ArrayList<>(grouped.values()));
    }

    private JsonObject reportForumList(Call c) {
        if (!isManager(c.user)) return error(1101, "没有管理权限");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : forums.values()) {
            JsonObject v = forumView(f, c, false);
            int n = 0;
            for (JsonObject r : reports.values()) if (s(r, "forum_id").equals(s(f, "id")) && i(r, "process_status") == 0) n++;
            v.addProperty("report_count", n);
            out.add(v);
        }
        return page(c, out);
    }

    private JsonObject ignoreReport(Call c) {
        if (!isManager(c.user)) return error(1101, "没有管理权限");
        String id = c.str("report_id").isEmpty() ? c.str("id") : c.str("report_id");
        JsonObject r = reports.get(id);
        if (r == null) return error(1501, "举报不存在");
        for (JsonObject x : reports.values()) {
            if (s(x, "type").equals(s(r, "type")) && s(x, "target_id").equals(s(r, "target_id"))) {
                x.addProperty("process_status", 1);
                x.addProperty("ignore_user_nickname", s(c.user, "nickname"));
            }
        }
        return ok(r);
    }

    /** Kinds of manager operations (operate_type, the tabs of the operation log). */
    private static final int OP_EXPERIENCE = 1, OP_DISABLE_TALK = 2, OP_HIDE = 3, OP_OTHER = 4;

    private void logOperate(Call c, String name, int kind, JsonObject user, JsonObject post, JsonObject comment) {
        JsonObject log = obj("id", nextId(), "operate_name", name, "operate_reason", c.str("remark"), "manager_id", c.uid());
        log.addProperty("operate_type", kind);
        log.addProperty("type", c.num("type", 0));
        log.addProperty("create_time", (long) now());
        // "user" is the manager who operated (shown as 操作人); to_user_id the user operated on
        log.add("user", userView(c.user, null));
        log.addProperty("to_user_id", user == null ? "" : s(user, "id"));
        if (post != null) log.add("post", postView(post, c));
        if (comment != null) log.add("comment", comment.deepCopy());
        for (String k : new String[]{"is_disable_avatar", "is_disable_signature"}) log.addProperty(k, c.num(k, 0));
        operateLogs.put(s(log, "id"), log);
    }

    /**
     * With id: the operations on that post (type 1) or comment (type 2). Else
     * type 2: the operations a manager (user_id) made; else those made on user_id. type 3 (control records):
     * operate_type 1 mutes, 2 avatar bans, 3 signature bans.
     */
    private JsonObject operateLogList(Call c) {
        String uid = c.str("user_id");
        if (!c.str("id").isEmpty()) return page(c, logsOn(c.str("id"), c.num("type", 1) == 2));
        boolean byManager = c.num("type", 1) == 2, control = c.num("type", 1) == 3;
        String kind = c.str("operate_type");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject log : operateLogs.values()) {
            String who = byManager ? s(log, "manager_id") : s(log, "to_user_id");
            boolean ofKind = !control ? String.valueOf(i(log, "operate_type")).equals(kind) : kind.equals("1") ? i(log, "operate_type") == OP_DISABLE_TALK
                    : i(log, kind.equals("2") ? "is_disable_avatar" : "is_disable_signature") == 1;
            if ((uid.isEmpty() || who.equals(uid)) && (kind.isEmpty() || kind.equals("0") || ofKind)) out.add(log);
        }
        Collections.reverse(out);
        return page(c, out);
    }

    /** The operations on one post (its own, not its comments') or one comment, newest first. */
    private List<JsonObject> logsOn(String id, boolean comment) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject log : operateLogs.values()) {
            JsonObject on = log.has("comment") == comment && log.has(comment ? "comment" : "post") ? log.getAsJsonObject(comment ? "comment" : "post") : null;
            if (on != null && s(on, "id").equals(id)) out.add(log);
        }
        Collections.reverse(out);
        return out;
    }

    /** Counts of the operations on a user by kind. */
    private JsonObject userOperateTag(Call c) {
        String uid = c.str("user_id");
        int[] counts = new int[5];
        for (JsonObject log : operateLogs.values()) {
            if (uid.isEmpty() || s(log, "to_user_id").equals(uid)) counts[i(log, "operate_type")]++;
        }
        JsonObject data = new JsonObject();
        data.addProperty("add_experience_count", counts[OP_EXPERIENCE]);
        data.addProperty("disable_talk_count", counts[OP_DISABLE_TALK]);
        data.addProperty("hide_count", counts[OP_HIDE]);
        return ok(data);
    }

    private JsonObject userAdvOperate(Call c) {
        if (!isManager(c.user)) return error(1101, "没有管理权限");
        JsonObject u = users.get(c.str("user_id"));
        if (u == null) return error(1501, "用户不存在");
        int hours = c.num("hours", 0);
        u.addProperty("is_disable_talk", hours > 0 ? 1 : 0);
        u.addProperty("disable_talk_time_describe", hours > 0 ? hours + "小时" : "");
        if (c.p.containsKey("is_disable_avatar") || c.p.containsKey("is_disable_signature")) {
            JsonObject info = u.has("manage_info") ? u.getAsJsonObject("manage_info") : new JsonObject();
            info.addProperty("is_disable_avatar", c.num("is_disable_avatar", 0));
            info.addProperty("is_disable_signature", c.num("is_disable_signature", 0));
            info.addProperty("disable_talk_reason", c.str("remark"));
            u.add("manage_info", info);
        }
        logOperate(c, "userAdvOperate", hours > 0 ? OP_DISABLE_TALK : OP_OTHER, u, null, null);
        return ok(userView(u, c.user));
    }

    // ---------------------------------------------------------------- rewards, gifts

    private JsonObject taskReward(Call c) {
        String task = c.str("task_id").isEmpty() ? "type" + c.str("type") : c.str("task_id");
        Set<String> done = set(tasksDone, c.uid());
        if (!done.add(task + ":" + (now() / 86400))) return error(1501, "今日任务已完成");
        addExp(c.user, 2);
        JsonObject answer = obj("task_id", c.str("task_id"), "type", c.str("type"), "name", "每日任务", "content", "经验 +2");
        answer.addProperty("exp", 2);
        JsonArray rewards = new JsonArray();
        JsonObject exp = obj("type", "1", "reward", "2");
        rewards.add(exp);
        answer.add("rewardList", rewards);
        return ok(answer);
    }

    private JsonObject giftList(Call c) {
        List<JsonObject> out = new ArrayList<>();
        String forumId = c.str("forum_id");
        for (JsonElement e : seed.getAsJsonArray("gifts")) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            if (!forumId.isEmpty() && !s(g, "forum_id").equals(forumId)) continue;
            int received = 0;
            for (Set<String> s : giftsReceived.values()) if (s.contains(s(g, "id"))) received++;
            g.addProperty("check_in_number", i(g, "check_in_number") - received);
            g.addProperty("my_check_in_number", set(giftsReceived, c.uid()).contains(s(g, "id")) ? 1 : 0);
            out.add(g);
        }
        return page(c, out);
    }

    private JsonObject receiveGift(Call c) {
        String id = c.str("gift_id");
        JsonObject gift = null;
        for (JsonElement e : seed.getAsJsonArray("gifts")) if (s(e.getAsJsonObject(), "id").equals(id)) gift = e.getAsJsonObject();
        if (gift == null) return error(1501, "礼包不存在");
        if (!set(giftsReceived, c.uid()).add(id)) return error(1501, "你已经领取过了");
        return ok(obj("gift_id", id, "code", Signer.sha256Hex("gift:" + id + ":" + c.uid()).substring(0, 12).toUpperCase()));
    }

    /** The seed's lottery activities, open from the server's start for their duration_days. */
    private List<JsonObject> lotteries(Call c, String id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : seedList("lotteries")) {
            if (!id.isEmpty() && !s(l, "id").equals(id)) continue;
            int end = startedAt + i(l, "duration_days") * 86400;
            l.addProperty("start_time", startedAt);
            l.addProperty("end_time", end);
            l.addProperty("server_time", now());
            l.addProperty("activity_status", now() < end ? 1 : 2);
            l.addProperty("participants_number", set(lotteryEntries, s(l, "id")).size());
            l.addProperty("winning_status", 0);
            out.add(l);
        }
        return out;
    }

    private JsonObject lotteryDetail(Call c) {
        List<JsonObject> found = lotteries(c, c.str("lottery_activity_id"));
        if (found.isEmpty()) return error(1501, "活动不存在");
        if (c.user != null && i(found.get(0), "activity_status") == 1) set(lotteryEntries, s(found.get(0), "id")).add(c.uid());
        return ok(found.get(0));
    }

    /** Only a winner leaves a QQ number; no draw has been made here. */
    private JsonObject setWinnerQQ(Call c) {
        List<JsonObject> found = lotteries(c, c.str("lottery_activity_id"));
        if (found.isEmpty()) return error(1501, "活动不存在");
        if (!c.str("qq").matches("\\d{5,12}")) return error(1501, "QQ号格式错误");
        return error(1501, "你没有中奖");
    }

    /**
     * Today's and all-time fans, likes and views of the user's posts, the points balance, the amounts exchanged this
     * month, last month and in all, and the pay page on this server.
     */
    private JsonObject authorCenter(Call c) {
        JsonObject v = userView(c.user, c.user);
        int views = 0;
        for (JsonObject p : posts.values()) if (s(p, "user_id").equals(c.uid())) views += i(p, "view_count");
        int today = now() / 86400, newFans = 0, newLikes = 0, newViews = 0;
        for (Map.Entry<String, Integer> e : eventTimes.entrySet()) {
            if (e.getValue() / 86400 != today) continue;
            String[] k = e.getKey().split(":");
            if (k[0].equals("follow") && k[2].equals(c.uid())) newFans++;
            if (k[0].equals("like") && k[2].equals(c.uid())) newLikes++;
        }
        for (JsonObject p : posts.values()) {
            if (s(p, "user_id").equals(c.uid())) newViews += viewsToday.getOrDefault(s(p, "id") + ":" + today, 0);
        }
        JsonObject data = new JsonObject();
        data.add("new_data", counts(newFans, newLikes, newViews));
        data.add("total_data", counts(i(v, "fans_count"), i(v, "like_count"), views));
        java.time.YearMonth month = java.time.YearMonth.now(java.time.ZoneOffset.UTC);
        int thisMonth = 0, lastMonth = 0, total = 0;
        for (JsonObject x : exchangesOf(c)) {
            java.time.YearMonth m = java.time.YearMonth.from(java.time.Instant.ofEpochSecond(i(x, "create_time")).atOffset(java.time.ZoneOffset.UTC));
            if (m.equals(month)) thisMonth += i(x, "amount");
            if (m.equals(month.minusMonths(1))) lastMonth += i(x, "amount");
            total += i(x, "amount");
        }
        JsonObject income = obj("last_month", String.valueOf(lastMonth), "this_month", String.valueOf(thisMonth), "total", String.valueOf(total));
        data.add("income", income);
        data.add("activities", seed.getAsJsonArray("creation_events").deepCopy());
        data.addProperty("balance", s(creators.get(c.uid()), "balance"));
        data.addProperty("pay_url", "http://" + c.request.headers.getOrDefault("host", "127.0.0.1") + "/app_h5_webview/pay");
        return ok(data);
    }

    /** 一天只能兑换一次，一次最多648元: one point is one yuan; the balance left is answered. */
    private JsonObject exchangeMoney(Call c) {
        JsonObject creator = creators.get(c.uid());
        int balance = i(creator, "balance");
        if (balance <= 0) return error(1101, "没有可兑换的积分");
        List<JsonObject> done = exchangesOf(c);
        if (!done.isEmpty() && i(done.get(0), "create_time") / 86400 == now() / 86400) return error(1101, "一天只能兑换一次");
        int amount = Math.min(balance, 648);
        creator.addProperty("balance", String.valueOf(balance - amount));
        JsonObject x = obj("id", nextId(), "description", "兑换" + amount + "薪火积分，到账" + amount + "元");
        x.addProperty("amount", amount);
        x.addProperty("create_time", now());
        creator.getAsJsonArray("exchanges").add(x);
        return ok(obj("balance", s(creator, "balance")));
    }

    /** The user's exchanges, newest first. */
    private List<JsonObject> exchangesOf(Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement x : creators.get(c.uid()).getAsJsonArray("exchanges")) out.add(x.getAsJsonObject());
        Collections.reverse(out);
        return out;
    }

    /** The user's torch-plan applications with that status (1 审核中, 2 已通过, 3 未通过), as the record rows read them. */
    private List<JsonObject> fireApplications(Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : creators.get(c.uid()).getAsJsonArray("applications")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            a.addProperty("post_title", s(a, "title"));
            if (s(a, "status").equals(c.str("status"))) out.add(a);
        }
        return out;
    }

    private static JsonObject counts(int fans, int likes, int views) {
        JsonObject o = new JsonObject();
        o.addProperty("fans", fans);
        o.addProperty("likes", likes);
        o.addProperty("views", views);
        return o;
    }

    private JsonObject acceptInvite(Call c) {
        String inviter = c.str("invite_user_id");
        if (!users.containsKey(inviter) || inviter.equals(c.uid())) return error(1501, "邀请人不存在");
        c.user.addProperty("is_activate", 1);
        return ok(obj("activity_id", c.str("activity_id"), "invite_user_id", inviter));
    }

    // ---------------------------------------------------------------- views

    private List<JsonObject> postsWhere(Call c, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        Set<String> blocked = set(blocks, c.uid());
        for (JsonObject p : posts.values()) {
            boolean visible = i(p, "status") != -1 && (i(p, "hide") == 0 || s(p, "user_id").equals(c.uid())) && forums.containsKey(s(p, "forum_id"));
            if (visible && !blocked.contains(s(p, "user_id")) && filter.test(p)) out.add(summary(postView(p, c)));
        }
        Collections.reverse(out);
        out.sort(Comparator.comparingInt((JsonObject p) -> -i(p, "top")));
        return out;
    }

    /** A list row: content holds the post's plain text (the detail keeps the full body). */
    private static JsonObject summary(JsonObject v) {
        v.addProperty("content", s(v, "content").replaceAll("(?i)<br\\s*/?>|</p>", "\n").replaceAll("<[^>]*>", "")
                .replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&").trim());
        return v;
    }

    JsonObject postView(JsonObject p, Call c) {
        JsonObject v = p.deepCopy();
        String id = s(p, "id");
        v.addProperty("like_count", likeCount("1", id));
        v.addProperty("is_like", set(likes, "1:" + id).contains(c.uid()) ? 1 : 0);
        v.addProperty("comment_count", commentCount(id));
        int favs = 0;
        for (Set<String> f : favourites.values()) if (f.contains(id)) favs++;
        v.addProperty("favorite_count", favs);
        v.addProperty("is_favorite", set(favourites, c.uid()).contains(id) ? 1 : 0);
        v.addProperty("is_show_edit", s(p, "user_id").equals(c.uid()) ? 1 : 0);
        v.addProperty("display_view_count", i(p, "view_count"));
        v.addProperty("datetime", i(p, "create_time"));
        v.addProperty("server_time", now());
        JsonObject author = users.get(s(p, "user_id"));
        if (author != null) v.add("user", postUserView(author, c.user));
        JsonObject f = forums.get(s(p, "forum_id"));
        if (f != null) {
            v.add("forum", obj("id", s(f, "id"), "title", s(f, "title"), "icon", s(f, "icon"), "parent_forum_id", s(f, "parent_forum_id")));
            v.addProperty("forum_name", s(f, "title"));
        }
        if (p.has("vote")) v.add("vote", voteView(p, c));
        // 1 text, 2 with images, 3 with a video, 5 a vote (the list picks the vote layout itself)
        boolean video = p.has("videos") && p.get("videos").isJsonArray() && p.getAsJsonArray("videos").size() > 0;
        boolean image = p.has("images") && p.get("images").isJsonArray() && p.getAsJsonArray("images").size() > 0;
        v.addProperty("display_style", p.has("vote") ? 5 : video ? 3 : image ? 2 : 1);
        return v;
    }

    private JsonObject voteView(JsonObject p, Call c) {
        JsonObject vote = p.getAsJsonObject("vote").deepCopy();
        Map<String, Set<String>> byUser = voteChoices.getOrDefault(s(p, "id"), Collections.emptyMap());
        Set<String> mine = byUser.getOrDefault(c.uid(), Collections.emptySet());
        int total = 0;
        for (Set<String> s : byUser.values()) total += s.size();
        for (JsonElement e : vote.getAsJsonArray("options")) {
            JsonObject o = e.getAsJsonObject();
            int n = 0;
            for (Set<String> s : byUser.values()) if (s.contains(s(o, "option_id"))) n++;
            o.addProperty("choose_number", n);
            o.addProperty("choose_number_percentage", total == 0 ? 0 : n * 1000 / total);
            o.addProperty("is_choose", mine.contains(s(o, "option_id")) ? 1 : 0);
        }
        vote.addProperty("attended_number", byUser.size());
        vote.addProperty("total_choose_number", total);
        vote.addProperty("choose_option_number", mine.size());
        vote.addProperty("is_attended", mine.isEmpty() ? 0 : 1);
        return vote;
    }

    JsonObject commentView(JsonObject cm, Call c, boolean withReplies) {
        JsonObject v = cm.deepCopy();
        String id = s(cm, "id");
        v.addProperty("like_count", likeCount("2", id));
        v.addProperty("is_like", set(likes, "2:" + id).contains(c.uid()) ? 1 : 0);
        v.addProperty("comment_time", i(cm, "create_time"));
        v.addProperty("server_time", now());
        JsonObject author = users.get(s(cm, "user_id"));
        if (author != null) v.add("user", postUserView(author, c.user));
        JsonObject to = users.get(s(cm, "to_user_id"));
        if (to != null) v.add("toUser", postUserView(to, c.user));
        JsonObject post = posts.get(s(cm, "post_id"));
        if (post != null) {
            v.add("simplePost", obj("id", s(post, "id"), "title", s(post, "title")));
            v.add("post", obj("id", s(post, "id"), "title", s(post, "title")));
            v.addProperty("post_title", s(post, "title"));
        }
        List<JsonObject> replies = new ArrayList<>();
        if (s(cm, "to_primary_comment_id").isEmpty()) {
            for (JsonObject r : comments.values()) if (s(r, "to_primary_comment_id").equals(id) && i(r, "status") != -1) replies.add(r);
        }
        v.addProperty("reply_count", replies.size());
        if (withReplies) {
            JsonArray list = new JsonArray();
            for (JsonObject r : replies) list.add(commentView(r, c, false));
            v.add("replies", list);
        }
        return v;
    }

    JsonObject userView(JsonObject u, JsonObject viewer) {
        JsonObject v = u.deepCopy();
        String id = s(u, "id");
        String viewerId = viewer == null ? "" : s(viewer, "id");
        v.addProperty("follow_count", set(follows, id).size());
        v.addProperty("fans_count", fansOf(id).size());
        int postCount = 0, likeCount = 0, commentCount = 0, draftCount = 0;
        for (JsonObject p : posts.values()) {
            if (s(p, "user_id").equals(id) && i(p, "status") != -1) {
                postCount++;
                likeCount += likeCount("1", s(p, "id"));
            }
        }
        for (JsonObject cm : comments.values()) {
            if (s(cm, "user_id").equals(id) && i(cm, "status") != -1) {
                commentCount++;
                likeCount += likeCount("2", s(cm, "id"));
            }
        }
        for (JsonObject d : drafts.values()) if (s(d, "user_id").equals(id)) draftCount++;
        v.addProperty("post_count", postCount);
        v.addProperty("like_count", likeCount);
        v.addProperty("comment_count", commentCount);
        v.addProperty("draft_count", id.equals(viewerId) ? draftCount : 0);
        v.addProperty("favorite_count", set(favourites, id).size());
        // 2: each follows the other
        v.addProperty("is_follow", !set(follows, viewerId).contains(id) ? 0 : set(follows, id).contains(viewerId) ? 2 : 1);
        v.addProperty("is_block", set(blocks, viewerId).contains(id) ? 1 : 0);
        v.addProperty("is_show_manage_button", viewer != null && isManager(viewer) && !id.equals(viewerId) ? 1 : 0);
        if (id.equals(viewerId)) {
            int total = 0;
            for (String type : new String[]{"comment", "like", "follow", "at"}) {
                int n = 0;
                for (JsonObject m : messages.values()) {
                    if (s(m, "to_user_id").equals(id) && s(m, "msg_type").equals(type) && i(m, "is_read") == 0) n++;
                }
                v.addProperty("unread_" + type + "_count", n);
                total += n;
            }
            int letterCount = 0;
            for (JsonObject l : letters.values()) if (s(l, "to_user_id").equals(id) && i(l, "is_read") == 0) letterCount++;
            v.addProperty("unread_letter_count", letterCount);
            v.addProperty("unread_message_count", total + letterCount);
            v.addProperty("unread_total_count", total + letterCount);
        }
        return v;
    }

    private JsonObject postUserView(JsonObject u, JsonObject viewer) {
        JsonObject v = new JsonObject();
        JsonObject full = userView(u, viewer);
        for (String k : new String[]{"id", "avatar", "nickname", "gender", "level", "signature", "fans_count",
                "like_count", "post_count", "is_follow", "is_block", "widget", "authentication"}) {
            if (full.has(k)) v.add(k, full.get(k));
        }
        return v;
    }

    private JsonObject forumView(JsonObject f, Call c, boolean withSubs) {
        JsonObject v = f.deepCopy();
        String id = s(f, "id");
        int count = 0, today = 0, last = 0;
        for (JsonObject p : posts.values()) {
            if (s(p, "forum_id").equals(id) && i(p, "status") != -1) {
                count++;
                if (i(p, "create_time") / 86400 == now() / 86400) today++;
                last = Math.max(last, i(p, "create_time"));
            }
        }
        v.addProperty("post_count", count);
        v.addProperty("current_day_post_count", today);
        v.addProperty("last_post_time", last);
        int subs = 0;
        for (Set<String> s : forumFollows.values()) if (s.contains(id)) subs++;
        v.addProperty("subscribe_count", subs);
        boolean following = set(forumFollows, c.uid()).contains(id);
        v.addProperty("is_follow", following ? 1 : 0);
        v.addProperty("subscription", following ? 1 : 0);
        v.addProperty("is_allow_follow", 1);
        v.addProperty("is_forum_manager", c.user != null && isManager(c.user) ? 1 : 0);
        int subCount = 0;
        JsonArray list = new JsonArray();
        for (JsonObject sub : forums.values()) {
            if (s(sub, "parent_forum_id").equals(id)) {
                subCount++;
                if (withSubs) list.add(forumView(sub, c, false));
            }
        }
        v.addProperty("sub_forum_count", subCount);
        if (withSubs) v.add("sub_forums", list);
        return v;
    }

    private JsonObject topicView(JsonObject t, Call c) {
        JsonObject v = t.deepCopy();
        v.addProperty("is_follow", set(topicFollows, c.uid()).contains(s(t, "topic_id")) ? 1 : 0);
        v.addProperty("time", (long) now());
        v.addProperty("type", 0);
        return v;
    }

    private List<JsonObject> usersIn(Set<String> ids, Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : ids) if (users.containsKey(id)) out.add(userView(users.get(id), c.user));
        return out;
    }

    private List<JsonObject> usersWhere(Call c, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : users.values()) if (filter.test(u)) out.add(userView(u, c.user));
        return out;
    }

    private int likeCount(String type, String id) {
        return set(likes, type + ":" + id).size();
    }

    private int commentCount(String postId) {
        int n = 0;
        for (JsonObject cm : comments.values()) if (s(cm, "post_id").equals(postId) && i(cm, "status") != -1) n++;
        return n;
    }

    private static boolean isManager(JsonObject u) {
        return u != null && i(u, "is_manager") == 1;
    }

    private void addExp(JsonObject u, int exp) {
        int current = i(u, "current_exp") + exp;
        int upgrade = Math.max(1, i(u, "upgrade_exp"));
        while (current >= upgrade) {
            current -= upgrade;
            u.addProperty("level", i(u, "level") + 1);
            upgrade *= 2;
        }
        u.addProperty("current_exp", current);
        u.addProperty("upgrade_exp", upgrade);
    }

    // ---------------------------------------------------------------- web pages and images

    /**
     * The group chat page of the app's IM web view (ImGroupWebController): dravanor_im holds what the app calls; through
     * BFIMJSPostObj the page asks to be shown once it joined a group, for an image (its Base64 comes to
     * dravanor_im.onImage) and for the preview of an image it shows.
     */
    private static final String IM_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>im/group</title></head><body>"
            + "<h1 id=\"group\"></h1><div id=\"images\"></div><button id=\"image\">图片</button><script>"
            + "var images = [];"
            + "var dravanor_im = {joinGroup: function (id) { document.getElementById('group').textContent = id; BFIMJSPostObj.showGroup(); },"
            + " quitGroup: function () {}, setTheme: function () {}, setKeyboardHeight: function () {},"
            + " setGroupUIState: function (shown) { document.body.hidden = !shown; },"
            + " onImage: function (base64) { if (!base64) return; var img = document.createElement('img'), index = images.length;"
            + " img.src = 'data:image/*;base64,' + base64; images.push(img.src); document.getElementById('images').appendChild(img);"
            + " img.onclick = function () { BFIMJSPostObj.previewImage(JSON.stringify({data: {arrayImgs: images, index: index}})); }; }};"
            + "document.getElementById('image').onclick = function () { BFIMJSPostObj.openAlbum(JSON.stringify({callback: 'dravanor_im.onImage'})); };"
            + "</script></body></html>";

    synchronized LocalServer.Reply page(String path, LocalServer.Request request) {
        java.io.File own = new java.io.File(System.getProperty("localserver.pages", "src/main/assets"), path);
        if (!path.contains("..") && own.isFile()) {
            try {
                LocalServer.Reply reply = new LocalServer.Reply(200, path.endsWith(".html") ? "text/html; charset=utf-8"
                        : java.net.URLConnection.guessContentTypeFromName(path) + "", "");
                reply.bytes = java.nio.file.Files.readAllBytes(own.toPath());
                return reply;
            } catch (java.io.IOException e) {
                return new LocalServer.Reply(500, "text/plain", "");
            }
        }
        if (path.equals("/im/group")) return new LocalServer.Reply(200, "text/html; charset=utf-8", IM_PAGE);
        String token = request.query.getOrDefault("access_token", request.query.getOrDefault("token", ""));
        JsonObject user = users.get(tokens.get(token));
        String title = path.replaceAll("^/+|/+$|index\\.html$", "");
        if (title.isEmpty()) title = "home";
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(title)).append("</title></head><body><h1>").append(escape(title)).append("</h1>");
        if (user != null) {
            html.append("<p>").append(escape(s(user, "nickname"))).append(" Lv.").append(i(user, "level")).append("</p>");
        }
        for (Map.Entry<String, String> e : request.query.entrySet()) {
            if (!e.getKey().contains("token")) html.append("<p>").append(escape(e.getKey())).append(": ").append(escape(e.getValue())).append("</p>");
        }
        html.append("</body></html>");
        return new LocalServer.Reply(200, "text/html; charset=utf-8", html.toString());
    }

    synchronized LocalServer.Reply image(String id) {
        byte[] bytes = images.get(id);
        if (bytes == null) return new LocalServer.Reply(404, "text/plain", "");
        LocalServer.Reply reply = new LocalServer.Reply(200, "image/png", "");
        reply.bytes = bytes;
        return reply;
    }

    // ---------------------------------------------------------------- resource packs (gRPC Module/List)

    /**
     * The packs of the seed (pool, name, version, content) as the gRPC ListReply, each with the md5 and
     * size of the file served at /mod/POOL/NAME; a pack the client already holds at that version is left out.
     */
    synchronized LocalServer.Reply modList(LocalServer.Request request) throws java.io.IOException {
        com.fenrafen.bilibili.app.resource.v1.ListReq req = com.fenrafen.bilibili.app.resource.v1.ListReq.parseFrom(grpcMessage(request));
        Map<String, Integer> held = new LinkedHashMap<>();
        for (com.fenrafen.bilibili.app.resource.v1.VersionListReq v : req.getVersionListList()) {
            for (com.fenrafen.bilibili.app.resource.v1.VersionReq m : v.getVersionsList()) held.put(v.getPoolName() + "/" + m.getModuleName(), m.getVersion());
        }
        Map<String, com.fenrafen.bilibili.app.resource.v1.PoolReply.Builder> pools = new LinkedHashMap<>();
        long id = 0;
        for (JsonObject m : seedList("mods")) {
            id++;
            String key = s(m, "pool") + "/" + s(m, "name");
            if (held.getOrDefault(key, -1) >= i(m, "version")) continue;
            byte[] file = s(m, "content").getBytes(StandardCharsets.UTF_8);
            String md5 = md5(file);
            pools.computeIfAbsent(s(m, "pool"), p -> com.fenrafen.bilibili.app.resource.v1.PoolReply.newBuilder().setName(p))
                    .addModules(com.fenrafen.bilibili.app.resource.v1.ModuleReply.newBuilder().setName(s(m, "name"))
                            .setVersion(i(m, "version")).setUrl("http://" + request.headers.get("host") + "/mod/" + key)
                            .setMd5(md5).setTotalMd5(md5).setFilename(s(m, "filename")).setFileSize(file.length)
                            .setCompress(com.fenrafen.bilibili.app.resource.v1.CompressType.Original)
                            .setModuleId(id).setVersionId(i(m, "version")).setFileId(id));
        }
        com.fenrafen.bilibili.app.resource.v1.ListReply.Builder reply = com.fenrafen.bilibili.app.resource.v1.ListReply.newBuilder()
                .setEnv(req.getEnv().name().toLowerCase());
        for (com.fenrafen.bilibili.app.resource.v1.PoolReply.Builder p : pools.values()) reply.addPools(p);
        return grpcReply(reply.build().toByteArray());
    }

    /** The message of a framed gRPC request (flag byte 1: gzipped). */
    private static byte[] grpcMessage(LocalServer.Request request) throws java.io.IOException {
        byte[] raw = request.raw;
        byte[] message = raw.length < 5 ? new byte[0] : Arrays.copyOfRange(raw, 5, raw.length);
        // A set compressed flag is always read as gzip. gRPC leaves the codec to the grpc-encoding
        // header, so a message in any other codec fails in GZIPInputStream.
        if (raw.length >= 5 && raw[0] == 1) message = LocalServer.Request.readAll(new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(message)));
        return message;
    }

    /** A framed gRPC reply: flag 0, 4-byte length, the message. */
    private static LocalServer.Reply grpcReply(byte[] body) {
        LocalServer.Reply answer = new LocalServer.Reply(200, "application/grpc", "");
        answer.bytes = java.nio.ByteBuffer.allocate(5 + body.length).put((byte) 0).putInt(body.length).put(body).array();
        return answer;
    }

    // ---------------------------------------------------------------- player settings (gRPC PlayURL/PlayConf, PlayConfEdit)

    /** The player's cloud settings by type: the seed's "play_conf" ({type, switch}), then what PlayConfEdit sends. */
    private final Map<ConfType, CloudConf> playConf = new java.util.EnumMap<>(ConfType.class);

    /** PlayConf: the stored settings, each in the PlayAbilityConf field named for its type (CASTCONF: castConf). */
    synchronized LocalServer.Reply playConf() {
        PlayAbilityConf.Builder conf = PlayAbilityConf.newBuilder();
        for (CloudConf c : playConf.values()) {
            String setter = "set" + c.getConfType().name().replaceAll("CONF$", "") + "Conf";
            for (java.lang.reflect.Method m : PlayAbilityConf.Builder.class.getMethods()) {
                if (!m.getName().equalsIgnoreCase(setter) || m.getParameterTypes()[0] != CloudConf.class) continue;
                try {
                    m.invoke(conf, c);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return grpcReply(PlayConfReply.newBuilder().setPlayConf(conf.build()).build().toByteArray());
    }

    /** PlayConfEdit: each state sent replaces the stored setting of its type. */
    synchronized LocalServer.Reply playConfEdit(LocalServer.Request request) throws java.io.IOException {
        for (PlayConfState state : PlayConfEditReq.parseFrom(grpcMessage(request)).getPlayConfList()) {
            playConf.put(state.getConfType(), CloudConf.newBuilder().setConfType(state.getConfType()).setFieldValue(state.getFieldValue()).build());
        }
        return grpcReply(PlayConfEditReply.getDefaultInstance().toByteArray());
    }

    /** The file of a seeded pack: /mod/POOL/NAME. */
    synchronized LocalServer.Reply modFile(String key) {
        for (JsonObject m : seedList("mods")) {
            if ((s(m, "pool") + "/" + s(m, "name")).equals(key)) {
                LocalServer.Reply reply = new LocalServer.Reply(200, "application/octet-stream", "");
                reply.bytes = s(m, "content").getBytes(StandardCharsets.UTF_8);
                return reply;
            }
        }
        return new LocalServer.Reply(404, "text/plain", "");
    }

    // ---------------------------------------------------------------- remote config (the maker's blconfig)

    /** The one version of the remote config and A/B data (the seed's): the records' v and every answer's version headers. */
    static final int REMOTE_VERSION = 1;

    /**
     * /config/ENV/... and /ab/ENV/...: each file a zip of one entry. The data, /config/ENV/data_1.zip, holds the seed's "config" keys,
     * each value AES/CBC (the library's all-zero key, also the IV) in base64 as ConfigSource reads it; /ab/ENV/data_1.zip
     * holds the seed's "ab" flags as ABSaver reads them (see abData); any other name
     * (APPKEY.zip, APPKEY_VERSION.zip) is the version record {v: 1, p: android, version: {default: {m, u, v}}}.
     */
    synchronized LocalServer.Reply remoteConfig(String path, LocalServer.Request request) throws java.io.IOException {
        JsonObject values = new JsonObject();
        try {
            javax.crypto.Cipher aes = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(new byte[16], "AES"),
                    new javax.crypto.spec.IvParameterSpec(new byte[16]));
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("config").entrySet()) {
                values.addProperty(e.getKey(), java.util.Base64.getEncoder().encodeToString(
                        aes.doFinal(e.getValue().getAsString().getBytes(StandardCharsets.UTF_8))));
            }
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        byte[] data = zipOfOne(path.startsWith("/ab/") ? abData().toString() : values.toString());
        String dir = path.substring(0, path.lastIndexOf('/'));
        LocalServer.Reply reply = new LocalServer.Reply(200, "application/zip", "");
        if (path.endsWith("/data_1.zip")) {
            reply.bytes = data;
            return reply;
        }
        JsonObject item = new JsonObject();
        item.addProperty("m", md5(data));
        item.addProperty("u", "http://" + request.headers.get("host") + dir + "/data_1.zip");
        item.addProperty("v", "1");
        JsonObject items = new JsonObject();
        items.add("default", item);
        JsonObject record = new JsonObject();
        record.addProperty("v", REMOTE_VERSION);
        record.addProperty("p", "android");
        record.add("version", items);
        reply.bytes = zipOfOne(record.toString());
        return reply;
    }

    /**
     * The seed's "ab" flags as an ABBean: {p: android, v, ab_list: [{n: flag, tree, black_tree}]}. The tree is a device
     * bucket that holds every device (buckets 0~99 of 100, by device id and the flag as salt); a false flag also has that
     * tree as its black list, so no device passes.
     */
    private JsonObject abData() {
        JsonArray nodes = new JsonArray();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("ab").entrySet()) {
            JsonObject every = new JsonObject();
            every.addProperty("prop", "bucket");
            every.addProperty("l", "dm");
            every.addProperty("s", e.getKey());
            every.addProperty("b", "0~99");
            every.addProperty("bc", 100);
            JsonObject node = new JsonObject();
            node.addProperty("n", e.getKey());
            node.add("tree", every);
            if (!e.getValue().getAsBoolean()) {
                JsonArray black = new JsonArray();
                black.add(every);
                node.add("black_tree", black);
            }
            nodes.add(node);
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("p", "android");
        bean.addProperty("v", REMOTE_VERSION);
        bean.add("ab_list", nodes);
        return bean;
    }

    private static byte[] zipOfOne(String text) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("data.json"));
            zip.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(bytes)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---------------------------------------------------------------- answers and helpers

    private JsonObject page(Call c, List<JsonObject> all) {
        int limit = c.num("limit", c.num("page_limit", 20));
        if (limit <= 0) limit = 20;
        int pageNum = Math.max(1, c.num("page", 1));
        int from = Math.min(all.size(), (pageNum - 1) * limit);
        int to = Math.min(all.size(), from + limit);
        JsonObject answer = new JsonObject();
        answer.add("data", toJsonArray(all.subList(from, to)));
        JsonObject pagination = new JsonObject();
        pagination.addProperty("current_page_num", pageNum);
        pagination.addProperty("page_limit", limit);
        pagination.addProperty("total_count", all.size());
        pagination.addProperty("total_page", (all.size() + limit - 1) / limit);
        answer.add("pagination", pagination);
        return answer;
    }

    private List<JsonObject> seedList(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(name)) out.add(e.getAsJsonObject().deepCopy());
        return out;
    }

    private static JsonObject ok(JsonElement... items) {
        JsonArray data = new JsonArray();
        if (items.length == 1 && items[0].isJsonArray()) data = items[0].getAsJsonArray();
        else for (JsonElement e : items) data.add(e);
        return wrap(data);
    }

    private static JsonObject wrap(JsonArray data) {
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    static JsonObject error(int code, String title) {
        JsonObject errors = new JsonObject();
        errors.addProperty("code", code);
        errors.addProperty("title", title);
        errors.addProperty("detail", title);
        JsonObject answer = new JsonObject();
        answer.add("errors", errors);
        return answer;
    }

    private static LocalServer.Reply json(int status, JsonObject answer) {
        return new LocalServer.Reply(status, "application/vnd.api+json; charset=utf-8", answer.toString());
    }

    private static int status(JsonObject answer) {
        int code = answer.getAsJsonObject("errors").get("code").getAsInt();
        return code >= 400 && code < 600 ? code : 200;
    }

    private static JsonArray toJsonArray(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }

    private static JsonArray toArray(Set<String> set) {
        JsonArray a = new JsonArray();
        for (String s : set) a.add(s);
        return a;
    }

    static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k + 1 < kv.length; k += 2) o.addProperty(kv[k], kv[k + 1]);
        return o;
    }

    static String s(JsonObject o, String k) {
        if (o == null) return "";
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String k) {
        return parseIntOr(s(o, k));
    }

    private static int parseIntOr(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static <K> Set<String> set(Map<K, Set<String>> map, K key) {
        return map.computeIfAbsent(key, k -> new LinkedHashSet<>());
    }

    private static boolean contains(String text, String keyword) {
        return keyword == null || keyword.isEmpty() || text.toLowerCase().contains(keyword.toLowerCase());
    }

    private String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }
}
