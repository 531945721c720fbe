/*
 * Models one row of the user_profile_info table for the xUtils database. Each persisted field is
 * tied to its column by an @Column annotation whose name comes from one of the string constants,
 * and the plain getters and setters give access to the values. Several column names differ from
 * their field names, and many fields start with non-zero or non-null defaults, so a new object
 * already holds these values before anything is set.
 */
package com.valvavia.sly.android.db;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "user_profile_info")
public class UserProfileDBInfo {

    public static final String NAME_ID = "id";
    /**
     * The column is "userid", all lower case, and it is bound to the field userid.
     */
    public static final String NAME_USER_ID = "userid";
    public static final String NAME_DISPLAY_NAME = "displayName";
    /**
     * The column string is "avater" while the bound field is named avatar, so queries must use
     * this constant rather than the field name.
     */
    public static final String NAME_AVATER = "avater";
    public static final String NAME_AVATER_FRAME = "avatarFrame"; // 头像框
    public static final String NAME_NAMEPLATE = "nameplate";
    public static final String NAME_SOCIETY_NAMEPLATE = "societyNameplate"; // 工会
    public static final String NAME_SOCIETY_LEVEL = "societyLevel"; // 工会等级
    public static final String NAME_GROWTH_LEVEL = "growthLevel"; // 成长值等级
    public static final String NAME_MEMBER = "member";
    public static final String NAME_VALID = "valid"; // 数据有效性
    /**
     * The column is "sessiontype", all lower case, while the field it feeds is sessionType.
     */
    public static final String NAME_SESSION_TYPE = "sessiontype"; // 关系类型
    public static final String NAME_STATUS = "status";
    public static final String NAME_LAST_UPDATE_TIME = "lastUpdateTime";
    public static final String NAME_PROFILE_VERSION = "profileVersion"; // 数据版本号
    public static final String NAME_GENDER = "gender"; // 性别

    /**
     * These constants have no NAME_ prefix but serve as column names in the same way as the ones
     * above.
     */
    public static final String DB_VERSION = "dbVersion"; // db版本号
    public static final String AGE = "age"; // 年龄
    public static final String NAME_DRESSES = "dresses"; // 装扮
    public static final String BADGE = "badge"; // 勋章
    public static final String MEDALS = "medals"; // 战绩
    public static final String FANS_CARD = "fansCard"; // 粉丝牌
    public static final String FANS_LEVEL = "fansLevel"; // 粉丝团等级
    public static final String INTRO = "intro"; // 个人介绍
    public static final String REGION = "region"; // 所在地区
    public static final String CONSTELLATION = "constellation"; // 星座
    public static final String FANCS = "fancs"; // 粉丝数
    public static final String FOLLOWS = "follows"; // 关注数
    public static final String STARS = "stars"; // 同好数

    public static final String BIZ_CARD = "bizCard"; // 名片
    public static final String USTARS = "ustars"; // 共同好友数
    public static final String CHARMS = "charms";// 魅力
    public static final String ONLINE_TS = "onlineTs";// 用户在线状态
    public static final String TS = "ts";

    public static final String SIMPLE_NAMEPLATE = "simpleNameplate";//工会的简单信息
    public static final String SIMPLE_GROWTH_LEVEL = "simpleGrowthLevel";//友声的简单信息
    public static final String SIMPLE_GROWTH_VALUE = "simpleGrowthValue";//友声的简单信息
    public static final String CREATED_AT = "createdAt";//用户注册日期
    public static final String MTY_MEMBER_LEVEL = "mtyMemberLevel";//黑钻会员标签

    /**
     * Primary key of the table, declared NOT NULL.
     */
    @Column(name = NAME_ID, isId = true, property = "NOT NULL")
    private long id;

    /**
     * Declared NOT NULL. Being a primitive long, it holds 0 when never set rather than null.
     */
    @Column(name = NAME_USER_ID, property = "NOT NULL")
    private long userid;

    @Column(name = NAME_STATUS)
    private int status;

    @Column(name = NAME_DISPLAY_NAME)
    private String displayName;

    /**
     * Declared NOT NULL, and unlike most String fields here it has no initial value, so it stays
     * null until setAvatar is called.
     */
    @Column(name = NAME_AVATER, property = "NOT NULL")
    private String avatar;

    @Column(name = NAME_AVATER_FRAME)
    private String avatarFrame;

    @Column(name = NAME_NAMEPLATE)
    private String nameplate;

    @Column(name = NAME_SOCIETY_NAMEPLATE)
    private String societyNameplate;

    /**
     * Starts at -1 rather than 0, so a new object reports -1 for this level until it is set, and
     * the same holds for growthLevel below.
     */
    @Column(name = NAME_SOCIETY_LEVEL)
    private int societyLevel = -1;

    @Column(name = NAME_GROWTH_LEVEL)
    private int growthLevel = -1;

    @Column(name = NAME_MEMBER)
    private String member;

    /**
     * False until setValid(true) is called on the object.
     */
    @Column(name = NAME_VALID)
    private boolean valid = false;

    @Column(name = NAME_SESSION_TYPE)
    private int sessionType = 0; // 关系类型

    @Column(name = NAME_GENDER)
    private int gender = 0; // 性别

    @Column(name = AGE)
    private int age = 0; // 年龄

    /**
     * Like most String fields from here on, it starts as an empty string, so a new object returns
     * "" and not null. The setter still accepts null.
     */
    @Column(name = NAME_DRESSES)
    private String dresses = ""; // 装扮

    @Column(name = BADGE)
    private String badge = "";

    @Column(name = MEDALS)
    private int medals = 0; // 战绩

    @Column(name = FANS_CARD)
    private String fansCard = ""; // 粉丝牌

    @Column(name = FANS_LEVEL)
    private int fansLevel = 0; // 粉丝团等级

    @Column(name = INTRO)
    private String intro = ""; // 个人介绍

    @Column(name = REGION)
    private String region = ""; // 所在地区

    @Column(name = CONSTELLATION)
    private String constellation = ""; // 星座

    @Column(name = FANCS)
    private int fancs = 0; // 粉丝

    @Column(name = FOLLOWS)
    private int follows = 0; // 关注

    @Column(name = STARS)
    private int stars = 0; // 同好

    @Column(name = CHARMS)
    private int charms = 0;

    @Column(name = BIZ_CARD)
    private String bizCard = ""; // 名片

    @Column(name = USTARS)
    private int ustars = 0; // 共同好友数

    /**
     * Unlike the other numeric fields this one is a boxed Long, so setOnlineTs(null) is accepted.
     * A caller that unboxes the getter's result would then throw NullPointerException.
     */
    @Column(name = ONLINE_TS)
    private Long onlineTs = 0L;// 用户在线状态

    /**
     * Both ts and lastUpdateTime start at 0 and are stored as plain long values with no unit
     * enforced here.
     */
    @Column(name = TS)
    private long ts = 0L;

    @Column(name = NAME_LAST_UPDATE_TIME)
    private long lastUpdateTime = 0;

    /**
     * Starts at 4, not 0, so a new object already reports profile version 4.
     */
    @Column(name = NAME_PROFILE_VERSION)
    private int profileVersion = 4; // 数据版本号

    /**
     * Has no initializer, so it stays 0 until setDbVersion is called.
     */
    @Column(name = DB_VERSION)
    private int dbVersion; // db版本号

    /**
     * Starts as null, unlike the other String fields that start as "".
     */
    @Column(name = SIMPLE_NAMEPLATE)
    private String simpleNameplate; // 工会的简单展示

    /**
     * simpleGrowthLevel and simpleGrowthValue both start at 1 rather than 0.
     */
    @Column(name = SIMPLE_GROWTH_LEVEL)
    private int simpleGrowthLevel = 1; // 友声等级

    @Column(name = SIMPLE_GROWTH_VALUE)
    private int simpleGrowthValue = 1; // 友声值

    /**
     * Held as a String, not a numeric timestamp, so no format is checked here.
     */
    @Column(name = CREATED_AT)
    private String createdAt; // 注册日期

    /**
     * Has no initializer, so it is 0 until set.
     */
    @Column(name = MTY_MEMBER_LEVEL)
    private int mtyMemberLevel;//黑钻会员标签

    /**
     * The getters return the stored values unchanged, so they show the defaults above until a
     * setter or a database load replaces them.
     */
    public int getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatarFrame() {
        return avatarFrame;
    }

    public String getBadge() {
        return badge;
    }

    public String getBizCard() {
        return bizCard;
    }

    public int getCharms() {
        return charms;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getDbVersion() {
        return dbVersion;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDresses() {
        return dresses;
    }

    public int getFancs() {
        return fancs;
    }

    public String getFansCard() {
        return fansCard;
    }

    public int getFansLevel() {
        return fansLevel;
    }

    public int getFollows() {
        return follows;
    }

    public int getGender() {
        return gender;
    }

    public int getGrowthLevel() {
        return growthLevel;
    }

    public long getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public int getMedals() {
        return medals;
    }

    public String getMember() {
        return member;
    }

    public int getMtyMemberLevel() {
        return mtyMemberLevel;
    }

    public String getNameplate() {
        return nameplate;
    }

    /**
     * May return null if null was passed to setOnlineTs.
     */
    public Long getOnlineTs() {
        return onlineTs;
    }

    public int getProfileVersion() {
        return profileVersion;
    }

    public String getRegion() {
        return region;
    }

    public int getSessionType() {
        return sessionType;
    }

    public int getSimpleGrowthLevel() {
        return simpleGrowthLevel;
    }

    public int getSimpleGrowthValue() {
        return simpleGrowthValue;
    }

    public String getSimpleNameplate() {
        return simpleNameplate;
    }

    public int getSocietyLevel() {
        return societyLevel;
    }

    public String getSocietyNameplate() {
        return societyNameplate;
    }

    public int getStars() {
        return stars;
    }

    public int getStatus() {
        return status;
    }

    public long getTs() {
        return ts;
    }

    public long getUserid() {
        return userid;
    }

    public int getUstars() {
        return ustars;
    }

    /**
     * Boolean getter in is-form for the valid column.
     */
    public boolean isValid() {
        return valid;
    }

    /**
     * The setters store their argument with no range or null checks. For example,
     * setSocietyLevel(-5) keeps -5, and setDresses(null) replaces the "" default with null.
     */
    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatarFrame(String avatarFrame) {
        this.avatarFrame = avatarFrame;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public void setBizCard(String bizCard) {
        this.bizCard = bizCard;
    }

    public void setCharms(int charms) {
        this.charms = charms;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDbVersion(int dbVersion) {
        this.dbVersion = dbVersion;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDresses(String dresses) {
        this.dresses = dresses;
    }

    public void setFancs(int fancs) {
        this.fancs = fancs;
    }

    public void setFansCard(String fansCard) {
        this.fansCard = fansCard;
    }

    public void setFansLevel(int fansLevel) {
        this.fansLevel = fansLevel;
    }

    public void setFollows(int follows) {
        this.follows = follows;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGrowthLevel(int growthLevel) {
        this.growthLevel = growthLevel;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setMedals(int medals) {
        this.medals = medals;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public void setMtyMemberLevel(int mtyMemberLevel) {
        this.mtyMemberLevel = mtyMemberLevel;
    }

    public void setNameplate(String nameplate) {
        this.nameplate = nameplate;
    }

    /**
     * Accepts null because the field is a boxed Long.
     */
    public void setOnlineTs(Long onlineTs) {
        this.onlineTs = onlineTs;
    }

    public void setProfileVersion(int profileVersion) {
        this.profileVersion = profileVersion;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public void setSimpleGrowthLevel(int simpleGrowthLevel) {
        this.simpleGrowthLevel = simpleGrowthLevel;
    }

    public void setSimpleGrowthValue(int simpleGrowthValue) {
        this.simpleGrowthValue = simpleGrowthValue;
    }

    public void setSimpleNameplate(String simpleNameplate) {
        this.simpleNameplate = simpleNameplate;
    }

    public void setSocietyLevel(int societyLevel) {
        this.societyLevel = societyLevel;
    }

    public void setSocietyNameplate(String societyNameplate) {
        this.societyNameplate = societyNameplate;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public void setUstars(int ustars) {
        this.ustars = ustars;
    }

    /**
     * Only this setter changes valid from its initial false.
     */
    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
