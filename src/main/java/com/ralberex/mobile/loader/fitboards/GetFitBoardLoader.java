/*
 * Loads one page of fitboard posts and then fills in each post's author profile, like data and
 * comment count. loadInBackground picks search mode when a user or search term is set, and
 * otherwise picks the category or recent listing. Both paths write the page into the inherited
 * result field and then call getUserAndLikeableEntityData, which reads and updates that same
 * field. Setters for category, paging, search term and user must be called before the load starts.
 */
package com.ralberex.mobile.loader.fitboards;

import android.content.Context;
import android.text.TextUtils;

import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.BatchRequest;
import com.ralberex.mobile.data.entity.FitBoardPost;
import com.ralberex.mobile.data.entity.FitboardPosts;
import com.ralberex.mobile.data.entity.User;
import com.ralberex.mobile.data.entity.liking.BatchLikableEntityData;
import com.ralberex.mobile.data.entity.liking.LikeableEntityData;
import com.ralberex.mobile.loader.BBcomAsyncLoader;
import com.google.gson.JsonObject;

import java.util.Map;

public class GetFitBoardLoader extends BBcomAsyncLoader<FitboardPosts> {

	/**
	 * Sent as the type parameter of the batch like-data request.
	 */
	private final int LIKEABLE_ENTITY_TYPE = 5;
	
	private User user;

	private String mainCategory;

	private String subCategory;

	private int startRow;

	/**
	 * Page size for every request, and also the count that marks a full page when totals are
	 * estimated.
	 */
	private int numRows = 25;

	private String searchTerm;


	public GetFitBoardLoader(Context context, BBcomApiService apiService) {
		super(context, apiService);

	}

	@Override
	public FitboardPosts loadInBackground() {

		// Null categories become empty strings so they can be sent as parameters and so the empty
		// check below falls through to the recent listing.
		if (mainCategory == null)
			mainCategory = "";

		if (subCategory == null)
			subCategory = "";

		FitboardPosts fitboardPosts;
		
		// search mode
		if (user != null || !TextUtils.isEmpty(searchTerm)) {
			fitboardPosts = getUserPostsBySearch();
		} else {
			fitboardPosts = getCommunityBoardByCategory();
		}


		return fitboardPosts;

	}
	
	private FitboardPosts getCommunityBoardByCategory() {
		
		BBComAPIRequest request;
		// A non-empty main category lists that category; with none, the most recent posts are
		// listed instead.
		if (!TextUtils.isEmpty(mainCategory)) {
			request = new BBComAPIRequest("/fitboard/getbycategory");
			request.addParam("maincategory", mainCategory);
			request.addParam("subcategory", subCategory);
			request.addParam("startRow", String.valueOf(startRow));
			request.addParam("numRows", String.valueOf(numRows));

		} else {
			request = new BBComAPIRequest("/fitboard/getrecent");
			request.addParam("startRow", String.valueOf(startRow));
			request.addParam("numRows", String.valueOf(numRows));

		}

		request = apiService.executeAndWait(request, true);
		if (request.getResponse() != null && request.getResponse().getResponseCode() == 200) {
			result = apiService.getGson().fromJson(request.getResponse().getData(), FitboardPosts.class);
			// Without a total count, assume more posts exist when a full page came back
			if (result.getTotalPosts() == null || result.getTotalPosts() == -1) {
				if (result.getPosts() != null && result.getPosts().size() == numRows) {
					result.setTotalPosts((long)200);
				}
			}
		}
		
		// Runs even when the request failed; the method returns early when there are no posts.
		getUserAndLikeableEntityData();

		return result;
	}
	
	private FitboardPosts getUserPostsBySearch() {

		BBComAPIRequest request = new BBComAPIRequest("/fitboard/search");
		request.addParam("maincategory", mainCategory);
		request.addParam("subcategory", subCategory);
		request.addParam("startRow", String.valueOf(startRow));
		request.addParam("numRows", String.valueOf(numRows));

		if (!TextUtils.isEmpty(searchTerm)) {
			request.addParam("search", searchTerm);
		}

		// Restricts the search to one author; the same user is later attached to every post
		// instead of fetching profiles.
		if (user != null) {
			request.addParam("userid", String.valueOf(user.getUserId()));
		}

		request = apiService.executeAndWait(request, true);
		if (request.getResponse() != null && request.getResponse().getResponseCode() == 200) {
			result = apiService.getGson().fromJson(request.getResponse().getData(), FitboardPosts.class);
		}
		
		getUserAndLikeableEntityData();
		
		return result;
	}

	/**
	 * Builds a comma-separated list of post ids, for example "a,b,c", and uses it for the
	 * like-data and comment-count requests. Profile requests are batched into one call keyed
	 * "profileget_" plus the poster id. The three responses are then matched back to each post by
	 * id.
	 */
	private void getUserAndLikeableEntityData() {
		
		JsonObject batchProfileResult = null;
		JsonObject commentsCountByEntityRef = null;
		Map<String, LikeableEntityData> likeableEntityDataMap = null;
		
		// If we were previously populated with the user info, we don't have to make that request.
		boolean loadUserInfo = (user == null);
		
		StringBuilder entityIds = new StringBuilder();
	
		// Nothing to enrich without posts, and no request is sent.
		if (result == null || result.getPosts() == null) {
			return;
		}
		
		BatchRequest batchRequest = new BatchRequest();
		for (FitBoardPost p : result.getPosts()) {
			//Build string for commentsCount API
			if (entityIds.length() > 0) {
				entityIds.append(",");
			}
			entityIds.append(p.get_id());
			
			// Profile requests are built only when no user was supplied.
			if (loadUserInfo) {
				BBComAPIRequest profileRequest = new BBComAPIRequest("/profile/get");
				profileRequest.addParam("userid", Long.toString(p.getPostedBy()));
				profileRequest.addParam("version", "2");
				profileRequest.addParam("includeprofilepicdetails", "includeprofilepicdetails");
				profileRequest.addParam("includepreferences", "includepreferences");
				profileRequest.setTtl(120L);
				profileRequest.setEntityClass("com.ralberex.api.entity.User");
				batchRequest.addRequest("profileget_" + p.getPostedBy(), profileRequest);
			}
		}
		
		BBComAPIRequest batchApiRequest = new BBComAPIRequest("/batch/get");
		
		// The batch call is skipped when a user was supplied, so batchProfileResult stays null.
		if (loadUserInfo) {
			batchApiRequest.addParam("batch", apiService.getGson().toJson(batchRequest));
			
			batchApiRequest = apiService.executeAndWait(batchApiRequest, true);
	
			if (batchApiRequest.getResponse() != null && batchApiRequest.getResponse().getData() != null
					&& batchApiRequest.getResponse().getData().getAsJsonObject("responseList") != null) {
				batchProfileResult = batchApiRequest.getResponse().getData().getAsJsonObject("responseList");
			}
		}
		
		//Get Likeable Data
		BBComAPIRequest batchLikeableEntityDataRequest = new BBComAPIRequest("/liking/getbatchlikeableentitydata");
		batchLikeableEntityDataRequest.addParam("entityids", entityIds.toString());
		batchLikeableEntityDataRequest.addParam("type", String.valueOf(LIKEABLE_ENTITY_TYPE));
		// Like data is requested on behalf of the signed-in user held by the API service.
		batchLikeableEntityDataRequest.addParam("userid", String.valueOf(apiService.getUserid()));
		batchLikeableEntityDataRequest = apiService.executeAndWait(batchLikeableEntityDataRequest, true);
		
		if (batchLikeableEntityDataRequest.getResponse() != null 
				&& batchLikeableEntityDataRequest.getResponse().getResponseCode() == 200) {
			BatchLikableEntityData likeableEntityDataObject = apiService.getGson().fromJson(batchLikeableEntityDataRequest.getResponse()
					.getData(), BatchLikableEntityData.class);
			if (likeableEntityDataObject != null) {
				likeableEntityDataMap = likeableEntityDataObject.getMap();
			}

		}
		
		//Get comments counts for this group of posts
		BBComAPIRequest commentsCountApiRequest = new BBComAPIRequest("/comments-api/get/countbyref");
		commentsCountApiRequest.addParam("entityIds", entityIds.toString());
		commentsCountApiRequest.addParam("type", "fitboardpost");
		commentsCountApiRequest = apiService.executeAndWait(commentsCountApiRequest, true);
		
		// The count data is used whenever a response exists; posts without an entry are skipped
		// below.
		if (commentsCountApiRequest.getResponse() != null) {
			commentsCountByEntityRef = commentsCountApiRequest.getResponse().getData();
		}
		
		if (result != null && result.getPosts() != null) {
			for (FitBoardPost p : result.getPosts()) {
				// Without batch profiles, the supplied user is attached to every post; if no user
				// was supplied either, posts keep no user.
				if (batchProfileResult == null) {
					if (user != null) {
						p.setApiExtra_user(user);
					}
				} else {
					// A poster whose batch entry is absent keeps no user rather than failing the
					// whole page.
					if (batchProfileResult.getAsJsonObject("profileget_" + p.getPostedBy()) != null) {
						JsonObject userObj = batchProfileResult.getAsJsonObject("profileget_" + p.getPostedBy())
								.getAsJsonObject("data");
						p.setApiExtra_user(apiService.getGson().fromJson(userObj, User.class));
					}
				}
				
				if (likeableEntityDataMap != null) {
					// A post id missing from the map sets null like data.
					p.setApiExtra_likeableEntityData(likeableEntityDataMap.get(p.get_id()));
				}
				
				if (commentsCountByEntityRef != null && null != commentsCountByEntityRef.get(p.get_id())) {
					// Each count is stored under the post id as a JSON number.
					p.setApiExtra_commentsCount(commentsCountByEntityRef.get(p.get_id()).getAsInt());
				}
				
			}
		}


	}

	public void setMainCategory(String mainCategory) {
		this.mainCategory = mainCategory;
	}

	public void setSubCategory(String subCategory) {
		this.subCategory = subCategory;
	}

	public int getStartRow() {
		return startRow;
	}

	public void setStartRow(int startRow) {
		this.startRow = startRow;
	}

	public void setNumRows(int numRows) {
		this.numRows = numRows;
	}

	public void setSearchTerm(String searchTerm) {
		this.searchTerm = searchTerm;
	}

	/**
	 * Despite its name, this takes a whole User; a non-null value switches the load to search mode
	 * and skips the profile batch.
	 */
	public void setUserId(User user) {
		this.user = user;
	}

}
