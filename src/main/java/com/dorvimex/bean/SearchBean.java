/*
 * Carries one search row of category and subcategory data through private fields and plain
 * accessors, computing nothing.
 */
package com.dorvimex.bean;

public class SearchBean
{
	private String CategoryName="";
	private String CategoryFolderName="";
	private String SubCategoryName="";
	/**
	 * Category and subcategory ids are strings here, while the family order id and parent id are
	 * ints, so matching against Category's int ids needs a conversion.
	 */
	private String CategoryId="";
	private String SubCategoryId="";
	private int Category_FamilyOrderID;
	/**
	 * The explicit 0 equals Java's int default, so an unset parent id reads as 0 either way.
	 */
	private int ParentCatID=0;
	
	public String getCategoryFolderName() {
		return CategoryFolderName;
	}
	public void setCategoryFolderName(String categoryFolderName) {
		CategoryFolderName = categoryFolderName;
	}
	public String getSubCategoryName() {
		return SubCategoryName;
	}
	public void setSubCategoryName(String subCategoryName) {
		SubCategoryName = subCategoryName;
	}
	public String getCategoryId() {
		return CategoryId;
	}
	public void setCategoryId(String categoryId) {
		CategoryId = categoryId;
	}
	public String getSubCategoryId() {
		return SubCategoryId;
	}
	public int getCategory_FamilyOrderID() {
		return Category_FamilyOrderID;
	}
	public void setCategory_FamilyOrderID(int category_FamilyOrderID) {
		Category_FamilyOrderID = category_FamilyOrderID;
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
	public int getParentCatID() {
		return ParentCatID;
	}
	public void setParentCatID(int parentCatID) {
		ParentCatID = parentCatID;
	}


	
}
