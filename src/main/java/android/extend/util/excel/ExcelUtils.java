package android.extend.util.excel;

import android.content.Context;
import android.extend.util.LogUtil;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * Export of lists to files on the external storage.
 */
public class ExcelUtils {

	/** The external storage root, or null when no storage is mounted. */
	public static String getSDPath() {
		// Callers add their folder and file names to this root.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return Environment.getExternalStorageDirectory().toString();
		}
		return null;
	}

	/** Creates the folder (and its parents) when it is not there yet. */
	public static void makeDir(File dir) {
		if (!dir.exists()) {
			// The mkdirs result is not checked; a failure shows later, when the file is written.
			dir.mkdirs();
		}
	}

	/** Writes text to the file at path (UTF-8, replacing it) and tells the user whether it worked. */
	public static void getString(String path, String text, Context context) {
		// Replaces any file at path, and the folder must already exist (see makeDir). Toast needs
		// the UI thread, so call this from it.
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(path), "UTF-8")) {
			writer.write(text);
			Toast.makeText(context, "导出成功", Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			LogUtil.w("ExcelUtils", "cannot write " + path + ": " + e);
			Toast.makeText(context, "导出失败", Toast.LENGTH_SHORT).show();
		}
	}

	/** Creates the .xls file at path with one sheet whose first row holds the column titles. */
	public static void initExcel(String path, String[] title) {
		WritableWorkbook workbook = null;
		try {
			// Any file already at path is replaced by an empty workbook.
			workbook = Workbook.createWorkbook(new File(path));
			WritableSheet sheet = workbook.createSheet("Sheet1", 0);
			for (int i = 0; i < title.length; i++) {
				sheet.addCell(new Label(i, 0, title[i]));
			}
			// Nothing reaches the disk until write. close runs in finally even when a cell fails.
			workbook.write();
		} catch (IOException | WriteException e) {
			LogUtil.w("ExcelUtils", "cannot create " + path + ": " + e);
		} finally {
			close(workbook);
		}
	}

	/** Appends the rows below the rows already in the file's first sheet and tells the user whether it worked. */
	public static <T extends List<String>> void writeObjListToExcel(List<T> rows, String path, Context context) {
		// Nothing to add: no file access and no toast.
		if (rows == null || rows.isEmpty()) {
			return;
		}
		WritableWorkbook workbook = null;
		try {
			File file = new File(path);
			// jxl cannot edit a workbook in place. It reads the existing file, copies it into a
			// writable workbook over the same path, then closes the read copy. The file must exist
			// already (see initExcel), or this shows the failure toast.
			Workbook existing = Workbook.getWorkbook(file);
			workbook = Workbook.createWorkbook(file, existing);
			existing.close();
			WritableSheet sheet = workbook.getSheet(0);
			// getRows counts the rows in use, so new rows start right below them. After initExcel
			// alone, first is 1.
			int first = sheet.getRows();
			for (int r = 0; r < rows.size(); r++) {
				List<String> row = rows.get(r);
				for (int c = 0; c < row.size(); c++) {
					sheet.addCell(new Label(c, first + r, row.get(c)));
				}
			}
			workbook.write();
			Toast.makeText(context, "导出成功", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			LogUtil.w("ExcelUtils", "cannot write " + path + ": " + e);
			Toast.makeText(context, "导出失败", Toast.LENGTH_SHORT).show();
		} finally {
			close(workbook);
		}
	}

	private static void close(WritableWorkbook workbook) {
		if (workbook != null) {
			try {
				workbook.close();
			} catch (IOException | WriteException e) {
				LogUtil.w("ExcelUtils", "cannot close workbook: " + e);
			}
		}
	}
}
