/*
 * Runs a member search and returns one page of results with the relationship flags filled in.
 * loadInBackground checks for a connection, then sends a "/membersearch/search" request. That
 * request's query parameter is a JSON object assembled by hand from the filters, sort and search
 * term given through the setters, along with optional paging parameters. The result data is parsed
 * into a MembersList, whose flags are then set by the inherited loadFriendsFollowersInfo2. The
 * method returns null when offline, after setting noInternetConnection, and also on a missing or
 * non-200 response.
 */
package com.ralberex.mobile.loader.member;

import android.content.Context;

import com.ralberex.api.type.PhotoPosessionType;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.entity.MembersList;
import com.ralberex.search.filter.SearchFilters;
import com.ralberex.utils.NetworkDetectorUtil;
import com.ralberex.utils.SortType;

/**
 * The setters only store state; each load rebuilds the request from that state, so values set
 * between loads shape the next query.
 */
public class MembersListLoader extends MembersFriendsFollowersInfoLoader<MembersList> {

    private SearchFilters filters;
    /**
     * Starts empty so the equality checks in the request builder work without a null test; an
     * empty term sends no searchText key.
     */
    private String searchTerm = "";
    private SortType sort;
    /**
     * When startRow or numRows is null, that paging parameter is left off the request.
     */
    private Integer startRow;
    private Integer numRows;

    public MembersListLoader(Context context, BBcomApiService apiService) {
        super(context, apiService);
    }

    @Override
    public MembersList loadInBackground() {

        // The request is built before the connectivity check, but it is only sent when a
        // connection is available.
        BBComAPIRequest networkSearchRequest = createNetworkSearchRequest();
        if(NetworkDetectorUtil.isConnectionAvailable(BBcomApplication.getContext())) {
            BBComAPIRequest response = apiService.executeAndWait(networkSearchRequest, ignoreCache);

            if (response.getResponse() != null && response.getResponse().getResponseCode() == 200) {
                // The whole data element is deserialized into a MembersList before the
                // relationship call, which needs the member ids it contains.
                MembersList membersList = apiService.getGson().fromJson(response.getResponse().getData(), MembersList.class);
                loadFriendsFollowersInfo2(membersList);
                return membersList;
            }
        }
        else {
            noInternetConnection = true;
        }
        return null;
    }

    /**
     * Each filter yields a bare "key":value fragment with no braces. The fragments are joined with
     * commas, wrapped in braces, and followed by the sort fragment and then searchText. For
     * example, a gender value of 1 and an age range of 20 to 30, with no sort or term, give
     * {"gender":1,"startAge":20,"endAge":30}. Each range filter is sent as two keys, one for its
     * minimum and one for its maximum.
     */
    private BBComAPIRequest createNetworkSearchRequest() {
        BBComAPIRequest request = new BBComAPIRequest("/membersearch/search");
        String sortString = "";
        if (sort != null) {
            sortString = sort.getJsonString();
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (filters != null) {
            String genderString = "";
            if (filters.getFilters().containsKey("gender")) {
                // The gender value is appended as it stands, without quotes, while the location
                // value is wrapped in quotes.
                genderString = "\"gender\":" + filters.getFilters().get("gender").getValue();
            }
            String ageString = "";
            if (filters.getFilters().containsKey("age")) {
                ageString = "\"startAge\":" + filters.getFilters().get("age").getMinValue() + ",\"endAge\":" + filters.getFilters().get("age").getMaxValue();
            }
            String heightString = "";
            if (filters.getFilters().containsKey("height")) {
                heightString = "\"bodyHeightBegin\":" + filters.getFilters().get("height").getMinValue() + ",\"bodyHeightEnd\":" + filters.getFilters().get("height").getMaxValue();
            }
            String weightString = "";
            if (filters.getFilters().containsKey("weight")) {
                weightString = "\"bodyWeightBegin\":" + filters.getFilters().get("weight").getMinValue() + ",\"bodyWeightEnd\":" + filters.getFilters().get("weight").getMaxValue();
            }
            String bodyfatString = "";
            if (filters.getFilters().containsKey("bodyfat")) {
                bodyfatString = "\"bodyFatBegin\":" + filters.getFilters().get("bodyfat").getMinValue() + ",\"bodyFatEnd\":" + filters.getFilters().get("bodyfat").getMaxValue();
            }
            String locationString = "";
            if (filters.getFilters().containsKey("location")) {
                locationString = "\"location\":\"" + filters.getFilters().get("location").getValue() + "\"";
            }
            String hasPhotoString = "";
            if (filters.getFilters().containsKey("hasphotos")) {
                // The filter value lists the ids of the required photo types
                if (((String) filters.getFilters().get("hasphotos").getValue()).contains(Integer.toString(PhotoPosessionType.profilePhoto.getId()))) {
                    // Each photo type found in the value adds its own require flag. With both
                    // profile and gallery ids present, the fragment reads
                    // "requireProfilePic":"true","requireGalleryPhoto":"true".
                    hasPhotoString = "\"requireProfilePic\":\"true\"";
                }
                if (((String) filters.getFilters().get("hasphotos").getValue()).contains(Integer.toString(PhotoPosessionType.progressPhotos.getId()))) {
                    if (hasPhotoString.equals("")) {
                        hasPhotoString = "\"requireProgressPhoto\":\"true\"";
                    } else {
                        hasPhotoString = hasPhotoString + ",\"requireProgressPhoto\":\"true\"";
                    }
                }
                if (((String) filters.getFilters().get("hasphotos").getValue()).contains(Integer.toString(PhotoPosessionType.galleryPhotos.getId()))) {
                    if (hasPhotoString.equals("")) {
                        hasPhotoString = "\"requireGalleryPhoto\":\"true\"";
                    } else {
                        hasPhotoString = hasPhotoString + ",\"requireGalleryPhoto\":\"true\"";
                    }
                }
            }

            // Gender goes first and needs no comma, because the builder is still empty. Each later
            // fragment checks whether the builder is empty to decide whether to put a comma before
            // itself.
            stringBuilder.append(genderString);

            if (!ageString.equals("")) {
                if (stringBuilder.toString().equals("")) {
                    stringBuilder.append(ageString);
                } else {
                    stringBuilder.append(",");
                    stringBuilder.append(ageString);
                }
            }
            if (!heightString.equals("")) {
                if (stringBuilder.toString().equals("")) {
                    stringBuilder.append(heightString);
                } else {
                    stringBuilder.append(",");
                    stringBuilder.append(heightString);
                }
            }
            if (!weightString.equals("")) {
                if (stringBuilder.toString().equals("")) {
                    stringBuilder.append(weightString);
                } else {
                    stringBuilder.append(",");
                    stringBuilder.append(weightString);
                }
            }
            if (!bodyfatString.equals("")) {
                if (stringBuilder.toString().equals("")) {
                    stringBuilder.append(bodyfatString);
                } else {
                    stringBuilder.append(",");
                    stringBuilder.append(bodyfatString);
                }
            }
            if (!locationString.equals("")) {
                if (stringBuilder.toString().equals("")) {
                    stringBuilder.append(locationString);
                } else {
                    stringBuilder.append(",");
                    stringBuilder.append(locationString);
                }
            }
            if (!hasPhotoString.equals("")) {
                if (stringBuilder.toString().equals("")) {
                    stringBuilder.append(hasPhotoString);
                } else {
                    stringBuilder.append(",");
                    stringBuilder.append(hasPhotoString);
                }
            }

        }

        // Whichever of the filter fragments, sort or search term comes first adds the opening
        // brace; the closing brace is always added.
        StringBuilder stringFull = new StringBuilder();
        if (!stringBuilder.toString().equals("")) {
            stringFull.append("{");
            stringFull.append(stringBuilder);
        }
        // The sort JSON is put inside the same braces as a bare fragment, after any filters.
        if (!sortString.equals("")) {
            if (stringFull.toString().equals("")) {
                stringFull.append("{");
                stringFull.append(sortString);
            } else {
                stringFull.append(",");
                stringFull.append(sortString);
            }
        }
        if (!searchTerm.equals("")) {
            // Serialize the term so quotes and backslashes are escaped
            if (stringFull.toString().equals("")) {
                stringFull.append("{");
                stringFull.append("\"searchText\":" + apiService.getGson().toJson(searchTerm));
            } else {
                stringFull.append(",");
                stringFull.append("\"searchText\":" + apiService.getGson().toJson(searchTerm));
            }
        }
        // With no filters, sort or term, the query is the empty object "{}".
        if (stringFull.toString().equals("")) {
            stringFull.append("{");
            stringFull.append("}");
        } else {
            stringFull.append("}");
        }
        request.addParam("query", stringFull.toString());
        if (startRow != null) {
            request.addParam("startRow", String.valueOf(startRow));
        }
        if (numRows != null) {
            request.addParam("numRows", String.valueOf(numRows));
        }
        request.setTtl(60480L);
        return request;
    }

    public void setSort(SortType sort) {
        this.sort = sort;
    }

    public void setFilters(SearchFilters filters) {
        this.filters = filters;
    }

    public void setStartRow(Integer startRow) {
        this.startRow = startRow;
    }

    public void setNumRows(Integer numRows) {
        this.numRows = numRows;
    }

    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
    }

}
