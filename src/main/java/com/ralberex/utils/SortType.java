/*
 * Maps each sort option to the field text used when building a sort request, plus a direction for
 * the member sorts. Several constants share the same field text but remain separate values. The
 * three static lookups pick the program or saved-program sort for a find-program screen state, and
 * getJsonString formats the field and direction as a "sorts" JSON fragment.
 */
package com.ralberex.utils;

import com.ralberex.mobile.fragment.program.findprogram.FindProgramFragment;

public enum SortType {
    CREATOR("creatorid"),
    DATE("starttime"),
    DURATION("duration"),
    EXERCISECOUNT("exercisecount"),
    NAME("name_sort"),
    /**
     * NEWEST shares "starttime" with DATE, so their sortField values are equal even though the
     * constants differ.
     */
    NEWEST("starttime"),
    CREATEDATE("createdate"),
    USERNAME("username"),
    POPULARITY("popularity"),
    Muscle("muscle"),
    Rating("rating"),
    Equipment("equipment"),
    WorkoutSearchSortName("NAME"),
    WorkoutSearchSortNewest("NEWEST"),
    WorkoutSearchSortCreateDate("CREATEDATE"),
    WorkoutSearchSortDuration("DURATION"),
    WorkoutSearchSortCreator("CREATOR"),
    SearchSavedProgramsSortName("name"),
    SearchSavedProgramsSortCreator("creatorname"),
    SearchSavedProgramsSortNewest("modifiedDate DESC"),
    SearchPastProgramsSortName("name"),
    SearchPastProgramsSortCreator("creatorname"),
    SearchPastProgramsSortNewest("startDate DESC"),
    SearchProgramSortNewest("datecreated"),
    SearchProgramSortName("name"),
    SearchProgramSortCreator("creator"),
    SearchProgramSortRecommended("popularity"),
    /**
     * Only these four constants carry a direction; all others use the one-argument constructor,
     * which leaves it null.
     */
    MEMBERS_SORT_POPULARITY("MOST_FOLLOWERS", "DESC"),
    MEMBERS_SORT_ALPHA("ALPHA", "ASC"),
    MEMBERS_SORT_INSPIRATIONAL("INSPIRATIONAL", "DESC"),
    MEMBERS_SORT_NEWEST("JOIN_DATE", "DESC");

    private final String sortField;
    private final String sortDirection;

    SortType(String sort) {
        sortField = sort;
        sortDirection = null;
    }

    SortType(String sort, String direction) {
        this.sortField = sort;
        this.sortDirection = direction;
    }

    /**
     * Gives null for any state other than findAProgram and userSavedPrograms, so callers have to
     * handle null; the two lookups below follow the same rule.
     */
    public static SortType getNewestSearchTermForFindProgramFragmentState(FindProgramFragment.FindProgramFragmentState state){
        switch (state){
            case findAProgram: {
                return SearchProgramSortNewest;
            }
            case userSavedPrograms: {
                return SearchSavedProgramsSortNewest;
            }
            default: {
                return null;
            }
        }
    }

    public static SortType getAlphaSearchTermForFindProgramFragmentState(FindProgramFragment.FindProgramFragmentState state){
        switch (state){
            case findAProgram: {
                return SearchProgramSortName;
            }
            case userSavedPrograms: {
                return SearchSavedProgramsSortName;
            }
            default: {
                return null;
            }
        }
    }

    public static SortType getCreatorSearchTermForFindProgramFragmentState(FindProgramFragment.FindProgramFragmentState state){
        switch (state){
            case findAProgram: {
                return SearchProgramSortCreator;
            }
            case userSavedPrograms: {
                return SearchSavedProgramsSortCreator;
            }
            default: {
                return null;
            }
        }
    }

    public String getSortDirection() {
        return sortDirection;
    }

    public String getSortField() {
        return sortField;
    }

    /**
     * Builds a fragment with no outer braces. For a constant with no direction, the concatenation
     * writes null inside quotes: NAME gives "sorts":[{"field":"name_sort", "direction":"null"}].
     */
    public String getJsonString() {
        return "\"sorts\":[{\"field\":\"" + sortField + "\", \"direction\":\""+ sortDirection +"\"}]";
    }
}
