/*
 * A web view that tells the pull-to-refresh layout whether it is at the top, whether it is at the
 * bottom, and whether it has any scrollable content. It measures this from the scroll offset of
 * its inner view and its scaled content height.
 */
package com.oblarel.YdbDev.activity;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;
import com.oblarel.YdbDev.utility.Pullable;

/**
 * PullableWebView，既可以下拉刷新，也可以上拉加载更多
 */
public class PullableWebView extends WebView implements Pullable {
	Context context;
	public PullableWebView(Context context) {
		super(context);
		this.context=context;
	}


	public PullableWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
	}


	public PullableWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean canPullDown() {
		// 滚动到顶部时可以下拉
		return getView().getScrollY() == 0;
	}

	/**
	 * Example: content height 1000 at scale 2 in an 800-pixel view allows pulling up once scrollY
	 * reaches 1200.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public boolean canPullUp() {
		// 滚动位置达到页面内容高度减去可见高度时，即到底部，可以上拉
		return getView().getScrollY() >= getContentHeight() * getScale()
				  -  getView() .getMeasuredHeight()  ;
	}

	@Override
	public boolean canPull() {
		// Pulling is disabled only when the scaled content height exactly equals the view height.
		return getContentHeight() * getScale()
				- getView().getMeasuredHeight()  != 0.0;
	}
	
	
	 protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	        invalidate();
	        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	    }
}
