package android.extend.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * The app's running log file, Leader/log.txt on the external storage: the day's first start
 * begins it anew with the date, and server replies worth keeping are added to it.
 */
public class FileHelper {

	private static File getLogFile() {
		return new File(Environment.getExternalStorageDirectory(), "Leader/log.txt");
	}

	/**
	 * Writes content to the log file: added at the end when append is set, else in place of what
	 * the file held. A file that cannot be written is left as it is.
	 */
	public static void writeLog(String content, boolean append) {
		File file = getLogFile();
		// The result of mkdirs is not checked. A missing folder shows up as the IOException below.
		file.getParentFile().mkdirs();
		// With append false the file is truncated first. The text is always written as UTF-8.
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, append), "UTF-8")) {
			writer.write(content);
		} catch (IOException e) {
			LogUtil.w("FileHelper", "cannot write " + file + ": " + e);
		}
	}
}
