/*
 * A plain holder of two long counters, total and idle time, that are set and read only through
 * their accessors and both start at 0.
 */
package com.fendedex.sl.gp;

/**
 * One sample of the aggregate "cpu " line of /proc/stat: total and idle jiffies.
 */
public class CPUTime {
	private long totalTime;
	private long idleTime;

	public long getTotalTime() {
		return totalTime;
	}

	public void setTotalTime(long totalTime) {
		this.totalTime = totalTime;
	}

	public long getIdleTime() {
		return idleTime;
	}

	public void setIdleTime(long idleTime) {
		this.idleTime = idleTime;
	}
}
