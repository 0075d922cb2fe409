/*
 * Reads CPU facts straight from the Linux file system. Each frequency is one number parsed from a
 * file in cpu0's cpufreq folder, the name is picked from /proc/cpuinfo by line prefix, and the
 * core count comes from listing the cpu folder. Every file read goes through readLine, which gives
 * null on any read failure, so the public methods return 0 or "" instead of throwing when a file
 * is missing.
 */
package com.fendedex.sl.gp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * CPU facts read from /sys and /proc: frequencies of cpu0 in kHz, the processor's name and the
 * number of cores.
 */
public class CPUTool {
	private static final String cpuPath = File.separator + "sys" + File.separator + "devices"
			+ File.separator + "system" + File.separator + "cpu";
	/**
	 * Ends with a separator so that a bare file name such as scaling_cur_freq can be appended to
	 * it.
	 */
	private static final String freqPath = cpuPath + File.separator + "cpu0" + File.separator
			+ "cpufreq" + File.separator;

	public static int getCurCpuFreq() {
		return readFreq(freqPath + "scaling_cur_freq");
	}

	public static int getMaxCpuFreq() {
		return readFreq(freqPath + "cpuinfo_max_freq");
	}

	public static int getMinCpuFreq() {
		return readFreq(freqPath + "cpuinfo_min_freq");
	}

	/**
	 * The text after ':' on the first "Hardware" or "model name" line of /proc/cpuinfo, or ""
	 * where there is none.
	 */
	public static String getCpuName() {
		// Each line is tested against both prefixes, so whichever matching line comes first in the
		// file wins, not the first prefix listed.
		String line = readLine(File.separator + "proc" + File.separator + "cpuinfo", "Hardware", "model name");
		return line == null || !line.contains(":") ? "" : line.substring(line.indexOf(':') + 1).trim();
	}

	/**
	 * The number of cpuN folders under /sys/devices/system/cpu.
	 */
	public static int getCpuCoreNum() {
		File[] cores = new File(cpuPath).listFiles();
		int count = 0;
		if (cores != null) {
			for (File core : cores) {
				// Counts cpu0 or cpu12, but not cpufreq or cpuidle, which live in the same folder.
				if (core.isDirectory() && core.getName().matches("cpu[0-9]+")) {
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * The number in the file, or 0 where it can't be read.
	 */
	private static int readFreq(String path) {
		String line = readLine(path);
		try {
			// Text that is not a number or does not fit an int ends in the catch and gives 0, just
			// as a missing file does.
			return line == null ? 0 : Integer.parseInt(line.trim());
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * The first line of the file that starts with one of the prefixes, or its first line where
	 * none is given; null where there is none or the file can't be read.
	 */
	private static String readLine(String path, String... prefixes) {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(new File(path)));
			String line;
			while ((line = reader.readLine()) != null) {
				if (prefixes.length == 0) {
					return line;
				}
				for (String prefix : prefixes) {
					if (line.startsWith(prefix)) {
						return line;
					}
				}
			}
		} catch (IOException e) {
			// Many machines have no cpufreq folder.
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
}
