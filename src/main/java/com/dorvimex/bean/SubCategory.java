/*
 * Describes one subcategory for display: its category and subcategory ids, category name, product
 * family name and URL, and zoom, 3D, normal and hover image values. Accessors only store and
 * return, with no checks or derived values.
 */
package com.dorvimex.bean;

public class SubCategory {
	private int Category_Id;
	private int SubcategoryID;
	private String ProductFamilyName="";
	private String ProductFamilyUrl="";
	private String ZoomImage="";
	/**
	 * Total3DImages holds a String rather than a number, so callers that need it as a number must
	 * parse it.
	 */
	private String Total3DImages="";
	/**
	 * Normal and hover image values are kept apart; setting one leaves the other as it was.
	 */
	private String SubCat_Img="";
	private String SubCat_Img_Hover="";
	private String CatName="";
	
	public int getCategory_Id() {
		return Category_Id;
	}
	public void setCategory_Id(int category_Id) {
		Category_Id = category_Id;
	}
	public String getCatName() {
		return CatName;
	}
	public void setCatName(String catName) {
		CatName = catName;
	}
	public String getSubCat_Img()
	{
		return SubCat_Img;
	}
	public void setSubCat_Img(String subCat_Img) 
	{
		SubCat_Img = subCat_Img;
	}
	public String getSubCat_Img_Hover()
	{
		return SubCat_Img_Hover;
	}
	public void setSubCat_Img_Hover(String subCat_Img_Hover) 
	{
		SubCat_Img_Hover = subCat_Img_Hover;
	}
	public String getProductFamilyName() {
		return ProductFamilyName;
	}
	public void setProductFamilyName(String productFamilyName) {
		ProductFamilyName = productFamilyName;
	}
	public String getProductFamilyUrl() {
		return ProductFamilyUrl;
	}
	public void setProductFamilyUrl(String productFamilyUrl) {
		ProductFamilyUrl = productFamilyUrl;
	}
	public String getZoomImage() {
		return ZoomImage;
	}
	public void setZoomImage(String zoomImage) {
		ZoomImage = zoomImage;
	}
	public String getTotal3DImages() {
		return Total3DImages;
	}
	public void setTotal3DImages(String total3dImages) {
		Total3DImages = total3dImages;
	}
	public int getSubcategoryID() {
		return SubcategoryID;
	}
	public void setSubcategoryID(int subcategoryID) {
		SubcategoryID = subcategoryID;
	}
}
