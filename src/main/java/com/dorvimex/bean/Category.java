/*
 * Carries a category's name, folder name, id, family order id and parent id as mutable fields with
 * plain accessors, and links to another category only through the parent id number.
 */
package com.dorvimex.bean;

/**
 * Fields are package-private, so other classes in com.dorvimex.bean can set them without going
 * through the setters. The ints default to 0.
 */
public class Category {
	
	String CategoryName="";
	String CategoryFolderName="";
	int Category_Id;
	int Category_FamilyOrderID;
	/**
	 * Holds the parent as a plain int id, not a reference; if the setter is never called it stays
	 * 0, which the class cannot tell apart from a real id of 0.
	 */
	int parentCatId;
	
	
	public int getParentCatId() {
		return parentCatId;
	}
	public void setParentCatId(int parentCatId) {
		this.parentCatId = parentCatId;
	}
	public String getCategoryFolderName() {
		return CategoryFolderName;
	}
	public void setCategoryFolderName(String categoryFolderName) {
		CategoryFolderName = categoryFolderName;
	}
	public int getCategory_Id() {
		return Category_Id;
	}
	public void setCategory_Id(int category_Id) {
		Category_Id = category_Id;
	}	
	public int getCategory_FamilyOrderID() {
		return Category_FamilyOrderID;
	}
	public void setCategory_FamilyOrderID(int category_FamilyOrderID) {
		Category_FamilyOrderID = category_FamilyOrderID;
	}
	public String getCategoryName() {
		return CategoryName;
	}
	public void setCategoryName(String categoryName) {
		CategoryName = categoryName;
	}
	

}
