package android.extend.data.sqlite.meta;

import java.util.List;

/**
 * One page of query results together with the number of rows the whole query matches.
 */
public class Page<T> {
	private final long totalRecords;
	private final List<T> data;

	/**
	 * totalRecords can exceed data.size(); data holds only this page.
	 */
	public Page(long totalRecords, List<T> data) {
		this.totalRecords = totalRecords;
		this.data = data;
	}

	/** The rows of this page. */
	public List<T> getData() {
		return data;
	}

	/** Rows matched by the whole query, or -1 when the count was not asked for. */
	public long getTotalRecords() {
		return totalRecords;
	}
}
