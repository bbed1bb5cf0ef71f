/*
 * Stand-in for afinal's AjaxCallBack (net.tsz.afinal.http), which no registry serves: the callbacks
 * of a download, each called on the main thread by HttpHandler; subclasses override what they need.
 */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {
	public void onStart() {
	}

	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
