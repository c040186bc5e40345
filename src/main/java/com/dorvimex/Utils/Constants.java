package com.dorvimex.Utils;

import android.os.Environment;

/**
 * Values shared by every screen: the chosen category and family, the screen size, the content
 * locations and the fixed keys and texts.
 */
public class Constants {

	// Intent keys
	public static final String KEY_CAT_ID = "CatID";
	public static final String KEY_PRODUCT_NAME = "ProductName";
	public static final String KEY_PRODUCT_URL = "ProductURL";

	public static final String QUANTCAST_APIKEY = "YOUR_QUANTCAST_API_KEY";

	// Fonts under assets
	public static final String verTtf = "fonts/verdana.ttf";
	public static final String verBoldTtf = "fonts/verdanab.ttf";

	public static final String ContactUrl = "https://www.example.com/contact";
	public static final String legalinfo = "<b>Legal information</b><br/><br/>The product information in this "
			+ "catalogue is given for reference only and may change without notice. All content is the "
			+ "property of its owner and may not be copied without permission.";

	/** Content zip address; the system property "dorvimex.content.url" points it elsewhere. */
	public static String BaseUrlLarge = System.getProperty("dorvimex.content.url",
			"https://content.example.com/DorvimexRoadMap3.1.zip");

	private static final String storage = Environment.getExternalStorageDirectory().getPath();
	/** The current content folder; the zip is unpacked into it. */
	public static String Directory = storage + "/DorvimexRoadMap3.1/";
	public static String unzipLocation = Directory;
	public static String StorezipFileLocation = storage + "/DorvimexRoadMap3.1.zip";
	/** Product images of a family: category folder, then product folder. */
	public static String dir_ProductImages = Directory + "ProductImages/%s/%s";
	// Content folders of earlier versions, deleted at every start
	public static String Directory_OLD = storage + "/DorvimexRoadMap/";
	public static String Directory_OLD_1 = storage + "/DorvimexRoadMap1.0/";
	public static String Directory_OLD_2 = storage + "/DorvimexRoadMap1.1/";
	public static String Directory_OLD_3 = storage + "/DorvimexRoadMap1.2/";
	public static String Directory_OLD_4 = storage + "/DorvimexRoadMap2.0/";
	public static String Directory_OLD_5 = storage + "/DorvimexRoadMap2.1/";
	public static String Directory_OLD_6 = storage + "/DorvimexRoadMap2.2/";
	public static String Directory_OLD_7 = storage + "/DorvimexRoadMap2.3/";
	public static String Directory_OLD_8 = storage + "/DorvimexRoadMap3.0/";

	// Asset paths: category folder then image file; zoom image file
	public static final String subcategoryImagesPath = "SubCategoryImages/%s/%s";
	public static final String zoomImagePath = "ZoomImages/%s";

	// Screen size, stored by the splash screen
	public static int device_width;
	public static int device_height;

	// Chosen category and family
	public static int CatID;
	public static String CatName = "";
	public static String CatFolderName = "";
	public static int CatFamilyOrderID;
	public static int ParentCatID;
	public static int TransCatID;
	public static int SubCatID;
	public static int SearchSubCatId;

	// Entry modes of the roadmap
	public static boolean search;
	public static boolean favorite;
	public static boolean SubCategory;

	/** False while a carousel turns, true when it rests. */
	public static boolean animation_end = true;
}
