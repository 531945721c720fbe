/*
 * Holds one crash report as a serializable record. It carries the same app, device, location,
 * network and identity fields as AppBaseBeanV2, plus crashed_reason, event_time and sessionid. It
 * has no event type or properties, and it lacks the android_id, gaid, business_uid, umid, nua and
 * extend_fields fields. Every field is a plain get/set pair with no validation. os_type has only a
 * single-argument setter, so unlike AppBaseBeanV2 there is no override rule. Instances are
 * collected in AppCrashCommonBean.ParaItem lists.
 */
package com.valvavia.analytics.android.sdk.mode;

import java.io.Serializable;

/**
 * 崩溃信息Bean
 * 
 */
public class AppCrashBean implements Serializable {
	/**
	 * String fields default to "" so that unset fields read back as empty strings. Because no
	 * setter checks for null, a null passed in is stored as given.
	 */
	private String sdk_version = "";
	private String product_id = "";
	private String app_version = "";
	private String app_package = "";
	/**
	 * Starts at 3, the same default as AppBaseBeanV2. Here it is replaced only by an explicit
	 * setOs_type call.
	 */
	private int os_type = 3;
	private String screen_width = "";
	private String screen_height = "";
	private String os = "";
	private String os_version = "";
	/**
	 * os_root and is_simulator start at 0, and is_first_day starts at 1. The setters accept any
	 * int, so these are conventions and nothing enforces them.
	 */
	private int os_root = 0;
	private int is_simulator = 0;
	private String browser = "";
	private String browser_version = "";
	private String brand = "";
	private String model = "";
	private String user_agent = "";
	private String ip = "";
	private String country = "";
	private String province = "";
	private String city = "";
	private String longitude = "";
	private String latitude = "";
	private String channel_id = "";
	private String pid = "";
	private String qtd = "";
	private String network_type = "";
	private String carrier = "";
	private int is_first_day = 1;//是否新用户：1是；0否
	private String uid = "";
	private String cookie = "";
	private String idfa = "";//IOS的唯一标识
	private String imei = "";//Android的唯一标识
	private String oaid = "";
	private String uuid = "";
	private String dev_uuid = "";
	private String dev_id = "";
	/**
	 * Starts as "". A crash with no reason set therefore reports an empty string, not null.
	 */
	private String crashed_reason = "";
    /**
     * Stays 0 until setEvent_time is called.
     */
    private long event_time;//事件发生时间
	/**
	 * Has no initializer, so unlike the other string fields it reads null until setSessionid is
	 * called.
	 */
	private String sessionid;//会话标识



	public String getApp_package() {
		return app_package;
	}

	public String getApp_version() {
		return app_version;
	}

	public String getBrand() {
		return brand;
	}

	public String getBrowser() {
		return browser;
	}

	public String getBrowser_version() {
		return browser_version;
	}

	public String getCarrier() {
		return carrier;
	}

	public String getChannel_id() {
		return channel_id;
	}

	public String getCity() {
		return city;
	}

	public String getCookie() {
		return cookie;
	}

	public String getCountry() {
		return country;
	}

	public String getCrashed_reason() {
		return crashed_reason;
	}

	public String getDev_id() {
		return dev_id;
	}

	public String getDev_uuid() {
		return dev_uuid;
	}



	public long getEvent_time() {
		return event_time;
	}

	public String getIdfa() {
		return idfa;
	}

	public String getImei() {
		return imei;
	}

	public String getIp() {
		return ip;
	}

	public int getIs_first_day() {
		return is_first_day;
	}

	public int getIs_simulator() {
		return is_simulator;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getModel() {
		return model;
	}

	public String getNetwork_type() {
		return network_type;
	}

	public String getOaid() {
		return oaid;
	}

	public String getOs() {
		return os;
	}

	public int getOs_root() {
		return os_root;
	}

	public int getOs_type() {
		return os_type;
	}

	public String getOs_version() {
		return os_version;
	}

	public String getPid() {
		return pid;
	}

	public String getProduct_id() {
		return product_id;
	}

	public String getProvince() {
		return province;
	}

	public String getQtd() {
		return qtd;
	}

	public String getScreen_height() {
		return screen_height;
	}

	public String getScreen_width() {
		return screen_width;
	}

	public String getSdk_version() {
		return sdk_version;
	}

	public String getSessionid() {
		return sessionid;
	}

	public String getUid() {
		return uid;
	}

	public String getUser_agent() {
		return user_agent;
	}

	public String getUuid() {
		return uuid;
	}

	public void setApp_package(String app_package) {
		this.app_package = app_package;
	}

	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setBrowser(String browser) {
		this.browser = browser;
	}

	public void setBrowser_version(String browser_version) {
		this.browser_version = browser_version;
	}

	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public void setChannel_id(String channel_id) {
		this.channel_id = channel_id;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCookie(String cookie) {
		this.cookie = cookie;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	/**
	 * Stores the text exactly as given. Nothing here trims or limits its length.
	 */
	public void setCrashed_reason(String crashed_reason) {
		this.crashed_reason = crashed_reason;
	}

	public void setDev_id(String dev_id) {
		this.dev_id = dev_id;
	}

	public void setDev_uuid(String dev_uuid) {
		this.dev_uuid = dev_uuid;
	}



	public void setEvent_time(long event_time) {
		this.event_time = event_time;
	}

	public void setIdfa(String idfa) {
		this.idfa = idfa;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setIs_first_day(int is_first_day) {
		this.is_first_day = is_first_day;
	}

	public void setIs_simulator(int is_simulator) {
		this.is_simulator = is_simulator;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setNetwork_type(String network_type) {
		this.network_type = network_type;
	}

	public void setOaid(String oaid) {
		this.oaid = oaid;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public void setOs_root(int os_root) {
		this.os_root = os_root;
	}

	/**
	 * Unlike AppBaseBeanV2, this bean has only a direct assignment, so the default 3 is never
	 * replaced implicitly.
	 */
	public void setOs_type(int os_type) {
		this.os_type = os_type;
	}

	public void setOs_version(String os_version) {
		this.os_version = os_version;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setQtd(String qtd) {
		this.qtd = qtd;
	}

	public void setScreen_height(String screen_height) {
		this.screen_height = screen_height;
	}

	public void setScreen_width(String screen_width) {
		this.screen_width = screen_width;
	}

	public void setSdk_version(String sdk_version) {
		this.sdk_version = sdk_version;
	}

	/**
	 * Passing null here restores the field's initial state.
	 */
	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUser_agent(String user_agent) {
		this.user_agent = user_agent;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
}
