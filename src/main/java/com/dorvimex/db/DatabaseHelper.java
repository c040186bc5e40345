/*
 * Copies a prebuilt SQLite file from the app's assets into app storage and answers the app's
 * queries against it: categories, subcategories, attributes, search and favourites. createDataBase
 * copies the asset only when the target file is missing, and dbUpdate deletes the file and copies
 * it again. One of them must run before any query method, because none of this code creates
 * tables. Each query method opens its own read-write connection through openDataBase into the
 * shared myDataBase field, runs one statement, maps the rows into bean objects, and in its finally
 * block closes that connection and releases SQLite memory. Failures are printed, and the method
 * returns its default value or the rows built so far.
 */
package com.dorvimex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.dorvimex.bean.AttributesValue;
import com.dorvimex.bean.Category;
import com.dorvimex.bean.Favourite;
import com.dorvimex.bean.SearchBean;
import com.dorvimex.bean.SubCategory;
import com.dorvimex.bean.SubCategoryDetails;
import com.dorvimex.enums.EnumCategory;
import com.dorvimex.error.report.AndroidLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * The SQLiteOpenHelper base supplies getReadableDatabase for createDataBase and the helper
 * connection closed in close. The schema and data come from the copied asset, which is why
 * onCreate and onUpgrade are left empty.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Set once in the constructor from Context.getDatabasePath. Every file operation and
	 * openDataBase append DATABASE_NAME to it, so they all refer to the same file.
	 */
	private String DATABASE_PATH = "";

	/**
	 * Names both the asset that copyDataBase reads and the database passed to the base helper, so
	 * an asset with this exact name must exist.
	 */
	private static String DATABASE_NAME = "DorvimexRoadMap3.1.sqlite";

	private static String TAG = DatabaseHelper.class.getName();
	/**
	 * Connection shared by all query methods. Each openDataBase call replaces it and each query
	 * method closes it in finally, so calls must not overlap on one instance.
	 */
	private SQLiteDatabase myDataBase;

	/**
	 * Kept so copyDataBase can reach the asset manager.
	 */
	private Context myContext;

	/**
	 * Constructor Takes and keeps a reference of the passed context in order to
	 * access to the application assets and resources.
	 */
	public DatabaseHelper(Context context) {

		// Version 1 with no cursor factory. Because onCreate and onUpgrade are empty, the version
		// number triggers no schema work.
		super(context, DATABASE_NAME, null, 1);
		this.myContext = context;
		DATABASE_PATH = context.getDatabasePath(DATABASE_NAME).getPath();
	}

	/**
	 * Replaces the stored database with a fresh copy of the asset, discarding every row written
	 * since, FavoriteItems included. A failed delete is ignored and the copy still overwrites the
	 * file. A failed copy is only printed, and the method returns normally.
	 */
	public void dbUpdate() {
		deleteDataBase();
		try {
			copyDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates a empty database on the system and rewrites it with your own
	 * database.
	 * */
	public void createDataBase() throws IOException {

		// Copies the asset only when no file exists. An existing file, even an older one, is kept,
		// so only dbUpdate refreshes it.
		boolean dbExist = checkDataBase();

		if (dbExist) {
			// do nothing - database already exist
		} else {

			// By calling this method and empty database will be created into
			// the default system path
			// of your application so we are gonna be able to overwrite that
			// database with our database.
			this.getReadableDatabase();

			try {

				// Overwrites the empty database just created; FileOutputStream truncates the
				// target before writing.
				copyDataBase();

			} catch (IOException e) {

				// A copy failure becomes an unchecked Error, so callers catching IOException do
				// not see it.
				throw new Error("Error copying database");

			}
			// Releases the helper connection opened by getReadableDatabase above.
			this.close();
		}

	}

	/**
	 * Check if the database already exist to avoid re-copying the file each
	 * time you open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase() {

		// Only tests that the file exists, so an empty or truncated file still counts as present.
		try {
			String myPath = DATABASE_PATH + DATABASE_NAME;
			File f = new File(myPath);

			if (f.exists())
				return true;
		} catch (SQLiteException e) {
			e.printStackTrace();
		}

		// database don't exist yet.
		return false;
	}

	/**
	 * Returns the result of File.delete, which is false when the file is absent or cannot be
	 * removed; dbUpdate does not look at it.
	 */
	private boolean deleteDataBase() {
		try {
			String myPath = DATABASE_PATH + DATABASE_NAME;
			return new File(myPath).delete();
		} catch (Exception e) {
			AndroidLog.e("", e.getMessage());
		}
		return false;
	}
	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transferring bytestream.
	 * */
	private void copyDataBase() throws IOException {

		// Open your local db as the input stream
		InputStream myInput = myContext.getAssets().open(DATABASE_NAME);

		// Path to the just created empty db
		String outFileName = DATABASE_PATH + DATABASE_NAME;

		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		// Streams the asset in 1024-byte chunks. read returns -1 at end of stream, which ends the
		// loop, and each write uses length so the last partial chunk is not padded. Example: a
		// 2500-byte asset is written as 1024, 1024 and 452 bytes.
		int length;
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();

	}

	/**
	 * Opens read-write on every call and stores the handle in myDataBase. Nothing closes it
	 * automatically, so each query method pairs this call with myDataBase.close or close in its
	 * finally block.
	 */
	public void openDataBase() throws SQLException {

		// Open the database
		String myPath = DATABASE_PATH + DATABASE_NAME;
		myDataBase = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READWRITE);
		myDataBase.setLockingEnabled(false);

	}

	@Override
	public synchronized void close() {

		// Closes both the query connection in myDataBase and, through super.close, the helper's
		// own connection. isSameVersion ends with this call; the other query methods close only
		// myDataBase.
		if (myDataBase != null)
			myDataBase.close();

		super.close();

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * Table and column names that isSameVersion uses to find the stored version row.
	 */
	public static class DB_VERSION {
		static final String TABLE_NAME = "DBVersion";
		static final String CURRENT_VERSION = "CurrentVersion";

		public static final String UPDATE = "UpdateDatabase";
	}

	/**
	 * Reports whether DBVersion holds a row whose CurrentVersion equals the given text. The value
	 * is bound as an argument, so quotes in it need no escaping. Example: with a stored value v2,
	 * passing v2 returns true and v3 returns false. Any error, including a missing table, yields
	 * false.
	 */
	public boolean isSameVersion(String version) {
		boolean result = false;
		Cursor cur = null;
		try {

			openDataBase();
			String SQL = "SELECT * FROM " + DB_VERSION.TABLE_NAME + " where "
					+ DB_VERSION.CURRENT_VERSION + "=?";
			AndroidLog.i(TAG, "isSameVersion => " + SQL);
			cur = myDataBase.rawQuery(SQL, new String[] { version });
			if (cur != null) {
				if (cur.getCount() > 0) {
					result = true;
				}
			}
		} catch (SQLiteException se) {
			se.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
			// Uses close rather than myDataBase.close, so the helper's own connection is shut as
			// well.
			close();
		}
		return result;
	}

	public ArrayList<Category> getCategories() {
		ArrayList<Category> categories = new ArrayList<Category>();
		Cursor cur = null;
		try {
			openDataBase();
			// Top-level categories are the rows whose ParentCatID is 0;
			// GetSubCategoryByParentCatId fetches the children of one of them.
			String SQL = "SELECT * FROM Main_Categories where ParentCatID = 0 ORDER BY FamilyOrderID";

			AndroidLog.i(TAG, "getCategories => " + SQL);

			cur = myDataBase.rawQuery(SQL, null);
			if (cur != null) {
				// On an empty result moveToFirst fails and isAfterLast is already true, so the
				// loop adds nothing and an empty list is returned.
				cur.moveToFirst();
				Category category = null;
				while (!cur.isAfterLast()) {
					category = new Category();

					// Columns 0 to 2 are read by position, so this relies on Main_Categories
					// keeping folder name, id and name as its first three columns. FamilyOrderID
					// is looked up by name.
					category.setCategoryFolderName(cur.getString(0));
					category.setCategory_Id(cur.getInt(1));
					category.setCategoryName(cur.getString(2));
					category.setCategory_FamilyOrderID(cur.getInt(cur.getColumnIndex("FamilyOrderID")));

					categories.add(category);
					cur.moveToNext();
				}
			}
		} catch (Exception se) {
			se.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();

			// Closes the connection from openDataBase and asks SQLite to free what memory it can;
			// every query method below ends with the same pair.
			myDataBase.close();
			SQLiteDatabase.releaseMemory();
		}
		return categories;
	}

	/**
	 * Returns the FamilyOrderID of the first matching category. It returns 0 when no row matches
	 * or the query fails, so 0 is also what a caller sees for an unknown id.
	 */
	public int GetCategoryFamilyOrderID(int CategoryId) {
		int result = 0;
		Cursor cursor = null;
		try {
			openDataBase();

			// The id goes into the SQL as a quoted literal; as an int it can only contain digits
			// and a minus sign.
			String SQL = "SELECT FamilyOrderID FROM Main_Categories where Categor_ID='"
					+ CategoryId + "'";

			AndroidLog.d(TAG, "GetCategoryFamilyOrderID => " + SQL);

			cursor = myDataBase.rawQuery(SQL, null);

			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex("FamilyOrderID");

				result = cursor.getInt(columnIndex);
			}
		} catch (Exception se) {
			se.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			myDataBase.close();
			SQLiteDatabase.releaseMemory();
		}
		return result;
	}

	/**
	 * Returns 0 for a top-level category, whose ParentCatID is 0 as in getCategories. It also
	 * returns 0 for an id with no row or a failed query, so the result alone cannot tell these
	 * cases apart.
	 */
	public int GetParentCatIdByCatId(int CategoryId) {
		int result = 0;
		Cursor cursor = null;
		try {
			openDataBase();

			String SQL = "SELECT ParentCatID FROM Main_Categories where Categor_ID='"
					+ CategoryId + "'";

			AndroidLog.d(TAG, "GetParentCatIdByCatId => " + SQL);

			cursor = myDataBase.rawQuery(SQL, null);

			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				int columnIndex = cursor
						.getColumnIndex("ParentCatID");

				result = cursor.getInt(columnIndex);
			}
		} catch (Exception se) {
			se.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			myDataBase.close();
			SQLiteDatabase.releaseMemory();
		}
		return result;
	}

	/**
	 * Lists the direct children of the given category ordered by FamilyOrderID. Rows are mapped as
	 * in getCategories, plus ParentCatID. Passing 0 returns the same rows as getCategories.
	 */
	public ArrayList<Category> GetSubCategoryByParentCatId(int CategoryId) {
		ArrayList<Category> categories = new ArrayList<Category>();
		Cursor cursor = null;
		try {
			openDataBase();
			String SQL = "SELECT * FROM Main_Categories where ParentCatID = "
					+ CategoryId + " ORDER BY FamilyOrderID";

			AndroidLog.d(TAG, "GetSubCategoryByParentCatId => " + SQL);

			cursor = myDataBase.rawQuery(SQL, null);
			if (cursor != null) {
				cursor.moveToFirst();
				Category category = null;
				while (!cursor.isAfterLast()) {
					category = new Category();

					category.setCategoryFolderName(cursor.getString(0));
					category.setCategory_Id(cursor.getInt(1));
					category.setCategoryName(cursor.getString(2));
					category.setCategory_FamilyOrderID(cursor.getInt(cursor.getColumnIndex("FamilyOrderID")));
					category.setParentCatId(cursor.getInt(cursor
							.getColumnIndex("ParentCatID")));
					categories.add(category);
					cursor.moveToNext();
				}
			}
		} catch (Exception se) {
			se.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();

			myDataBase.close();
			SQLiteDatabase.releaseMemory();
		}
		return categories;
	}

	/**
	 * Builds the attribute list for one subcategory: an optional leading category row, then one
	 * entry per attribute value joined with its attribute names. SubCategories contributes only
	 * ProductFamilyName, for the same subcategory id.
	 */
	public ArrayList<AttributesValue> getAttributesBySubId(int subcategoryId,
			int categoryId) {
		Cursor attributeCursor = null;
		ArrayList<AttributesValue> attValues = new ArrayList<AttributesValue>();
		try {
			openDataBase();

			// AV.* sits between ProductFamilyName at index 0 and the two attribute names. The
			// positional reads below therefore hold only while AttributesValue has exactly three
			// columns: the value, Attribute_Id and SubCategory_Id, in that order. An added column
			// there would shift AttributeName and AttributeDisplayValue.
			String SQL = "select SC.ProductFamilyName,AV.*,A.AttributeName,A.AttributeDisplayValue"
					+ " From Attributes A,AttributesValue AV, SubCategories SC where AV.Attribute_Id = A.Attribute_Id AND AV.SubCategory_Id = '"
					+ subcategoryId + "' AND SC.SubCategory_Id ='" + subcategoryId + "'"
					+ "ORDER BY Attribute_id";

			AndroidLog.d(TAG, "getAttributesBySubId => " + SQL);
			attributeCursor = myDataBase.rawQuery(SQL, null);
			if (attributeCursor != null) {

				// For the two body-electronics categories a synthetic Category row goes first in
				// the list. Any other categoryId adds nothing, and categoryId plays no part in the
				// query.
				if (categoryId == EnumCategory.AUTO_BODY_ELECTRONICS
						.getCategoryID()) {
					AttributesValue attr = new AttributesValue();
					attr.setAttibutesDisplayName("Category :");
					attr.setAttibuteValue("Automotive");
					attValues.add(attr);
				} else if (categoryId == EnumCategory.COMM_BODY_ELECTRONICS
						.getCategoryID()) {
					AttributesValue attr = new AttributesValue();
					attr.setAttibutesDisplayName("Category :");
					attr.setAttibuteValue("Commercial Vehicle");
					attValues.add(attr);
				}

				attributeCursor.moveToFirst();
				while (!attributeCursor.isAfterLast()) {
					AttributesValue attributeValue = new AttributesValue();

					// Each text column is trimmed, so a NULL in any of them throws. The catch then
					// stops the loop, and the list returned holds the rows read up to that point.
					attributeValue.setProductFamilyName(attributeCursor
							.getString(0).trim());

					attributeValue.setAttibuteValue(attributeCursor
							.getString(1).trim());

					attributeValue.setAttributeID(attributeCursor.getInt(2));
					attributeValue.setSubcategoryID(attributeCursor.getInt(3));
					attributeValue.setAttibutesName(attributeCursor
							.getString(4).trim());
					attributeValue
							.setAttibutesDisplayName(attributeCursor.getString(
									5).trim());

					attValues.add(attributeValue);
					attributeCursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (attributeCursor != null) {
				attributeCursor.close();
			}
			myDataBase.close();
			SQLiteDatabase.releaseMemory();
		}
		return attValues;
	}

	/**
	 * Returns only the id and ProductFamilyName of each subcategory of cat_id, ordered by
	 * SubcategoryIndex. Both are read by position from SELECT *, at indexes 1 and 2.
	 */
	public ArrayList<SubCategory> getSubcategoryNameByCatId(int cat_id) {
		ArrayList<SubCategory> subcategoryList = new ArrayList<SubCategory>();
		Cursor subcategoryCursor = null;
		try {
			openDataBase();
			String SQL = "SELECT * FROM SubCategories where Category_Id='" + cat_id + "'"
					+ "order by SubcategoryIndex";

			AndroidLog.d(TAG, "getSubcategoryNameByCatId => " + SQL);

			subcategoryCursor = myDataBase.rawQuery(SQL, null);
			if (subcategoryCursor != null) {
				subcategoryCursor.moveToFirst();
				while (!subcategoryCursor.isAfterLast()) {
					SubCategory subcategory = new SubCategory();
					subcategory.setSubcategoryID(subcategoryCursor.getInt(1));
					subcategory.setProductFamilyName(subcategoryCursor
							.getString(2));

					subcategoryList.add(subcategory);
					subcategoryCursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (subcategoryCursor != null) {
				subcategoryCursor.close();
			}
			myDataBase.close();
			SQLiteDatabase.releaseMemory();
		}
		return subcategoryList;
	}

	/**
	 * The explicit column list fixes the positions read below, so columns added to SubCategories
	 * do not shift them.
	 */
	public ArrayList<SubCategory> getSubcategoriesByCatId(int cat_id) {
		ArrayList<SubCategory> subcategories = new ArrayList<SubCategory>();
		Cursor subCategoryCursor = null;
		try {
			openDataBase();

			String SQL = "SELECT SubCategory_Id,ProductFamilyName,ProductFamilyURL,ZoomImage,"
					+ "Total3DImages,SubCategoryImageName,Category_Id,SubcategoryIndex FROM "
					+ "SubCategories where Category_Id='" + cat_id + "'"
					+ "order by SubcategoryIndex";

			AndroidLog.i("getSubcategoriesByCatId ==> ", SQL);
			subCategoryCursor = myDataBase.rawQuery(SQL, null);
			if (subCategoryCursor != null) {
				subCategoryCursor.moveToFirst();
				while (!subCategoryCursor.isAfterLast()) {
					SubCategory subCategory = new SubCategory();
					subCategory.setSubcategoryID(subCategoryCursor.getInt(0));
					subCategory.setProductFamilyName(subCategoryCursor
							.getString(1));
					subCategory.setProductFamilyUrl(subCategoryCursor
							.getString(2));
					subCategory.setZoomImage(subCategoryCursor.getString(3));
					subCategory.setTotal3DImages(subCategoryCursor.getString(4));
					String subImg = subCategoryCursor.getString(5);
					// image names are stored as "normal,,hover"
					String subcat_img[] = subImg.split(",,");
					// Splitting on ",," gives the normal and hover image names; for "pump.png ,,
					// pump_h.png" the parts trim to "pump.png" and "pump_h.png". A value without
					// ",," gives one part, so index 1 throws, the catch ends the loop and only
					// earlier rows are returned.
					String subCat_Img = subcat_img[0].trim();
					String subCat_Img_Hover = subcat_img[1].trim();
					subCategory.setSubCat_Img(subCat_Img);
					subCategory.setSubCat_Img_Hover(subCat_Img_Hover);
					subCategory.setCategory_Id(subCategoryCursor.getInt(6));

					subcategories.add(subCategory);
					subCategoryCursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (subCategoryCursor != null) {
				subCategoryCursor.close();
			}
			myDataBase.close();
			SQLiteDatabase.releaseMemory();
		}
		return subcategories;
	}

	/**
	 * Returns a details object for one subcategory joined with its main category. When nothing
	 * matches or the query fails, the object comes back without any of the setters below having
	 * been called.
	 */
	public SubCategoryDetails getSubcategoryDetailsById(int SubCatId) {
		SubCategoryDetails details = new SubCategoryDetails();
		Cursor cur = null;
		try {
			openDataBase();

			String SQL = "SELECT * FROM SubCategories,Main_Categories where "
					+ "SubCategories.Category_Id=Main_Categories.Categor_ID"
					+ " and SubCategory_Id='" + SubCatId
					+ "'";

			AndroidLog.d(TAG, "getSubcategoryDetailsById => " + SQL);

			cur = myDataBase.rawQuery(SQL, null);
			if (cur.getCount() > 0) {
				if (cur.moveToFirst()) {
					// SELECT * over the join puts the columns of SubCategories first, so indexes 0
					// to 17 depend on that table's column order; index 16 is not read. The main
					// category's names are looked up by name instead.
					details.setProductFolderName(cur.getString(0));
					details.setSubcategoryID(cur.getInt(1));
					details.setProductFamilyName(cur.getString(2));
					details.setProductFamilyURL(cur.getString(3));
					details.setFeaturesBenefits(cur.getString(4));
					details.setVideoLink(cur.getString(5));
					details.setDescription(cur.getString(6));
					details.setPDFBrochurelink(cur.getString(7));
					details.setNotes(cur.getString(8));
					details.setBenefits(cur.getString(9));
					details.setFeatures(cur.getString(10));
					details.setDetailImages(cur.getString(11));
					details.setCategory_Id(cur.getInt(12));
					details.setContentPoint(cur.getString(13));
					details.setTotal3DImages(cur.getString(14));
					details.setZoomImage(cur.getString(15));
					details.setPDFName(cur.getString(17));

					details.setCategoryName(cur.getString(cur
							.getColumnIndex("cat_name")));

					details.setCategoryDisplayName(cur.getString(cur
							.getColumnIndex("Category_Name")));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
			myDataBase.close();
			SQLiteDatabase.releaseMemory();
		}
		return details;
	}

	/**
	 * Lists every subcategory with its main category, sorted case-insensitively by cat_name, then
	 * by category id and SubcategoryIndex. All values are read by column name, so the column order
	 * of Main_Categories does not matter here.
	 */
	public ArrayList<SearchBean> getAllSearchCategoryList() {
		ArrayList<SearchBean> array = new ArrayList<SearchBean>();
		Cursor cur = null;
		try {
			openDataBase();
			String query = "SELECT "
					+ "SubCategories.SubCategory_Id,"
					+ "SubCategories.ProductFamilyName,"
					+ "Main_Categories.* FROM "
					+ "SubCategories,"
					+ "Main_Categories"
					+ " WHERE SubCategories.Category_Id = "
					+ "Main_Categories.Categor_ID"
					+ " ORDER BY lower(Main_Categories.cat_name)ASC,"
					+ "SubCategories.Category_Id"
					+ ",SubCategories.SubcategoryIndex ASC";

			cur = myDataBase.rawQuery(query, null);

			AndroidLog.d(TAG, "getAllSearchCategoryList => " + query);

			if (cur != null && cur.getCount() > 0) {
				AndroidLog.e(TAG, "TotalCount : " + cur.getCount());
				cur.moveToFirst();
				while (!cur.isAfterLast()) {
					SearchBean bean = new SearchBean();
					bean.setCategoryId(cur.getString(cur
							.getColumnIndex("Categor_ID")));
					
					bean.setCategory_FamilyOrderID(cur.getInt(cur
							.getColumnIndex("FamilyOrderID")));
					
					bean.setCategoryName(cur.getString(cur
							.getColumnIndex("Category_Name")));
					bean.setCategoryFolderName(cur.getString(cur
							.getColumnIndex("cat_name")));
					bean.setSubCategoryId(cur.getString(cur
							.getColumnIndex("SubCategory_Id")));
					
					bean.setSubCategoryName(cur.getString(cur
							.getColumnIndex("ProductFamilyName")));
					// A ParentCatID of 0 marks a top-level category, as in getCategories.
					bean.setParentCatID(cur.getInt(cur.getColumnIndex("ParentCatID")));

					array.add(bean);
					cur.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
			myDataBase.close();
			SQLiteDatabase.releaseMemory();
		}
		return array;
	}
	
	/**
	 * Same columns, order and mapping as getAllSearchCategoryList, limited to subcategories whose
	 * ProductFamilyName contains searchText_.
	 */
	public ArrayList<SearchBean> getSearchResultByText(String searchText_) {
		ArrayList<SearchBean> array = new ArrayList<SearchBean>();
		Cursor cur = null;
		try {
			openDataBase();
			
			String query = "SELECT "
					+ "SubCategories.SubCategory_Id,"
					+ "SubCategories.ProductFamilyName,"
					+ "Main_Categories.* "
					+ "FROM SubCategories,Main_Categories "
					+ "WHERE "
					+ "SubCategories.Category_Id=Main_Categories.Categor_ID and "
					+ "SubCategories.ProductFamilyName LIKE ? "
					+ "ORDER BY lower(Main_Categories.cat_name)ASC,"
					+ "SubCategories.Category_Id,"
					+ "SubCategories.SubcategoryIndex ASC";

					// The text is bound as an argument wrapped in %, so quotes need no escaping,
					// but a % or _ in it acts as a LIKE wildcard. SQLite's LIKE ignores case for
					// ASCII letters, so "pump" matches "Fuel Pump". A null searchText_ becomes the
					// literal pattern %null%.
					cur = myDataBase.rawQuery(query, new String[] { "%" + searchText_ + "%" });
			
			AndroidLog.d(TAG, "getSearch => " + query);
			
			if (cur != null && cur.getCount() > 0) {
				AndroidLog.e(TAG, "Search Result : " + cur.getCount());
				cur.moveToFirst();
				while (!cur.isAfterLast()) {
					SearchBean bean = new SearchBean();
					bean.setCategoryId(cur.getString(cur
							.getColumnIndex("Categor_ID")));
					
					bean.setCategory_FamilyOrderID(cur.getInt(cur
							.getColumnIndex("FamilyOrderID")));

					bean.setCategoryName(cur.getString(cur
							.getColumnIndex("Category_Name")));
					bean.setCategoryFolderName(cur.getString(cur
							.getColumnIndex("cat_name")));
					bean.setParentCatID(cur.getInt(cur.getColumnIndex("ParentCatID")));
					bean.setSubCategoryId(cur.getString(cur
							.getColumnIndex("SubCategory_Id")));
					bean.setSubCategoryName(cur.getString(cur
							.getColumnIndex("ProductFamilyName")));
					array.add(bean);
					cur.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
			myDataBase.close();
			SQLiteDatabase.releaseMemory();
		}
		return array;
	}

	
	//---------------------------------------------------------------------------------------------
	// Favorite Features	
	//---------------------------------------------------------------------------------------------
	
	public boolean isFavorites(String subCategory) {
		// True when at least one favourite row names this subcategory, in any group; errors yield
		// false.
		Cursor cur = null;
		boolean isAvalible = false;

		try {
			openDataBase();
			cur = myDataBase.rawQuery("SELECT * FROM FavoriteItems where SubCategory=?",
					new String[] { subCategory });
			AndroidLog.e("",
					"Query ::: SELECT * FROM FavoriteItems where SubCategory='"
							+ subCategory + "'");
			AndroidLog.e("", "value :::  " + cur.getCount());
			if (cur.getCount() > 0) {
				isAvalible = true;
				cur.moveToFirst();
			}
		} catch (Exception e) {
			AndroidLog.e("DebugLog", e.toString());
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
			myDataBase.close();
			SQLiteDatabase.releaseMemory();
		}
		return isAvalible;

	}

	/**
	 * Adds a favourite unless a row with the same category id, subcategory and group already
	 * exists, and reports the outcome as text. It returns "Allready inserted" for a duplicate,
	 * "Inserting" on success, and "false" on failure or error. A null groupName_ throws at
	 * replaceAll and so yields "false".
	 */
	public String insertFavoritesByGroup(String subCategoryDisplayName_,
			String categoryDisplayName_, String categoryName_,
			String subCategoryName_, String groupName_, int categoryID) {
		Cursor favCusor = null;
		String result = "false";
		try {
			openDataBase();

			groupName_ = groupName_.replaceAll("'", "'");
			// String.valueOf turns a null subCategoryName_ into the text "null" for this lookup,
			// while the insert below stores the null itself.
			favCusor = myDataBase.rawQuery("SELECT * FROM FavoriteItems where "
					+ "Category_Id ='" + categoryID + "' and "
					+ "SubCategory=? and groupName =?",
					new String[] { String.valueOf(subCategoryName_), groupName_ });

			if (favCusor != null && favCusor.getCount() > 0) {
				result = "Allready inserted";
				AndroidLog.e("", result);
			} else {

				ContentValues values = new ContentValues();
				values.put("MainCategoryDisplayName",
						categoryDisplayName_);

				values.put("SubCategoryDisplayName",
						subCategoryDisplayName_);

				values.put("MainCategory", categoryName_);

				values.put("SubCategory", subCategoryName_);

				values.put("groupName", groupName_);
				values.put("Category_Id", categoryID);

				// insert returns the new row id, or -1 on failure, so any positive id means
				// success.
				long id = myDataBase.insert("FavoriteItems",
						null, values);
				if (id > 0) {
					result = "Inserting";
					AndroidLog.e("", result);
				} else {
					result = "false";
					AndroidLog.e("", "Not inserted");
				}
			}
			// Returning here still runs the finally block, which closes the cursor and connection;
			// the final return is reached only through the catch.
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			result = "false";
		} finally {
			if (favCusor != null) {
				favCusor.close();
			}
			myDataBase.close();
			SQLiteDatabase.releaseMemory();
		}
		return result;

	}

	/**
	 * Answers, as the text "true" or "false", whether any favourite belongs to groupName; errors
	 * give "false".
	 */
	public String getGroupName(String groupName) {
		Cursor cur = null;
		String isFavVal = "false";

		try {
			openDataBase();

			groupName = groupName.replaceAll("'", "'");
			String query = "SELECT * FROM FavoriteItems where groupName =?";
			cur = myDataBase.rawQuery(query, new String[] { groupName });
			AndroidLog.e("", "Query ::: SELECT * FROM FavoriteItems where groupName ='"
					+ groupName + "'");
			if (cur != null && cur.getCount() > 0) {
				isFavVal = "true";
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
			myDataBase.close();
			SQLiteDatabase.releaseMemory();
		}
		return isFavVal;

	}

	/**
	 * Lists a group's favourites ordered by MainCategory, joined to SubCategories on display name
	 * and category id. A favourite whose SubCategoryDisplayName matches no ProductFamilyName in
	 * its category is left out.
	 */
	public ArrayList<Favourite> getAllFavoritesGroup(String groupName) {
		Cursor cur = null;
		ArrayList<Favourite> favouriteList = new ArrayList<Favourite>();
		try {
			openDataBase();

			groupName = groupName.replaceAll("'", "'");
			String query = "SELECT * FROM "
					+ "FavoriteItems,SubCategories"
					+ " where "
					+ "SubCategories.ProductFamilyName"
					+ "="
					+ "FavoriteItems.SubCategoryDisplayName"
					+ " and "
					+ "SubCategories.Category_Id"
					+ "="
					+ "FavoriteItems.Category_Id"
					+ " and "
					+ "groupName=?"
					+ " order by "
					+ "FavoriteItems.MainCategory";

			cur = myDataBase.rawQuery(query, new String[] { groupName });
			if (cur != null && cur.getCount() > 0) {
				cur.moveToFirst();
				while (!cur.isAfterLast()) {

					Favourite f = new Favourite();
					f.setGroupName(cur.getString(cur
							.getColumnIndex("groupName")));

					f.setCategoryName(cur.getString(cur
							.getColumnIndex("MainCategory")));
					// Both tables have Category_Id, but the join makes them equal, so whichever
					// one getColumnIndex picks gives the same value.
					f.setCategoryId(cur.getString(cur
							.getColumnIndex("Category_Id")));

					f.setSubCategoryName(cur.getString(cur
							.getColumnIndex("SubCategory")));
					f.setSubCategoryId(cur.getString(cur
							.getColumnIndex("SubCategory_Id")));

					f.setSubCategoryDisplayName(cur.getString(cur
							.getColumnIndex("SubCategoryDisplayName")));

					f.setCategoryDisplayName(cur.getString(cur
							.getColumnIndex("MainCategoryDisplayName")));

					favouriteList.add(f);
					cur.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
			myDataBase.close();
			SQLiteDatabase.releaseMemory();
		}
		return favouriteList;
	}

	/**
	 * Only reads: returns one Favourite per row of the group, with just the subcategory name set,
	 * and removes nothing.
	 */
	public ArrayList<Favourite> del_one_group(String groupName) {
		Cursor cur = null;
		ArrayList<Favourite> favouriteList = new ArrayList<Favourite>();
		try {
			openDataBase();

			cur = myDataBase.rawQuery("SELECT * FROM FavoriteItems where groupName=?",
					new String[] { groupName });
			AndroidLog.e("", "Query : SELECT * FROM FavoriteItems where groupName='"
					+ groupName + "'");
			if (cur != null && cur.getCount() > 0) {
				cur.moveToFirst();
				while (!cur.isAfterLast()) {
					Favourite f = new Favourite();

					f.setSubCategoryName(cur.getString(cur
							.getColumnIndex("SubCategory")));

					favouriteList.add(f);
					cur.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
			myDataBase.close();
			SQLiteDatabase.releaseMemory();
		}
		return favouriteList;
	}

	/**
	 * Grouping by groupName yields one row per distinct group, so the list holds each group name
	 * once and no other field is set.
	 */
	public ArrayList<Favourite> getAllFavoritesGroup() {
		Cursor cur = null;
		ArrayList<Favourite> array = new ArrayList<Favourite>();
		try {
			openDataBase();
			String SQL = "SELECT * FROM FavoriteItems group by groupName";
			cur = myDataBase.rawQuery(SQL, null);
			if (cur != null && cur.getCount() > 0) {
				cur.moveToFirst();
				while (!cur.isAfterLast()) {
					Favourite f = new Favourite();
					f.setGroupName(cur.getString(cur
							.getColumnIndex("groupName")));
					array.add(f);
					cur.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
			myDataBase.close();
			SQLiteDatabase.releaseMemory();
		}
		return array;
	}

	public boolean deleteFavoritesFolder(String groupName) {
		Cursor cursor = null;
		int i = 0;
		boolean isDelete = false;
		try {
			openDataBase();

			// A DELETE yields no rows to count, so the count comes from executeUpdateDelete.
			SQLiteStatement statement = myDataBase.compileStatement("DELETE FROM FavoriteItems where groupName=?");
			statement.bindAllArgsAsStrings(new String[] { groupName });
			i = statement.executeUpdateDelete();
			statement.close();

			// An unknown group removes no rows and leaves the result false.
			if (i > 0) {
				isDelete = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			myDataBase.close();
			SQLiteDatabase.releaseMemory();
		}
		return isDelete;
	}

	/**
	 * Empties FavoriteItems entirely; if the table was already empty no row is removed and the
	 * result is false.
	 */
	public boolean deleteAllGroup() {
		Cursor cursor = null;
		int i = 0;
		boolean isDelete = false;
		try {
			openDataBase();

			SQLiteStatement statement = myDataBase.compileStatement("DELETE FROM FavoriteItems");
			i = statement.executeUpdateDelete();
			statement.close();

			AndroidLog.e("", "Count ::: " + i);

			if (i > 0) {
				isDelete = true;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			myDataBase.close();
			SQLiteDatabase.releaseMemory();
		}
		return isDelete;
	}

	/**
	 * Removes one subcategory from one group. The result comes from delete, which returns the
	 * number of rows removed, so true means at least one row matched both names.
	 */
	public boolean delete_Favorites_by_SubCategoryAndGroup(
			String subCategoryName, String groupName) {

		boolean deletefavourite = false;
		Cursor cursor = null;

		try {
			openDataBase();

			cursor = myDataBase.rawQuery(
					"DELETE FROM FavoriteItems WHERE SubCategory=? AND groupName=?",
					new String[] { subCategoryName, groupName });
			AndroidLog.e("Query===",
					"delete from FavoriteItems where SubCategory='"
							+ subCategoryName + "' and groupName='" + groupName
							+ "'");
			int isDeleted = myDataBase.delete(
					"FavoriteItems",
					"SubCategory = ? AND groupName = ?", new String[] {
							subCategoryName, groupName });

			AndroidLog.e("isDeleted===", isDeleted + "");

			if (isDeleted > 0) {
				deletefavourite = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			myDataBase.close();
			SQLiteDatabase.releaseMemory();
		}
		return deletefavourite;
	}
	
	
}
