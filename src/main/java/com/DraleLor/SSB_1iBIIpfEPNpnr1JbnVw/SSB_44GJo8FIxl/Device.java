package com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * Facts about the device's hardware.
 */
public final class Device {

	/**
	 * The highest maximum frequency, in MHz, among the CPU cores the kernel lists, or 0 when the
	 * kernel gives none.
	 */
	public static int getCpuMaxMhz() {
		int maxKhz = 0;
		File[] cpus = new File("/sys/devices/system/cpu").listFiles();
		if (cpus != null) {
			for (File cpu : cpus) {
				File freq = new File(cpu, "cpufreq/cpuinfo_max_freq");
				if (!cpu.getName().matches("cpu[0-9]+") || !freq.exists()) {
					continue;
				}
				try (BufferedReader reader = new BufferedReader(new FileReader(freq))) {
					maxKhz = Math.max(maxKhz, Integer.parseInt(reader.readLine().trim()));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return maxKhz / 1000;
	}
}
