/*
 * Lets the user pull the first child down to trigger a refresh; that child must implement
 * Pullable. onInterceptTouchEvent takes over a downward drag once it passes the touch slop and the
 * child reports it can pull down. onTouchEvent then calls the listener on release if the total
 * drag reached refreshDist.
 */
package com.oblarel.YdbDev.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * 下拉刷新的容器：内容是 Pullable 且在顶部时，下拉超过一定距离松手即刷新
 */
public class PullToRefreshLayout extends RelativeLayout {
	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);
	}

	private OnRefreshListener mListener;
	// 松手刷新的距离
	private float refreshDist;
	private float downY;
	private int touchSlop;

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// This is 60 dp in pixels, for example 180 px at density 3.0.
		refreshDist = 60 * context.getResources().getDisplayMetrics().density;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// 向下拉且内容已在顶部时由本容器处理
			return ev.getY() - downY > touchSlop
					&& ((Pullable) getChildAt(0)).canPullDown();
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_UP
				&& ev.getY() - downY >= refreshDist && mListener != null) {
			mListener.onRefresh(this);
		}
		// Returning true keeps the events of this gesture coming until ACTION_UP.
		return true;
	}
}
