/*
 * Converts fitboard category titles shown to the user into the keys returned by the two getApiKey
 * methods. The constructor fills one TreeMap of main categories and one TreeMap of sub-categories
 * per main category, each entry pairing a display title (first) with a key (second), plus a flat
 * HashMap from every sub-category title to its key. The list getters read titles out in index
 * order for display, and getApiKeyMainCategory and getApiKeySubCategory turn a chosen title back
 * into its key, falling back to an empty string when nothing matches. No method changes any map
 * after construction.
 */
package com.ralberex.mobile.data.entity.entity_utils;

import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FitboardCategoriesUtil {

    /**
     * Index to (title, key) pairs; being a TreeMap, it iterates in ascending index order 0 to 9,
     * which fixes the order of getMainCategories.
     */
    private Map<Integer, Pair<String, String>> mainCategories = new TreeMap<>();
    /**
     * Per-group sub-category tables, filled in the constructor with the same (title, key) layout;
     * index 0 of each holds that group's ALL entry.
     */
    private Map<Integer, Pair<String, String>> workoutsSubCategories;
    private Map<Integer, Pair<String, String>> nutritionSubCategories;
    private Map<Integer, Pair<String, String>> supplementsSubCategories;
    private Map<Integer, Pair<String, String>> motivationSubCategories;
    private Map<Integer, Pair<String, String>> generalSubCategories;
    private Map<Integer, Pair<String, String>> fitnessProductsSubCategories;
    private Map<Integer, Pair<String, String>> sportsSubCategories;
    private Map<Integer, Pair<String, String>> competitionSubCategories;
    private Map<Integer, Pair<String, String>> otherSubCategories;

    /**
     * Flat title-to-key table read by getApiKeySubCategory. Titles shared by several groups, such
     * as TIP, QUOTE, HUMOR and OTHER, appear once, because each maps to the same key in every
     * group. It is kept in step with the per-group maps by hand: a title added to a group but not
     * here resolves to an empty string.
     */
    private Map<String, String> allSubCategories;



    /**
     * Builds every table eagerly. Put order does not matter for the TreeMaps because they sort by
     * index, but each index must be unique within a map, since a repeated index overwrites the
     * earlier pair.
     */
    public FitboardCategoriesUtil(){

        mainCategories.put(  0, new Pair<>("ALL FIT BOARDS", ""));
        // The main WORKOUTS key is "workout", while the WORKOUTS sub-category key is "workouts",
        // so which lookup method is called changes the result for the same title.
        mainCategories.put( 1, new Pair<>("WORKOUTS", "workout"));
        mainCategories.put(  2, new Pair<>("NUTRITION", "nutrition"));
        mainCategories.put(  3, new Pair<>("SUPPLEMENTS", "supplements"));
        mainCategories.put( 4, new Pair<>("MOTIVATION", "motivation"));
        mainCategories.put(  5, new Pair<>("GENERAL HEALTH & FITNESS", "health"));
        mainCategories.put(  6, new Pair<>("FITNESS PRODUCTS", "fitness"));
        mainCategories.put( 7, new Pair<>("SPORTS", "sports"));
        mainCategories.put( 8, new Pair<>("COMPETITION", "competition"));
        mainCategories.put( 9, new Pair<>("OTHER", "other"));

        workoutsSubCategories = new TreeMap<>();
        workoutsSubCategories.put(0, new Pair<>("ALL WORKOUTS FITBOARDS", ""));
        workoutsSubCategories.put(  1, new Pair<>("PROGRAMS", "programs"));
        workoutsSubCategories.put(  2, new Pair<>("WORKOUTS", "workouts"));
        workoutsSubCategories.put(  3, new Pair<>("EXERCISES", "exercises"));
        workoutsSubCategories.put(4, new Pair<>("TIP","tip"));
        workoutsSubCategories.put(5, new Pair<>("QUOTE","quote"));
        workoutsSubCategories.put( 6, new Pair<>("HUMOR","humor"));
        workoutsSubCategories.put(  7, new Pair<>("OTHER","other"));

        nutritionSubCategories = new TreeMap<>();
        nutritionSubCategories.put(0, new Pair<>("ALL NUTRITION FITBOARDS", ""));
        nutritionSubCategories.put(  1, new Pair<>("RECIPE/MEAL", "recipe-meal"));
        nutritionSubCategories.put(  2, new Pair<>("DIET PROGRAM", "diet-program"));
        nutritionSubCategories.put(  3, new Pair<>("FOODS", "foods"));
        nutritionSubCategories.put( 4, new Pair<>("TIP","tip"));
        nutritionSubCategories.put( 5, new Pair<>("QUOTE","quote"));
        nutritionSubCategories.put( 6, new Pair<>("HUMOR","humor"));
        nutritionSubCategories.put( 7, new Pair<>("OTHER","other"));

        supplementsSubCategories = new TreeMap<>();
        supplementsSubCategories.put(0, new Pair<>("ALL SUPPLEMENTS FITBOARDS", ""));
        supplementsSubCategories.put(  1, new Pair<>("INGREDIENT INFO", "ingredient-info"));
        supplementsSubCategories.put(  2, new Pair<>("PRODUCT", "product"));
        supplementsSubCategories.put( 3, new Pair<>("TIP","tip"));
        supplementsSubCategories.put( 4, new Pair<>("QUOTE","quote"));
        supplementsSubCategories.put(5, new Pair<>("HUMOR","humor"));
        supplementsSubCategories.put( 6, new Pair<>("OTHER","other"));

        motivationSubCategories = new TreeMap<>();
        motivationSubCategories.put(0, new Pair<>("ALL MOTIVATION FITBOARDS", ""));
        motivationSubCategories.put(  1, new Pair<>("INSPIRATION", "inspiration"));
        motivationSubCategories.put(  2, new Pair<>("MUSIC", "music"));
        motivationSubCategories.put( 3, new Pair<>("TIP","tip"));
        motivationSubCategories.put( 4, new Pair<>("QUOTE","quote"));
        motivationSubCategories.put( 5, new Pair<>("HUMOR","humor"));
        motivationSubCategories.put(6, new Pair<>("OTHER","other"));

        generalSubCategories = new TreeMap<>();
        generalSubCategories.put(0, new Pair<>("ALL GENERAL HEALTH & FITNESS FITBOARDS",""));
        generalSubCategories.put(  1, new Pair<>("TIP","tip"));
        generalSubCategories.put(  2, new Pair<>("QUOTE", "quote"));
        generalSubCategories.put(  3, new Pair<>("HUMOR", "humor"));
        generalSubCategories.put( 4, new Pair<>("OTHER", "other"));

        fitnessProductsSubCategories = new TreeMap<>();
        fitnessProductsSubCategories.put(0, new Pair<>("ALL FITNESS PRODUCTS FITBOARDS", ""));
        fitnessProductsSubCategories.put(  1, new Pair<>("EQUIPMENT", "equipment"));
        fitnessProductsSubCategories.put(  2, new Pair<>("CLOTHING", "clothing"));
        fitnessProductsSubCategories.put(  3, new Pair<>("ACCESSORY", "accessory"));
        fitnessProductsSubCategories.put( 4, new Pair<>("TIP","tip"));
        fitnessProductsSubCategories.put( 5, new Pair<>("QUOTE","quote"));
        fitnessProductsSubCategories.put( 6, new Pair<>("HUMOR","humor"));
        fitnessProductsSubCategories.put( 7, new Pair<>("OTHER","other"));

        sportsSubCategories = new TreeMap<>();
        sportsSubCategories.put(0, new Pair<>("ALL SPORTS FITBOARDS", ""));
        sportsSubCategories.put(  1, new Pair<>("FOOTBALL", "football"));
        sportsSubCategories.put(  2, new Pair<>("BASEBALL", "baseball"));
        sportsSubCategories.put(  3, new Pair<>("BASKETBALL", "basketball"));
        sportsSubCategories.put(  4, new Pair<>("RUNNING", "running"));
        sportsSubCategories.put(  5, new Pair<>("SOCCER", "soccer"));
        sportsSubCategories.put(  6, new Pair<>("MMA", "mma"));
        sportsSubCategories.put(  7, new Pair<>("WRESTLING", "wrestling"));
        sportsSubCategories.put( 8, new Pair<>("TIP","tip"));
        sportsSubCategories.put( 9, new Pair<>("QUOTE","quote"));
        sportsSubCategories.put(10, new Pair<>("HUMOR","humor"));
        sportsSubCategories.put(11, new Pair<>("OTHER","other"));

        competitionSubCategories = new TreeMap<>();
        competitionSubCategories.put(0, new Pair<>("ALL COMPETITION FITBOARDS", ""));
        competitionSubCategories.put(  1, new Pair<>("MALE COMPETITION", "male-competition"));
        competitionSubCategories.put(  2, new Pair<>("FEMALE COMPETITION", "female-competition"));
        competitionSubCategories.put(  3, new Pair<>("CONTEST PREP", "contest-prep"));
        competitionSubCategories.put( 4, new Pair<>("TIP","tip"));
        competitionSubCategories.put( 5, new Pair<>("QUOTE","quote"));
        competitionSubCategories.put( 6, new Pair<>("HUMOR","humor"));
        competitionSubCategories.put( 7, new Pair<>("OTHER","other"));

        // The OTHER group has only its ALL entry, so getOtherSubCategories returns a single title.
        otherSubCategories = new TreeMap<>();
        otherSubCategories.put(0, new Pair<>("ALL OTHER FITBOARDS",""));

        // The order of a HashMap is irrelevant here, since this table is only looked up by title
        // and never iterated.
        allSubCategories = new HashMap<>();
        allSubCategories.put("ALL WORKOUTS FITBOARDS", "");
        allSubCategories.put("ALL NUTRITION FITBOARDS", "");
        allSubCategories.put("ALL SUPPLEMENTS FITBOARDS", "");
        allSubCategories.put("ALL MOTIVATION FITBOARDS", "");
        allSubCategories.put("ALL GENERAL HEALTH & FITNESS FITBOARDS", "");
        allSubCategories.put("ALL FITNESS PRODUCTS FITBOARDS", "");
        allSubCategories.put("ALL SPORTS FITBOARDS", "");
        allSubCategories.put("ALL COMPETITION FITBOARDS", "");
        allSubCategories.put("ALL OTHER FITBOARDS", "");
        allSubCategories.put("PROGRAMS", "programs");
        allSubCategories.put("WORKOUTS", "workouts");
        allSubCategories.put("EXERCISES", "exercises");
        allSubCategories.put("RECIPE/MEAL", "recipe-meal");
        allSubCategories.put("DIET PROGRAM", "diet-program");
        allSubCategories.put("FOODS", "foods");
        allSubCategories.put("INGREDIENT INFO", "ingredient-info");
        allSubCategories.put("PRODUCT", "product");
        allSubCategories.put("INSPIRATION", "inspiration");
        allSubCategories.put("MUSIC", "music");
        allSubCategories.put("EQUIPMENT", "equipment");
        allSubCategories.put("CLOTHING", "clothing");
        allSubCategories.put("ACCESSORY", "accessory");
        allSubCategories.put("FOOTBALL", "football");
        allSubCategories.put("BASEBALL", "baseball");
        allSubCategories.put("BASKETBALL", "basketball");
        allSubCategories.put("RUNNING", "running");
        allSubCategories.put("SOCCER", "soccer");
        allSubCategories.put("MMA", "mma");
        allSubCategories.put("WRESTLING", "wrestling");
        allSubCategories.put("MALE COMPETITION", "male-competition");
        allSubCategories.put("FEMALE COMPETITION", "female-competition");
        allSubCategories.put("CONTEST PREP", "contest-prep");
        // Each shared title is put once; repeating a put with the same title would only overwrite
        // it with the same key.
        allSubCategories.put("TIP","tip");
        allSubCategories.put("QUOTE","quote");
        allSubCategories.put("HUMOR","humor");
        allSubCategories.put("OTHER","other");
    }

    /**
     * Walks mainCategories in ascending index order and collects each pair's first element, giving
     * ten titles from ALL FIT BOARDS to OTHER. A new ArrayList is built on every call, so callers
     * can change it without touching the table.
     */
    public List<String> getMainCategories(){
        List<String> mainCategoryTitles = new ArrayList<>();
        for (Integer category:mainCategories.keySet()){
            mainCategoryTitles.add(mainCategories.get(category).first);
        }
        return mainCategoryTitles;
    }

    /**
     * Same pattern over the workouts table: eight titles, ALL WORKOUTS FITBOARDS first and OTHER
     * last.
     */
    public List<String> getWorkoutsSubCategories(){
        List<String> subCategoryTitles = new ArrayList<>();
        for (Integer category:workoutsSubCategories.keySet()){
            subCategoryTitles.add(workoutsSubCategories.get(category).first);
        }
        return subCategoryTitles;
    }

    /**
     * Eight titles from the nutrition table, in index order.
     */
    public List<String> getNutritionSubCategories(){
        List<String> subCategoryTitles = new ArrayList<>();
        for (Integer category:nutritionSubCategories.keySet()){
            subCategoryTitles.add(nutritionSubCategories.get(category).first);
        }
        return subCategoryTitles;
    }

    /**
     * Seven titles from the supplements table, in index order.
     */
    public List<String> getSupplementsSubCategories(){
        List<String> subCategoryTitles = new ArrayList<>();
        for (Integer category:supplementsSubCategories.keySet()){
            subCategoryTitles.add(supplementsSubCategories.get(category).first);
        }
        return subCategoryTitles;
    }

    /**
     * Seven titles from the motivation table, in index order.
     */
    public List<String> getMotivationSubCategories(){
        List<String> subCategoryTitles = new ArrayList<>();
        for (Integer category:motivationSubCategories.keySet()){
            subCategoryTitles.add(motivationSubCategories.get(category).first);
        }
        return subCategoryTitles;
    }

    /**
     * Five titles from the general health table: the ALL entry, then TIP, QUOTE, HUMOR and OTHER.
     */
    public List<String> getGeneralSubCategories(){
        List<String> subCategoryTitles = new ArrayList<>();
        for (Integer category:generalSubCategories.keySet()){
            subCategoryTitles.add(generalSubCategories.get(category).first);
        }
        return subCategoryTitles;
    }

    /**
     * Eight titles from the fitness products table, in index order.
     */
    public List<String> getFitnessProductsSubCategories(){
        List<String> subCategoryTitles = new ArrayList<>();
        for (Integer category:fitnessProductsSubCategories.keySet()){
            subCategoryTitles.add(fitnessProductsSubCategories.get(category).first);
        }
        return subCategoryTitles;
    }

    /**
     * Twelve titles from the sports table, the largest group, in index order.
     */
    public List<String> getSportsSubCategories(){
        List<String> subCategoryTitles = new ArrayList<>();
        for (Integer category:sportsSubCategories.keySet()){
            subCategoryTitles.add(sportsSubCategories.get(category).first);
        }
        return subCategoryTitles;
    }

    /**
     * Eight titles from the competition table, in index order.
     */
    public List<String> getCompetitionSubCategories(){
        List<String> subCategoryTitles = new ArrayList<>();
        for (Integer category:competitionSubCategories.keySet()){
            subCategoryTitles.add(competitionSubCategories.get(category).first);
        }
        return subCategoryTitles;
    }

    /**
     * Returns a one-element list, ALL OTHER FITBOARDS, since that table holds only index 0.
     */
    public List<String> getOtherSubCategories(){
        List<String> subCategoryTitles = new ArrayList<>();
        for (Integer category:otherSubCategories.keySet()){
            subCategoryTitles.add(otherSubCategories.get(category).first);
        }
        return subCategoryTitles;
    }

    /**
     * Scans the main table in index order, comparing titles with equals, and returns the key of
     * the first match; e.g. "WORKOUTS" gives "workout". Matching is exact and case-sensitive, so
     * "Workouts" matches nothing. An unmatched title, or null (equals(null) is false), returns an
     * empty string, which is also the key of the ALL FIT BOARDS entry, so the two cases give the
     * same result.
     */
    public String getApiKeyMainCategory(String uiMainCategoryString){
        for (Integer category:mainCategories.keySet()){
            if (mainCategories.get(category).first.equals(uiMainCategoryString)){
                return mainCategories.get(category).second;
            }
        }
        return "";
    }

    /**
     * Looks the title up in allSubCategories, not in any per-group table, so the result does not
     * depend on the selected main category; e.g. "TIP" gives "tip" under every group. An unknown
     * title, or null (a HashMap containsKey on null is false here), returns an empty string.
     */
    public String getApiKeySubCategory(String uiSubCategoryString){
        if (allSubCategories.containsKey(uiSubCategoryString)){
            return allSubCategories.get(uiSubCategoryString);
        }
        return "";
    }


}
