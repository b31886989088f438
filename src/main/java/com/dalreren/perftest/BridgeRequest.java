package com.dalreren.perftest;

import android.content.Context;
import android.os.SystemClock;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A call going over the process bridge: the calling client, its context, the time marks set along
 * the interceptor chain and a tracer timing the checks made on the way.
 */
public class BridgeRequest {
	public final Context context;
	public final Object client;
	public final Tracer tracer = new Tracer();
	private final Map<String, Long> marks = new LinkedHashMap<>();

	public BridgeRequest(Context context, Object client) {
		this.context = context;
		this.client = client;
	}

	public synchronized void mark(String name) {
		marks.put(name, SystemClock.elapsedRealtime());
	}

	public synchronized Map<String, Long> marks() {
		return new LinkedHashMap<>(marks);
	}

	/** Times a section: begin() starts it, end() adds its length to the total. */
	public static class Tracer {
		private long start;
		private long total;

		public void begin() {
			start = SystemClock.elapsedRealtime();
		}

		public void end() {
			if (start > 0) {
				total += SystemClock.elapsedRealtime() - start;
				start = 0;
			}
		}

		public long total() {
			return total;
		}
	}
}
