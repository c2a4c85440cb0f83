/*
 * Caches exercise catalogue data (muscles, exercise types, exercises and per-type muscle counts)
 * in local SQLite tables and serves lookups from them. When a local table is empty, it calls the
 * remote API and stores the result. Lookups that may go to the network take a listener: the nested
 * abstract listeners' parseEntity turns the API response into entities, and handleResponseEntity
 * receives them. Exercises are kept as full JSON plus a few filter and sort columns, and every
 * exercise read turns that JSON back into objects through the service's Gson. updateExercisesDb
 * pages through a server search sorted by create date and writes rows newer than the newest stored
 * one. It keeps the server's last reported total and the last check time in shared preferences.
 */
package com.ralberex.mobile.data.dao;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiResponse;
import com.ralberex.mobile.data.BBcomApiResponseEntityListener;
import com.ralberex.mobile.data.BBcomApiResponseListener;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.BBcomDao;
import com.ralberex.mobile.data.dao.listeners.ExercisesListener;
import com.ralberex.mobile.data.entity.Equipment;
import com.ralberex.mobile.data.entity.Exercise;
import com.ralberex.mobile.data.entity.ExerciseType;
import com.ralberex.mobile.data.entity.ExerciseTypeImages;
import com.ralberex.mobile.data.entity.ExerciseTypes;
import com.ralberex.mobile.data.entity.Exercises;
import com.ralberex.mobile.data.entity.Muscle;
import com.ralberex.mobile.data.entity.Muscles;
import com.ralberex.mobile.sql.BBcomSqlCatalog;
import com.ralberex.utils.SortType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;

public class ExerciseDao extends BBcomDao {

  private static final String TAG = "ExerciseDao";
  public static final String CV_EXERCISE_TABLE = "exercise";
  public static final String CV_ID = "_id";
  public static final String CV_EXERCISENAME = "exerciseName";
  public static final String CV_RATING = "rating";
  public static final String CV_MUSCLEID = "muscleId";
  public static final String CV_TYPEID = "typeId";
  public static final String CV_EQUIPMENTID = "equipmentId";
  public static final String CV_JSON = "json";
  public static final String CV_NAME = "name";
  public static final String CV_IMAGES = "images";
  public static final String CV_CREATEDATE = "createDate";
  public static final String CV_EXERCISE_COUNT = "exerciseCount";
  /**
   * Create-date threshold used by updateExercisesDb when the newest stored exercise has no create
   * date; only exercises with a later create date are written.
   */
  private static final long EXERCISE_UPDATE_OFFSET_DATE_MILLIS = 1387782000L;

  public static final String LAST_EXERCISE_CREATED_IN_DB_PREF_KEY = "lastExerciseCreatedInDb";
  public static final String LAST_CHECKED_SHARED_PREF_KEY = "lastChecked";
  /**
   * Name of the shared preferences file that holds the last check time and the last known exercise
   * count.
   */
  public static final String EXERCISE_DB_UPDATE_SHARED_PREF = "com.bodybuild.EXERCISE_DB_UPDATE";
  public static final String LAST_KNOWN_EXERCISE_COUNT_PREF_KEY = "lastKnownExerciseCount";

  public ExerciseDao(BBcomApiService apiService) {
    super(apiService);
  }

  /**
   * Builds a WHERE clause from the filters that are set and queries the exercise table on an
   * AsyncTask worker thread. Null or non-positive ids are ignored, and with no filters every row
   * matches. The sort type passed in arrives as params[0]. Every matching row is returned in one
   * Exercises object.
   */
  public void searchExercisesInDB(final String searchText, final Integer typeId,
      final Integer muscleId, final Integer equipmentId, SortType s, final ExercisesListener listener) {
    new AsyncTask<SortType, Boolean, Exercises>() {
      @Override
      protected Exercises doInBackground(SortType[] params) {
        StringBuilder where = new StringBuilder();
        if(!TextUtils.isEmpty(searchText)) {
          where.append("exerciseName like '%");
          // Escape single quotes so the text stays inside the SQL literal
          where.append(searchText.replace("'", "''"));
          where.append("%' ");
        }
        // A clause is prefixed with AND only if an earlier one was written. For example, text
        // "curl" with typeId 2 gives "exerciseName like '%curl%' AND typeId=2 ".
        if(typeId != null && typeId > 0) {
          if(where.length() > 0)
            where.append("AND ");
          where.append("typeId=");
          where.append(typeId.toString());
          where.append(" ");
        }
        if(muscleId != null && muscleId > 0) {
          if(where.length() > 0)
            where.append("AND ");
          where.append("muscleId=");
          where.append(muscleId);
          where.append(" ");
        }
        if(equipmentId != null && equipmentId > 0) {
          if(where.length() > 0)
            where.append("AND ");
          where.append("equipmentId=");
          where.append(equipmentId.toString());
          where.append(" ");
        }

        // A null sort falls back to NAME by overwriting the array slot, so the switch below always
        // sees a constant.
        if(params[0] == null)
          params[0] = SortType.NAME;
          
        List<Exercise> exercises = null;
        switch (params[0]) {
          case NAME:
            exercises = inflateExercisesFromDb(where.toString(), null, CV_EXERCISENAME);
            break;
          case Rating:
            // Rating sort puts the highest rating first.
            exercises = inflateExercisesFromDb(where.toString(), null, CV_RATING + " desc");
            break;
          // Muscle and Equipment sorts need a join to order by the related table's name, so they
          // use a raw query and add WHERE only when there are filters. The inner join leaves out
          // exercises whose muscleId or equipmentId has no matching row.
          case Muscle:
            exercises = rawQueryExercisesFromDb(String.format("select e.json, m.name from exercise e inner join muscle m on e.muscleId = m._id %s order by m.name", where.length() == 0 ? "" : "where " + where.toString()) );
            break;
          case Equipment:
            exercises = rawQueryExercisesFromDb(String.format("select e.json, q.equipmentName from exercise e inner join equipment q on e.equipmentId = q._id %s order by q.equipmentName", where.length() == 0 ? "" : "where " + where.toString()));
            break;
          default:
            exercises = inflateExercisesFromDb(where.toString(), null, CV_EXERCISENAME);
            break;
        }

        Exercises result = new Exercises();
        // There is no paging here, so totalRows is simply the number of rows returned.
        result.setTotalRows(exercises.size());
        result.setExercises(exercises);
        return result;
      }

      @Override
      protected void onPostExecute(Exercises result) {
        super.onPostExecute(result);
        // onPostExecute runs on the main thread, so the listener receives the result there.
        listener.handleResponseEntity(result);
      }
    }.execute(s);
  }


  /**
   * Pairs the exercise type given at construction with the muscles parsed from the response, so
   * the handler knows which type the list belongs to.
   */
  public abstract class ExerciseTypeMuscleListener extends
      BBcomApiResponseEntityListener<SimpleEntry<Integer, List<Muscle>>> {
    private final Integer etype;

    public ExerciseTypeMuscleListener(Integer etype) {
      this.etype = etype;
    }

    @Override
    protected SimpleEntry<Integer, List<Muscle>> parseEntity(BBComAPIRequest request) {
      Muscles mysticMuscles = apiService.getGson().fromJson(request.getResponse().getData(), Muscles.class);
      return new SimpleEntry<Integer, List<Muscle>>(etype, mysticMuscles.getMuscles());
    }

    @Override
    protected abstract void handleResponseEntity(SimpleEntry<Integer, List<Muscle>> entity);
  }

  /**
   * Returns the type paired with its muscles, each carrying the per-type exerciseCount from the
   * join table. Returns null when no rows match or the query throws SQLiteException.
   */
  public SimpleEntry<Integer, List<Muscle>> getExerciseTypeMusclesFromDB(Integer etype) {
    SQLiteDatabase db = this.getReadableDatabase();
    String sql = "SELECT m.*, e.exerciseCount FROM Muscle m "
        + "JOIN ExerciseTypeMuscle e ON e.muscleId = m._id "
        + "WHERE e.etypeId=?  ";

    Cursor cursor = db.rawQuery(sql, new String[] { etype.toString() });
    if (cursor != null && cursor.getCount() == 0) {
      cursor.close();
    } else if (cursor != null) {
      try {
        // A fresh cursor sits before its first row, so this guard passes and the loop visits every
        // row.
        if (!cursor.isClosed() && cursor.isBeforeFirst()) {
          List<Muscle> result = new ArrayList<Muscle>();
          while (cursor.moveToNext()) {
            result.add(getMuscleFromCursorRow(cursor));
          }
          return new SimpleEntry<Integer, List<Muscle>>(etype, result);
        }
      } catch (SQLiteException e) {
        Log.e(TAG, "getExerciseTypeMusclesFromDB failed");
        e.printStackTrace();
      } finally {
        cursor.close();
      }
    }
    return null;
  }

  /**
   * Writes one join row per muscle with a positive exerciseCount. Muscles with a count of zero are
   * skipped, so getExerciseTypeMusclesFromDB never lists them. The three values are formatted
   * straight into the statement text.
   */
  public void saveExerciseTypeMusclesToDB(Integer etype, List<Muscle> l) {
    SQLiteDatabase db = this.getWritableDatabase();
    List<Muscle> musclelist = new ArrayList<Muscle>(l);
    for (Muscle m : musclelist) {
      if(m.getExerciseCount() > 0) {
        String sql =
            String.format("INSERT INTO ExerciseTypeMuscle (etypeId, muscleId, exerciseCount) VALUES (%s, %s, %s)",
                etype, m.getMuscleId(), m.getExerciseCount());
        db.execSQL(sql);
      }
    }
  }

  /**
   * Cache first: if any muscle rows exist, the listener is called at once on the calling thread.
   * Otherwise the API is asked; the parsed list, which is null on a non-200 response, goes to the
   * listener and is then saved only when non-null, so later calls are served locally.
   */
  public void getMuscles(final MuscleListener listener) {
    List<Muscle> ml = getMusclesFromDb();
    if (ml != null && ml.size() > 0)
      listener.handleResponseEntity(ml);
    else {
      BBComAPIRequest req = new BBComAPIRequest("/exercises/getmuscles",
          new BBcomApiResponseListener() {
            @Override
            public void success(BBComAPIRequest request) {
              List<Muscle> muscles = listener.parseEntity(request);
              listener.handleResponseEntity(muscles);
              if (muscles != null)
                saveMusclesToDb(muscles);
            }

            @Override
            public void failure(BBComAPIRequest request) {
              listener.failure(request);
            }
          });
      req.addParam("version", "2.0");
      execute(req);
    }
  }

  /**
   * Returns null for any response code other than 200, which the callers in this class use to skip
   * saving.
   */
  public abstract class MuscleListener extends BBcomApiResponseEntityListener<List<Muscle>> {
    @Override
    protected List<Muscle> parseEntity(BBComAPIRequest request) {
      BBcomApiResponse response = request.getResponse();
      if (response.getResponseCode() == 200) {
        Muscles musclesWrapper = apiService.getGson()
            .fromJson(response.getData(), Muscles.class);
        return musclesWrapper.getMuscles();
      } else {
        return null;
      }
    }

    @Override
    protected abstract void handleResponseEntity(List<Muscle> entity);
  }

  /**
   * Inserts each muscle with its API id as _id. SQLiteDatabase.insert returns -1 instead of
   * throwing when a row fails, so an id already stored is left unchanged.
   */
  private void saveMusclesToDb(List<Muscle> ml) {
    SQLiteDatabase db = this.getWritableDatabase();
    List<Muscle> musclelist = new ArrayList<Muscle>(ml);
    ContentValues cv;
    for (Muscle m : musclelist) {
      cv = new ContentValues();
      cv.put(CV_ID, m.getMuscleId());
      cv.put(CV_NAME, m.getMuscleName());
      cv.put(CV_IMAGES, m.getMuscleImage());
      db.insert(BBcomSqlCatalog.Muscle.toString(), null, cv);
    }
  }

  /**
   * Returns every muscle row, or null when the table is empty or the query throws SQLiteException.
   */
  public List<Muscle> getMusclesFromDb() {
    SQLiteDatabase db = this.getReadableDatabase();
    Cursor cursor = db.query(BBcomSqlCatalog.Muscle.toString(),
        BBcomSqlCatalog.Muscle.getFields(), null, null, null, null, null);
    if (cursor != null && cursor.getCount() == 0) {
      cursor.close();
    } else if (cursor != null) {
      try {
        if (!cursor.isClosed() && cursor.isBeforeFirst()) {
          List<Muscle> result = new ArrayList<Muscle>();
          while (cursor.moveToNext()) {
            result.add(getMuscleFromCursorRow(cursor));
          }
          return result;
        }
      } catch (SQLiteException e) {
        Log.e(TAG, "getMusclesFromDb failed");
        e.printStackTrace();
      } finally {
        cursor.close();
      }
    }
    return null;
  }

  /**
   * Columns are looked up by name. exerciseCount is set only when the cursor has that column
   * (getColumnIndex returns -1 otherwise), as in the join query of getExerciseTypeMusclesFromDB;
   * for plain muscle rows the Muscle default is kept.
   */
  private Muscle getMuscleFromCursorRow(Cursor cursor) {
    Muscle m = new Muscle();
    m.setMuscleId(cursor.getInt(cursor.getColumnIndex(CV_ID)));
    m.setMuscleName(cursor.getString(cursor.getColumnIndex(CV_NAME)));
    m.setMuscleImage(cursor.getString(cursor.getColumnIndex(CV_IMAGES)));
    int i = cursor.getColumnIndex(CV_EXERCISE_COUNT);
    if (i > -1)
      m.setExerciseCount(cursor.getInt(i));
    return m;
  }

  /**
   * Parses only the "exercise" member of the response data and returns null for any code other
   * than 200.
   */
  public abstract class ExerciseListener extends BBcomApiResponseEntityListener<Exercise> {

    @Override
    protected Exercise parseEntity(BBComAPIRequest request) {
      BBcomApiResponse response = request.getResponse();
      if(response.getResponseCode() == 200) {
        return apiService.getGson().fromJson(response.getData().get("exercise"), Exercise.class);
      } else {
        return null;
      }
    }

    @Override
    protected abstract void handleResponseEntity(Exercise entity);

  }

  /**
   * Same cache-then-network pattern as getMuscles. On network success the exercise goes to the
   * listener first and is saved afterwards, and only when parsing produced one.
   */
  public void getById(final long exerciseId, final ExerciseListener listener) {
    Exercise e = getByIdFromDb(exerciseId);
    if (e != null)
      listener.handleResponseEntity(e);
    else {
      BBComAPIRequest req = new BBComAPIRequest("/exercises/get", new BBcomApiResponseListener() {
        @Override
        public void success(BBComAPIRequest request) {
          Exercise exercise = listener.parseEntity(request);
          listener.handleResponseEntity(exercise);
          if (exercise != null)
            saveExerciseToDb(exercise, request);
        }

        @Override
        public void failure(BBComAPIRequest request) {
          listener.failure(request);
        }
      });
      req.addParam("exerciseId", String.valueOf(exerciseId));
      req.addParam("version", "2");
      execute(req);
    }
  }

  public Exercise getByIdFromDb(final long exerciseId) {
    List<Exercise> result = inflateExercisesFromDb(CV_ID + "=?", new String[] { String.valueOf(exerciseId) }, null);
    return result != null && result.size() > 0 ? result.get(0) : null;
  }

  /**
   * Stores the response's own "exercise" JSON text, not a Gson serialization of the entity as
   * updateExercisesDb does. No createDate column is written here.
   */
  private void saveExerciseToDb(Exercise e, BBComAPIRequest request) {
    SQLiteDatabase db = this.getWritableDatabase();
    ContentValues cv = new ContentValues();
    cv.put(CV_ID, e.getExerciseId());
    cv.put(CV_EXERCISENAME, e.getExerciseName());
    cv.put(CV_RATING, e.getRating());
    cv.put(CV_JSON, request.getResponse().getData().get("exercise").getAsJsonObject().toString());
    cv.put(CV_MUSCLEID, e.getMainMuscle().getMuscleId());
    cv.put(CV_TYPEID, e.getExerciseType().getTypeID());
    try {
      // Takes the id of the first equipment entry. Any exception, such as a missing list, an empty
      // list or an element that is not Equipment, stores 0 instead.
      cv.put(CV_EQUIPMENTID, ((Equipment) e.getEquipment().get(0)).getEquipmentID());
    } catch (Exception ex) {
      cv.put(CV_EQUIPMENTID, 0);
    }
    db.insert(CV_EXERCISE_TABLE, null, cv);
  }

  /**
   * Locally only the first type id is used. A local match is returned whole as one page starting
   * at row 0, and startRow and numRow are ignored. Only when nothing matches locally is the API
   * called with all type ids. The listener is handed straight to the request, so network results
   * are not saved by this method. typeIds needs at least one element.
   */
  public void getExercisesByMuscle(int muscleId, int[] typeIds, String sortBy, Integer startRow, Integer numRow,
      ExercisesListener listener) {
    List<Exercise> l = getExercisesByMuscleAndType(muscleId, typeIds[0], sortBy);
    if (l.size() > 0) {
      Exercises exercises = new Exercises();
      exercises.setExercises(l);
      exercises.setTotalRows(l.size());
      exercises.setStartRow(0);
      exercises.setRows(exercises.getTotalRows());
      listener.handleResponseEntity(exercises);
    } else {
      BBComAPIRequest request = new BBComAPIRequest("/exercises/getbymuscle", listener);

      request.addParam("muscleId", String.valueOf(muscleId));
      StringBuilder types = new StringBuilder();
      for (int t : typeIds) {
        types.append(t);
        types.append(",");
      }
      // Drops the trailing comma: {1, 3} builds "1,3," and sends "1,3".
      request.addParam("typeIds", types.substring(0, types.length() - 1));

      if (startRow != null)
        request.addParam("startRow", startRow.toString());
      if (numRow != null)
        request.addParam("numRows", numRow.toString());

      request.addParam("version", "2");
      request.setTtl(10080);
      execute(request);
    }
  }

  /**
   * Matches muscle and type through bound arguments. orderBy may be null, which leaves the order
   * to SQLite.
   */
  public List<Exercise> getExercisesByMuscleAndType(int muscleId, int typeId, String orderBy) {
    List<Exercise> result =
        inflateExercisesFromDb(CV_MUSCLEID + "=? and " + CV_TYPEID + "=?", new String[] {
          String.valueOf(muscleId), String.valueOf(typeId) }, orderBy);
    return result;
  }

  /**
   * Reads only the json column and deserializes each row. The result is always a list: empty when
   * nothing matches, and keeping any rows read before a SQLiteException. An empty or null where
   * selects all rows. orderBy is placed after ORDER BY as given, which lets updateExercisesDb
   * append a LIMIT.
   */
  private List<Exercise> inflateExercisesFromDb(String where, String[] whereArgs, String orderBy) {
    SQLiteDatabase db = this.getReadableDatabase();
    List<Exercise> exercises = new ArrayList<Exercise>();
    Cursor cursor = null;
    try {
      cursor = db.query(CV_EXERCISE_TABLE, new String[] { CV_JSON }, where, whereArgs, null, null,
          orderBy);
      if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0 && cursor.isBeforeFirst()) {         
        while (cursor.moveToNext()) {
          exercises.add(apiService.getGson().fromJson(cursor.getString(cursor.getColumnIndex(CV_JSON)), Exercise.class));
        }
      }
    } catch (SQLiteException e) {
      Log.e(TAG, "inflateExercisesFromDb failed");
      e.printStackTrace();
    } finally {
      if (cursor != null)
        cursor.close();
    }
    return exercises;
  }

  /**
   * Runs a complete SQL string with no bound arguments. The statement must select a column named
   * json, since each row is read by that name; with no rows an empty list is returned.
   */
  private List<Exercise> rawQueryExercisesFromDb(String sqlStatement) {
    SQLiteDatabase db = this.getReadableDatabase();
    List<Exercise> exercises = new ArrayList<Exercise>();
    Cursor cursor = null;
    cursor = db.rawQuery(sqlStatement, null);
    if (cursor != null && cursor.getCount() == 0) {
      cursor.close();
    } else if (cursor != null && !cursor.isClosed()) {
      try {
        if (cursor.isBeforeFirst()) {         
          while (cursor.moveToNext()) {
            exercises.add(apiService.getGson().fromJson(cursor.getString(cursor.getColumnIndex(CV_JSON)), Exercise.class));
          }
        }
      } catch (SQLiteException e) {
        Log.e(TAG, "rawQueryExercisesFromDb failed");
        e.printStackTrace();
      } finally {
        cursor.close();
      }
    }
    return exercises;
  }

  /**
   * Always goes to the network and caches nothing. A flag is sent only for each type that is true,
   * and both paging values are always sent.
   */
  @Deprecated
  public void getExercisesByMuscle(int muscleId, boolean strength, boolean cardio,
      boolean stretch, boolean plyometric, int startRow, int numRows, ExercisesListener listener) {
    BBComAPIRequest request = new BBComAPIRequest("/exercises/getbymuscle", listener);

    request.addParam("muscleId", String.valueOf(muscleId));
    if (strength)
      request.addParam("strength", String.valueOf(strength));
    if (cardio)
      request.addParam("cardio", String.valueOf(cardio));
    if (stretch)
      request.addParam("stretch", String.valueOf(stretch));
    if (plyometric)
      request.addParam("plyometric", String.valueOf(plyometric));
    request.addParam("startRow", String.valueOf(startRow));
    request.addParam("numRows", String.valueOf(numRows));
    execute(request);
  }

  /**
   * Builds its own Gson with a deserializer that copies the four hyphenated image keys into
   * ExerciseTypeImages by hand. Each of the four keys must be present, because getAsString is
   * called on what get returns. Returns null on a non-200 response.
   */
  public abstract class ExerciseTypesListener extends BBcomApiResponseEntityListener<List<ExerciseType>> {

    @Override
    protected List<ExerciseType> parseEntity(BBComAPIRequest request) {
      BBcomApiResponse response = request.getResponse();
      if(response.getResponseCode() == 200) {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(ExerciseTypeImages.class, new JsonDeserializer<ExerciseTypeImages>() {
            @Override
            public ExerciseTypeImages deserialize(JsonElement json, Type typeOfT,
                JsonDeserializationContext context) throws JsonParseException {
              ExerciseTypeImages images = new ExerciseTypeImages();
              images.setFemaleHi(json.getAsJsonObject().get("female-hi").getAsString());
              images.setFemaleLo(json.getAsJsonObject().get("female-lo").getAsString());
              images.setMaleHi(json.getAsJsonObject().get("male-hi").getAsString());
              images.setMaleLo(json.getAsJsonObject().get("male-lo").getAsString());
              return images;
            }
        });
        Gson gson = builder.create();
        return gson.fromJson(response.getData(), ExerciseTypes.class).getTypes();
      } else {
        return null;
      }
    }

    @Override
    protected abstract void handleResponseEntity(List<ExerciseType> entity);
  }

  /**
   * Cache first: stored types go to the listener at once. Otherwise /exercises/gettypes is
   * requested and a non-null parsed list is saved after the listener has it.
   */
  public void getTypes(final ExerciseTypesListener listener) {
    List<ExerciseType> etl = getExerciseTypesFromDb();
    if (etl != null && etl.size() > 0)
      listener.handleResponseEntity(etl);
    else
      execute(new BBComAPIRequest("/exercises/gettypes", new BBcomApiResponseListener() {
        @Override
        public void success(BBComAPIRequest request) {
          List<ExerciseType> types = listener.parseEntity(request);
          listener.handleResponseEntity(types);
          if (types != null)
            saveExerciseTypesToDb(types);
        }

        @Override
        public void failure(BBComAPIRequest request) {
          listener.failure(request);
        }
      }));
  }

  /**
   * Packs the four image values into one column as maleHi;maleLo;femaleHi;femaleLo, for example
   * "a;b;c;d". getExerciseTypesFromDb splits the column back in that order. Each type needs
   * non-null images.
   */
  public void saveExerciseTypesToDb(List<ExerciseType> etl) {
    SQLiteDatabase db = this.getWritableDatabase();
    List<ExerciseType> exerciseTypelist = new ArrayList<ExerciseType>(etl);
    ContentValues cv;
    for (ExerciseType et : exerciseTypelist) {
      cv = new ContentValues();
      cv.put(CV_ID, et.getTypeID());
      cv.put(CV_NAME, et.getName());
      cv.put(CV_EXERCISE_COUNT, et.getExerciseCount());
      ExerciseTypeImages timages = et.getTypeImages();
      cv.put(CV_IMAGES, String.format("%s;%s;%s;%s", timages.getMaleHi(), timages.getMaleLo(), timages.getFemaleHi(), timages.getFemaleLo()));
      db.insert(BBcomSqlCatalog.ExerciseType.toString(), null, cv);
    }
  }

  /**
   * Columns are read by position 0 to 3, so the field order from
   * BBcomSqlCatalog.ExerciseType.getFields must be id, name, count, images. Returns null for an
   * empty table; after a SQLiteException it returns whatever list was built so far.
   */
  public List<ExerciseType> getExerciseTypesFromDb() {
    SQLiteDatabase db = this.getReadableDatabase();
    Cursor cursor = db.query(BBcomSqlCatalog.ExerciseType.toString(),
        BBcomSqlCatalog.ExerciseType.getFields(), null, null, null, null, null);
    if (cursor != null && cursor.getCount() == 0) {
      cursor.close();
    } else if (cursor != null) {
      List<ExerciseType> result = null;
      try {
        if (!cursor.isClosed() && cursor.isBeforeFirst()) {
          result = new ArrayList<ExerciseType>();
          while (cursor.moveToNext()) {
            ExerciseType exerciseType = new ExerciseType();
            exerciseType.setTypeID(cursor.getInt(0));
            exerciseType.setName(cursor.getString(1));
            exerciseType.setExerciseCount(cursor.getInt(2));
            
            // The four parts come back in the order saveExerciseTypesToDb joined them.
            String[] imagesArray = cursor.getString(3).split(";");
            ExerciseTypeImages etis = new ExerciseTypeImages();
            etis.setMaleHi(imagesArray[0]);
            etis.setMaleLo(imagesArray[1]);
            etis.setFemaleHi(imagesArray[2]);
            etis.setFemaleLo(imagesArray[3]);
            exerciseType.setTypeImages(etis);
            
            result.add(exerciseType);
          }
        }
      } catch (SQLiteException e) {
        Log.e(TAG, "getExerciseTypesFromDb failed");
        e.printStackTrace();
      } finally {
        cursor.close();
      }
      return result;
    }
    return null;
  }

  /**
   * Joins the ids into an IN list, so {4, 9, 12} gives "_id in (4,9,12)". Results come back sorted
   * by name, not in input order, and ids with no stored row are left out. An empty array returns
   * null.
   */
  public List<Exercise> getExercisesById(Integer[] ids) {
    if (ids.length > 0) {
      StringBuilder builder = new StringBuilder(ids[0].toString());
      for (int i = 1; i < ids.length; i++)
        builder.append(",").append(ids[i]);
      List<Exercise> result =
          inflateExercisesFromDb(String.format("%s in (%s)", CV_ID, builder.toString()), null, CV_EXERCISENAME);
      return result;
    } else
      return null;
  }
  
  /**
   * Picks a create-date threshold and pages through the server's exercises, storing those newer
   * than the threshold. The threshold is 0 for an empty table, the newest stored create date when
   * it has one, and EXERCISE_UPDATE_OFFSET_DATE_MILLIS otherwise. Each page is fetched with
   * executeAndWait before the next one is requested.
   */
  public void updateExercisesDb() {
    Long mostRecentSavedExerciseCreateDate = 0L;  
    Log.i(TAG, "Exercise last update time is " + mostRecentSavedExerciseCreateDate);
    // Sorting by createDate descending with LIMIT 1 returns only the newest stored row; the empty
    // where selects from all rows.
    List<Exercise> checkAgainstData = inflateExercisesFromDb("", null, CV_CREATEDATE + " DESC LIMIT 1");
    
    if(checkAgainstData != null && checkAgainstData.size() > 0) {    
      if(checkAgainstData.get(0).getCreateDate() != null) {
        Log.i(TAG, "Using the newest exercise's createDate field as an exerciseLastUpdate value");
        mostRecentSavedExerciseCreateDate = checkAgainstData.get(0).getCreateDate();
      } else {
        Log.i(TAG, "Using EXERCISE_UPDATE_OFFSET_DATE_MILLIS as an exerciseLastUpdate value");
        mostRecentSavedExerciseCreateDate = EXERCISE_UPDATE_OFFSET_DATE_MILLIS;
      }
    }
    
    // Pages are requested at startRow 0, 25, 50 and so on, until a page call returns false.
    int startRow = 0;
    int numRows = 25;
    boolean shouldContinue = true;
    
    // Fetch everything again when the local DB holds fewer exercises than the
    // server last reported.
    if(getExerciseCount() < getLastKnownExerciseCount()) {
      // With a threshold of 0, every exercise with a positive create date counts as newer. Paging
      // then continues until an empty page, a failed request, or an exercise with no positive
      // create date.
      mostRecentSavedExerciseCreateDate = 0L; 
    }
    
    while(shouldContinue) {
      shouldContinue = getLatestExercisesAndSaveToDb(mostRecentSavedExerciseCreateDate, startRow, numRows);
      startRow += numRows;
    }
    
    // The check time is recorded whatever the pages returned.
    setLastCheckForExercises(System.currentTimeMillis());
  }
  
  public long getExerciseCount() {
    // Counts all rows in the exercise table; updateExercisesDb compares this with the last
    // reported server total.
    return DatabaseUtils.queryNumEntries(this.getReadableDatabase(), CV_EXERCISE_TABLE);
  }
  
  /**
   * Returns true only when every exercise on the page was newer than the threshold and the page's
   * writes were committed, so the caller requests the next page. Returns false for a missing
   * response, an empty page, reaching an exercise that is not newer, or a SQLiteException. The
   * threshold is not sent to the server. Stopping at the first exercise that is not newer assumes
   * the server returns pages newest first.
   */
  private boolean getLatestExercisesAndSaveToDb(long mostRecentSavedExerciseCreateDate, int startRow, int numRows) {
    BBComAPIRequest request = new BBComAPIRequest("/exercises/fullsearch");
    request.addParam("source", "BBCOM");
    request.addParam("numrows", Integer.toString(numRows));
    request.addParam("startrow", Integer.toString(startRow));
    request.addParam("sortby", "create_date");
    
    request = executeAndWait(request, true);
        
    if(request.getResponse() != null && request.getResponse().getData() != null) {
      Exercises newerExercises = apiService.getGson().fromJson(request.getResponse().getData(), Exercises.class);
      SQLiteDatabase db = this.getWritableDatabase();
      
      if(newerExercises != null && newerExercises.getExercises() != null && newerExercises.getExercises().size() != 0) {
        // Stored for every non-empty page; the next updateExercisesDb run compares it with the
        // local row count.
        setLastKnownExerciseCount(newerExercises.getTotalRows());
        
        boolean shouldContinue = true;
        try {
          db.beginTransaction();
          ContentValues values = new ContentValues();
          
          // Example: threshold 1000 and create dates 1500, 1200, 900 on the page. The first two
          // rows are written, the loop breaks at 900, the writes are committed and the method
          // returns false.
          for(Exercise e : newerExercises.getExercises()) {            
            if(e.getCreateDate() != null && e.getCreateDate() > mostRecentSavedExerciseCreateDate ) {
              
              values.clear();
              
              Integer exerciseId = e.getExerciseId();
              values.put(CV_ID, exerciseId);
              values.put(CV_EXERCISENAME, e.getExerciseName());
              values.put(CV_RATING, e.getRating());
              values.put(CV_JSON, apiService.getGson().toJson(e));
              // The main muscle and the exercise type must be present; otherwise a
              // NullPointerException leaves the method, and endTransaction rolls back this page.
              values.put(CV_MUSCLEID, e.getMainMuscle().getMuscleId());
              values.put(CV_TYPEID, e.getExerciseType().getTypeID());
              values.put(CV_CREATEDATE, e.getCreateDate());
              
              try {
                values.put(CV_EQUIPMENTID, ((Equipment) e.getEquipment().get(0)).getEquipmentID());
              } catch (Exception ex) {
                values.put(CV_EQUIPMENTID, 0);
              }
              
              // Try to insert, and if that fails, update.
              if(db.insertWithOnConflict(CV_EXERCISE_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE) == -1) {
                // This update runs only when insertWithOnConflict returns -1; an _id clash by
                // itself is handled by the replace.
                db.update(CV_EXERCISE_TABLE, values, "_id=?", new String[] { exerciseId.toString() });
              }
            } else {
              // Reached exercises that are already stored; keep what was saved so far and stop.
              shouldContinue = false;
              break;
            }
          }
          // The transaction is also marked successful after the break, so rows written before the
          // older exercise are kept. After a SQLiteException it is not marked, so endTransaction
          // rolls the page back and the method falls through to return false.
          db.setTransactionSuccessful();
          return shouldContinue;
        } catch (SQLiteException e) {
          Log.e(TAG, "Failed to update exercise db");
          e.printStackTrace();
        } finally {
          db.endTransaction();
        }
      } else {
        return false;
      }
    } else {
      return false;
    }
    return false;
  }

  private void setLastCheckForExercises(long lastUpdate) {
    // Mode 0 is the private mode. apply saves the value in the background without blocking the
    // caller.
    SharedPreferences sharedPref = apiService.getSharedPreferences(EXERCISE_DB_UPDATE_SHARED_PREF, 0);
    sharedPref.edit().putLong(LAST_CHECKED_SHARED_PREF_KEY, lastUpdate).apply();
  }
  
  private long getLastKnownExerciseCount() {
    // Until setLastKnownExerciseCount stores a server total, the fixed default 1099 is returned. A
    // first update on a table with fewer rows than that therefore starts from threshold 0.
    return apiService.getSharedPreferences(EXERCISE_DB_UPDATE_SHARED_PREF, 0).getLong(LAST_KNOWN_EXERCISE_COUNT_PREF_KEY, 1099);
  }
  
  private void setLastKnownExerciseCount(long totalRows) {
    apiService.getSharedPreferences(EXERCISE_DB_UPDATE_SHARED_PREF, 0).edit().putLong(LAST_KNOWN_EXERCISE_COUNT_PREF_KEY, totalRows).apply();
  }

}
