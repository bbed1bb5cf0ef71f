/*
 * Stand-in for afinal's FinalHttp (net.tsz.afinal), which no registry serves: a small working
 * replacement with only the member this project calls. download() really fetches the URL over
 * HTTP into the target file on a background thread and reports back on the main thread.
 */
package net.tsz.afinal;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.HttpHandler;

import java.io.File;

public class FinalHttp {
	public HttpHandler download(String url, String target, boolean isResume, AjaxCallBack<File> callBack) {
		HttpHandler handler = new HttpHandler(url, new File(target), isResume, callBack);
		// Each call gets a thread of its own here, unlike afinal, which runs downloads on a shared
		// pool.
		new Thread(handler).start();
		return handler;
	}
}
