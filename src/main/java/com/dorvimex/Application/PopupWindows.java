/*
 * Shows three centered popups over a given Context: legal text, a list of attributes, and a
 * sub-category description. Each method inflates its layout, stores the window in the shared
 * popupWindow field and sizes it from Constants.device_width and device_height. It then shows the
 * window, fills and styles its views with FontStyle fonts, and wires a close button. Views are
 * looked up only after showAtLocation, so any failure there leaves the popup visible and just
 * prints the error.
 */
package com.dorvimex.Application;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvimex.Utils.Constants;
import com.dorvimex.Utils.FontStyle;
import com.dorvimex.adapter.AttributesAdapter;
import com.dorvimex.bean.AttributesValue;
import com.dorvimex.bean.SubCategoryDetails;
import com.cydaRa.R;

import java.util.ArrayList;

public class PopupWindows extends Activity {
    /**
     * Holds the most recently opened popup; every close button reads this field when clicked.
     */
    PopupWindow popupWindow;
    CommonUtility application = new CommonUtility();
    Context context;

    /**
     * Fills the description with HTML from Constants.legalinfo, which Html.fromHtml turns into
     * styled text.
     */
    public void PopUp_LegalInfo_Screen(final  Context con)
    {
        try {
            LayoutInflater inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.popup_legalinfo, null);
            popupWindow = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
            popupWindow.setAnimationStyle(R.style.DialogAnimation_UpDown);
            // The size set here replaces the MATCH_PARENT size from construction. On a 1080x1920
            // screen, width is 1080 / 1.1 = 981 after truncation and height is 1920 / 1.5 = 1280.
            int width = (int) ((Constants.device_width) / 1.1);
            try {
                popupWindow.setWidth(width);
                int height = (int) ((Constants.device_height) / 1.5);
                popupWindow.setHeight(height);
                // Being focusable lets the popup take touches and key input, such as the close
                // button and back key, ahead of the screen beneath.
                popupWindow.setFocusable(true);
                popupWindow.showAtLocation(layout, Gravity.CENTER, 0, 0);

                TextView txtTitle=(TextView)layout.findViewById(R.id.legal_txt_title);
                Typeface tf= FontStyle.SetCustomFont(Constants.verBoldTtf,con);
                txtTitle.setTypeface(tf);

                TextView txtLegalInfo=(TextView)layout.findViewById(R.id.legal_txt_description);
                txtLegalInfo.setText(Html.fromHtml(Constants.legalinfo));
                tf= FontStyle.SetCustomFont(Constants.verTtf,con);
                txtLegalInfo.setTypeface(tf);

                Button btnClose = (Button)layout.findViewById(R.id.legal_btn_close);
                // Checking isShowing avoids dismissing a window that is already gone.
                btnClose.setOnClickListener(v -> {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the Context in the context field and binds the attribute values to the list through
     * AttributesAdapter.
     */
    public void PopUp_Attributes_Screen(final Context con,ArrayList<AttributesValue> mArrAttr)
    {
        context = con;
        try {
            LayoutInflater inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.popup_attributes,null);
            popupWindow = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setAnimationStyle(R.style.DialogAnimation_ZoomOutIn);
            int width = (int) ((Constants.device_width) / 1.1);
            try {
                popupWindow.setWidth(width);
                int height = (int) ((Constants.device_height) / 1.5);
                popupWindow.setHeight(height);
                popupWindow.setFocusable(true);
                popupWindow.showAtLocation(layout, Gravity.CENTER, 0, 0);

                TextView txtTitle=(TextView)layout.findViewById(R.id.att_txt_title);
                Typeface tf= FontStyle.SetCustomFont(Constants.verBoldTtf,context);
                txtTitle.setTypeface(tf);

                ListView lstV = (ListView)layout.findViewById(R.id.att_listV);
                AttributesAdapter adapter = new AttributesAdapter(context,mArrAttr);
                lstV.setAdapter(adapter);
                // Forces a redraw so the list shows the freshly set adapter rows.
                lstV.invalidate();

                Button btnClose = (Button)layout.findViewById(R.id.att_btn_close);
                btnClose.setOnClickListener(v -> {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the product family name as the title and its description as the body.
     */
    public void PopUp_SubDescription_Screen(final Context con,SubCategoryDetails subDescription)
    {
        try {
            LayoutInflater inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.popup_sub_description,null);
            popupWindow = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
            popupWindow.setAnimationStyle(R.style.DialogAnimation_FllipOutIn);
            int width = (int) ((Constants.device_width) / 1.1);
            try {
                popupWindow.setWidth(width);
                int height = (int) ((Constants.device_height) / 1.5);
                popupWindow.setHeight(height);
                popupWindow.setFocusable(true);
                popupWindow.showAtLocation(layout, Gravity.CENTER, 0, 0);

                // Looks up legal_* view ids, so the popup_sub_description layout must define views
                // with these same ids.
                TextView txtTitle=(TextView)layout.findViewById(R.id.legal_txt_title);
                txtTitle.setText(subDescription.getProductFamilyName());
                Typeface tf= FontStyle.SetCustomFont(Constants.verBoldTtf,con);
                txtTitle.setTypeface(tf);

                TextView txtdesc=(TextView)layout.findViewById(R.id.legal_txt_description);
                txtdesc.setText(subDescription.getDescription());
                tf= FontStyle.SetCustomFont(Constants.verTtf,con);
                txtdesc.setTypeface(tf);

                Button btnClose = (Button)layout.findViewById(R.id.legal_btn_close);
                btnClose.setOnClickListener(v -> {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

}
