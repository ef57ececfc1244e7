/*
 * Shows elapsed time as minutes and seconds in a TextView, re-posting itself on a Handler every
 * half second between start and stop.
 */
package com.lantavel.gpsspeedmeter.utils;

import android.os.Handler;
import android.widget.TextView;

public class TimerTextHelper implements Runnable {

	private final Handler handler = new Handler();

	public final TextView textView;

	private volatile long startTime;
	private volatile long elapsedTime;

	public TimerTextHelper(TextView textView) {
		this.textView = textView;
	}

	@Override
	public void run() {
		// For example, 125000 ms gives 125 s, shown as 2:05; minutes are never rolled over into
		// hours.
		int seconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
		int minutes = seconds / 60;
		seconds %= 60;
		textView.setText(String.format("%d:%02d", minutes, seconds));

		// -1 marks a running timer; keep refreshing until stopped
		if (elapsedTime == -1L) {
			handler.postDelayed(this, 500L);
		}
	}

	public void start() {
		startTime = System.currentTimeMillis();
		elapsedTime = -1L;
		handler.post(this);
	}

	public void stop() {
		// Replaces the -1 running marker with the elapsed milliseconds, which getElapsedTime then
		// returns.
		elapsedTime = System.currentTimeMillis() - startTime;
		handler.removeCallbacks(this);
	}

	public long getElapsedTime() {
		return elapsedTime;
	}
}
