/*
 * Describes one PDF document: its file name, display name and URL, plus the category and product
 * family it is listed under.
 */
package com.dorvimex.bean;

public class Literature 
{
	/**
	 * Fields are package-private and start empty; setters assign without checks, so a null passed
	 * in comes back later as null.
	 */
	String CategoryName="";
	String ProductFamilyName="";
	String PDFName="";
	String PDFDisplayName="";
	String PDFUrl="";
	
	public String getPDFUrl() 
	{
		return PDFUrl;
	}
	public void setPDFUrl(String pDFUrl)
	{
		PDFUrl = pDFUrl;
	}
	public String getPDFName() 
	{
		return PDFName;
	}
	public void setPDFName(String pDFName) 
	{
		PDFName = pDFName;
	}
	public String getCategoryName() 
	{
		return CategoryName;
	}
	public void setCategoryName(String categoryName) 
	{
		CategoryName = categoryName;
	}
	public String getProductFamilyName()
	{
		return ProductFamilyName;
	}
	public void setProductFamilyName(String productFamilyName) 
	{
		ProductFamilyName = productFamilyName;
	}
	public String getPDFDisplayName() 
	{
		return PDFDisplayName;
	}
	public void setPDFDisplayName(String pDFDisplayName) {
		PDFDisplayName = pDFDisplayName;
	}
	
	
}
