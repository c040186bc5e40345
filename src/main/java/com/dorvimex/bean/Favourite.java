/*
 * Groups a category and subcategory pair with their names, display names and a group name, all as
 * strings.
 */
package com.dorvimex.bean;

public class Favourite {
    /**
     * Every field is public and starts as the empty string, so callers can bypass the accessors;
     * the setters store whatever they get, including null, with no trimming or check.
     */
    public String CategoryName="";
    /**
     * Ids are kept as strings here, unlike the int ids in Category and SubCategory, so comparing
     * the two needs a conversion.
     */
    public String CategoryId="";
    public String SubCategoryName="";
    public String SubCategoryId="";
    public String CategoryDisplayName="";
    public String SubCategoryDisplayName="";
    public String GroupName="";
	public String getCategoryId() {
		return CategoryId;
	}
	public void setCategoryId(String categoryId) {
		CategoryId = categoryId;
	}
	public String getCategoryDisplayName() {
		return CategoryDisplayName;
	}
	public void setCategoryDisplayName(String categoryDisplayName) {
		CategoryDisplayName = categoryDisplayName;
	}
	public String getSubCategoryDisplayName() {
		return SubCategoryDisplayName;
	}
	public void setSubCategoryDisplayName(String subCategoryDisplayName) {
		SubCategoryDisplayName = subCategoryDisplayName;
	}
	public String getSubCategoryId() {
		return SubCategoryId;
	}
	public void setSubCategoryId(String subCategoryId) {
		SubCategoryId = subCategoryId;
	}
	public void setCategoryName(String categoryName) {
		CategoryName = categoryName;
	}
	public String getCategoryName() {
		return CategoryName;
	}
	public String getGroupName() {
		return GroupName;
	}
	public void setGroupName(String groupName) {
		GroupName = groupName;
	}
	public String getSubCategoryName() {
		return SubCategoryName;
	}
	public void setSubCategoryName(String subCategoryName) {
		SubCategoryName = subCategoryName;
	}
   
 

}
