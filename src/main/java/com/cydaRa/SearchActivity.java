/*
 * Presents a list of products grouped by category in a window sized to the device. On start, and
 * whenever the query becomes empty, the database's full category list fills a sectioned adapter.
 * Any other text replaces it with the database's search results, grouped the same way. Each
 * section uses an inner adapter whose rows show the subcategory name. Tapping a row stores the
 * selection in static Constants fields, logs an analytics event, opens SubcategoryActivity and
 * closes this screen.
 */
package com.cydaRa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvimex.Application.DorvimexApplication;
import com.dorvimex.Utils.Constants;
import com.dorvimex.Utils.FontStyle;
import com.dorvimex.adapter.SeparatedListAdapter;
import com.dorvimex.bean.SearchBean;
import com.dorvimex.db.DatabaseHelper;
import com.dorvimex.enums.EnumAnalyticsEvents;
import com.dorvimex.error.report.AndroidLog;

import java.util.ArrayList;

public class SearchActivity extends Activity {
    /**
     * Tag for the log lines written when a row is tapped.
     */
    private static String TAG = SearchActivity.class.getName();
    EditText search_edt_item;

    private DatabaseHelper databaseHelper;
    /**
     * Holds the rows behind the current sections and is replaced by each database query.
     */
    private ArrayList<SearchBean> arrayListGroup = null;
    private ListView lvSearch;
    private SeparatedListAdapter sepListAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_search);
        int width = Constants.device_width;

        // Window takes 90% of the device height
        int height = (int) (Constants.device_height * 0.9f);

        // For a screen 1920 pixels tall, 1920 × 0.9 gives a window 1728 pixels high.
        getWindow().setLayout(width, height);

        databaseHelper = new DatabaseHelper(SearchActivity.this);
        sepListAdapter = new SeparatedListAdapter(this);

        lvSearch = (ListView) findViewById(R.id.search_List);

        TextView txtTitle = (TextView) findViewById(R.id.search_txt_title);

        txtTitle.setTypeface(FontStyle.SetCustomFont(Constants.verBoldTtf, SearchActivity.this));

        // fillListViewData uses lvSearch and sepListAdapter, so it can run only after both are
        // set.
        fillListViewData();

        search_edt_item = (EditText) findViewById(R.id.search_edt_item);
        search_edt_item.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Any non-empty text, even a single space, runs a database search; empty text
                // restores the full category list.
                if (search_edt_item.getText().toString().length() > 0) {
                    // Old sections are cleared and the list is detached before rebuilding, so
                    // stale sections never mix with new ones.
                    sepListAdapter.clearAdapter();
                    lvSearch.setAdapter(null);
                    arrayListGroup.clear();

                    arrayListGroup = databaseHelper.getSearchResultByText(search_edt_item.getText().toString());


                    ArrayList<SearchBean> temp = null;
                    String item = "";

                    // Groups runs of rows with the same category name. A row matching item joins
                    // temp, and a new name first turns the finished run into a section. For A, A,
                    // B: A1 starts temp, A2 joins it, and B closes section A with two rows and
                    // starts a new temp holding B1.
                    if (arrayListGroup != null && arrayListGroup.size() > 0) {
                        for (int i = 0; i < arrayListGroup.size(); i++) {
                            AndroidLog.e("", "Favorites List size :: " + arrayListGroup.size());
                            if (item.equals(arrayListGroup.get(i).getCategoryName())) {
                                AndroidLog.e("", "Favorite_list.get(i) :: " + arrayListGroup.get(i).getCategoryName());

                                item = arrayListGroup.get(i).getCategoryName();

                                AndroidLog.e("", "item :: " + arrayListGroup.get(i).getCategoryName());

                                temp.add(arrayListGroup.get(i));

                            } else {
                                // On the very first row item is still empty, so there is no run to
                                // close yet.
                                if (item.trim().length() > 0) {
                                    sepListAdapter.addSection(item, new searchSubCategoryListAdapter(SearchActivity.this, R.layout.list_fav_sub_edit, temp));
                                }

                                temp = new ArrayList<SearchBean>();
                                item = arrayListGroup.get(i).getCategoryName();
                                temp.add(arrayListGroup.get(i));
                            }

                        }

                        // The loop never closes the last run, so it is added here. The adapter is
                        // set only when results exist, which leaves the list empty otherwise.
                        if (temp.size() > 0) {
                            sepListAdapter.addSection(item, new searchSubCategoryListAdapter(SearchActivity.this, R.layout.list_fav_sub_edit, temp));

                            lvSearch.setAdapter(sepListAdapter);
                        } else {
                            AndroidLog.e("Favorites List", "Null");
                        }
                    }
                } else {
                    fillListViewData();
                }

            }

        });


    }

    /**
     * Builds sections from every category row the database returns, using the same run-by-run
     * grouping as the search path. Only adjacent rows with equal category names share a section,
     * so the grouping depends on the order of the returned rows.
     */
    private void fillListViewData() {

        sepListAdapter.clearAdapter();
        lvSearch.setAdapter(null);

        arrayListGroup = databaseHelper.getAllSearchCategoryList();
        ArrayList<SearchBean> tempList = null;
        String tempCategoryName = "";

        if (arrayListGroup != null && arrayListGroup.size() > 0) {
            // Starting with an empty list keeps the size check after the loop valid whenever rows
            // exist.
            tempList = new ArrayList<SearchBean>();
            for (int i = 0; i < arrayListGroup.size(); i++) {
                if (tempCategoryName.equals(arrayListGroup.get(i).getCategoryName())) {
                    tempCategoryName = arrayListGroup.get(i).getCategoryName();
                    tempList.add(arrayListGroup.get(i));
                } else {
                    if (tempCategoryName.trim().length() > 0) {
                        sepListAdapter.addSection(tempCategoryName, new searchSubCategoryListAdapter(this, R.layout.list_fav_sub_edit, tempList));
                    }
                    tempList = new ArrayList<SearchBean>();
                    tempCategoryName = arrayListGroup.get(i).getCategoryName();

                    tempList.add(arrayListGroup.get(i));
                }
            }

            // Adds the final run, which the loop leaves open, and attaches the adapter.
            if (tempList.size() > 0) {
                sepListAdapter.addSection(tempCategoryName, new searchSubCategoryListAdapter(this, R.layout.list_fav_sub_edit, tempList));
                lvSearch.setAdapter(sepListAdapter);
            } else {
                AndroidLog.e("Favorites List", "Null");
            }
        }
    }

    public void searchClickListener(View v) {

        if (v.getId() == R.id.search_btn_close) {
            finish();
        }
    }

    /**
     * Row adapter for one section. It keeps its own reference to the list so the click handler can
     * read the bean at the clicked position.
     */
    private class searchSubCategoryListAdapter extends ArrayAdapter<SearchBean> {
        private Context context;
        private ArrayList<SearchBean> arrListSearchBean = null;

        searchSubCategoryListAdapter(Context context, int textViewResourceId, ArrayList<SearchBean> items) {
            super(context, textViewResourceId, items);
            this.arrListSearchBean = items;
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Each call inflates a new row, and each row gets its own click listener bound to its
            // position.
            View view = vi.inflate(R.layout.list_fav_sub_edit, null);

            TextView txt_subcategoryname_subcategoryrow = (TextView) view.findViewById(R.id.txt_subcategoryname_subcategoryrow);
            LinearLayout lnr_subcategoryrow = (LinearLayout) view.findViewById(R.id.lnr_layout_subcategoryrow);
            Button btn_delete_subcategoryrow = (Button) view.findViewById(R.id.btn_delete_subcategoryrow);

            txt_subcategoryname_subcategoryrow.setTypeface(FontStyle.SetCustomFont(Constants.verTtf, SearchActivity.this));

            // Search rows share the favourites row layout, so its delete button is hidden.
            btn_delete_subcategoryrow.setVisibility(View.GONE);

            // As on the product screen, only the text before the first underscore is shown.
            if(arrListSearchBean.get(position).getSubCategoryName().contains("_"))
                txt_subcategoryname_subcategoryrow.setText(arrListSearchBean.get(position).getSubCategoryName().split("_")[0]);
            else
                txt_subcategoryname_subcategoryrow.setText(arrListSearchBean.get(position).getSubCategoryName());

            lnr_subcategoryrow.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The chosen category and subcategory are stored in static Constants fields,
                    // which outlive this screen. Integer.parseInt throws NumberFormatException if
                    // an id string is not a whole number.
                    Constants.CatID = Integer.parseInt(arrListSearchBean.get(position).getCategoryId());
                    Constants.CatFamilyOrderID = arrListSearchBean.get(position).getCategory_FamilyOrderID();

                    Constants.SearchSubCatId = Integer.parseInt(arrListSearchBean.get(position).getSubCategoryId());
                    Constants.CatName = arrListSearchBean.get(position).getCategoryName();
                    Constants.CatFolderName = arrListSearchBean.get(position).getCategoryFolderName();
                    Constants.ParentCatID = arrListSearchBean.get(position).getParentCatID();
                    Constants.search = true;

                    AndroidLog.e(TAG, "Constants.CatID : " + Constants.CatID);
                    AndroidLog.e(TAG, "Constants.FamilyOrderID : " + Constants.CatFamilyOrderID);
                    AndroidLog.e(TAG, "Constants.ParentCatID : " + Constants.ParentCatID);
                    AndroidLog.e(TAG, "CatName : " + Constants.CatName);
                    AndroidLog.e(TAG, "CatFolderName : " + Constants.CatFolderName);
                    AndroidLog.e(TAG, "Constants.SearchSubCatId : " + Constants.SearchSubCatId);

                    Bundle bundle= new Bundle();
                    // The event parameter is the strRoadmap format filled with the shown
                    // subcategory name and the category name.
                    bundle.putString(EnumAnalyticsEvents.EVENT_SEARCH_PRODUCT.getParamName(), String.format(getString(R.string.strRoadmap), txt_subcategoryname_subcategoryrow.getText().toString(), arrListSearchBean.get(position).getCategoryName()));
                    DorvimexApplication.getFirebaseAnalytics().logEvent(EnumAnalyticsEvents.EVENT_SEARCH_PRODUCT.getEventName(), bundle);


                    Intent mainIntent = new Intent(SearchActivity.this, SubcategoryActivity.class);
                    mainIntent.putExtra(Constants.KEY_CAT_ID, Constants.CatID);
                    // If a SubcategoryActivity is already in the task, CLEAR_TOP closes the
                    // activities above it. finish then removes this search window as well.
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mainIntent);
                    finish();
                }
            });

            return view;
        }
    }
}
