// Stand-in for xUtils' WhereBuilder: one "column op ?" condition; the value is bound as a parameter.
package com.lidroid.xutils.db.sqlite;

public class WhereBuilder {

	public final String sql;
	public final String[] args;

	private WhereBuilder(String column, String op, Object value) {
		if (!column.matches("\\w+") || !op.matches("=|!=|<>|<|<=|>|>=|(?i:like)")) {
			throw new IllegalArgumentException(column + " " + op);
		}
		sql = "\"" + column + "\" " + op + " ?";
		args = new String[] { String.valueOf(value) };
	}

	public static WhereBuilder b(String column, String op, Object value) {
		return new WhereBuilder(column, op, value);
	}
}
