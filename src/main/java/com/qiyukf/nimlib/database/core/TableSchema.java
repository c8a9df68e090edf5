/*
 * Describes one table as a name, a cacheable flag and an ordered list of columns added by chained
 * addColumn calls. Each Column carries an int type, and its subclasses supply the SQL definitions
 * and names.
 */
package com.qiyukf.nimlib.database.core;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库表Schema设计
 *
 */
public final class TableSchema {

    private final String name;
    private final boolean cacheable;
    private final List<Column> columns = new ArrayList<>();

    public TableSchema(String name) {
        // Public construction always makes the table cacheable. The private two-argument
        // constructor is the only way to set a different value.
        this(name, true);
    }

    private TableSchema(String name, boolean cacheable) {
        this.name = name;
        this.cacheable = cacheable;
    }

    /**
     * Returns this so that columns can be chained. Duplicate columns are not checked, and order of
     * addition is kept.
     */
    public final TableSchema addColumn(Column column) {
        this.columns.add(column);
        return this;
    }

    public final String getName() {
        return name;
    }

    public final boolean isCacheable() {
        return cacheable;
    }

    /**
     * Returns the live internal list, so any change a caller makes to it changes this schema.
     */
    public final List<Column> getColumns() {
        return columns;
    }


    /**
     * 抽象表字段
     */
    public static abstract class Column {

        public final int type;

        public Column(final int i) {
            type = i;
        }

        /**
         * @return 字段的建表定义
         */
        public abstract String[] getColumnDefinitions();

        public abstract String[] getColumnNames();

        public final int getType() {
            return type;
        }

        @Override
        public String toString() {
            // The text form is just the numeric type.
            return Integer.toString(type);
        }
    }
}
