/*
 * Plain name/value pair with getters and setters; both fields start null.
 */
package com.oblarel.YdbDev.utility;

/**
 * newstring.xml 中的一项：name 和 value
 */
public class StringName {
	private String name;
	private String value;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
