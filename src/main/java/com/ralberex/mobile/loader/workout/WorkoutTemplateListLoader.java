/*
 * Loads a page of workout templates for a user, or a search result. It picks between the local
 * workouttemplate table and the remote API based on network state, the user id, the search term
 * and the ignoreCache flag. Callers set the query fields through the setters before the loader
 * runs, and loadInBackground reads them. Network results with code 200 are parsed with Gson and,
 * when a user id is set, written into the table as JSON rows keyed by templateid, so later offline
 * loads and searches can be answered from the table.
 */
package com.ralberex.mobile.loader.workout;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ralberex.api.type.UnitOfMeasure;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.entity.WorkoutTemplate;
import com.ralberex.mobile.data.entity.WorkoutTemplateList;
import com.ralberex.mobile.loader.BBcomAsyncLoader;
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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WorkoutTemplateListLoader extends BBcomAsyncLoader<WorkoutTemplateList> {
    /**
     * A null user id with the network up sends the load straight to the remote search; with a user
     * id the table is consulted first.
     */
    private Long userId;
    private String searchTerm;
    private Date fromDate;
    private Date toDate;
    private Boolean complete;
    private SortType sort;
    private SearchFilters filters;
    /**
     * Zero or null marks the first page: on a fresh download of the user's templates, that user's
     * cached rows are deleted before the new ones are saved.
     */
    private Integer startRow;
    private Integer numRows;
    private Integer resultKey;
    /**
     * When true and the network is up, the no-search path skips reading the table; it is also
     * passed to executeAndWait for search requests.
     */
    private boolean ignoreCache;

    public WorkoutTemplateListLoader(Context context, BBcomApiService apiService) {
        super(context, apiService);
    }

    /**
     * Tries sources in order: an anonymous online search; then, for an empty term, the user's
     * cached templates, downloading from the server when none are cached; then, for a term, a LIKE
     * search in the table when offline or the remote search when online. With no user id and no
     * network, no table read happens and no request is built, so null is returned.
     */
    @Override
    public WorkoutTemplateList loadInBackground() {
        BBComAPIRequest request = null;

        if (userId == null && NetworkDetectorUtil.isConnectionAvailable(getContext())) {
            request = this.createNetworkSearchRequest();
        } else {
            if (TextUtils.isEmpty(searchTerm)) {
                List<WorkoutTemplate> templateList = null;
                // Offline, the cache is read even when ignoreCache is true, since there is no
                // other source.
                if (!ignoreCache || !NetworkDetectorUtil.isConnectionAvailable(getContext())) {
                    templateList = getUserTemplatesFromDb(userId, sort);
                }

                if (templateList == null || templateList.size() <= 0) {
                    if (NetworkDetectorUtil.isConnectionAvailable(getContext())) {
                        // The user-templates call always passes true as the second argument,
                        // unlike the search calls, which pass ignoreCache.
                        request = apiService.executeAndWait(this.createUserTemplatesRequest(), true);
                        if (request.getResponse() != null) {
                            // On any other code, or no response, request still holds the executed
                            // request, so the block after the branches runs it once more.
                            if (request.getResponse().getResponseCode() == 200) {
                                Gson gson = new Gson();
                                WorkoutTemplateList result = gson.fromJson(request.getResponse().getData(), WorkoutTemplateList.class);
                                templateList = result.getTemplates();
                                if (templateList != null && templateList.size() > 0) {
                                    // Deleting only on the first page lets later pages (startRow
                                    // 25, 50, ...) be upserted beside the rows saved from earlier
                                    // pages.
                                    if ((startRow == null || startRow == 0) && userId != null) {
                                        removeUserTemplatesFromDB(userId);
                                    }
                                    saveTemplatesToDb(templateList, userId);
                                }
                                // The parsed result is returned even when its list is empty, so an
                                // empty first page is not fetched again.
                                return result;
                            }
                        }
                    }
                } else {
                    // Cached templates for this user are returned as a single page
                    WorkoutTemplateList result = new WorkoutTemplateList();
                    // With three cached rows the result reports startRow 0, numRows 3 and
                    // totalRows 3, whatever startRow and numRows were set to.
                    result.setStartRow(0);
                    result.setNumRows(templateList.size());
                    result.setTotalRows(templateList.size());
                    result.setTemplates(templateList);
                    return result;
                }
            } else {
                if (!NetworkDetectorUtil.isConnectionAvailable(getContext())) {
                    // Offline searches match the term anywhere in the name, so the term leg
                    // becomes the pattern %leg%.
                    return searchUserTemplatesInDB(searchTerm, userId, sort);
                } else {
                    // The results are saved under the user id so that the same search can later be
                    // answered offline.
                    request = apiService.executeAndWait(this.createNetworkSearchRequest(), ignoreCache);
                    if (request.getResponse() != null) {
                        if (request.getResponse().getResponseCode() == 200) {
                            Gson gson = new Gson();
                            WorkoutTemplateList result = gson.fromJson(request.getResponse().getData(), WorkoutTemplateList.class);
                            saveTemplatesToDb(result.getTemplates(), userId);
                            return result;
                        }
                    }
                }
            }
        }

        // Anonymous search, or a retry of a request that did not succeed above
        if (request != null) {
            // Besides the anonymous search, this also re-runs a user-templates or search request
            // that returned no response or a code other than 200.
            BBComAPIRequest response = apiService.executeAndWait(request, ignoreCache);
            if (response.getResponse() != null) {
                if (response.getResponse().getResponseCode() == 200) {
                    Gson gson = apiService.getGson();
                    return gson.fromJson(response.getResponse().getData(), WorkoutTemplateList.class);
                }
            }
        }

        return null;
    }

    /**
     * Returns null when userId is null or no row matches; otherwise all matches as one page
     * flagged as cached, with startRow left at its default.
     */
    public WorkoutTemplateList searchUserTemplatesInDB(String searchTerm, Long userId, SortType sortType) {
        List<WorkoutTemplate> templateList = null;
        if (userId != null) {
            if (searchTerm == null || searchTerm == "") {
                templateList = inflateTemplatesFromDB("userid=?", new String[]{userId.toString()}, pickSortField(sortType));
            } else {
                templateList = inflateTemplatesFromDB("name like ? and userid=?",
                        new String[]{"%" + searchTerm + "%", userId.toString()}, pickSortField(sortType));
            }
        }
        if (templateList != null && templateList.size() > 0) {
            WorkoutTemplateList result = new WorkoutTemplateList();
            result.setTemplates(templateList);
            result.setNumRows(templateList.size());
            result.setTotalRows(result.getNumRows());
            result.setFromCache(true);
            return result;
        }

        return null;
    }

    /**
     * Removes every cached template of the user; it runs only before a first page is saved, so
     * templates the server no longer returns do not stay behind.
     */
    private void removeUserTemplatesFromDB(long userid) {
        SQLiteDatabase db = apiService.getWritableDatabase();
        db.delete("workouttemplate", "userid=?", new String[]{String.valueOf(userid)});
    }

    /**
     * Does nothing when the list or userid is null. Templates already flagged as cached are
     * skipped, so rows read from the table are not written back.
     */
    public void saveTemplatesToDb(List<WorkoutTemplate> templateList, Long userid) {
        if (templateList != null && userid != null) {
            for (WorkoutTemplate t : templateList) {
                if (!t.getFromCache()) {
                    saveTemplateToDb(t, userid);
                }
            }
        }
    }

    /**
     * Upserts by templateid: an existing row found through inflateTemplatesFromDB is updated,
     * otherwise a new row is inserted.
     */
    public void saveTemplateToDb(WorkoutTemplate template, Long userid) {
        ContentValues values = new ContentValues();
        // The flag is set before serializing, so the stored json carries it and templates read
        // back are already marked as cached; the caller's object changes too.
        template.setFromCache(true);
        values.put("templateid", template.getId());
        values.put("name", template.getName());
        values.put("createdate", template.getCreateDate());
        values.put("json", apiService.getGson().toJson(template));
        // With a null userid the column is left out, so an update keeps the row's existing userid
        // and an insert leaves it unset.
        if (userid != null) {
            values.put("userid", userid);
        }
        SQLiteDatabase db = apiService.getWritableDatabase();
        List<WorkoutTemplate> result = inflateTemplatesFromDB("templateid = ?", new String[]{template.getId()}, null);
        if (result == null || result.size() == 0) {
            db.insert("workouttemplate", null, values);
        } else {
            try {
                db.update("workouttemplate", values, "templateid=?", new String[]{template.getId()});
            } catch (NullPointerException npe) {

            }
        }
    }

    /**
     * A null userid returns null without touching the database, which loadInBackground handles
     * like an empty cache.
     */
    public List<WorkoutTemplate> getUserTemplatesFromDb(Long userid, SortType sort) {
        if (userid == null) {
            return null;
        }
        return inflateTemplatesFromDB("userid=?", new String[]{userid.toString()}, pickSortField(sort));
    }

    /**
     * Returns null when the database is not open, the cursor is null or no row matches; otherwise
     * one template per row, parsed from the json column in the given order.
     */
    public List<WorkoutTemplate> inflateTemplatesFromDB(String selection, String[] selectionArgs, String sortField) {
        List<WorkoutTemplate> workoutTemplateList = null;

        SQLiteDatabase db = apiService.getReadableDatabase();
        if (db.isOpen()) {
            Cursor c = db.query(
                    "workouttemplate",  // The Table
                    new String[]{"json"},   // The columns to return
                    selection,        // The columns for the where clause
                    selectionArgs,                            // The values for the where clause
                    null,                            // don't group the rows
                    null,                            // don't filter by row groups
                    sortField                             // The sort order
            );
            if (c != null) {
                try {
                    if (!c.isClosed()) {
                        if (c.getCount() > 0) {
                            try {
                                // The list is created only for a cursor before its first row, so
                                // moveToNext visits every row from the start.
                                if (c.isBeforeFirst()) {
                                    workoutTemplateList = new ArrayList<>();
                                    while (c.moveToNext()) {
                                        workoutTemplateList.add(apiService.getGson().fromJson(c.getString(c.getColumnIndex("json")), WorkoutTemplate.class));
                                    }
                                }
                            } catch (RuntimeException re) {

                            } finally {
                                c.close();
                            }
                        }
                    }
                } catch (Exception e) {

                } finally {
                    c.close();
                }
            }
        }

        return workoutTemplateList;
    }

    /**
     * startRow comes from the field, while the page size is fixed at 25 whatever numRows holds.
     */
    private BBComAPIRequest createUserTemplatesRequest(){
        BBComAPIRequest request = new BBComAPIRequest("https://workout-api.example", "/workout/gettemplatesbyuser", null);
        request.addParam("userid", String.valueOf(userId));
        request.addParam("startrow", String.valueOf(startRow));
        request.addParam("numrows", "25");
        request.addParam("userdata", "true");
        return request;
    }

    /**
     * Each optional parameter is added only when its field is non-null. Units are always sent as
     * imperial in upper case, and userdata is always sent as true.
     */
    private BBComAPIRequest createNetworkSearchRequest() {
        BBComAPIRequest request = new BBComAPIRequest("https://workout-api.example", "/workout/search", null);
        String searchType = "template";
        request.addParam("searchtype", searchType);
        if (userId != null) {
            request.addParam("userid", userId.toString());
        }
        if (searchTerm != null) {
            request.addParam("searchterm", searchTerm);
        }
        if (fromDate != null) {
            request.addParam("fromdate", String.valueOf(fromDate));
        }
        if (toDate != null) {
            request.addParam("todate", String.valueOf(toDate));
        }
        if (complete != null) {
            request.addParam("complete", String.valueOf(complete));
        }
        if (sort != null) {
            request.addParam("sort", sort.toString());
        }
        if (filters != null) {
            // A dedicated Gson registers one serializer per filter item type so each item in the
            // filters is written by its own serializer.
            Gson filterGson = new GsonBuilder()
                    .registerTypeAdapter(IntegerFilterItem.class, new IntegerFilterItem.IntegerFilterItemSerializer())
                    .registerTypeAdapter(BooleanFilterItem.class, new BooleanFilterItem.BooleanFilterItemSerializer())
                    .registerTypeAdapter(DoubleFilterItem.class, new DoubleFilterItem.DoubleFilterItemSerializer())
                    .registerTypeAdapter(LongFilterItem.class, new LongFilterItem.LongFilterItemSerializer())
                    .registerTypeAdapter(StringFilterItem.class, new StringFilterItem.StringFilterItemSerializer())
                    .create();
            request.addParam("searchfilters", filterGson.toJson(filters));
        }
        if (startRow != null) {
            request.addParam("startrow", String.valueOf(startRow));
        }
        if (numRows != null) {
            request.addParam("numrows", String.valueOf(numRows));
        }
        request.addParam("units", UnitOfMeasure.IMPERIAL.toString().toUpperCase(Locale.getDefault()));
        request.addParam("userdata", String.valueOf(true));
        request.setTtl(60480l);
        if (resultKey != null) {
            request.setResultKey(resultKey);
        }

        return request;
    }

    /**
     * NAME sorts by name ascending, CREATEDATE by newest createdate first, and any other type
     * gives an empty string. Null gives null, so the query has no order clause.
     */
    private String pickSortField(SortType sort) {
        if (sort != null) {
            switch (sort) {
                case NAME:
                    return "name";
                case CREATEDATE:
                    return "createdate desc";
                default:
                    return "";
            }
        } else {
            return null;
        }
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }

    public void setComplete(Boolean complete) {
        this.complete = complete;
    }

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

    public void setStartRow(Integer startRow) {
        this.startRow = startRow;
    }

    public void setNumRows(Integer numRows) {
        this.numRows = numRows;
    }
}
