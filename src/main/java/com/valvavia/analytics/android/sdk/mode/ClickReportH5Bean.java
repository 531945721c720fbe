/*
 * Describes a click reported from an H5 page as two parts: a shared CommPropertyH5Bean and a
 * nested SpecificProperty holding the click details. The details are category, action, label and
 * value, the element id, the page URL, title and code, and the viewport width, height and
 * position. commProperty and specificProperty are public fields that also have getters and
 * setters, so code may read or assign them either way with the same effect. Every click field is a
 * String with no initializer, so each one reads null until it is set. Viewport sizes are also
 * strings, so a caller that needs numbers must convert them.
 */
package com.valvavia.analytics.android.sdk.mode;

import java.io.Serializable;

public class ClickReportH5Bean implements Serializable {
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

	/**
	 * Declared static, so an instance can be created without an enclosing ClickReportH5Bean. Its
	 * accessors are listed first and its fields after them.
	 */
	public static class SpecificProperty  {
		public String getAction() {
			return action;
		}

		public String getCategory() {
			return category;
		}

		public String getElement_id() {
			return element_id;
		}

		public String getLabel() {
			return label;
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

		public String getValue() {
			return value;
		}

		public String getViewport_height() {
			return viewport_height;
		}

		public String getViewport_position() {
			return viewport_position;
		}

		public String getViewport_width() {
			return viewport_width;
		}

		public void setAction(String action) {
			this.action = action;
		}

		public void setCategory(String category) {
			this.category = category;
		}

		public void setElement_id(String element_id) {
			this.element_id = element_id;
		}

		public void setLabel(String label) {
			this.label = label;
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

		public void setValue(String value) {
			this.value = value;
		}

		public void setViewport_height(String viewport_height) {
			this.viewport_height = viewport_height;
		}

		public void setViewport_position(String viewport_position) {
			this.viewport_position = viewport_position;
		}

		public void setViewport_width(String viewport_width) {
			this.viewport_width = viewport_width;
		}

		private String category;
		private String action;
		private String label;
		private String value;

		private String element_id;
		private String page_url;
		private String page_title;
		private String page_code;

		/**
		 * Viewport dimensions and position are kept as text exactly as supplied. This bean does
		 * not parse them or check their ranges.
		 */
		private String viewport_width;
		private String viewport_height;
		private String viewport_position;
	}
}
