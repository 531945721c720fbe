/*
 * Models one row of the t_account_info table for the xUtils database, with the column names kept
 * as constants that the @Column annotations reuse. Alongside the stored columns it has two fields,
 * position and fromType, that carry no @Column annotation and so are not among the table's
 * columns. A static helper reads a cached comma-separated list of platform names and maps each
 * name to a numeric index, using the nested Platform enum to match names.
 */
package com.valvavia.sly.android.db;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.blankj.utilcode.util.CacheDoubleStaticUtils;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "t_account_info")
public class MyAccountDBInfo implements Serializable {

    public static final String NAME_ID = "id";
    public static final String NAME_GAME_ID = "game_id";
    public static final String NAME_GAME_NAME = "game_name";
    public static final String NAME_ICON_URL = "icon_url";
    public static final String NAME_ACCOUNT_NAME = "account_name";
    public static final String NAME_ACCOUNT_PASSWORD = "account_password";
    public static final String NAME_ACCOUNT_REMARK = "account_remark";
    public static final String NAME_PASSWORD_LENGTH = "password_length";
    public static final String NAME_RSA_VERSION = "RSA_VERSION";
    public static final String NAME_STATUS = "status";
    public static final String NAME_TYPE = "type";

    /**
     * Returns an empty map when nothing is cached under "support_platform" or the value is empty.
     * Keys come from getPlatformIndexByName, so a later name with the same key replaces an earlier
     * one. For example "STEAM,EPIC,FOO" gives {1=STEAM, 6=EPIC, 0=FOO}, while "FOO,BAR" gives only
     * {0=BAR}.
     */
    public static ArrayMap<Integer, String> getPlatformArrayMap(){
        String pfParam = CacheDoubleStaticUtils.getString("support_platform");
        ArrayMap<Integer, String> pfArrayMap = new ArrayMap<>();

        if (!TextUtils.isEmpty(pfParam)){
            // Splitting does not trim, so an entry such as " EPIC" with a leading space matches no
            // platform and lands under key 0.
            String[] array = pfParam.split(",");
            for (String pfStr: array){
                int pos = getPlatformIndexByName(pfStr);
                pfArrayMap.put(pos, pfStr);
            }
        }
        return pfArrayMap;
    }

    /**
     * Matches the exact enum constant name, which is case-sensitive. Any other string, including
     * null, gives 0, and no name gives 3.
     */
    private static int getPlatformIndexByName(String pfName) {
        if (TextUtils.equals(Platform.STEAM.name(),pfName)){
            return 1;
        } else if (TextUtils.equals(Platform.UPLAY.name(), pfName)){
            return 2;
        } else if (TextUtils.equals(Platform.ORIGIN.name(), pfName)){
            return 4;
        } else if (TextUtils.equals(Platform.BATTLENET.name(), pfName)){
            return 5;
        } else if (TextUtils.equals(Platform.EPIC.name(), pfName)){
            return 6;
        }
        return 0;
    }

    public enum Platform {STEAM, UPLAY, ORIGIN, BATTLENET, EPIC;
        /**
         * Builds a new array on each call, in the same order as the enum's declaration.
         */
        public static Platform[] allPlatforms(){
            return new Platform[]{STEAM, UPLAY, ORIGIN, BATTLENET, EPIC};
        }
    }

    /**
     * Primary key column, marked NOT NULL.
     */
    @Column(name = NAME_ID, isId = true, property = "NOT NULL")
    private long id;

    @Column(name = NAME_GAME_ID, property = "NOT NULL")
    private long gameId;

    @Column(name = NAME_GAME_NAME)
    private String gameName;

    @Column(name = NAME_ICON_URL)
    private String iconUrl;

    @Column(name = NAME_ACCOUNT_NAME)
    private String accountName;

    @Column(name = NAME_ACCOUNT_PASSWORD)
    private String accountPassword;

    @Column(name = NAME_ACCOUNT_REMARK)
    private String accountRemark;

    @Column(name = NAME_PASSWORD_LENGTH)
    private int passwordLength;

    @Column(name = NAME_RSA_VERSION)
    private String rsaVersion;

    @Column(name = NAME_STATUS)
    private int status;

    @Column(name = NAME_TYPE)
    private int type;

    /**
     * Starts at -1 so that a freshly built object reports a position of -1 until setPosition is
     * called.
     */
    private int position = -1;

    private int fromType = 0;

    public String getAccountName() {
        return accountName;
    }

    public String getAccountPassword() {
        return accountPassword;
    }

    public String getAccountRemark() {
        return accountRemark;
    }

    public int getFromType() {
        return fromType;
    }

    public long getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public long getId() {
        return id;
    }

    public int getPasswordLength() {
        return passwordLength;
    }

    public int getPosition() {
        return position;
    }

    public String getRsaVersion() {
        return rsaVersion;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountPassword(String accountPassword) {
        this.accountPassword = accountPassword;
    }

    public void setAccountRemark(String accountRemark) {
        this.accountRemark = accountRemark;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPasswordLength(int passwordLength) {
        this.passwordLength = passwordLength;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRsaVersion(String rsaVersion) {
        this.rsaVersion = rsaVersion;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }
}
