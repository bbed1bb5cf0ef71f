/*
 * Stand-in for the Getui push service (com.igexin.sdk), which no registry serves: only the members
 * this project calls. No server is reached; PushManager keeps the tags it is given.
 */
package com.igexin.sdk;

public class Tag {
	private String name;

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
