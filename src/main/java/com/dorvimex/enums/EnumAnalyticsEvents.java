/*
 * Pairs each analytics event with the name it is logged under and the name of its one parameter,
 * both read through the getters.
 */
package com.dorvimex.enums;

public enum EnumAnalyticsEvents {

	/*
	EVENT_NAME(EVENT NAME,PARAM)

	*/
	EVENT_VIEW_ROAD_MAP("Android_Handset_View_Roadmap_Event","name"),
	EVENT_VIEW_PRODUCT("Android_Handset_View_Product_Event","name"),
	EVENT_SEARCH_PRODUCT("Android_Handset_Search_Product_Event","name"),
	EVENT_FAVOURITE_PRODUCT("Android_Handset_Favourite_Product_Event","name"),
	EVENT_ZOOM_PRODUCT("Android_Handset_Zoom_Roadmap_Event","name"),
	/**
	 * The UI action event is the only one whose parameter is full_text; every other constant uses
	 * name.
	 */
	EVENT_UI_ACTION("Android_Handset_UI_Action_Event","full_text");

	private String eventName;
	private String paramName;
	
	private EnumAnalyticsEvents(String eventName,String paramName){
		this.eventName=eventName;
		this.paramName=paramName;
	}
	
	public String getEventName() {
		return this.eventName;
	}
	
	public String getParamName() {
		return this.paramName;
	}
}
