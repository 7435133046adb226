package android.extend.util;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File reading helpers.
 */
public class FileUtils {

	/** The whole text (UTF-8) of the file at path, or null when it cannot be read. */
	public static String loadFromSDFile(String path) {
		try (InputStream in = new FileInputStream(path)) {
			// All bytes are gathered before decoding, so a multi-byte UTF-8 character split across
			// two reads still decodes correctly.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			LogUtil.w("FileUtils", "cannot read " + path + ": " + e);
			return null;
		}
	}
}
