/*
 * Holds a user profile as one flat record: login credentials, follow and content counters,
 * unread-message counts and account flags. Values arrive either through the all-argument
 * constructor, which copies each parameter into the field of the same name, or through the
 * no-argument constructor followed by setters. Nothing here validates, derives or recomputes any
 * value, so each field reads back exactly what was last stored, with 0 for unset ints and null for
 * unset Strings and the id.
 */
package cn.dravanor.db;

public class User {
    /**
     * A Long, unlike the String userId below, so it can be null; the no-argument constructor
     * leaves it null until setId is called.
     */
    private Long id;

    private String userId;

    private String headUrl;

    private String name;

    private String signature;

    /**
     * The counters from here through themeDraftNum are plain ints supplied by the caller; nothing
     * here increments them, so each change means calling the setter with the new total.
     */
    private int attentionNum;

    private int funsNum;

    private int praiseNum;

    private int themeDraftNum;

    /**
     * isAttent and is_activate are int flags, not booleans, so any value, including a negative
     * one, is accepted and returned unchanged.
     */
    private int isAttent;

    private int is_activate;

    /**
     * token, refresh_token and accessKey are held as Strings and returned unchanged by their
     * getters; this class neither refreshes nor expires them.
     */
    private String token;
    /**
     * expire_times and create_time are Strings, so no date parsing or format check happens here,
     * and comparing either one with a clock needs a parse first.
     */
    private String expire_times;
    private String refresh_token;
    private String create_time;
    private int gender;
    /**
     * experience and upgradeExperience are separate ints; nothing here compares them or raises
     * level when one reaches the other.
     */
    private int experience;
    private int upgradeExperience;
    private String widget;
    /**
     * draft_count, comment_count and post_count are stored apart from themeDraftNum and the
     * earlier counters, and setting one leaves the rest unchanged.
     */
    private int draft_count;
    private int comment_count;
    private int post_count;
    private int unread_comment_count;
    private int unread_at_count;
    private int unread_like_count;
    private int unread_follow_count;
    private int unread_letter_count;
    /**
     * unread_total_count is a field of its own: nothing here sums the five unread counts above
     * into it, so a caller that changes any of them must also set the total to keep them matching.
     */
    private int unread_total_count;
    /**
     * background, headUrl and widget are Strings stored as given, with no format check.
     */
    private String background;
    private int level;
    /**
     * mobile_bind_status, is_manager, manager_type and is_sync_user_follow_topic are int codes,
     * and their values are not range-checked here.
     */
    private int mobile_bind_status;
    private int is_manager;
    private int manager_type;
    private int is_sync_user_follow_topic;
    /**
     * Stored as one String with no parsing; it is independent of the is_sync_user_follow_topic
     * int, and setting one does not update the other.
     */
    private String user_follow_topic;
    private String mid;
    private String accessKey;

    private int tempUsageCount;


    /**
     * Takes all 37 values positionally, in the order the fields are declared; long runs of
     * neighbouring parameters share a type, so passing the funsNum value in the attentionNum slot,
     * for example, compiles and silently stores it in the wrong field.
     */
    public User(Long id, String userId, String headUrl, String name,
            String signature, int attentionNum, int funsNum, int praiseNum,
            int themeDraftNum, int isAttent, int is_activate, String token,
            String expire_times, String refresh_token, String create_time,
            int gender, int experience, int upgradeExperience, String widget,
            int draft_count, int comment_count, int post_count,
            int unread_comment_count, int unread_at_count, int unread_like_count,
            int unread_follow_count, int unread_letter_count,
            int unread_total_count, String background, int level,
            int mobile_bind_status, int is_manager, int manager_type,
            int is_sync_user_follow_topic, String user_follow_topic, String mid,
            String accessKey) {
        this.id = id;
        this.userId = userId;
        this.headUrl = headUrl;
        this.name = name;
        this.signature = signature;
        this.attentionNum = attentionNum;
        this.funsNum = funsNum;
        this.praiseNum = praiseNum;
        this.themeDraftNum = themeDraftNum;
        this.isAttent = isAttent;
        this.is_activate = is_activate;
        this.token = token;
        this.expire_times = expire_times;
        this.refresh_token = refresh_token;
        this.create_time = create_time;
        this.gender = gender;
        this.experience = experience;
        this.upgradeExperience = upgradeExperience;
        this.widget = widget;
        this.draft_count = draft_count;
        this.comment_count = comment_count;
        this.post_count = post_count;
        this.unread_comment_count = unread_comment_count;
        this.unread_at_count = unread_at_count;
        this.unread_like_count = unread_like_count;
        this.unread_follow_count = unread_follow_count;
        this.unread_letter_count = unread_letter_count;
        this.unread_total_count = unread_total_count;
        this.background = background;
        this.level = level;
        this.mobile_bind_status = mobile_bind_status;
        this.is_manager = is_manager;
        this.manager_type = manager_type;
        this.is_sync_user_follow_topic = is_sync_user_follow_topic;
        this.user_follow_topic = user_follow_topic;
        this.mid = mid;
        this.accessKey = accessKey;
    }

    /**
     * Leaves every field at its Java default, so a User built this way has a null id and null
     * credentials and zero counters until the setters run.
     */
    public User() {
    }


    public String getAccessKey() {
        return this.accessKey;
    }

    public int getAttentionNum() {
        return this.attentionNum;
    }

    public String getBackground() {
        return this.background;
    }

    public int getComment_count() {
        return this.comment_count;
    }

    public String getCreate_time() {
        return this.create_time;
    }

    public int getDraft_count() {
        return this.draft_count;
    }

    public int getExperience() {
        return this.experience;
    }

    public String getExpire_times() {
        return this.expire_times;
    }

    public int getFunsNum() {
        return this.funsNum;
    }

    public int getGender() {
        return this.gender;
    }

    public String getHeadUrl() {
        return this.headUrl;
    }

    public Long getId() {
        return this.id;
    }

    public int getIsAttent() {
        return this.isAttent;
    }

    public int getIs_activate() {
        return this.is_activate;
    }

    public int getIs_manager() {
        return this.is_manager;
    }

    public int getIs_sync_user_follow_topic() {
        return this.is_sync_user_follow_topic;
    }

    public int getLevel() {
        return this.level;
    }

    public int getManager_type() {
        return this.manager_type;
    }

    public String getMid() {
        return this.mid;
    }

    public int getMobile_bind_status() {
        return this.mobile_bind_status;
    }

    public String getName() {
        return this.name;
    }

    public int getPost_count() {
        return this.post_count;
    }

    public int getPraiseNum() {
        return this.praiseNum;
    }

    public String getRefresh_token() {
        return this.refresh_token;
    }

    public String getSignature() {
        return this.signature;
    }

    public int getThemeDraftNum() {
        return this.themeDraftNum;
    }

    public String getToken() {
        return this.token;
    }

    public int getUnread_at_count() {
        return this.unread_at_count;
    }

    public int getUnread_comment_count() {
        return this.unread_comment_count;
    }

    public int getUnread_follow_count() {
        return this.unread_follow_count;
    }

    public int getUnread_letter_count() {
        return this.unread_letter_count;
    }

    public int getUnread_like_count() {
        return this.unread_like_count;
    }

    /**
     * Returns the stored total, not a sum of the individual unread counts, so it differs from them
     * when only those counts were updated.
     */
    public int getUnread_total_count() {
        return this.unread_total_count;
    }

    public int getUpgradeExperience() {
        return this.upgradeExperience;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getUser_follow_topic() {
        return this.user_follow_topic;
    }

    public String getWidget() {
        return this.widget;
    }

    /**
     * This setter and all that follow assign the new value directly, with no validation, so null,
     * negative or out-of-range values are kept as given.
     */
    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public void setAttentionNum(int attentionNum) {
        this.attentionNum = attentionNum;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDraft_count(int draft_count) {
        this.draft_count = draft_count;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public void setExpire_times(String expire_times) {
        this.expire_times = expire_times;
    }

    public void setFunsNum(int funsNum) {
        this.funsNum = funsNum;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsAttent(int isAttent) {
        this.isAttent = isAttent;
    }

    public void setIs_activate(int is_activate) {
        this.is_activate = is_activate;
    }

    public void setIs_manager(int is_manager) {
        this.is_manager = is_manager;
    }

    public void setIs_sync_user_follow_topic(int is_sync_user_follow_topic) {
        this.is_sync_user_follow_topic = is_sync_user_follow_topic;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setManager_type(int manager_type) {
        this.manager_type = manager_type;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMobile_bind_status(int mobile_bind_status) {
        this.mobile_bind_status = mobile_bind_status;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPost_count(int post_count) {
        this.post_count = post_count;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setThemeDraftNum(int themeDraftNum) {
        this.themeDraftNum = themeDraftNum;
    }

    /**
     * Replacing the token does not touch refresh_token or expire_times; a caller that renews
     * credentials sets each of them.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void setUnread_at_count(int unread_at_count) {
        this.unread_at_count = unread_at_count;
    }

    public void setUnread_comment_count(int unread_comment_count) {
        this.unread_comment_count = unread_comment_count;
    }

    public void setUnread_follow_count(int unread_follow_count) {
        this.unread_follow_count = unread_follow_count;
    }

    public void setUnread_letter_count(int unread_letter_count) {
        this.unread_letter_count = unread_letter_count;
    }

    public void setUnread_like_count(int unread_like_count) {
        this.unread_like_count = unread_like_count;
    }

    /**
     * Has to be called separately after any single unread count changes, because those setters
     * leave the total alone.
     */
    public void setUnread_total_count(int unread_total_count) {
        this.unread_total_count = unread_total_count;
    }

    public void setUpgradeExperience(int upgradeExperience) {
        this.upgradeExperience = upgradeExperience;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUser_follow_topic(String user_follow_topic) {
        this.user_follow_topic = user_follow_topic;
    }

    public void setWidget(String widget) {
        this.widget = widget;
    }


}
