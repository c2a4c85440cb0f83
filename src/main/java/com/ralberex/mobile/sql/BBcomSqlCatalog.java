/*
 * Each enum constant describes one database table as two parallel arrays, column names and column
 * type definitions, and createCatalogSql turns them into a CREATE TABLE statement. The constant's
 * name becomes the table name. Callers read getFields for column lists and run createCatalogSql to
 * create the table. Because of IF NOT EXISTS, running the statement again on an existing table
 * does nothing.
 */
package com.ralberex.mobile.sql;

public enum BBcomSqlCatalog {
    ExerciseType (
            new String [] {"_id", "name", "exerciseCount", "images" },
            new String [] {"INTEGER NOT NULL PRIMARY KEY", "TEXT", "INTEGER", "TEXT" }),
    Muscle (
            new String [] {"_id", "name", "images" },
            new String [] {"INTEGER NOT NULL PRIMARY KEY", "TEXT", "TEXT" }),
    ExerciseTypeMuscle (
            new String [] {"_id", "etypeId", "muscleId", "exerciseCount" },
            new String [] {"INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT",
                    "INTEGER", "INTEGER", "INTEGER"}),
    Exercise (
            new String [] {"_id", "exerciseName", "rating", "json", "muscleId", "typeId", "equipmentId", "createDate" },
            new String [] {"INTEGER NOT NULL PRIMARY KEY", "TEXT", "REAL", "TEXT", "INTEGER", "INTEGER", "INTEGER", "INTEGER" }),
    UserProfile (
            new String [] {"_id", "json" },
            new String [] {"INTEGER NOT NULL PRIMARY KEY", "TEXT" }),
    UserStats (
            new String [] {"_id", "userid", "name", "value", "date" },
            new String [] {"INTEGER NOT NULL PRIMARY KEY", "INTEGER", "TEXT", "REAL", "INTEGER" }),
    BBcomRequestCache (
            new String [] {"_id", "cacheKey", "timestamp", "request" },
            new String [] {"INTEGER NOT NULL PRIMARY KEY", "TEXT", "INTEGER", "TEXT" }),
    BBcomResponseCache (
            new String [] {"_id", "cacheKey", "timestamp", "response" },
            new String [] {"INTEGER NOT NULL PRIMARY KEY", "TEXT", "INTEGER", "TEXT" }),

    WorkoutLog (
            new String [] {"_id", "userId", "logId", "startTime", "complete", "needsSync", "json", "templateId", "name" },
            new String [] {"INTEGER NOT NULL PRIMARY KEY", "INTEGER", "TEXT", "INTEGER", "TEXT", "TEXT", "TEXT", "TEXT", "TEXT" });


    private String[] fields;
    /**
     * Must have the same length as fields. Entry i is appended after fields[i], so a shorter array
     * throws ArrayIndexOutOfBoundsException and a longer one has its extra entries ignored.
     */
    private String[] types;

    BBcomSqlCatalog(String[] fields, String[] types) {
        this.fields = fields;
        this.types = types;
    }

    /**
     * Returns the stored array itself, so a caller that writes into it changes the columns later
     * emitted by createCatalogSql.
     */
    public String[] getFields() {
        return fields;
    }

    /**
     * For UserProfile this builds "CREATE TABLE IF NOT EXISTS UserProfile(_id INTEGER NOT NULL
     * PRIMARY KEY, json TEXT)".
     */
    public String createCatalogSql() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ");
        // An enum's toString returns the constant's declared name unless overridden, and it is not
        // overridden here.
        sb.append(this.toString());
        sb.append("(");
        for (int i = 0; i < this.fields.length; i++) {
            // The separator goes before every column except the first, so the list never ends with
            // a trailing comma.
            if (i > 0) sb.append(", ");
            sb.append(this.fields[i]);
            sb.append(" ");
            sb.append(this.types[i]);
        }
        sb.append(")");
        return sb.toString();
    }
}
