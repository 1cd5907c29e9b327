package com.branovex.utils.common;

import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects request timings in memory and appends them to a text file on external storage at most
 * about every 6 seconds.
 */
public class RecordRequestTimeUtil {

	private static final String fileName = "record_time.txt";

	private static List records = new ArrayList();

	private static long firstTime = 0;

	private static boolean isFirst = true;

	/**
	 * The folder is created once, when the class loads. If mkdir fails, the later writes fail too
	 * and only print a stack trace.
	 */
	private static String STORE_PATH = Environment.getExternalStorageDirectory() + "/EGAME_TIME/";
	static {
		try {
			File file = new File(STORE_PATH);
			if (!file.exists()) {
				file.mkdir();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	private static int recordNum = 0;

	public static void setRequestTime(String name, String time) {

		synchronized (records) {
			if (isFirst) {
				isFirst = false;
				firstTime = System.currentTimeMillis();
			}
			records.add("NAME:" + name + "    \n\nTIME:" + time + "\n");
			// This check runs inside the lock, so one call at a time flushes. The file is written
			// only when a call arrives more than 6 whole seconds after the last flush. A call at
			// 6.9 s gives 6900/1000 = 6, so nothing is written yet. Records added after the last
			// call stay in memory.
			if ((System.currentTimeMillis() - firstTime) / 1000 > 6 ) {
				firstTime = System.currentTimeMillis();
				startRecord();
			}
		}

	}

	private static void startRecord() {

		FileOutputStream fos = null;
		// Only the entries present now are written. Each one is removed from the front, so entries
		// added meanwhile stay for the next flush.
		recordNum = records.size();

		File file = new File(STORE_PATH + fileName);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		OutputStreamWriter writer = null;

		try {
			fos = new FileOutputStream(file, true);
			writer = new OutputStreamWriter(fos);
			for (int i = 0; i < recordNum; i++) {
				try {
					writer.write("\n");
					writer.write("*******saparate*******\n");
					writer.write((String) records.remove(0));
				} catch (IOException e) {
					recordNum = 0;
					e.printStackTrace();
				}
			}
			try {
				writer.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
			recordNum = 0;
		} catch (FileNotFoundException e) {
			recordNum = 0;
			e.printStackTrace();
		}

		try {
			if (fos != null) {
				fos.close();
			}
			if (writer != null) {
				writer.close();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
