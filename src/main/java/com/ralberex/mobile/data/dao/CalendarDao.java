/*
 * Caches a user's calendar workout days in the local SQLite table userCalendarWorkouts, one
 * JSON-encoded BodyCalDay per user and date, and loads them either from that cache or through the
 * calendar network request. getWorkoutsOnCalendar reads the cache through inflateEntriesFromDB and
 * handleResponse, and when that yields no days it calls itself with ignoreDB true to go to the
 * network. handleResponse wraps the days in a BodyCal and adds program names read from
 * userworkoutprogram JSON and template titles from workouttemplate, looked up by the IDs that the
 * day entries reference. The save methods upsert per date by checking for an existing row and then
 * updating or inserting.
 */
package com.ralberex.mobile.data.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.BBcomDao;
import com.ralberex.mobile.data.dao.listeners.CalendarListener;
import com.ralberex.mobile.data.entity.BodyCal;
import com.ralberex.mobile.data.entity.BodyCalDay;
import com.ralberex.mobile.data.entity.BodyCalDayEntry;
import com.ralberex.mobile.data.entity.BodyCalProgramInfo;
import com.ralberex.mobile.data.entity.BodyCalTemplateInfo;
import com.ralberex.mobile.data.entity.UserWorkoutProgram;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class CalendarDao extends BBcomDao {

	public CalendarDao(BBcomApiService apiService) {
		super(apiService);
	}
	
	/**
	 * Loads a user's workout days. With ignoreDB false the local cache is tried first, and the
	 * network is used only when the cache holds no day between the given dates (both inclusive)
	 * or fails.
	 */
	public void getWorkoutsOnCalendar(final String userID, final String startDateStr, final String endDateStr, Boolean ignoreDB, final CalendarListener listener) {
		
		// ignoreDB is a Boolean, so passing null throws NullPointerException when it is unboxed
		// here.
		if (ignoreDB) { //if don't want to use local DB, go straight to network
			BBComAPIRequest<BodyCal> request = new BBComAPIRequest<BodyCal>("https://workout-api.app.example", "/calendar/getworkoutdays", listener);
			request.addParam("userid", userID);
			request.addParam("startdate", startDateStr);			
			request.addParam("enddate", endDateStr);
			// 24 * 60 gives 1440, the value handed to the request as its time-to-live.
			request.setTtl(24 * 60L);
			execute(request, true, false);
		} else { //get saved from DB then network fallback
			// The callback wraps the caller's listener, so the caller sees either a non-empty
			// cached BodyCal or the network result, never an empty cache hit.
			handleResponse(inflateEntriesFromDB("userID=? AND date>=? AND date<=?",
					new String[]{userID, startDateStr, endDateStr}), new CalendarListener() {
				@Override
				public void failure(BBComAPIRequest request) {
					// The recursion ends after one step because the retry passes ignoreDB true and
					// takes the network branch.
					getWorkoutsOnCalendar(userID, startDateStr, endDateStr, true, listener); //dbError, try network, dont use local DB
				}
				
				@Override
				public void handleResponseEntity(BodyCal entity) {
					// handleResponse passes null when no row matched, so a null entity, a null day
					// set and an empty day set all lead to the network request.
					if (entity != null && entity.getDays() != null && entity.getDays().size() !=0) {
						entity.setFromCache(true);
						listener.handleResponseEntity(entity);
					} else {
						getWorkoutsOnCalendar(userID, startDateStr, endDateStr, true, listener); //try network, dont use local DB
					}
				}
			}, true);
		}
	}
	
	/**
	 * Cache-only read with no network fallback; the second bounds become decimal strings, and a
	 * null bound throws NullPointerException on toString.
	 */
	public void getCalendarEntriesFromDbWithinDates(String userID, Long startDateInSeconds, Long endDateInSeconds, CalendarListener listener) {
		  Set<BodyCalDay> savedCalendarEntriesForWeek = inflateEntriesFromDB("userID=? AND date>=? AND date<=?", 
				   new String[]{userID, startDateInSeconds.toString(), endDateInSeconds.toString() });
		  
		  handleResponse(savedCalendarEntriesForWeek, listener, true);
	}
	
	/**
	 * Returns every cached day of the user, with no date bound and no network fallback.
	 */
	public void getCalendarEntriesFromDbForUser(String userID, CalendarListener listener) {
		  Set<BodyCalDay> savedCalendarEntriesForWeek = inflateEntriesFromDB("userID=?", 
				   new String[]{userID});
		  
		  handleResponse(savedCalendarEntriesForWeek, listener, true);
	}
	
	/**
	 * Builds the BodyCal in one pass over the days to collect distinct IDs, then runs one IN query
	 * per kind of ID on the readable database, and hands the result to the listener before
	 * returning. With a null set the listener receives null.
	 */
	public void handleResponse(Set<BodyCalDay> calendarEntries, CalendarListener listener, Boolean isFromCache) {
		if (calendarEntries != null) {
			BodyCal bodyCalObj = new BodyCal();
			bodyCalObj.setDays(calendarEntries);			
			bodyCalObj.setFromCache(isFromCache);
			
			//Add program and template deets
			Map<String, BodyCalProgramInfo> programs = new HashMap<String, BodyCalProgramInfo>();
			Set<String> uniqueProgramIds = new HashSet<String>();
			Map<String, BodyCalTemplateInfo> templates = new HashMap<String, BodyCalTemplateInfo>();
			Set<String> uniqueTemplateIds = new HashSet<String>();
			
			for (BodyCalDay calDay : calendarEntries) {
				for (BodyCalDayEntry entry : calDay.getEntries()) {
					String templateid = entry.getTemplateId();
					String programid = entry.getProgramId();
					// Null or empty IDs are left out so no blank value is bound as a query
					// argument; the sets mean each ID is bound once however many days reference
					// it.
					if (!TextUtils.isEmpty(templateid)) {
						uniqueTemplateIds.add(templateid);
					}
					if (!TextUtils.isEmpty(programid)) {
						uniqueProgramIds.add(programid);
					}
				}
			}
			
			SQLiteDatabase db = getReadableDatabase();

			// When no entry names a program the query is skipped and the programs map stays empty.
			if (uniqueProgramIds.size() > 0) {
				//create IN (?, ?) placeholder list, one per id
				StringBuilder programidlist = new StringBuilder("(");
				for (String pid : uniqueProgramIds) {
					if (programidlist.length() > 1) {
						programidlist.append(", ");
					}
					programidlist.append("?");
				}
				programidlist.append(")");

				Cursor c = null;
				try {
					String queryStr = "SELECT json FROM userworkoutprogram WHERE programid IN " + programidlist.toString();
					// The placeholders and the argument array both come from the same unchanged
					// set, so their counts always match.
					c = db.rawQuery(queryStr, uniqueProgramIds.toArray(new String[0]));
					if (c != null && c.getCount() > 0) {
						while (c.moveToNext()) {
							String json = c.getString(0);
							if (json != null) {
								UserWorkoutProgram program = apiService.getGson().fromJson(json, UserWorkoutProgram.class);
								if (program != null) {
									BodyCalProgramInfo info = new BodyCalProgramInfo();
									info.setProgramId(program.getProgramid());
									info.setProgramName(program.getProgramName());
									info.setUserWorkoutProgramId(program.getUserProgramId());
									// Entries are keyed by the programid inside the stored JSON,
									// not by the argument that matched the row; a later row with
									// the same programid replaces an earlier one.
									programs.put(program.getProgramid(), info);
								}
							}
						}
					}
				}
				catch (SQLiteException e) {
					// A query error is printed and the calendar is still delivered, with whatever
					// programs were read before it.
					e.printStackTrace();
				}
				finally {
					if (c != null) {
						c.close();
					}
				}
			}
			
			if (uniqueTemplateIds.size() > 0) {
				//create IN (?, ?) placeholder list, one per id
				StringBuilder templateidlist = new StringBuilder("(");
				for (String tid : uniqueTemplateIds) {
					if (templateidlist.length() > 1) {
						templateidlist.append(", ");
					}
					templateidlist.append("?");
				}
				templateidlist.append(")");

				Cursor c = null;
				try {
					String queryStr = "SELECT templateid, name FROM workouttemplate WHERE templateid IN " + templateidlist.toString();
					c = db.rawQuery(queryStr, uniqueTemplateIds.toArray(new String[0]));
					if (c != null && c.getCount() > 0) {
						while (c.moveToNext()) {
							String templateid = c.getString(0);
							String name = c.getString(1);
							// Rows lacking an ID or a name are dropped, so a template referenced
							// by an entry can be absent from the map.
							if (!TextUtils.isEmpty(templateid) && !TextUtils.isEmpty(name)) {
								BodyCalTemplateInfo templateInfo = new BodyCalTemplateInfo();
								templateInfo.setTemplateId(templateid);
								templateInfo.setTitle(name);
								templates.put(templateid, templateInfo);
							}
						}
					}
				}
				catch (SQLiteException e) {
					e.printStackTrace();
				}
				finally {
					if (c != null) {
						c.close();
					}
				}
			}
			
			
			// Both maps are always set, possibly empty, whenever a day set was given.
			bodyCalObj.setPrograms(programs);
			bodyCalObj.setTemplates(templates);
			
			listener.handleResponseEntity(bodyCalObj);
		} else {
			listener.handleResponseEntity(null);
		}
	}

	/**
	 * Upserts each day in one transaction on the writable database; a null or empty set writes
	 * nothing.
	 */
	public void saveCalendarEntriesToDB(Long userId, Set<BodyCalDay> bodyCalDays) {
		if (bodyCalDays != null && bodyCalDays.size() > 0) {
			SQLiteDatabase db = getWritableDatabase();
			db.beginTransaction();

			try {
				for (BodyCalDay calendarEntry : bodyCalDays) {
					String json = apiService.getGson().toJson(calendarEntry, BodyCalDay.class);
					Cursor c = db.query("userCalendarWorkouts",
						new String[] { "json" },
						"date=? AND userID=?",
						new String[] { calendarEntry.getDate(), String.valueOf(userId) },
						null, null, null);

					SQLiteStatement stmt= null;
					// The count is read before the cursor is closed, so the cursor is released
					// before the write.
					boolean exists = c != null && c.getCount() > 0;
					if (c != null) {
						c.close();
					}
					if (exists) {
						// Bind new JSON.
						stmt = db.compileStatement("UPDATE userCalendarWorkouts SET json=? WHERE date=? AND userID=?;");
						stmt.bindString(1, json);
						stmt.bindString(2, calendarEntry.getDate());
						stmt.bindLong(3, userId);
					} else {
						// Insert a new record.
						stmt = db.compileStatement("INSERT INTO userCalendarWorkouts (userID, date, json) VALUES (?, ?, ?);");
						stmt.bindLong(1, userId);
						stmt.bindString(2, calendarEntry.getDate());
						stmt.bindString(3, json);
					}

					stmt.execute();
					stmt.clearBindings();
					// A fresh statement is compiled for each day and closed here, so none is held
					// across iterations.
					stmt.close();

					// If another thread is waiting, this may commit the rows written so far and
					// start a new transaction, so a later failure rolls back only the rows after
					// the last yield.
					db.yieldIfContendedSafely();
				}
				// Reached only when every day was written; after an SQLiteException it is skipped
				// and endTransaction rolls back the uncommitted rows.
				db.setTransactionSuccessful();
			} catch (SQLiteException e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
		}
	}

	/**
	 * Writes one day outside any transaction, choosing update or insert by whether
	 * inflateEntriesFromDB finds a row for the same user and date.
	 */
	public void saveCalenderEntryToDb(Long userId, BodyCalDay calendarEntry) {
		ContentValues vals = new ContentValues();
		vals.put("userID", userId);
		vals.put("date", calendarEntry.getDate());
		String json = apiService.getGson().toJson(calendarEntry, BodyCalDay.class);
		vals.put("json", json);

		SQLiteDatabase db = getWritableDatabase();
		// On a closed database nothing is written and no error is reported.
		if (db.isOpen()) {
			String where = "date=? AND userID=?";
			String[] whereArgs = new String[]{calendarEntry.getDate(), String.valueOf(userId)};
			Set<BodyCalDay> existingEntries = inflateEntriesFromDB(where, whereArgs);
			if (existingEntries != null && existingEntries.size() != 0) {
				db.update("userCalendarWorkouts", vals, where, whereArgs);
			} else {
				db.insert("userCalendarWorkouts", null, vals);
			}
		}
	}

	/**
	 * Returns the deserialized days matching the where clause, or null when the database is closed
	 * or no row matches. The TreeSet orders days by BodyCalDay's own comparison and keeps only one
	 * of any days that compare equal.
	 */
	private Set<BodyCalDay> inflateEntriesFromDB(String whereClause, String[] whereArgs){
		SQLiteDatabase db = getReadableDatabase();
		Set<BodyCalDay> result = null;
		if(db.isOpen()){
			String[] columns = { "json" };
			Gson gson = new Gson();
			Cursor cursor = db.query("userCalendarWorkouts", columns, whereClause, whereArgs, null, null, null);

			if(cursor != null && !cursor.isClosed() && cursor.getCount() > 0){
				try {
					if(cursor.isBeforeFirst()) {
						result = new TreeSet<BodyCalDay>();
						while (cursor.moveToNext()) {
							// Each row is parsed with a fresh default Gson; a parse error stops
							// the loop, and the days parsed so far are still returned.
							BodyCalDay entry = gson.fromJson(cursor.getString(cursor.getColumnIndex("json")), BodyCalDay.class);
							result.add(entry);
						}
					}
				} catch (SQLiteException e){
					e.printStackTrace();
				} catch (RuntimeException e){
					e.printStackTrace();
				} catch (Exception e){
					e.printStackTrace();
				} finally {
					// The cursor is closed whether parsing succeeds or not.
					cursor.close();
				}
			}
		}
		return result;
	}

	/**
	 * Deletes every cached day of the given user inside one transaction.
	 */
	public void clearCalendarEntriesFromDb(long userId) {
		SQLiteDatabase db = getWritableDatabase();
		// String.format only inserts the table name; the user ID is bound as a parameter.
		SQLiteStatement stmt = db.compileStatement(String.format("DELETE FROM %s WHERE userId=?", "userCalendarWorkouts"));
		stmt.bindLong(1, userId);
		if (db.isOpen()) {
			db.beginTransaction();
			try {
				stmt.execute();
				db.setTransactionSuccessful();
			} catch (SQLiteException e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
				stmt.close();
			}
		}
	}
	
}
