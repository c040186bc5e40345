/*
 * Holds one attribute row: a product family name, subcategory and attribute ids, and the
 * attribute's value, name and display name, each read and written through a plain getter and
 * setter pair with no checks.
 */
package com.dorvimex.bean;

public class AttributesValue
{
	private String ProductFamilyName=""; 
	private int SubcategoryID;
	private int AttributeID;
	private String AttributeValue="";
	private String AttributeName="";
	private String AttributeDisplayName="";
	  public String getProductFamilyName() {
		  return ProductFamilyName;
	  }
	  public void setProductFamilyName(String productFamilyName) {
		  ProductFamilyName = productFamilyName;
	  }
	  
	  	  /**
	  	   * The accessors for value, name and display name are spelled differently from their
	  	   * fields, so code that finds properties by method name sees attibuteValue, attibutesName
	  	   * and attibutesDisplayName.
	  	   */
	  	  public String getAttibuteValue() {
		  return AttributeValue;
	  }
	  public void setAttibuteValue(String attibuteValue) {
		  AttributeValue = attibuteValue;
	  }
	  
	  	  public String getAttibutesName() {
		  return AttributeName;
	  }
	  public void setAttibutesName(String attibutesName) {
		  AttributeName = attibutesName;
	  }
	  	  public String getAttibutesDisplayName() {
		  return AttributeDisplayName;
	  }
	  public void setAttibutesDisplayName(String attibutesDisplayName) {
		  AttributeDisplayName = attibutesDisplayName;
	  }
	public int getAttributeID() {
		return AttributeID;
	}
	public void setAttributeID(int attributeID) {
		AttributeID = attributeID;
	}
	public int getSubcategoryID() {
		return SubcategoryID;
	}
	public void setSubcategoryID(int subcategoryID) {
		SubcategoryID = subcategoryID;
	}
	
}
