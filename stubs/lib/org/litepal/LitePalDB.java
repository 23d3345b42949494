// Stand-in for LitePal (org.litepal): names the database file LitePal.use switches to.
package org.litepal;

public class LitePalDB {
    private final String dbName;

    public LitePalDB(String dbName) {
        this.dbName = dbName;
    }

    public static LitePalDB fromDefault(String dbName) {
        return new LitePalDB(dbName);
    }

    public String getDbName() {
        return dbName;
    }
}
