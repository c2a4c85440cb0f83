/*
 * Defines the navigation menu tree. Each constant holds a title string resource and an ordered
 * array of entries. An entry runs its own code (the workout entries launch screens), opens a page
 * in the in-app web view (NavMenuWebItem), or opens another constant's menu at a given level
 * (NavMenuMenuItem). STORE links to BRANDS, INGREDIENTS, CATEGORIES and GOALS. It must stay
 * declared after them because Java creates enum constants in declaration order, and an enum
 * constant cannot refer to one declared later.
 */
package com.ralberex.mobile.nav;

import android.content.Intent;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.WorkoutProgramActivity;
import com.ralberex.mobile.activity.workout.WorkoutLandingActivity;

public enum BBcomMenu {
	/**
	 * Workout entries start their screens from the application context. That context is not an
	 * Activity, so each intent needs FLAG_ACTIVITY_NEW_TASK before startActivity.
	 */
	WORKOUTS(R.string.nav_workouts, new NavMenuItem[] {
			new NavMenuItem(R.string.nav_workouts_myprograms, new NavMenuItem.NavAction() {

				@Override
				public void doAction() {
				}
				
			}),
			new NavMenuItem(R.string.nav_workouts_track, new NavMenuItem.NavAction() {

				@Override
				public void doAction() {
					// The second argument is 0 here; History passes 2, Templates 1 and Find
					// workout 3. These values do not follow the menu order, so check the receiver
					// before changing any of them.
					Intent intent = WorkoutLandingActivity.createIntent(BBcomApplication.getContext(), 0);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					BBcomApplication.getContext().startActivity(intent);
				}
			}),
			new NavMenuItem(R.string.nav_workouts_history, new NavMenuItem.NavAction() {

				@Override
				public void doAction() {
					Intent intent = WorkoutLandingActivity.createIntent(BBcomApplication.getContext(), 2);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					BBcomApplication.getContext().startActivity(intent);
				}
			}),
			new NavMenuItem(R.string.nav_workouts_templates, new NavMenuItem.NavAction() {

				@Override
				public void doAction() {
					Intent intent = WorkoutLandingActivity.createIntent(BBcomApplication.getContext(), 1);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					BBcomApplication.getContext().startActivity(intent);
				}
			}),
			new NavMenuItem(R.string.nav_workouts_findprogram, new NavMenuItem.NavAction() {

				@Override
				public void doAction() {
					Intent intent = new Intent(BBcomApplication.getContext(), WorkoutProgramActivity.class);
					// The state travels as an ordinal, so the receiver must turn the index back
					// into the enum. Reordering WorkoutProgramActivityState constants would
					// silently change which state is opened.
					intent.putExtra("activityState", WorkoutProgramActivity.WorkoutProgramActivityState.normal.ordinal());
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					BBcomApplication.getContext().startActivity(intent);
				}
			}),
			new NavMenuItem(R.string.nav_workouts_findworkout, new NavMenuItem.NavAction() {

				@Override
				public void doAction() {
					Intent intent = WorkoutLandingActivity.createIntent(BBcomApplication.getContext(), 3);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					BBcomApplication.getContext().startActivity(intent);
				}
			})
	}),
	/**
	 * Store sub-menus pair a label with a page address that NavMenuWebItem opens in the web view.
	 * STORE reaches this one through a level 3 NavMenuMenuItem.
	 */
	BRANDS(R.string.nav_store_brands, new NavMenuItem[] {
			new NavMenuWebItem(R.string.nav_brands_bbcom, "http://www.shop.example/store/house-brand.html?selector=navMobileStore-navMobileBrands-navHouseBrand"),
			new NavMenuWebItem(R.string.nav_brands_on, "http://www.shop.example/store/opt/opt.htm?selector=navMobileStore-navMobileBrands-navOptimum"),
			new NavMenuWebItem(R.string.nav_brands_musclepharm, "http://www.shop.example/store/musclepharm/musclepharm.htm?selector=navMobileStore-navMobileBrands-navMusclePharm"),
			new NavMenuWebItem(R.string.nav_brands_now, "http://www.shop.example/store/now/now.htm?selector=navMobileStore-navMobileBrands-navNow"),
			new NavMenuWebItem(R.string.nav_brands_bsn, "http://www.shop.example/store/bsn/bio.htm?selector=navMobileStore-navMobileBrands-navBsn"),
			new NavMenuWebItem(R.string.nav_brands_universalnut, "http://www.shop.example/store/univ/univ.htm?selector=navMobileStore-navMobileBrands-navUniversal"),
			new NavMenuWebItem(R.string.nav_brands_cellucor, "http://www.shop.example/store/cellucor/cellucor.htm?selector=navMobileStore-navMobileBrands-navCellucor"),
			new NavMenuWebItem(R.string.nav_brands_dymatize, "http://www.shop.example/store/dym/dym.htm?selector=navMobileStore-navMobileBrands-navDymatize"),
			new NavMenuWebItem(R.string.nav_brands_gaspari, "http://www.shop.example/store/gn/gn.htm?selector=navMobileStore-navMobileBrands-navGaspariNutrition"),
			new NavMenuWebItem(R.string.nav_brands_viewall, "http://www.shop.example/store/listing.htm?selector=navMobileStore-navMobileBrands-navViewAllBrands")
	}),
	/**
	 * An entry's position in this array is its list row, which NavLeftN uses as the index back
	 * into getMenuItem.
	 */
	INGREDIENTS(R.string.nav_store_ingredients, new NavMenuItem[] {
			new NavMenuWebItem(R.string.nav_ingredients_protein, "http://www.shop.example/store/protein.htm"),
			new NavMenuWebItem(R.string.nav_ingredients_creatine, "http://www.shop.example/store/creatine.html"),
			new NavMenuWebItem(R.string.nav_ingredients_glutamin, "http://www.shop.example/store/glutamine.html"),
			new NavMenuWebItem(R.string.nav_ingredients_bcaas, "http://www.shop.example/store/bcaa.html"),
			new NavMenuWebItem(R.string.nav_ingredients_amino, "http://www.shop.example/store/amino.html"),
			new NavMenuWebItem(R.string.nav_ingredients_no2, "http://www.shop.example/store/no2.html"),
			new NavMenuWebItem(R.string.nav_ingredients_tribulus, "http://www.shop.example/store/trib.html"),
			new NavMenuWebItem(R.string.nav_ingredients_cla, "http://www.shop.example/store/cla.html"),
			new NavMenuWebItem(R.string.nav_ingredients_caffeine, "http://www.shop.example/store/caffeine.html"),
			new NavMenuWebItem(R.string.nav_ingredients_viewall, "http://www.shop.example/store/infopages.html?selector=navMobileStore-navMobileIngredients-navViewAllIngredientsAZ")
	}),
	/**
	 * The protein address is the same as the one in INGREDIENTS, so both entries open the same
	 * page.
	 */
	CATEGORIES(R.string.nav_store_cat, new NavMenuItem[] {
			new NavMenuWebItem(R.string.nav_storecats_sportsnutrition, "http://www.shop.example/store/sports-nutrition.html"),
			new NavMenuWebItem(R.string.nav_storecats_dietweight, "http://www.shop.example/store/dietweight.html"),
			new NavMenuWebItem(R.string.nav_storecats_protein, "http://www.shop.example/store/protein.htm"),
			new NavMenuWebItem(R.string.nav_storecats_vitamins, "http://www.shop.example/store/vitamins-supplements.html"),
			new NavMenuWebItem(R.string.nav_storecats_personalcare, "http://www.shop.example/store/personalcare.html"),
			new NavMenuWebItem(R.string.nav_storecats_clothing, "http://www.shop.example/store/fitness-clothing.html"),
			new NavMenuWebItem(R.string.nav_storecats_accessories, "http://www.shop.example/store/acc.htm"),
			new NavMenuWebItem(R.string.nav_storecats_equipment, "http://www.shop.example/store/equip.htm"),
			new NavMenuWebItem(R.string.nav_storecats_viewall, "http://www.shop.example/store/infopages.html?selector=navMobileStore-navMobileCategories-navViewAllCategories")
	}),
	/**
	 * Each address carries a selector query naming its menu path, like the entries in BRANDS.
	 */
	GOALS(R.string.nav_store_goals, new NavMenuItem[] {
			new NavMenuWebItem(R.string.nav_goals_buildmuscle, "http://www.shop.example/store/musclegain.htm?selector=navMobileStore-navMobileGoals-navBuildMuscle"),
			new NavMenuWebItem(R.string.nav_goals_losefat, "http://www.shop.example/store/fatloss.htm?selector=navMobileStore-navMobileGoals-navLoseFat"),
			new NavMenuWebItem(R.string.nav_goals_increaseenergy, "http://www.shop.example/store/ener.htm?selector=navMobileStore-navMobileGoals-navIncreaseEnergy"),
			new NavMenuWebItem(R.string.nav_goals_improveworkout, "http://www.shop.example/store/improve-workouts.html?selector=navMobileStore-navMobileGoals-navImproveWorkout"),
			new NavMenuWebItem(R.string.nav_goals_viewall, "http://www.shop.example/store/goals.htm?selector=navMobileStore-navMobileGoals-navViewAllGoals")
	}),
	/**
	 * NavLeft opens this menu at level 2. Its four sub-menu entries pass level 3, one deeper, to
	 * showLevelNav, so the host can stack that menu on top of this one.
	 */
	STORE(R.string.nav_store, new NavMenuItem[] {
			new NavMenuWebItem(R.string.nav_store_storhome, "http://www.shop.example/store"),
			new NavMenuWebItem(R.string.nav_store_supp_plan, "http://www.shop.example/store/find-supplement-plan.html?selector=navMobileStore-navMobileFindASupplementPlan"),
			new NavMenuMenuItem(R.string.nav_store_brands, 3, BRANDS),
			new NavMenuMenuItem(R.string.nav_store_ingredients, 3, INGREDIENTS),
			new NavMenuMenuItem(R.string.nav_store_cat, 3, CATEGORIES),
			new NavMenuMenuItem(R.string.nav_store_goals, 3, GOALS),
			new NavMenuWebItem(R.string.nav_store_top50, "http://www.shop.example/store/top50.htm"),
			new NavMenuWebItem(R.string.nav_store_onsale, "http://www.shop.example/store/specials.html"),
			new NavMenuWebItem(R.string.nav_store_orders, "https://www.shop.example/store/orderstatus.htm"),
			new NavMenuWebItem(R.string.nav_store_account, "https://www.shop.example/store/account/"),
			new NavMenuWebItem(R.string.nav_store_cart, "http://www.shop.example/store/commerce/cart.jsp")
	});
	
	/**
	 * Holds a string resource id, not text; NavLeftN passes it to setText to show the header.
	 */
	private int title;
	/**
	 * getMenu returns this array itself, not a copy, so a change made through it affects every
	 * later use of the constant.
	 */
	private NavMenuItem[] menuArray;
	
	private BBcomMenu(int title, NavMenuItem[] menu) {
		this.title = title;
		this.menuArray = menu;
	}
	
	public int getTitleId() {
		return title;
	}
	
	public NavMenuItem[] getMenu() {
		return menuArray;
	}
	
	/**
	 * There is no bounds check. An ix outside 0 to length minus 1 throws
	 * ArrayIndexOutOfBoundsException; with the five GOALS entries, ix 5 fails.
	 */
	public NavMenuItem getMenuItem(int ix) {
		return menuArray[ix];
	}
	

}
