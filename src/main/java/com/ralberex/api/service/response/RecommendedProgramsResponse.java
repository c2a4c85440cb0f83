/*
 * Gson fills the public programs field from the matching key of the JSON reply.
 */
package com.ralberex.api.service.response;

import com.ralberex.mobile.data.entity.onboarding.RecommendedProgram;

import java.util.List;

public class RecommendedProgramsResponse {

	public List<RecommendedProgram> programs;

}
