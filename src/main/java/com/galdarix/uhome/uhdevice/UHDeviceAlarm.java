/*
 * Serializable holder for one device alarm's text fields, produced by UHDevice subclasses through
 * convertAlarmInfo; setters store values as given with no validation, and unset fields stay null.
 */
package com.galdarix.uhome.uhdevice;

import java.io.Serializable;

public class UHDeviceAlarm implements Serializable{

	/**
	 * Fixed so that serialized instances stay readable while the field layout is unchanged.
	 */
	private static final long serialVersionUID = 3680349569746613888L;
	private String content;
	private String code;
	private String title;
	private String level;
	private String time;
	private String source;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}


}
