/*
 * Produces a cursor of workout templates for a list, choosing between the server search API and
 * the local "workouttemplate" table. With no userId and a connection, search results are held in
 * an in-memory JSON cursor, and later pages are appended to it. With a userId, the user's
 * templates are read from the table, which is refilled from "/workout/gettemplatesbyuser" when it
 * has no rows or ignoreCache is set while online; searches while online are stored and then
 * queried locally. Callers configure each load through the setters, and totalRows keeps the server
 * or table count for paging.
 */
package com.ralberex.mobile.loader.workout;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ralberex.api.type.UnitOfMeasure;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.GsonCursor;
import com.ralberex.mobile.data.entity.WorkoutTemplate;
import com.ralberex.mobile.data.entity.WorkoutTemplateList;
import com.ralberex.mobile.loader.BBcomCursorLoader;
import com.ralberex.search.filter.SearchFilters;
import com.ralberex.search.filter.item.BooleanFilterItem;
import com.ralberex.search.filter.item.DoubleFilterItem;
import com.ralberex.search.filter.item.IntegerFilterItem;
import com.ralberex.search.filter.item.LongFilterItem;
import com.ralberex.search.filter.item.StringFilterItem;
import com.ralberex.utils.NetworkDetectorUtil;
import com.ralberex.utils.SortType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WorkoutTemplateCursorLoader extends BBcomCursorLoader {
    private Long userId;
    private String searchTerm;
    private Date fromDate;
    private Date toDate;
    private Boolean complete;
    private SortType sort;
    private SearchFilters filters;
    /**
     * Passed to executeAndWait for searches, and for a user's list it skips the table while a
     * connection is available.
     */
    private boolean ignoreCache;
    private Integer resultKey;
    /**
     * Zero marks the first page: a search then builds a fresh cursor, and a user list clears the
     * user's stored templates before saving; other values append.
     */
    private Integer startRow;
    private Integer numRows;
    /**
     * Overall count from the server, or the row count of the table cursor when served locally.
     */
    private int totalRows;

    public WorkoutTemplateCursorLoader(Context context, BBcomApiService apiService) {
        super(context, apiService);
    }

    @Override
    public Cursor loadInBackground() {
        // Searches without a userId are online only; offline with no userId the method falls
        // through to null.
        if (userId == null && NetworkDetectorUtil.isConnectionAvailable(getContext())) {
            BBComAPIRequest req = createNetworkSearchRequest();
            if (req != null) {
                BBComAPIRequest results = apiService.executeAndWait(req, ignoreCache);
                if (results.getResponse() != null && results.getResponse().getResponseCode() == 200) {
                    // result holds the cursor built by an earlier load of this loader, as set
                    // below.
                    setTotalRows(results.getResponse().getData().get("totalRows").getAsInt());
                    // Later pages are appended to the cursor already loaded
                    if (startRow != 0 && result != null) {
                        ((TemplateGsonCursor) result)
                                .addToCursor(results.getResponse().getData().get("templates").getAsJsonArray());
                        return result;
                    }
                    // Uses the same two columns as inflateTemplatesFromDB, so rows from either
                    // source have the same shape.
                    TemplateGsonCursor cursor = new TemplateGsonCursor(new String[]{"_id", "json"});
                    cursor.addToCursor(results.getResponse().getData().get("templates").getAsJsonArray());
                    result = cursor;
                    return result;
                }
            }
        } else if (userId != null) {
            if (TextUtils.isEmpty(searchTerm)) {
                // The table is read unless the caller asked to ignore the cache while online;
                // offline, stored rows are used even with ignoreCache set.
                if (!ignoreCache || !NetworkDetectorUtil.isConnectionAvailable(getContext())) {
                    Cursor templatesCursor = getUserTemplatesFromDb(userId, sort);
                    // totalRows becomes the local row count, e.g. 12 stored templates give 12; the
                    // server total replaces it if the network path runs.
                    setTotalRows(templatesCursor.getCount());
                    if (templatesCursor != null && templatesCursor.getCount() > 0) {
                        return templatesCursor;
                    }
                    // An empty cursor is closed here because it is not returned.
                    if (templatesCursor != null) {
                        templatesCursor.close();
                    }
                }

                // if db return null, execute the request to pull the template from the server.
                if (NetworkDetectorUtil.isConnectionAvailable(getContext())) {
                    BBComAPIRequest req = createUserTemplatesRequest();
                    BBComAPIRequest results = apiService.executeAndWait(req, true);
                    if (results.getResponse() != null && results.getResponse().getResponseCode() == 200) {
                        WorkoutTemplateList templatesFromNetwork = new Gson().fromJson(results.getResponse().getData(), WorkoutTemplateList.class);
                        setTotalRows(templatesFromNetwork.getTotalRows());
                        List<WorkoutTemplate> templates = templatesFromNetwork.getTemplates();
                        if (templates != null && templates.size() > 0) {
                            // On the first page the user's rows are deleted so rows the server no
                            // longer returns do not remain; later pages add to what earlier pages
                            // stored.
                            if(startRow == 0 && userId != null) {
                                removeUserTemplatesFromDB(userId);
                            }
                                saveTemplatesToDb(templates, userId);
                        }
                        // The result is read back from the table so it has the same columns and
                        // sort order as the offline path; an empty server list still returns a
                        // possibly empty table cursor.
                        return getUserTemplatesFromDb(userId, sort);
                    }
                }
            } else { // Search Term not empty
                // Connectivity here is checked with the application context instead of the
                // loader's context.
                if (!NetworkDetectorUtil.isConnectionAvailable(BBcomApplication.getContext())) {
                    // if search term is not empty && userId != null search local db with search term and sort value
                    return searchUserTemplatesInDB(searchTerm, userId, sort);
                } else { // do search request if userId != null && search term != null
                    BBComAPIRequest req = createNetworkSearchRequest();
                    BBComAPIRequest results = apiService.executeAndWait(req, ignoreCache);
                    if (results.getResponse() != null && results.getResponse().getResponseCode() == 200) {
                        WorkoutTemplateList templatesFromNetwork = new Gson().fromJson(results.getResponse().getData(), WorkoutTemplateList.class);
                        setTotalRows(templatesFromNetwork.getTotalRows());
                        // Search results are merged into the user's table without clearing it, so
                        // the local query below can also return templates stored earlier that
                        // match the term.
                        saveTemplatesToDb(templatesFromNetwork.getTemplates(), userId);
                        return searchUserTemplatesInDB(searchTerm, userId, sort);
                    }
                }
            }
        }

        return null;
    }

    /**
     * Matches names containing searchTerm anywhere via LIKE with % on both sides, e.g. "push"
     * matches "Upper Push Day"; without a term it returns all the user's templates, and a null
     * userId gives null.
     */
    public Cursor searchUserTemplatesInDB(String searchTerm, Long userId, SortType sort) {
        if (userId != null) {
            if (searchTerm != null && searchTerm != "") {
                return inflateTemplatesFromDB("name like ? and userid=?",
                        new String[]{"%" + searchTerm + "%", userId.toString()}, pickSortField(sort));
            }
            return inflateTemplatesFromDB("userid=?", new String[]{userId.toString()}, pickSortField(sort));
        }
        return null;
    }

    /**
     * Deletes every stored template of this user and leaves other users' rows.
     */
    private void removeUserTemplatesFromDB(long userid){
        SQLiteDatabase db = apiService.getWritableDatabase();
        db.delete("workouttemplate","userid=?", new String[]{String.valueOf(userid)});
    }

    /**
     * Templates already flagged as from cache are skipped, since they were read from the table and
     * need no rewrite.
     */
    public void saveTemplatesToDb(List<WorkoutTemplate> results, Long userId){
        if (results != null && userId != null) {
            for (WorkoutTemplate template : results) {
                if (!template.getFromCache()) {
                    saveTemplateToDb(template, userId);
                }
            }
        }
    }

    public void saveTemplateToDb(final WorkoutTemplate template, Long userId) {
        final ContentValues cv = new ContentValues();
        // Marks the object before it is serialized into the json column below.
        template.setFromCache(true);
        cv.put("templateid", template.getId());
        cv.put("name", template.getName());
        cv.put("createdate", template.getCreateDate());
        Gson gson = apiService.getGson();
        cv.put("json", gson.toJson(template));

        // Without a userId the row gets no userid value and so is not matched by the userid=?
        // queries.
        if (userId != null) {
            cv.put("userid", userId);
        }

        SQLiteDatabase db = apiService.getWritableDatabase();

        // The existence check is by templateid across all users, so saving the same id again
        // updates that row instead of adding another.
        Cursor c = inflateTemplatesFromDB("templateid = ?", new String[]{ template.getId() }, null);

        boolean shouldUpdate = true;
        if (c == null || c.getCount() == 0) {
            shouldUpdate = false;
        }
        if (c != null) {
            c.close();
        }

        if (shouldUpdate) {
            try {
                // The update rewrites every column in cv, including userid when one was given.
                db.update("workouttemplate", cv, "templateid=?",
                            new String[]{template.getId()});
            } catch (NullPointerException e) {
                // A failed update is ignored.
            }
        } else {
            db.insert("workouttemplate", null, cv);
        }
    }


    /**
     * userId must be non-null, since it is turned into the query argument with toString.
     */
    public Cursor getUserTemplatesFromDb(Long userId, SortType sort) {
        return inflateTemplatesFromDB("userid=?", new String[]{userId.toString()}, pickSortField(sort));
    }

    public Cursor inflateTemplatesFromDB(String selection, String args[], String orderBy) {
        SQLiteDatabase db = apiService.getReadableDatabase();
        String[] columns = new String[] {"_id", "json"};
        // Returns the query cursor as is; the caller owns it and must close it.
        Cursor templatesCursor = db.query("workouttemplate", columns, selection, args, null, null, orderBy);
        return templatesCursor;
    }

    private BBComAPIRequest createUserTemplatesRequest(){
        // Asks for 25 rows from startRow, regardless of numRows.
        BBComAPIRequest req = new BBComAPIRequest("https://workout-api.example", "/workout/gettemplatesbyuser", null);

        req.addParam("userid", String.valueOf(userId));
        req.addParam("startrow", String.valueOf(startRow));
        req.addParam("numrows", "25");
        req.addParam("userdata", "true");

        return req;
    }

    /**
     * Builds the search request from whichever setters were called; unset optional fields are left
     * out instead of being sent empty.
     */
    private BBComAPIRequest createNetworkSearchRequest() {
        BBComAPIRequest req = new BBComAPIRequest("https://workout-api.example", "/workout/search", null);

        req.addParam("searchtype", "template");
        if (userId != null) {
            req.addParam("userid", userId.toString());
        }
        if (searchTerm != null) {
            req.addParam("searchterm", searchTerm);
        }
        if (fromDate != null) {
            // Dates are sent in Date.toString form.
            req.addParam("fromdate", String.valueOf(fromDate));
        }
        if (toDate != null) {
            req.addParam("todate", String.valueOf(toDate));
        }
        if (complete != null) {
            req.addParam("complete", String.valueOf(complete));
        }
        if (sort != null) {
            req.addParam("sort", sort.toString());
        }
        if (filters != null) {
            // A serializer is registered for each filter item type so every item inside filters is
            // written by the serializer for its class.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(IntegerFilterItem.class, new IntegerFilterItem.IntegerFilterItemSerializer())
                    .registerTypeAdapter(BooleanFilterItem.class, new BooleanFilterItem.BooleanFilterItemSerializer())
                    .registerTypeAdapter(DoubleFilterItem.class, new DoubleFilterItem.DoubleFilterItemSerializer())
                    .registerTypeAdapter(LongFilterItem.class, new LongFilterItem.LongFilterItemSerializer())
                    .registerTypeAdapter(StringFilterItem.class, new StringFilterItem.StringFilterItemSerializer())
                    .create();
            String filtersJson = gson.toJson(filters);
            req.addParam("searchfilters", filtersJson);
        }
        if (startRow != null) {
            req.addParam("startrow", String.valueOf(startRow));
        }
        if (numRows != null) {
            req.addParam("numrows", String.valueOf(numRows));
        }
        // Units are always requested as upper-case IMPERIAL.
        req.addParam("units", UnitOfMeasure.IMPERIAL.toString().toUpperCase(Locale.getDefault()));
        req.addParam("userdata", String.valueOf(true));
        req.setTtl(60480L);
        if (resultKey != null) {
            req.setResultKey(resultKey);
        }

        return req;
    }

    /**
     * Maps the sort choice to an ORDER BY clause: CREATEDATE gives newest first, NAME orders by
     * name ascending, other values give an empty clause, and a null sort gives null.
     */
    private String pickSortField(SortType sort) {
        String sortBy = null;
        if (sort != null) {
            // Sorting
            switch (sort) {
                case CREATEDATE:
                    sortBy = "createdate desc";
                    break;
                case NAME:
                    sortBy = "name";
                    break;
                default:
                    sortBy = "";
                    break;
            }
        }
        return sortBy;
    }

    /*****************************************************************************************************
     *                                            Getters
     *                                          & Setters
     *****************************************************************************************************/

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSearchTerm(String searchTerm) { this.searchTerm = searchTerm; }

    public void setFromDate(Date fromDate) { this.fromDate = fromDate; }

    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }

    public void setComplete(Boolean complete) { this.complete = complete; }

    public void setSort(SortType sort) {
        this.sort = sort;
    }

    public void setFilters(SearchFilters filters) {
        this.filters = filters;
    }

    public void setIgnoreCache(boolean ignoreCache) {
        this.ignoreCache = ignoreCache;
    }

    public void setResultKey(Integer resultKey) {
        this.resultKey = resultKey;
    }

    public int getStartRow() {
        return startRow;
    }

    public void setStartRow(Integer startRow) {
        this.startRow = startRow;
    }

    public void setNumRows(Integer numRows) {
        this.numRows = numRows;
    }

    public int getTotalRows() {
        return totalRows;
    }

    public void setTotalRows(int totalRows) {
        this.totalRows = totalRows;
    }

    /**
     * In-memory cursor over a JSON array of templates, filled by addToCursor and read by column
     * name.
     */
    class TemplateGsonCursor extends GsonCursor {
        public TemplateGsonCursor(String[] columns) {
            super(columns);
        }

        @Override
        public String getString(int column) {
            // The json column returns the array element at the current position mPos as JSON text;
            // every other column uses GsonCursor's handling.
            if(cols[column].equals("json")) {
                return jsonArray.get(mPos).toString();
            }
            return super.getString(column);
        }
    }
}
