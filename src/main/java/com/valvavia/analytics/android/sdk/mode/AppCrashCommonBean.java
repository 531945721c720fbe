/*
 * Wraps crash reports for sending: para is a list of ParaItem groups, and each group pairs an mq
 * string with a list of AppCrashBean records. The type field is fixed at "object" and has no
 * accessor.
 */
package com.valvavia.analytics.android.sdk.mode;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 崩溃信息Bean的集合
 * 
 */
public class AppCrashCommonBean implements Serializable {

	private String type = "object";
	private ArrayList<ParaItem> para = new ArrayList<ParaItem>();

	public ArrayList<ParaItem> getPara() {
		return para;
	}

	public void setPara(ArrayList<ParaItem> para) {
		this.para = para;
	}

	public static class ParaItem {
		private ArrayList<AppCrashBean> data = new ArrayList<AppCrashBean>();
		private String mq;

		public ArrayList<AppCrashBean> getData() {
			return data;
		}

		public String getMq() {
			return mq;
		}

		public void setData(ArrayList<AppCrashBean> data) {
			this.data = data;
		}

		public void setMq(String mq) {
			this.mq = mq;
		}
	}
}
