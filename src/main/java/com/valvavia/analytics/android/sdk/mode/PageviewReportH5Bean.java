/*
 * Describes an H5 page view as a shared CommPropertyH5Bean plus a nested SpecificProperty. That
 * property records the current page's title, URL and code, the same three values for the referrer,
 * and the enter time, leave time and duration as longs. The string fields read null until set and
 * the long fields read 0.
 */
package com.valvavia.analytics.android.sdk.mode;

import java.io.Serializable;

public class PageviewReportH5Bean implements Serializable {
	public CommPropertyH5Bean commProperty;
	public SpecificProperty specificProperty;

	public CommPropertyH5Bean getCommProperty() {
		return commProperty;
	}

	public SpecificProperty getSpecificProperty() {
		return specificProperty;
	}

	public void setCommProperty(CommPropertyH5Bean commProperty) {
		this.commProperty = commProperty;
	}

	public void setSpecificProperty(SpecificProperty specificProperty) {
		this.specificProperty = specificProperty;
	}

	public static class SpecificProperty {
		private String page_title;
		private String page_url;
		private String page_code;
		private String referrer_url;
		private String referrer_code;
		private String referrer_title;
		/**
		 * The three time values are set independently, and duration is never derived from the
		 * other two. For example, setting enter_time 1000 and leave_time 4000 still leaves
		 * duration at 0 until setDuration is called. The units come from whatever the caller
		 * supplies.
		 */
		private long enter_time;
		private long leave_time;
		private long duration;

		public long getDuration() {
			return duration;
		}

		public long getEnter_time() {
			return enter_time;
		}

		public long getLeave_time() {
			return leave_time;
		}

		public String getPage_code() {
			return page_code;
		}

		public String getPage_title() {
			return page_title;
		}

		public String getPage_url() {
			return page_url;
		}

		public String getReferrer_code() {
			return referrer_code;
		}

		public String getReferrer_title() {
			return referrer_title;
		}

		public String getReferrer_url() {
			return referrer_url;
		}

		/**
		 * Accepts any long, so a value that disagrees with leave_time minus enter_time is stored
		 * unchanged.
		 */
		public void setDuration(long duration) {
			this.duration = duration;
		}

		public void setEnter_time(long enter_time) {
			this.enter_time = enter_time;
		}

		public void setLeave_time(long leave_time) {
			this.leave_time = leave_time;
		}

		public void setPage_code(String page_code) {
			this.page_code = page_code;
		}

		public void setPage_title(String page_title) {
			this.page_title = page_title;
		}

		public void setPage_url(String page_url) {
			this.page_url = page_url;
		}

		public void setReferrer_code(String referrer_code) {
			this.referrer_code = referrer_code;
		}

		public void setReferrer_title(String referrer_title) {
			this.referrer_title = referrer_title;
		}

		public void setReferrer_url(String referrer_url) {
			this.referrer_url = referrer_url;
		}
	}
}
