/*
 * Wraps a batch of AppBaseBeanV2 events for sending: para is a list of ParaItem groups, and each
 * group pairs an mq string with its own list of events. The type field is fixed at "object" and
 * has no accessor.
 */
package com.valvavia.analytics.android.sdk.mode;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 发送服务器的Bean
 * 
 */
public class AppCommonBeanServer implements Serializable {

	private String type = "object";
	private ArrayList<ParaItem> para = new ArrayList< ParaItem >();

	public ArrayList<ParaItem> getPara() {
		return para;
	}

	/**
	 * Replaces the list reference, so a null argument makes getPara return null.
	 */
	public void setPara(ArrayList<ParaItem> para) {
		this.para = para;
	}

	public static class ParaItem implements Serializable {
		private ArrayList<AppBaseBeanV2> data = new ArrayList<AppBaseBeanV2>();
		private String mq;

		public ArrayList<AppBaseBeanV2> getData() {
			return data;
		}

		public String getMq() {
			return mq;
		}

		public void setData(ArrayList<AppBaseBeanV2> data) {
			this.data = data;
		}

		public void setMq(String mq) {
			this.mq = mq;
		}
	}
}
