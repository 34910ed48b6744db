// Stand-in for the Mobile SDK's QuerySpec: what SmartStore.query runs (all entries, exact match on a path, or
// smart SQL), with its ordering and page size.
package com.salesforce.androidsdk.smartstore.store;

public class QuerySpec {

    public enum Order {
        ascending("ASC"),
        descending("DESC");

        final String sql;

        Order(String sql) {
            this.sql = sql;
        }
    }

    enum QueryType {
        all,
        exact,
        smart
    }

    final QueryType queryType;
    final String soupName;
    final String path;
    final String matchKey;
    final String orderPath;
    final Order order;
    final String smartSql;
    final int pageSize;

    private QuerySpec(QueryType queryType, String soupName, String path, String matchKey, String orderPath,
                      Order order, String smartSql, int pageSize) {
        this.queryType = queryType;
        this.soupName = soupName;
        this.path = path;
        this.matchKey = matchKey;
        this.orderPath = orderPath;
        this.order = order;
        this.smartSql = smartSql;
        this.pageSize = pageSize;
    }

    /**
     * Every entry of the soup, ordered by the value at orderPath.
     */
    public static QuerySpec buildAllQuerySpec(String soupName, String orderPath, Order order, int pageSize) {
        return new QuerySpec(QueryType.all, soupName, null, null, orderPath, order, null, pageSize);
    }

    /**
     * The entries whose value at path equals exactMatchKey. orderPath may be null (insertion order); a null
     * order with an orderPath sorts ascending.
     */
    public static QuerySpec buildExactQuerySpec(String soupName, String path, String exactMatchKey, String orderPath,
                                                Order order, int pageSize) {
        return new QuerySpec(QueryType.exact, soupName, path, exactMatchKey, orderPath, order, null, pageSize);
    }

    /**
     * Smart SQL: SQL in which {soup} names a soup and {soup:path} a value of its entries.
     */
    public static QuerySpec buildSmartQuerySpec(String smartSql, int pageSize) {
        return new QuerySpec(QueryType.smart, null, null, null, null, null, smartSql, pageSize);
    }
}
