/*
 * Holds the full detail record of one product family in a subcategory: ids, folder and family
 * names, URL, text sections, media links, PDF names and category names. All fields are private
 * behind plain getter and setter pairs; strings start empty and ints at 0, and no setter validates
 * or derives anything.
 */
package com.dorvimex.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure; adding, removing
 * or retyping a field changes it, and instances serialized before such a change then fail to
 * deserialize. All fields are String or int and none is transient, so every one is written out.
 */
public class SubCategoryDetails implements Serializable {
	private int Category_Id;
	private int SubcategoryID;
	private String ProductFolderName="";	
	private String ProductFamilyName="";
	private String ProductFamilyURL="";	
	/**
	 * FeaturesBenefits, benefits and features are three independent fields; setting one neither
	 * fills nor clears the others.
	 */
	private String FeaturesBenefits="";
	private String VideoLink="";
	private String Description="";
	/**
	 * PDFBrochurelink and PDFName are separate values, each set only through its own setter.
	 */
	private String PDFBrochurelink="";
	private String Notes="";
	private String benefits="";
	private String features="";
	private String DetailImages="";
	private String ContentPoint="";
	/**
	 * Total3DImages and ZoomImage are strings, like the same-named fields in SubCategory; neither
	 * class refers to the other, so values must be moved between them field by field.
	 */
	private String Total3DImages="";
	private String ZoomImage="";
	private String PDFName="";
	private String CategoryName="";
	private String CategoryDisplayName="";
	
    
	public String getCategoryDisplayName() {
		return CategoryDisplayName;
	}
	public void setCategoryDisplayName(String categoryDisplayName) {
		CategoryDisplayName = categoryDisplayName;
	}
	public String getCategoryName() {
		return CategoryName;
	}
	public void setCategoryName(String categoryName) {
		CategoryName = categoryName;
	}
    public String getProductFolderName() {
		return ProductFolderName;
	}
	public void setProductFolderName(String productFolderName) {
		ProductFolderName = productFolderName;
	}
	public String getProductFamilyURL() {
		return ProductFamilyURL;
	}
	public void setProductFamilyURL(String productFamilyURL) {
		ProductFamilyURL = productFamilyURL;
	}
	public String getFeaturesBenefits() {
		return FeaturesBenefits;
	}
	public void setFeaturesBenefits(String featuresBenefits) {
		FeaturesBenefits = featuresBenefits;
	}
	public String getVideoLink() {
		return VideoLink;
	}
	public void setVideoLink(String videoLink) {
		VideoLink = videoLink;
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public String getPDFBrochurelink() {
		return PDFBrochurelink;
	}
	public void setPDFBrochurelink(String brochurelink) {
		PDFBrochurelink = brochurelink;
	}
	public String getNotes() {
		return Notes;
	}
	public void setNotes(String notes) {
		Notes = notes;
	}
	public String getBenefits() {
		return benefits;
	}
	public void setBenefits(String benefits) {
		this.benefits = benefits;
	}
	public String getFeatures() {
		return features;
	}
	public void setFeatures(String features) {
		this.features = features;
	}
	public String getDetailImages() {
		return DetailImages;
	}
	public void setDetailImages(String detailImages) {
		DetailImages = detailImages;
	}
	public int getCategory_Id() {
		return Category_Id;
	}
	public void setCategory_Id(int category_Id) {
		Category_Id = category_Id;
	}
	public String getContentPoint() {
		return ContentPoint;
	}
	public void setContentPoint(String contentPoint) {
		ContentPoint = contentPoint;
	}
	public String getProductFamilyName() {
		return ProductFamilyName;
	}
	public void setProductFamilyName(String productFamilyName) {
		ProductFamilyName = productFamilyName;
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
	public String getPDFName() {
		return PDFName;
	}
	public void setPDFName(String pDFName) {
		PDFName = pDFName;
	}
	 
	
	
}
