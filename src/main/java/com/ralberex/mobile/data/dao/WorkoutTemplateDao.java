/*
 * Caches workout templates in a local SQLite table named workouttemplate and fetches them from a
 * remote API when the cache has nothing or a refresh is forced. Each row holds the template
 * serialized as JSON, plus templateid, name, createdate and userid columns used only for matching
 * and ordering. Read paths first try inflateTemplatesFromDB; on a miss they build a
 * BBComAPIRequest whose success callback writes results back through saveTemplatesToDb or
 * saveTemplateToDb. A network page that starts at row 0 first clears the user's cached rows, and
 * deletion removes the local row only after the server reports success.
 */
package com.ralberex.mobile.data.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ralberex.api.type.UnitOfMeasure;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiResponseListener;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.BBcomDao;
import com.ralberex.mobile.data.dao.listeners.SavedTemplateListener;
import com.ralberex.mobile.data.dao.listeners.WorkoutTemplateListListener;
import com.ralberex.mobile.data.dao.listeners.WorkoutTemplateListener;
import com.ralberex.mobile.data.entity.User;
import com.ralberex.mobile.data.entity.WorkoutTemplate;
import com.ralberex.mobile.data.entity.WorkoutTemplateList;
import com.ralberex.search.filter.SearchFilters;
import com.ralberex.search.filter.item.BooleanFilterItem;
import com.ralberex.search.filter.item.DoubleFilterItem;
import com.ralberex.search.filter.item.IntegerFilterItem;
import com.ralberex.search.filter.item.LongFilterItem;
import com.ralberex.search.filter.item.StringFilterItem;
import com.ralberex.utils.SortType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class WorkoutTemplateDao extends BBcomDao {

    /**
     * Shared instance that turns the json column into WorkoutTemplate objects and back.
     */
    Gson gson;

    public WorkoutTemplateDao(BBcomApiService apiService) {
        super(apiService);
        if (gson == null) {
            gson = new Gson();
        }
    }

    /**
     * Get a User's Program(List of templates), from the local DB when cached, otherwise from the API
     *
     * @param userId
     * @param sort
     * @param refresh
     * @param startRow
     * @param responseListener
     */
    public void getTemplatesByUser(final Long userId, SortType sort, boolean refresh, final Integer startRow, final WorkoutTemplateListListener responseListener) {
        // Only the CREATEDATE sort uses this cache-or-fetch path. Any other sort goes to
        // searchTemplates with a page size of 25.
        if (sort.equals(SortType.CREATEDATE)) {
            List<WorkoutTemplate> templateList = null;
            // With refresh set, the cache is never read, so the list stays null and the network
            // branch runs.
            if (!refresh) {
                templateList = getUserTemplatesFromDb(userId, sort);
            }
            // Cached rows are returned as one page, and the startRow argument is ignored. For
            // example, 7 cached rows give startRow 0, numRows 7 and totalRows 7.
            if (templateList != null && templateList.size() > 0) {
                WorkoutTemplateList workoutTemplateList = new WorkoutTemplateList();
                workoutTemplateList.setStartRow(0);
                workoutTemplateList.setNumRows(templateList.size());
                workoutTemplateList.setTotalRows(templateList.size());
                workoutTemplateList.setTemplates(templateList);
                responseListener.handleResponseEntity(workoutTemplateList);
            } else {
                BBComAPIRequest bbcomApiRequest = new BBComAPIRequest("https://workout-api.example"
                        , "/workout/gettemplatesbyuser", new BBcomApiResponseListener() {
                    @Override
                    public void success(BBComAPIRequest request) {
                        WorkoutTemplateList tempList = new Gson().fromJson(request.getResponse().getData(), WorkoutTemplateList.class);
                        List<WorkoutTemplate> list = tempList.getTemplates();

                        if (list != null && list.size() > 0) {
                            // The first page replaces everything cached for the user, so later
                            // pages add to it instead of mixing with stale rows.
                            if (startRow == 0) {
                                if (userId != null) {
                                    removeUserTemplatesFromDB(userId);
                                }
                            }
                            // saveTemplatesToDb writes nothing when userId is null, so a fetch
                            // with a null user is never cached.
                            saveTemplatesToDb(list, userId);
                        }
                        // The caller gets success with the raw request, not handleResponseEntity,
                        // so it reads the parsed page from the response itself.
                        responseListener.success(request);
                    }

                    @Override
                    public void failure(BBComAPIRequest request) {
                        responseListener.failure(request);
                    }
                });
                bbcomApiRequest.addParam("userid", String.valueOf(userId));
                bbcomApiRequest.addParam("startrow", String.valueOf(startRow));
                // Fixed page size; callers move through pages with startRow.
                bbcomApiRequest.addParam("numrows", "25");
                bbcomApiRequest.addParam("userdata", String.valueOf(true));
                execute(bbcomApiRequest);
            }
        } else {
            searchTemplates(userId, null, null, null, null, sort, null, refresh, null, startRow, 25, responseListener);
        }
    }

    /**
     * Get the User's Program from the local DB
     *
     * @param userId
     * @param sort
     * @return
     */
    public List<WorkoutTemplate> getUserTemplatesFromDb(Long userId, SortType sort) {
        // userId must be non-null because it is turned into a string for the bind argument. A null
        // sort gives a null orderBy, so rows come back unordered.
        return inflateTemplatesFromDB("userid=?", new String[]{userId.toString()}, pickSortField(sort));
    }

    /**
     * Search for a saved Templates
     *
     * @param term
     * @param userId
     * @param sort
     * @param responseListener
     */
    public void searchUserTemplatesInDB(String term, Long userId, SortType sort, WorkoutTemplateListListener responseListener) {
        List<WorkoutTemplate> templates = null;
        // A null userId leaves templates null, and the listener then gets failure.
        if (userId != null) {
            if (term != null && term != "") {
                String whereClause = "name like ? and userid=?";
                // The term is wrapped in % on both sides, so it matches anywhere in the name. For
                // example, "leg" matches "Full Leg Day".
                templates = inflateTemplatesFromDB(whereClause, new String[]{"%" + term + "%", userId.toString()}, pickSortField(sort));
            } else {
                templates = inflateTemplatesFromDB("userid=?", new String[]{userId.toString()}, pickSortField(sort));
            }
        }
        if (templates != null && templates.size() > 0) {
            WorkoutTemplateList templateList = new WorkoutTemplateList();
            templateList.setTemplates(templates);
            templateList.setNumRows(templates.size());
            templateList.setTotalRows(templateList.getNumRows());
            // Marks the page as served from the local cache.
            templateList.setFromCache(true);
            responseListener.handleResponseEntity(templateList);
        } else {
            // An empty result and a null userId both end here with a null request. searchTemplates
            // relies on this call to fall back to the network.
            responseListener.failure(null);
        }
    }

    /**
     * Maps a SortType to a SQL ORDER BY clause. A null sort returns null and any other unlisted
     * type returns an empty string; both mean the query applies no ordering.
     */
    private String pickSortField(SortType sort) {
        String orderBy = null;
        if (sort != null) {
            switch (sort) {
                case CREATEDATE:
                    orderBy = "createdate desc";
                    break;
                case NAME:
                    orderBy = "name";
                    break;
                default:
                    orderBy = "";
                    break;
            }
        }
        return orderBy;
    }

    /**
     * Retrieves the Template from the Database
     *
     * @param whereClause
     * @param orderBy
     * @return
     */
    public List<WorkoutTemplate> inflateTemplatesFromDB(String whereClause, String[] whereArgs, String orderBy) {
        // Returns null when the database is not open, when no row matches, or when the query
        // throws. Otherwise it returns the templates read in cursor order.
        SQLiteDatabase db = this.getReadableDatabase();
        if (db.isOpen()) {
            String[] columns = new String[]{"json"};
            Cursor c;
            List<WorkoutTemplate> templates = null;
            try {
                // The query passes null for the columns, so every column is selected, but only
                // json is read below.
                c = db.query("workouttemplate", null, whereClause, whereArgs, null, null, orderBy);
                if (c != null && !c.isClosed() && c.getCount() > 0) {
                    try {
                        // A newly returned cursor sits before its first row, so the moveToNext
                        // loop visits every row in order.
                        if (c.isBeforeFirst()) {
                            templates = new ArrayList<WorkoutTemplate>();
                            while (c.moveToNext()) {
                                String json = c.getString(c.getColumnIndex("json"));
                                // Each template is rebuilt only from its JSON. The other columns
                                // exist for the where and order clauses.
                                WorkoutTemplate template = gson.fromJson(json, WorkoutTemplate.class);
                                templates.add(template);
                            }
                        }
                    } catch (RuntimeException re) {
                        // ignored, returns what was read so far
                    } finally {
                        c.close();
                    }
                } else if (c != null) {
                    c.close();
                }
            } catch (Exception e) {
                // ignored
            }
            return templates;
        } else {
            return null;
        }
    }

    /**
     * Upserts one template keyed on templateid. It sets fromCache to true before serializing, so
     * the stored JSON and every later read carry that flag.
     */
    public void saveTemplateToDb(WorkoutTemplate template, Long userid) {
        ContentValues templateValues = new ContentValues();
        template.setFromCache(true);
        templateValues.put("templateid", template.getId());
        templateValues.put("name", template.getName());
        templateValues.put("createdate", template.getCreateDate());
        templateValues.put("json", gson.toJson(template));
        // With a null userid the column is not set, so a new row gets no user, an existing row
        // keeps its old one, and userid-based queries never find a new row.
        if (userid != null) {
            templateValues.put("userid", userid);
        }

        SQLiteDatabase db = this.getWritableDatabase();
        String[] whereNames = new String[]{template.getId()};
        // Reads back by id to choose between insert and update. The update matches on templateid
        // alone, so a row stored under another user is overwritten too.
        List<WorkoutTemplate> templates = inflateTemplatesFromDB("templateid = ?", whereNames, null);

        if (templates == null || templates.size() == 0) {
            db.insert("workouttemplate", null, templateValues);
        } else {
            try {
                db.update("workouttemplate", templateValues, "templateid=?", whereNames);
            } catch (NullPointerException e) {
                // ignored
            }
        }
    }

    /**
     * Saves a Program into the network
     *
     * @param template
     * @param user
     * @param responseListener
     */
    public void saveTemplateToNetwork(final WorkoutTemplate template, final User user, SavedTemplateListener responseListener) {
        // A missing user or template fails at once with a null request, and nothing is sent.
        if (user == null || template == null) {
            responseListener.failure(null);
        } else {
            BBComAPIRequest bbComAPIRequest = new BBComAPIRequest("https://workout-api.example"
                    , "/workout/addtemplatefromtemplate", responseListener);
            bbComAPIRequest.addParam("templateid", template.getId());
            bbComAPIRequest.addParam("userid", user.getUserId().toString());
            execute(bbComAPIRequest, true, false);
        }
    }


    /**
     * Delete a Template
     *
     * @param template
     * @param userid
     * @param responseListener
     */
    public void deleteTemplate(final WorkoutTemplate template, final long userid, final BBcomApiResponseListener responseListener) {
        // The network delete runs first. The local row goes only on success, so a failed delete
        // leaves the cache unchanged.
        deleteTemplateFromNetwork(template, new BBcomApiResponseListener() {
            @Override
            public void success(BBComAPIRequest request) {
                deleteTemplateFromDB(template, userid);
                responseListener.success(request);
            }

            @Override
            public void failure(BBComAPIRequest request) {
                responseListener.failure(request);
            }
        });
    }

    /**
     * Delete a template from the Database
     *
     * @param template
     * @param userid
     */
    public void deleteTemplateFromDB(WorkoutTemplate template, long userid) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Both the id and the user must match, so a copy of the template stored with another or no
        // userid stays in the table.
        db.delete("workouttemplate", "templateid=? and userid=?",
                new String[]{template.getId(), String.valueOf(userid)});
    }

    /**
     * Delete a User's Program from the Database
     *
     * @param userid
     */
    private void removeUserTemplatesFromDB(long userid) {
        // Clears every cached template of the user. Callers run it before storing the first page
        // of a fresh network result.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("workouttemplate", "userid=?",
                new String[]{String.valueOf(userid)});
    }

    /**
     * Delete a Template
     *
     * @param template
     * @param responseListener
     */
    public void deleteTemplateFromNetwork(WorkoutTemplate template, BBcomApiResponseListener responseListener) {
        BBComAPIRequest bbComAPIRequest = new BBComAPIRequest("https://workout-api.example"
                , "/workout/deletetemplate", responseListener);
        bbComAPIRequest.addParam("templateid", template.getId());
        execute(bbComAPIRequest, true, false);
    }

    /**
     * Saves a list of Templates to the Database
     *
     * @param templateList
     * @param userID
     */
    public void saveTemplatesToDb(List<WorkoutTemplate> templateList, Long userID) {
        // A null list or null user saves nothing.
        if (templateList != null && userID != null) {
            for (WorkoutTemplate item : templateList) {
                // Items whose fromCache flag is already true are skipped. Anything that went
                // through saveTemplateToDb, including anything read back from the table, carries
                // that flag.
                if (!item.getFromCache()) {
                    saveTemplateToDb(item, userID);
                }
            }
        }
    }

    /**
     * Perform a Search query for Programs
     *
     * @param userId
     * @param searchTerm
     * @param startDate
     * @param endDate
     * @param complete
     * @param sort
     * @param filters
     * @param forceRefresh
     * @param resultKey
     * @param startRow
     * @param numRows
     * @param responseListener
     */
    public void searchTemplates(final Long userId, final String searchTerm, final Date startDate, final Date endDate, final Boolean complete, final SortType sort,
                                final SearchFilters filters, final boolean forceRefresh, final Integer resultKey, final Integer startRow,
                                final Integer numRows, final WorkoutTemplateListListener responseListener) {
        // The local search calls its listener before returning, so the fallback below runs on the
        // same thread. The retry passes forceRefresh true, which takes the network branch and
        // cannot recurse again.
        if (!forceRefresh) {
            searchUserTemplatesInDB(searchTerm, userId, sort, new WorkoutTemplateListListener() {
                @Override
                public void failure(BBComAPIRequest request) {
                    // Nothing found locally, redo the search on the network
                    searchTemplates(userId, searchTerm, startDate, endDate, complete, sort,
                            filters, true, resultKey, startRow, numRows, responseListener);
                }

                @Override
                public void handleResponseEntity(WorkoutTemplateList entity) {
                    // searchUserTemplatesInDB only passes non-empty lists here, so this check
                    // matters only for other callers of this listener.
                    if (entity == null || entity.getTemplates().size() <= 0) {
                        // Nothing found locally, redo the search on the network
                        searchTemplates(userId, searchTerm, startDate, endDate, complete, sort,
                                filters, true, resultKey, startRow, numRows, responseListener);
                    } else {
                        responseListener.handleResponseEntity(entity);
                    }
                }
            });
        } else {
            BBComAPIRequest request = new BBComAPIRequest("https://workout-api.example", "/workout/search", new BBcomApiResponseListener() {
                @Override
                public void success(BBComAPIRequest request) {
                    Gson mGson = new Gson();
                    WorkoutTemplateList list = mGson.fromJson(request.getResponse().getData(), WorkoutTemplateList.class);
                    if (list != null) {
                        List<WorkoutTemplate> templates = list.getTemplates();
                        // Caching needs a known user and a non-empty page. Page 0 clears the
                        // user's rows first, as in getTemplatesByUser.
                        if (templates != null && templates.size() > 0 && userId != null) {
                            if (startRow == 0) {
                                removeUserTemplatesFromDB(userId);
                            }
                            // The search results themselves are not stored. Each listed id is
                            // fetched again on a background task, and only what arrives is saved.
                            new FetchFullTemplatesTask(userId).execute(templates);
                        }
                    }
                    // The caller is told of success at once, without waiting for the background
                    // task, so the cache may fill in later.
                    responseListener.success(request);
                }

                @Override
                public void failure(BBComAPIRequest request) {
                    responseListener.failure(request);
                }
            });

            request.addParam("searchtype", "template");

            if (userId != null) {
                request.addParam("userid", userId.toString());
            }

            if (searchTerm != null) {
                request.addParam("searchterm", searchTerm);
            }

            if (startDate != null) {
                // String.valueOf on a Date sends the Date.toString text.
                request.addParam("fromdate", String.valueOf(startDate));
            }

            if (endDate != null) {
                request.addParam("todate", String.valueOf(endDate));
            }

            if (complete != null) {
                request.addParam("complete", String.valueOf(complete));
            }

            if (sort != null) {
                request.addParam("sort", sort.toString());
            }

            if (filters != null) {
                // Registers the filter-item serializers so each item type in filters is written by
                // its own serializer and not by Gson's default handling.
                GsonBuilder builder = new GsonBuilder();
                builder.registerTypeAdapter(IntegerFilterItem.class, new IntegerFilterItem.IntegerFilterItemSerializer());
                builder.registerTypeAdapter(BooleanFilterItem.class, new BooleanFilterItem.BooleanFilterItemSerializer());
                builder.registerTypeAdapter(DoubleFilterItem.class, new DoubleFilterItem.DoubleFilterItemSerializer());
                builder.registerTypeAdapter(LongFilterItem.class, new LongFilterItem.LongFilterItemSerializer());
                builder.registerTypeAdapter(StringFilterItem.class, new StringFilterItem.StringFilterItemSerializer());

                String json = builder.create().toJson(filters);
                request.addParam("searchfilters", json);
            }

            if (startRow != null) {
                request.addParam("startrow", String.valueOf(startRow));
            }

            if (numRows != null) {
                request.addParam("numrows", String.valueOf(numRows));
            }

            // Units are always imperial, upper-cased in the device's default locale.
            request.addParam("units", UnitOfMeasure.IMPERIAL.toString().toUpperCase(Locale.getDefault()));
            request.addParam("userdata", String.valueOf(true));

            request.setTtl(60480L);

            if (resultKey != null) {
                request.setResultKey(resultKey);
            }
            // forceRefresh is always true in this branch, since the cached branch handles false.
            execute(request, forceRefresh, false);
        }
    }


    /**
     * Get a Template, from the Database when cached, otherwise from the API
     *
     * @param templateId
     * @param responseListener
     */
    public void getTemplate(String templateId, final WorkoutTemplateListener responseListener) {

        // The cache lookup is by id alone, whatever user the row was stored under.
        List<WorkoutTemplate> templates = inflateTemplatesFromDB("templateid=?", new String[]{templateId}, null);
        if (templates != null && templates.size() > 0) {
            templates.get(0).setFromCache(true);
            responseListener.handleResponseEntity(templates.get(0));
        } else {
            BBComAPIRequest apiRequest = new BBComAPIRequest("https://workout-api.example", "/workout/gettemplate", new WorkoutTemplateListener() {
                @Override
                public void handleResponseEntity(WorkoutTemplate entity) {
                    // A fetched template is cached under its own userId, not the caller's.
                    Long id = entity.getUserId();
                    saveTemplateToDb(entity, id);
                    responseListener.handleResponseEntity(entity);
                }

                @Override
                public void failure(BBComAPIRequest request) {
                    responseListener.failure(request);
                }
            });

            apiRequest.addParam("templateid", templateId);
            apiRequest.addParam("units", UnitOfMeasure.IMPERIAL.toString().toUpperCase(Locale.getDefault()));
            apiRequest.addParam("userdata", String.valueOf(true));
            apiRequest.setEntityClass("com.ralberex.api.entity.workout.Template");

            apiRequest.setTtl(20160L);
            execute(apiRequest);
        }
    }

    /**
     * Given one list of templates, it requests each one again by id, waits for all of the answers
     * or a timeout, and then caches whatever arrived for userId.
     */
    private class FetchFullTemplatesTask extends AsyncTask<List<WorkoutTemplate>, Void, Void> {

        List<WorkoutTemplate> fullList;

        Long userId;

        public FetchFullTemplatesTask(long userId) {
            super();
            this.userId = userId;
        }

        /**
         * Leaves userId null, and saveTemplatesToDb then stores nothing.
         */
        public FetchFullTemplatesTask() {
        }

        @Override
        public Void doInBackground(List<WorkoutTemplate>... templates) {
            List<WorkoutTemplate> templateList = templates[0];
            // Response callbacks add to this list, so it is wrapped to allow those adds to happen
            // concurrently with the reads below.
            fullList = Collections.synchronizedList(new ArrayList<WorkoutTemplate>());
            if (templateList != null && templateList.size() > 0) {
                // One count per template. Each template counts down exactly once, whether it
                // succeeds, fails or is skipped.
                final CountDownLatch pending = new CountDownLatch(templateList.size());
                for (WorkoutTemplate template : templateList) {
                    String id = template.getId();
                    if (!TextUtils.isEmpty(id)) {
                        BBComAPIRequest apiRequest = new BBComAPIRequest("https://workout-api.example", "/workout/gettemplate", new WorkoutTemplateListener() {
                            @Override
                            public void handleResponseEntity(WorkoutTemplate entity) {
                                // Adds the template before counting down, so once the count
                                // reaches zero every successful result is in the list.
                                fullList.add(entity);
                                pending.countDown();
                            }

                            @Override
                            public void failure(BBComAPIRequest request) {
                                // A failed fetch adds nothing, but counts as answered.
                                pending.countDown();
                            }
                        });
                        apiRequest.addParam("templateid", id);
                        apiRequest.addParam("units", UnitOfMeasure.IMPERIAL.toString().toUpperCase(Locale.getDefault()));
                        apiRequest.addParam("userdata", String.valueOf(true));
                        apiRequest.setEntityClass("com.ralberex.api.entity.workout.Template");

                        apiRequest.setTtl(20160L);
                        WorkoutTemplateDao.this.execute(apiRequest, true, false);
                    } else {
                        pending.countDown();
                    }
                }

                // Wait up to two minutes for the full templates to arrive. Templates skipped for
                // an empty id and failed fetches count as answered, so the wait ends once every
                // template has answered.
                try {
                    pending.await(120 * 1000, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and goes on to save whatever has arrived so far.
                    Thread.currentThread().interrupt();
                }

                if (fullList.size() > 0) {
                    List<WorkoutTemplate> arrived;
                    synchronized (fullList) {
                        // Copies under the list's own lock, because iterating a synchronizedList
                        // needs manual locking, and late answers can still arrive after a timeout.
                        arrived = new ArrayList<WorkoutTemplate>(fullList);
                    }
                    // The copy goes through saveTemplatesToDb, so templates already flagged
                    // fromCache are skipped and the rest are upserted by id.
                    saveTemplatesToDb(arrived, userId);
                }
            }

            return null;
        }
    }
}
