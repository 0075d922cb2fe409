package com.fendedex.sl.gp;

import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Samples the aggregate "cpu " line of /proc/stat twice, one second apart, and reports the busy
 * share of the jiffies that elapsed between the two samples.
 */
public class CPUUsage {
	private static final String procPath = File.separator + "proc" + File.separator + "stat";

	public static int getCpuUsage() {
		CPUTime cputime0 = new CPUTime();
		CPUTime cputime1 = new CPUTime();
		long idle_cpu_time = 0;
		getCpuTime(cputime0);
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		getCpuTime(cputime1);
		// Example: totals of 1000 then 1400 and idle of 600 then 900 give 1 - 300/400 = 0.25, so
		// 25 is returned and "0.25" is sent to Unity.
		long total_cpu_time = cputime1.getTotalTime() - cputime0.getTotalTime();
		double cpu_occupy = 0;
		// Guards the division when both samples report the same total.
		if (total_cpu_time == 0)
			cpu_occupy = 0;
		else {
			idle_cpu_time = cputime1.getIdleTime() - cputime0.getIdleTime();
			cpu_occupy = 1 - (double) idle_cpu_time / (double) total_cpu_time;
		}
		int occupy = (int)(cpu_occupy * 100.0f);
		// Unity receives the fraction from 0 to 1, while callers get a whole percentage truncated
		// toward zero.
		UnityPlayer.UnitySendMessage("main", "CpuUsage", String.valueOf(cpu_occupy));
		return occupy;
	}
	
	private static void getCpuTime(CPUTime cputime) {
		BufferedReader cpustats = null;
		try {
			cpustats = new BufferedReader(new FileReader(new File(procPath)));
			String line = null;
			while ((line = cpustats.readLine()) != null) {
				if (line.startsWith("cpu ")) {
					String[] fields = line.substring(4).split(" ");
					// Only a line that splits into ten or more fields is used, fields 1 to 9
					// summed, with field 4 taken as idle time. A shorter line leaves the record
					// unchanged, and scanning continues.
					if (fields.length >= 10) {
						cputime.setTotalTime(Long.parseLong(fields[1])
								+ Long.parseLong(fields[2])
								+ Long.parseLong(fields[3])
								+ Long.parseLong(fields[4])
								+ Long.parseLong(fields[5])
								+ Long.parseLong(fields[6])
								+ Long.parseLong(fields[7])
								+ Long.parseLong(fields[8])
								+ Long.parseLong(fields[9]));
						cputime.setIdleTime(Long.parseLong(fields[4]));
						break;
					} else {
						System.err.println("read an error line string!");
					}
				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (cpustats != null) {
				try {
					cpustats.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
