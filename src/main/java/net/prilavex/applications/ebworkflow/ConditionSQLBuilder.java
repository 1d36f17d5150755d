package net.prilavex.applications.ebworkflow;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.prilavex.util.StringUtil;

/**
 * The class that helps to construct the conditional SQL statement by using the
 * <code>addXXX</code> methods.
 *
 * <table>
 * <tr><td>NOTE: Please note that this object is not thread-safe!
 * </table>
 *
 *
 */
public class ConditionSQLBuilder {
    private String table;
    private String[] fields;
    private String header;
    private boolean hasLimit = false;
    private int offset;
    private int rows;

    private String orderBy;
    private String groupBy;

    private List dateConditions = new ArrayList();
    private List strLikeConditions = new ArrayList();
    private List strConditions = new ArrayList();
    private List intConditions = new ArrayList();
    private List userDefined = new ArrayList();


    /**
     * Craete a new instance of the ConditionalSQLBuilder, which can help to foramt the
     * input to proper condition query.
     *
     * @param table The name of the table in database.
     * @param fields The fields to be retrived.
     */
    public ConditionSQLBuilder(String table, String[] fields) {
        this.table = table;
        this.fields = fields;
    }

    public ConditionSQLBuilder() {

    }

    /**
     * Add a date range condition in the format like '(fieldName >= fromDate AND fieldName <= toDate)'.
     *
     * @param fieldName The name of field in database.
     * @param from The date from this time
     * @param to The date to this time
     */
    public void addDateRange(String fieldName, Date from, Date to) {
        java.sql.Date fromDate = new java.sql.Date(from.getTime());
        java.sql.Date toDate = new java.sql.Date(to.getTime());

        String dateRange = new StringBuffer()
        .append("(")
        .append(fieldName)
        .append(" >= '")
        .append(fromDate)
        .append("' AND ")
        .append(fieldName)
        .append(" <= '")
        .append(toDate)
        .append(" 23:59:59')")
        .toString();

        dateConditions.add(dateRange);
    }

    /**
     * Add a string that contains the specified keyword in database.
     * if the keyword is null, the keyword will be ignored.
     * @param field The name of the field in database that need to check.
     * @param keyword The keyword to be checking. All the special characters in keyword will be escaped.
     */
    public void addStringLike(String field, String keyword) {
        if (keyword == null) {
            return;
        }

        String str = StringUtil.escapeLike(escapeStr(keyword));

        String result = new StringBuffer()
        .append(field)
        .append(" LIKE '%")
        .append(str)
        .append("%'")
        .toString();

        strLikeConditions.add(result);
    }

    /**
     * Add a specified string that equal to <code>value</code>.
     * @param field The name of the field in database that need to check.
     * @param value The string to be checking. All the special characters in keyword will be escaped.
     */
    public void addString(String field, String value) {
        if (value == null) {
            return;
        }

        String str = escapeStr(value);

        String result = new StringBuffer()
        .append(field)
        .append(" = '")
        .append(str)
        .append("'")
        .toString();

        strConditions.add(result);
    }

    /**
     * Add a specified integer that equal to <code>value</code>.
     * @param field The name of the field in database that need to check.
     * @param value The int value to be checking.
     */
    public void addInt(String field, int value) {
        String result = new StringBuffer()
        .append(field)
        .append(" = ")
        .append(value)
        .toString();

        strConditions.add(result);
    }

    /**
     * To specify a user defined SQl statement.
     *
     * @param sql  SQL statement.
     */
    public void addUserDefined(String sql) {
        userDefined.add(sql);
    }

    /**
     * Add the user defined SQL header instead of auto-generated. You may need to
     * use the method when performing complex query.
     *
     * @param sql SQL statement
     */
    public void setUserDefinedHeader(String sql) {
        header = sql;
    }

    /**
     * Add a limit in the SQL statement.
     * @param offset
     * @param rows
     */
    public void setLimit(int offset, int rows) {
        hasLimit = true;
        this.offset = offset;
        this.rows = rows;
    }

    /**
     * Set the ORDER BY in this SQL statement
     *
     * @param sql The ORDER BY statement in SQL
     */
    public void setOrderBy(String sql) {
        orderBy = sql;
    }

    /**
     * Set the GROUP BY condition
     *
     * @param sql The GROUP BY statement.
     */
    public void setGroupBy(String sql) {
        groupBy = sql;
    }

    /**
     * To escape the special character.
     *
     * @param src The string to be escaped.
     * @return The escaped string.
     */
    public String escapeStr(String src) {
        if (src == null) {
            return null;
        }

        StringBuffer buf = new StringBuffer();

        for (int i = 0; i < src.length(); i++ ) {
            char c = src.charAt(i);
            // Add prefix '\' before these chars.
            if (c == '\\' || c == '\'' || c == '"') {
                buf.append('\\');
            }

            buf.append(c);
        }

        return buf.toString();
    }

    /**
     * Generate the condition statement.
     *
     * @return The SQL statement to specify the condition for the retrieval.
     */
    public String generate() {
        StringBuffer buf = new StringBuffer();

        if (header == null) {

            buf.append("SELECT ");
            for (int i = 0; i < fields.length; i++) {
                if (i > 0) {
                    buf.append(",");
                }

                buf.append(fields[i]);
                buf.append(" ");
            }
            buf.append(" FROM ");
            buf.append(table);
        } else {
            buf.append(header);
        }

        if (!intConditions.isEmpty() || !strConditions.isEmpty() || !strLikeConditions.isEmpty()
                || !dateConditions.isEmpty() || !userDefined.isEmpty()) {
            buf.append(" WHERE ");
        }
        int count = 0;


            for (int i = 0; i < intConditions.size(); i++) {
                if (count > 0) {
                    buf.append(" AND ");
                }
                buf.append(intConditions.get(i));
                buf.append(" ");

                count++;
            }

        for (int i = 0; i < strConditions.size(); i++) {
            if (count > 0) {
                buf.append(" AND ");
            }
            buf.append(strConditions.get(i));
            buf.append(" ");

            count++;
        }

        for (int i = 0; i < strLikeConditions.size(); i++) {
            if ( count > 0 && i == 0) {
                buf.append(" AND (");
            } else if (count == 0 && i == 0) {
                buf.append(" (");
            } else if (i > 0) {
                buf.append(" OR ");
            }

            buf.append(strLikeConditions.get(i));

            if (i == strLikeConditions.size() - 1) {
                buf.append(") ");
            }
            else {
                buf.append(" ");
            }


            count++;
        }

        for (int i = 0; i < dateConditions.size(); i++) {
            if (count > 0) {
                buf.append(" AND ");
            }

            buf.append(dateConditions.get(i));
            buf.append(" ");

            count++;
        }

        for (int i = 0; i < userDefined.size(); i++) {
            if (count > 0) {
                buf.append(" AND (");
            } else {
                buf.append(" (");
            }

            buf.append(userDefined.get(i));
            buf.append(") ");

            count++;
        }

        if (groupBy != null) {
            buf.append(" ");
            buf.append(groupBy);
            buf.append(" ");
        }

        if (orderBy != null) {
            buf.append(" ");
            buf.append(orderBy);
            buf.append(" ");
        }

        if (hasLimit) {
            buf.append(" LIMIT ");
            buf.append(offset);
            buf.append(" , ");
            buf.append(rows);
        }

        return buf.toString();
    }
}
