package android.extend.util;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads the first sheet of an .xlsx workbook (a zip of XML parts: xl/sharedStrings.xml holds the
 * texts, xl/worksheets/sheet1.xml the cells).
 */
public class ExcelUtil {

	/**
	 * The rows of the first sheet, each a list of its cell texts from column A on; a cell left
	 * empty between filled ones is "". Numbers come as written in the file, e.g. "6901234567890".
	 * An empty list when the file cannot be read.
	 */
	public static List<List<Object>> read(String path) {
		List<List<Object>> rows = new ArrayList<>();
		try (ZipFile zip = new ZipFile(path)) {
			// Shared strings are read first because a cell of type "s" holds only an index into
			// this list.
			List<String> sharedStrings = readSharedStrings(zip);
			ZipEntry sheet = zip.getEntry("xl/worksheets/sheet1.xml");
			// A workbook without sheet1 gives an empty list, not an error.
			if (sheet == null) {
				return rows;
			}
			try (InputStream in = zip.getInputStream(sheet)) {
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(in, "UTF-8");
				List<Object> row = null;
				String type = null;
				int column = 0;
				StringBuilder value = null;
				for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
					// getName is null for text events; the "x".equals(name) tests below take null.
					String name = parser.getName();
					if (event == XmlPullParser.START_TAG) {
						if ("row".equals(name)) {
							row = new ArrayList<>();
						} else if ("c".equals(name)) {
							type = parser.getAttributeValue(null, "t");
							// With no "r" reference the cell goes in the next free column. A "c"
							// outside any "row" throws NullPointerException here, so the catch
							// below returns an empty list.
							column = columnIndex(parser.getAttributeValue(null, "r"), row.size());
							value = new StringBuilder();
						} else if (("v".equals(name) || "t".equals(name)) && value != null) {
							// nextText reads up to the closing tag. A <t> outside any cell is
							// skipped, because value is null there.
							value.append(parser.nextText());
						}
					} else if (event == XmlPullParser.END_TAG) {
						if ("c".equals(name)) {
							// Skipped columns are padded with "": a cell "C7" after only column A
							// gives column 2 and size 1, so one "" is added. A cell whose column
							// is already filled is appended at the end.
							while (row.size() < column) {
								row.add("");
							}
							row.add(cellText(type, value.toString(), sharedStrings));
							value = null;
						} else if ("row".equals(name)) {
							rows.add(row);
						}
					}
				}
			}
		} catch (IOException | XmlPullParserException | RuntimeException e) {
			LogUtil.w("ExcelUtil", "cannot read " + path + ": " + e);
			// Rows read before the failure are dropped, so the caller gets all the rows or none.
			rows.clear();
		}
		return rows;
	}

	private static List<String> readSharedStrings(ZipFile zip) throws IOException, XmlPullParserException {
		List<String> strings = new ArrayList<>();
		ZipEntry entry = zip.getEntry("xl/sharedStrings.xml");
		if (entry == null) {
			return strings;
		}
		try (InputStream in = zip.getInputStream(entry)) {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			StringBuilder text = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				String name = parser.getName();
				if (event == XmlPullParser.START_TAG && "si".equals(name)) {
					text = new StringBuilder();
				} else if (event == XmlPullParser.START_TAG && "t".equals(name) && text != null) {
					// A text with runs of several formats has one <t> per run.
					text.append(parser.nextText());
				} else if (event == XmlPullParser.END_TAG && "si".equals(name)) {
					strings.add(text.toString());
					text = null;
				}
			}
		}
		return strings;
	}

	private static Object cellText(String type, String value, List<String> sharedStrings) {
		if ("s".equals(type)) {
			// A bad or out-of-range index throws, and read catches it as a RuntimeException.
			return sharedStrings.get(Integer.parseInt(value.trim()));
		}
		if ("b".equals(type)) {
			// Boolean cells store "1" or "0".
			return "1".equals(value) ? "TRUE" : "FALSE";
		}
		return value;
	}

	/** The 0-based column of a cell reference such as "C7"; next when the cell has no reference. */
	private static int columnIndex(String reference, int next) {
		if (reference == null) {
			return next;
		}
		int column = 0;
		for (int i = 0; i < reference.length() && Character.isLetter(reference.charAt(i)); i++) {
			// Letters count base 26 with no zero digit: "AB" is 1*26+2 = 28, so column 27. The
			// loop stops at the first digit.
			column = column * 26 + (Character.toUpperCase(reference.charAt(i)) - 'A' + 1);
		}
		// A reference with no letters gives -1, and the cell is then simply appended.
		return column - 1;
	}
}
