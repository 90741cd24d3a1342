package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.List;

/** Replacement for litesuits orm's QueryBuilder (not served by any registry): the rows of one class, filtered and ordered. */
public class QueryBuilder<T> {

    private final Class<T> mClass;
    private final StringBuilder mWhere = new StringBuilder();
    private final List<String> mArgs = new ArrayList<>();
    private String mOrderBy;

    public QueryBuilder(Class<T> c) {
        mClass = c;
    }

    /** Rows whose column equals the value; several calls are joined with AND. */
    public QueryBuilder<T> whereEquals(String column, Object value) {
        if (mWhere.length() > 0) mWhere.append(" AND ");
        mWhere.append(column).append("=?");
        mArgs.add(String.valueOf(value));
        return this;
    }

    public QueryBuilder<T> appendOrderDescBy(String column) {
        mOrderBy = (mOrderBy == null ? "" : mOrderBy + ", ") + column + " DESC";
        return this;
    }

    public Class<T> getQueryClass() {
        return mClass;
    }

    public String getWhere() {
        return mWhere.length() == 0 ? null : mWhere.toString();
    }

    public String[] getWhereArgs() {
        return mArgs.toArray(new String[0]);
    }

    public String getOrderBy() {
        return mOrderBy;
    }
}
