package android.extend.data.sqlite.meta;

/**
 * A SQL statement with the values for its ? parameters, in order.
 */
public class Sql {
	private final String sql;
	private final Object[] args;

	public Sql(String sql, Object... args) {
		this.sql = sql;
		// A null array becomes empty, so getArgs never returns null.
		this.args = args == null ? new Object[0] : args;
	}

	public String getSql() {
		return sql;
	}

	public Object[] getArgs() {
		return args;
	}
}
