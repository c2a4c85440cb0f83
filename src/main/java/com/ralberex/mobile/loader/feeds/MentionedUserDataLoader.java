package com.ralberex.mobile.loader.feeds;

import android.content.Context;
import android.text.TextUtils;

import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.entity.UserMentionedData;
import com.ralberex.mobile.loader.BBcomAsyncLoader;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class MentionedUserDataLoader extends BBcomAsyncLoader<Map<String, UserMentionedData>> {

	private Set<String> slugsToCheck_Set;
	private String slugsToCheck_String;
	
	/**
	 * Parses all @mentions of a string into the given map, keyed by the lower-cased slug.
	 * The containing entity is added to the list of every slug found; a slug ending in
	 * punctuation is also stored without that trailing character.
	 * 
	 * Note the templates:
	 *  - T is the stored type in the hash map items.
	 *  - V is the type of the contained object (a subtype of T, passed in as the containing entity).
	 */
	public static <T, V extends T> void findAtMentionSlugs(String stringToCheck, Map<String, List<T>> atMentionMap, V containingEntity) {
		// Splits on single whitespace characters, so runs of spaces produce empty parts, which the
		// length check below skips.
		String[] messageParts = stringToCheck.split("\\s");

		if (messageParts != null && messageParts.length > 0) {
			for (String part : messageParts) {
				// Only parts starting with an '@' are mentions
				if (part.length() > 0 && part.charAt(0) == '@') {
					// Locale.US keeps lower-casing independent of the device locale, for example
					// the Turkish dotted i.
					String atMention = part.substring(1).toLowerCase(Locale.US);
					// Strips only one trailing non-alphanumeric character: "@Bob!" gives "bob!"
					// and "bob", while "@bob!!" gives "bob!!" and "bob!".
					String atMention_minusPunctuation = atMention.replaceAll("[^a-zA-Z0-9]$", "");
					
					// A bare "@" gives an empty slug and is skipped. A slug repeated in one string
					// adds the entity to its list once per occurrence.
					if (!TextUtils.isEmpty(atMention)) {
						if (!atMentionMap.containsKey(atMention)) {
							List<T> stuffToInsert = new ArrayList<T>();
							stuffToInsert.add(containingEntity);
							atMentionMap.put(atMention, stuffToInsert);
						} else {
							atMentionMap.get(atMention).add(containingEntity);
						}
						
						// now lets make sure we check the non punctuation version too
						if (!atMention.equals(atMention_minusPunctuation) && !TextUtils.isEmpty(atMention_minusPunctuation)) {
							if (!atMentionMap.containsKey(atMention_minusPunctuation)) {
								List<T> stuffToInsert = new ArrayList<T>();
								stuffToInsert.add(containingEntity);
								atMentionMap.put(atMention_minusPunctuation, stuffToInsert);
							} else {
								atMentionMap.get(atMention_minusPunctuation).add(containingEntity);
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Extracts all the at mention slugs in the body of a single string.
	 * 
	 * @param tempTitleCheck the text to parse
	 * @return the slugs found, as a JSON array
	 */
	public static String findAtMentionSlugs(String tempTitleCheck) {
		Map<String, List<String>> attagHashMap = new HashMap<String, List<String>>();
		// The containing entity is null because only the keys are used. For example, "Hi @Sam,
		// @sam" yields the keys "sam," and "sam", in HashMap order.
		MentionedUserDataLoader.findAtMentionSlugs(tempTitleCheck, attagHashMap, null);

		return new Gson().toJson(attagHashMap.keySet());
	}
	
	
	/**
	 * Turns a JSON object of slug to user data entries into a map, or returns null if there is no data.
	 */
	public static Map<String, UserMentionedData> deserializeUserMentionedData(JsonObject elementToParse, BBcomApiService apiService){
		
		Gson gson = apiService.getGson();
		Map<String, UserMentionedData> userMentionedData = null;
		// A null input gives null, not an empty map.
		if (null != elementToParse && null != elementToParse.entrySet()){
			userMentionedData = new HashMap<String, UserMentionedData>();
			Set<Map.Entry<String, JsonElement>> allChildren = elementToParse.entrySet();
			JsonObject eachJsonObj;
			for (Map.Entry<String, JsonElement> child : allChildren){
				// Every value must be a JSON object; any other value throws ClassCastException.
				eachJsonObj = (JsonObject) child.getValue();
				userMentionedData.put(child.getKey(), gson.fromJson(eachJsonObj, UserMentionedData.class));
			}
		}		
		return userMentionedData;
	}
	
	
	public MentionedUserDataLoader(Context context, BBcomApiService apiService) {
		super(context, apiService);
	}

	@Override
	public Map<String, UserMentionedData> loadInBackground() {
		
		if (null != apiService){
			
			BBComAPIRequest apiRequest = new BBComAPIRequest("/atmentions/getUsersData");
			// The Set takes precedence over the String. The String is sent as-is, so it must
			// already be a JSON array such as findAtMentionSlugs(String) returns. With neither
			// set, no slugs parameter is sent.
			if (null != slugsToCheck_Set){
				apiRequest.addParam("slugs", apiService.getGson().toJson(slugsToCheck_Set));
			} else if (slugsToCheck_String != null) {
				apiRequest.addParam("slugs", slugsToCheck_String);
			}
			apiRequest = apiService.executeAndWait(apiRequest, true);
			if (apiRequest.getResponse() != null && apiRequest.getResponse().getResponseCode() == 200) {
				
				 result = deserializeUserMentionedData(apiRequest.getResponse().getData(), apiService);
			}
		}
		return result;
	}
		
	public void setSlugsToCheck(Set<String> slugsToCheck) {
		this.slugsToCheck_Set = slugsToCheck;
	}
	public void setSlugsToCheck(String slugsToCheck) {
		this.slugsToCheck_String = slugsToCheck;
	}

}
