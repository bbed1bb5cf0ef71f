/*
 * Stand-in for the Getui push service (com.igexin.sdk), which no registry serves: only the members
 * this project calls. No server is reached; PushManager keeps the tags it is given.
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
	private static PushManager instance;
	private Tag[] tags = new Tag[0];

	public static synchronized PushManager getInstance() {
		if (instance == null) {
			instance = new PushManager();
		}
		return instance;
	}

	/**
	 * Empty in this stub, so nothing starts, unlike Getui, whose initialize starts its push
	 * service.
	 */
	public void initialize(Context context) {
	}

	public int setTag(Context context, Tag[] tags) {
		this.tags = tags;
		return 0;
	}

	public Tag[] getTags() {
		return tags;
	}
}
