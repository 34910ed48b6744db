// Stand-in for the Mobile SDK's SOQLBuilder: builds "SELECT <fields> FROM <object>[ WHERE <clause>]".
package com.salesforce.androidsdk.smartsync.util;

import android.text.TextUtils;

public class SOQLBuilder {

    private final String[] fields;
    private String objectType;
    private String whereClause;

    private SOQLBuilder(String[] fields) {
        this.fields = fields;
    }

    public static SOQLBuilder getInstanceWithFields(String... fields) {
        return new SOQLBuilder(fields);
    }

    public SOQLBuilder from(String objectType) {
        this.objectType = objectType;
        return this;
    }

    public SOQLBuilder where(String whereClause) {
        this.whereClause = whereClause;
        return this;
    }

    /**
     * The fields are joined with ", " as given; nothing is added after the WHERE text.
     */
    public String build() {
        String soql = "SELECT " + TextUtils.join(", ", fields) + " FROM " + objectType;
        if (whereClause != null) {
            soql = soql + " WHERE " + whereClause;
        }
        return soql;
    }
}
