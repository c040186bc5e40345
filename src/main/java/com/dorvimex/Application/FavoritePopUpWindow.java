/*
 * Shows the user's favorite groups from DatabaseHelper in a PopupWindow. PopUp_Favorite_Screen
 * opens it centered, with a back button, and OpenPopupWindow opens it next to an anchor view, with
 * Edit and Clear All buttons. Tapping a group calls favoritesListbyGroup, which loads that group's
 * favorites into SeparatedListAdapter sections. Tapping an item there logs analytics, writes the
 * choice into static Constants fields and starts a subcategory activity. Both adapters read the
 * shared flags isFolderlist, isFolderedit, isFavoritesDelete and favorite_popup_window in getView,
 * so the buttons change a flag and then call notifyDataSetChanged to redraw. The constructor must
 * run before either popup method, and a popup method must run before any list view is touched.
 */
package com.dorvimex.Application;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvimex.Utils.Constants;
import com.dorvimex.Utils.FontStyle;
import com.dorvimex.adapter.SeparatedListAdapter;
import com.dorvimex.bean.Favourite;
import com.dorvimex.db.DatabaseHelper;
import com.dorvimex.enums.EnumAnalyticsEvents;
import com.dorvimex.error.report.AndroidLog;
import com.cydaRa.R;
import com.cydaRa.SubcategoryActivity;
import com.cydaRa.SubcategoryDetailActivity;
import com.quantcast.measurement.service.QuantcastClient;

import java.util.ArrayList;

public class FavoritePopUpWindow extends Activity {

	/**
	 * Context given to the constructor; inflation, dialogs, the database helper and activity
	 * starts go through it or through the popup method's own context parameter.
	 */
	Context context;
	PopupWindow popupWindow;
	ListView listviewFavorites;
	// Favorite List name set
	ArrayList<Favourite> Favorite_list_group = null;
	/**
	 * Items of the group opened last by favoritesListbyGroup; null until a group has been opened.
	 */
	private ArrayList<Favourite> Favorite_list;
	FavoritesGroupList favorite_group_adapter = null;
	/**
	 * True while the group list is shown and false once a group's items are shown; the Clear All
	 * and Edit listeners branch on it.
	 */
	private boolean isFolderlist = true;
	/**
	 * Group edit mode: while true, FavoritesGroupList.getView shows a clickable delete button on
	 * each group row.
	 */
	private boolean isFolderedit = false;
	/**
	 * Item delete mode: while true, FavoritesSubCategoryList.getView shows the delete button on
	 * each item row.
	 */
	private boolean isFavoritesDelete = false;
	Button btnEdit = null;
	Button btnClearAll = null;
	DatabaseHelper databaseHelper;
	TextView txt_NoFav;
	/**
	 * Static list that the FavoritesGroupList constructor points at the list it is given, so it
	 * refers to the same object as Favorite_list_group at that moment; group rows read it and
	 * group deletes remove from it.
	 */
	public static ArrayList<Favourite> groupName;

	ImageButton favorite_btn_back = null;
	private TextView favorite_txt_title;
	SeparatedListAdapter sepListadapter = null;
	/**
	 * Set after a group is deleted, so that the next OpenPopupWindow starts the Edit label as Done
	 * while groups remain; that call then resets it.
	 */
	boolean del_one_group = false;
	/**
	 * True only while the centered popup from PopUp_Favorite_Screen is in use; it turns on the row
	 * arrows and lets favoritesListbyGroup update the title and back button, which only that
	 * popup's layout has.
	 */
	boolean favorite_popup_window = false;

	/**
	 * Creates the database helper and the section adapter that both popups and
	 * favoritesListbyGroup use, and starts a Quantcast session with the given context.
	 */
	public FavoritePopUpWindow(Context context) {
		this.context = context;
		databaseHelper = new DatabaseHelper(this.context);
		QuantcastClient
				.activityStart(this.context, Constants.QUANTCAST_APIKEY,
						this.context.getString(R.string.strHandset), null);
		sepListadapter = new SeparatedListAdapter(this.context);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports this screen's name and class name to Firebase Analytics each time the activity
		// resumes.
		DorvimexApplication.getFirebaseAnalytics().setCurrentScreen(this, getString(R.string.strFavoriteWindow), getClass().getSimpleName());
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Ends the Quantcast session started in the constructor.
		QuantcastClient.activityStop();
	}

	/*
	 * *************************************Set values in list & Set data for
	 * handset*******************************************************
	 */
	public void PopUp_Favorite_Screen(Context context) {
		// Builds the centered popup and fills it with the groups. Inflation and the group adapters
		// use the context parameter, not the field.
		try {
			// Set first so that group rows show their arrows and so that opening a group also sets
			// the title and shows the back button.
			favorite_popup_window = true;
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.popup_favorite, null);

			// Created full-screen and focusable, then resized. For example, with device_width 1080
			// and device_height 1920 the popup becomes (int)(1080/1.1) = 981 by (int)(1920/1.5) =
			// 1280 pixels.
			popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
			popupWindow.setAnimationStyle(R.style.DialogAnimation_LeftToRight);

			popupWindow.setWidth((int) (Constants.device_width / 1.1));
			popupWindow.setHeight((int) (Constants.device_height / 1.5));
			popupWindow.setFocusable(true);
			popupWindow.showAtLocation(layout, Gravity.CENTER, 0, 0);

			listviewFavorites = (ListView) layout
					.findViewById(R.id.favorite_listvw);

			favorite_btn_back = (ImageButton) layout
					.findViewById(R.id.favorite_btn_back);
			txt_NoFav = (TextView) layout.findViewById(R.id.favorite_txt_noFav);
			favorite_txt_title = (TextView) layout
					.findViewById(R.id.favorite_txt_title);
			favorite_txt_title.setText("Favorite Group");
			// The back button is hidden at group level; favoritesListbyGroup shows it once a group
			// is opened.
			favorite_btn_back.setVisibility(View.GONE);

			// A null or empty result shows the no-favorites text in place of the list.
			Favorite_list_group = databaseHelper.getAllFavoritesGroup();
			if (Favorite_list_group != null
					&& Favorite_list_group.size() > 0) {
				txt_NoFav.setVisibility(View.GONE);
				listviewFavorites.setVisibility(View.VISIBLE);

				favorite_group_adapter = new FavoritesGroupList(context,
						R.layout.list_subcategory, Favorite_list_group);
				listviewFavorites.setAdapter(favorite_group_adapter);
			} else {
				txt_NoFav.setVisibility(View.VISIBLE);
				listviewFavorites.setVisibility(View.GONE);
			}

			// Goes back from a group's items to the group list. Groups are read again from the
			// database and the adapter is rebuilt, so deletions made inside the group appear.
			favorite_btn_back.setOnClickListener(v -> {
                favorite_btn_back.setVisibility(View.GONE);
                favorite_txt_title.setText("Favorite Group");
                Favorite_list_group = databaseHelper
                        .getAllFavoritesGroup();
                if (Favorite_list_group != null
                        && Favorite_list_group.size() > 0) {
                    txt_NoFav.setVisibility(View.GONE);
                    listviewFavorites.setVisibility(View.VISIBLE);

                    favorite_group_adapter = new FavoritesGroupList(
                            context, R.layout.list_subcategory,
                            Favorite_list_group);
                    listviewFavorites.setAdapter(favorite_group_adapter);
                } else {
                    txt_NoFav.setVisibility(View.VISIBLE);
                    listviewFavorites.setVisibility(View.GONE);
                }
            });

			Button favorite_btn_close = (Button) layout
					.findViewById(R.id.favorite_btn_close);
			// Closing dismisses the popup only if it is still showing.
			favorite_btn_close.setOnClickListener(v -> {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            });

		} catch (Exception ex) {
			// A failure while building is only printed. Because the popup is shown before the
			// views are looked up, it can stay on screen without its listeners.
			ex.printStackTrace();
		}

	}

	/*
	 * *******************************FAVORITES GROUP
	 * POPUP*****************************************************************
	 */
	public void OpenPopupWindow(View parentview) {
		// Opens the anchored popup at group level. Clearing favorite_popup_window hides the row
		// arrows and stops favoritesListbyGroup from touching the title and back views, which this
		// layout does not have.
		favorite_popup_window = false;
		isFolderlist = true;
		DisplayMetrics currantdisplay = context.getResources()
				.getDisplayMetrics();

		int w1 = currantdisplay.widthPixels;
		int h1 = currantdisplay.widthPixels;

		int[] location = new int[2];
		// get the parent view's current location
		parentview.getLocationOnScreen(location);
		// then make a point and assign the location[0] to x and location[1] to
		// y
		Point point = new Point();
		// The popup is placed relative to the anchor's position on screen.
		point.x = location[0];
		point.y = location[1];
		// Default offsets, used when device_height is 854 or less.
		int relativeLeft = -50;
		int relativeTop = 55;

		// offsets depend on the screen height
		if (Constants.device_height > 854 && Constants.device_height <= 1280) {
			relativeLeft = -65;
			relativeTop = 70;
		} else if (Constants.device_height > 1280) {
			relativeLeft = -105;
			relativeTop = 100;
		}

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.popup_fav, null);

		// Built from the context alone with the layout set afterward; it takes key focus only
		// after setFocusable(true).
		popupWindow = new PopupWindow(context);
		popupWindow.setContentView(layout);

		// For example, with widthPixels 1080 the popup is (int)(1080/1.3) = 830 wide and
		// (int)(1080/1.5) = 720 high.
		popupWindow.setWidth((int) (w1 / 1.3));
		popupWindow.setHeight((int) (h1 / 1.5));
		popupWindow.setFocusable(true);

		txt_NoFav = (TextView) layout.findViewById(R.id.txt_noFav);
		listviewFavorites = (ListView) layout.findViewById(R.id.List);

		// get all Favorite Group from table.
		Favorite_list_group = databaseHelper.getAllFavoritesGroup();
		// As in the centered popup, a null or empty group list shows the no-favorites text.
		if (Favorite_list_group != null
				&& Favorite_list_group.size() > 0) {
			txt_NoFav.setVisibility(View.GONE);
			listviewFavorites.setVisibility(View.VISIBLE);

			favorite_group_adapter = new FavoritesGroupList(context,
					R.layout.list_subcategory, Favorite_list_group);
			listviewFavorites.setAdapter(favorite_group_adapter);
		} else {
			txt_NoFav.setVisibility(View.VISIBLE);
			listviewFavorites.setVisibility(View.GONE);
		}

		btnClearAll = (Button) layout.findViewById(R.id.popup_btn_clearAll);
		btnClearAll.setTypeface(FontStyle.SetCustomFont(Constants.verBoldTtf,
				context));
		btnEdit = (Button) layout.findViewById(R.id.popup_btn_edit);
		btnEdit.setTypeface(FontStyle.SetCustomFont(Constants.verBoldTtf,
				context));
		// Right after a group deletion, Edit starts as Done if groups remain; otherwise, and on
		// every later open, it starts as Edit.
		if (del_one_group) {
			if (Favorite_list_group.size() > 0) {
				btnEdit.setText("Done");
			} else {
				btnEdit.setText("Edit");
			}
			del_one_group = false;
		} else {
			btnEdit.setText("Edit");
		}

		// The button's label selects the action. At group level it reads "Clear All"; inside a
		// group favoritesListbyGroup sets it to "Favorites", so a tap takes the outer else branch
		// back to the group list.
		btnClearAll.setOnClickListener(v -> {

            if (btnClearAll.getText().toString()
                    .equalsIgnoreCase("Clear All")) {

                // Clear All deletes only at group level and only when groups exist; the deletion
                // itself waits for the dialog's Ok.
                if (isFolderlist) {

                    if (Favorite_list_group != null
                            && Favorite_list_group.size() > 0) {

                        AlertDialog.Builder alertbox = new AlertDialog.Builder(
                                context);
                        alertbox
                                .setTitle(context
                                        .getString(R.string.app_name));
                        alertbox
                                .setMessage(
                                        "Do you want to remove all group from favorite list ?")
                                .setCancelable(false)
                                .setPositiveButton("Ok",
										(dialog, arg1) -> {
                                            try {
                                                // The screen is cleared only when deleteAllGroup
                                                // removed rows. Otherwise the list stays as it is.
                                                if (databaseHelper
                                                        .deleteAllGroup()) {
                                                    txt_NoFav.setVisibility(View.VISIBLE);
                                                    listviewFavorites.setVisibility(View.GONE);
                                                    // Both backing lists are emptied and the list view
                                                    // gets a null adapter. After this, Edit clicks see
                                                    // an empty group list and do nothing.
                                                    favorite_group_adapter.notifyDataSetChanged();
                                                    favorite_group_adapter = null;
                                                    if (Favorite_list != null) {
                                                        Favorite_list.clear();
                                                    }
                                                    Favorite_list_group.clear();
                                                    sepListadapter.notifyDataSetChanged();
                                                    listviewFavorites.setAdapter(favorite_group_adapter);
                                                }
                                            } catch (Exception ex) {
                                                // A failure is printed, and the dialog is dismissed
                                                // either way.
                                                ex.printStackTrace();
                                            }
                                            dialog.dismiss();

                                        })
                                .setNegativeButton(android.R.string.cancel,
										(arg0, arg1) -> arg0.dismiss());

							AlertDialog alert = alertbox.create();
							alert.show();
                    }

                } else {
                    // Label "Clear All" while not at group level: labels are reset, the group
                    // adapter is rebuilt when the database still has groups, and all three mode
                    // flags return to group level.
                    listviewFavorites.setAdapter(favorite_group_adapter);
                    btnClearAll.setText("Clear All");
                    btnEdit.setText("Edit");

                    try {
                        ArrayList<Favourite> favoritelist = databaseHelper
                                .getAllFavoritesGroup();

                        if (favoritelist != null
                                && favoritelist.size() > 0) {

                            favorite_group_adapter = new FavoritesGroupList(
                                    context, R.layout.list_subcategory,
                                    Favorite_list_group);

                        }
                        if (favorite_group_adapter != null) {

                            listviewFavorites
                                    .setAdapter(favorite_group_adapter);

                        }
                        isFolderlist = true;
                        isFolderedit = false;
                        isFavoritesDelete = false;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            } else {

                // Reached when the label is "Favorites", by a tap inside a group or by
                // performClick after a group's last item is deleted. Groups are reloaded and the
                // flags reset to group level.
                btnClearAll.setText("Clear All");
                isFolderlist = true;
                isFolderedit = false;
                isFavoritesDelete = false;
                del_one_group = false;
                // Clearing the old list also empties groupName when both still refer to it; the
                // database result then replaces Favorite_list_group.
                Favorite_list_group.clear();

				Favorite_list_group = databaseHelper.getAllFavoritesGroup();

                if (Favorite_list_group != null
                        && Favorite_list_group.size() > 0) {
                    txt_NoFav.setVisibility(View.GONE);
                    listviewFavorites.setVisibility(View.VISIBLE);

                    favorite_group_adapter = new FavoritesGroupList(context,
                            R.layout.list_subcategory, Favorite_list_group);
                    listviewFavorites.setAdapter(favorite_group_adapter);
                } else {
                    txt_NoFav.setVisibility(View.VISIBLE);
                    listviewFavorites.setVisibility(View.GONE);
                }
            }

        });

		// Edit turns delete mode on and off. At group level it flips isFolderedit if groups exist;
		// inside a group it flips isFavoritesDelete if items exist. The label reads Done while
		// delete buttons show.
		btnEdit.setOnClickListener(v -> {

            if (isFolderlist) {

                if (Favorite_list_group != null
                        && Favorite_list_group.size() > 0) {

                    if (isFolderedit) {

						btnEdit.setText("Edit");
						isFolderedit = false;

						// Both adapters are notified so that whichever one is attached redraws its
						// rows with the new flag.
						sepListadapter.notifyDataSetChanged();
						if (favorite_group_adapter != null) {
							favorite_group_adapter.notifyDataSetChanged();

						}

					} else {
						btnEdit.setText("Done");
						isFolderedit = true;

						sepListadapter.notifyDataSetChanged();
						if (favorite_group_adapter != null) {
							favorite_group_adapter.notifyDataSetChanged();

						}
					}
                }

            } else {
                // Nothing happens when no group has been opened or the opened group is empty.
                if (Favorite_list != null) {

                    if (Favorite_list.size() > 0) {
						if (isFavoritesDelete) {
							btnEdit.setText("Edit");
							isFavoritesDelete = false;
							sepListadapter.notifyDataSetChanged();
							if (favorite_group_adapter != null) {
								favorite_group_adapter.notifyDataSetChanged();

							}
						} else {
							btnEdit.setText("Done");
							isFavoritesDelete = true;
							sepListadapter.notifyDataSetChanged();

							if (favorite_group_adapter != null) {
								favorite_group_adapter.notifyDataSetChanged();

							}
						}
					}

                }
            }
        });

		// Shown at the anchor's screen position plus the offsets above; with NO_GRAVITY the x and
		// y are measured from the top-left.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation(layout, Gravity.NO_GRAVITY, point.x
				+ relativeLeft, point.y + relativeTop);

		// Dismissing turns group edit mode off. isFavoritesDelete is left as it is.
		popupWindow.setOnDismissListener(() -> isFolderedit = false);

	}

	/* *****************************FAVORITES CATEGOTY LIST************************************************ */
	private void favoritesListbyGroup(String foldername) {

		// Switches the list from groups to one group's items. The mode flags and button labels are
		// reset first, and the title and back button change only in the centered popup.
		try {

			if (favorite_popup_window) {

				favorite_txt_title.setText(foldername);
				favorite_btn_back.setVisibility(View.VISIBLE);
			}

			isFolderlist = false;
			isFavoritesDelete = false;
			isFolderedit = false;
			if (btnEdit != null) {
				btnEdit.setText("Edit");
			}

			if (btnClearAll != null) {
				// This label sends the next Clear All tap to the branch that returns to the group
				// list.
				btnClearAll.setText("Favorites");
			}

			// Old sections are dropped and the list detached before loading, so an empty result
			// leaves an empty list.
			sepListadapter.clearAdapter();
			listviewFavorites.setAdapter(null);

			// Loads the items of the named group. If anything above throws, the failure is printed
			// and Favorite_list keeps its earlier value, which the check below still uses.
			Favorite_list = databaseHelper.getAllFavoritesGroup(foldername);

		} catch (Exception e) {
			e.printStackTrace();
		}

		if (Favorite_list != null && Favorite_list.size() > 0) {

			String str = "Favorite list : " + Favorite_list.size();
			AndroidLog.e("", str);

			// Only adjacent items with the same category display name share a section. For
			// example, categories A, A, B, A give three sections: A with two items, B with one, A
			// with one. Later items go into favorite_cat after its adapter is made; ArrayAdapter
			// keeps that list, so they still appear.
			String previousCategoryName = "";
			String categoryName;
			ArrayList<Favourite> favorite_cat = new ArrayList<>();
			// one section per category display name
			for (int i = 0; i < Favorite_list.size(); i++) {

				if (previousCategoryName.equals(Favorite_list.get(i).getCategoryDisplayName())) {

					categoryName = Favorite_list.get(i).getCategoryDisplayName();
					previousCategoryName = categoryName;

					favorite_cat.add(Favorite_list.get(i));

				} else {

					favorite_cat = new ArrayList<>();
					categoryName = Favorite_list.get(i).getCategoryDisplayName();
					previousCategoryName = categoryName;

					favorite_cat.add(Favorite_list.get(i));
					sepListadapter.addSection(categoryName,
							new FavoritesSubCategoryList(context,
									R.layout.list_subcategory, favorite_cat));

				}
				// Setting the adapter on each pass leaves the list showing every section once the
				// loop ends.
				listviewFavorites.setAdapter(sepListadapter);

			}
		} else {

			// A null or empty group is only logged; the list stays detached from the earlier
			// setAdapter(null).
			AndroidLog.e("Favorites List", "Null");
		}

	}

	/**
	 * Rows for one category section of an opened group. arrayListFav is the same list given to
	 * ArrayAdapter, so removing from it removes the row.
	 */
	private class FavoritesSubCategoryList extends
			ArrayAdapter<Favourite> {

		private ArrayList<Favourite> arrayListFav;

		private Context context;

		private LayoutInflater mlayoutInflater = null;

		FavoritesSubCategoryList(Context context, int textViewResourceId,
				ArrayList<Favourite> objects) {
			super(context, textViewResourceId, objects);
			this.arrayListFav = objects;
			this.context = context;
			mlayoutInflater = LayoutInflater.from(context);

		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			FavoritesSubCategoryList.ViewHolder holder;
			if (convertView == null) {
				holder = new FavoritesSubCategoryList.ViewHolder();
				convertView = mlayoutInflater.inflate(
						R.layout.list_subcategory, parent, false);

				holder.text_Title = (TextView) convertView
						.findViewById(R.id.txt_subcategoryname);
				holder.btnDelete = (Button) convertView
						.findViewById(R.id.btn_delete);

				holder.btnDelete.setTypeface(FontStyle.SetCustomFont(
						Constants.verBoldTtf, context));
				holder.text_Title.setTypeface(FontStyle.SetCustomFont(
						Constants.verTtf, context));

				convertView.setTag(holder);

			} else {
				holder = (FavoritesSubCategoryList.ViewHolder) convertView
						.getTag();
			}

			// Names containing an underscore are cut at the first one: "Shoes_2" shows as "Shoes".
			holder.text_Title
					.setText((arrayListFav.get(position).getSubCategoryDisplayName()
							.contains("_")) ? arrayListFav.get(position)
							.getSubCategoryDisplayName().split("_")[0]
							: arrayListFav.get(position)
							.getSubCategoryDisplayName());

			// INVISIBLE keeps the button's space in the row, so the title does not move when
			// delete mode changes.
			if (isFavoritesDelete) {
				holder.btnDelete.setVisibility(View.VISIBLE);
			} else {
				holder.btnDelete.setVisibility(View.INVISIBLE);
			}

			// Asks for confirmation before deleting this item from its group.
			holder.btnDelete.setOnClickListener(v -> {

                AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
                alertbox.setTitle(context
                        .getString(R.string.app_name));
                alertbox
                        .setMessage(
                                "Do you want to remove this item from favorite list ?")
                        .setCancelable(false)
                        .setPositiveButton("Ok",
								(dialog, id) -> {

                                    try {

                                        // The item is deleted by subcategory name and group name,
                                        // and the list changes only if the deletion reports
                                        // success.
                                        if (databaseHelper
                                                .delete_Favorites_by_SubCategoryAndGroup(arrayListFav
                                                        .get(position)
                                                        .getSubCategoryName(), arrayListFav.get(position).getGroupName())) {

                                            // When this is the section's last item, the header and
                                            // row are removed through deleteHeaderAndRow, and the
                                            // group's remaining rows are read again. With no rows
                                            // left, Edit is reset. With no sections left, Clear
                                            // All is clicked through code; its label is
                                            // "Favorites" here, so this returns to the group list.
                                            if (arrayListFav.size() == 1) {

                                                isFolderedit = false;
                                                favorite_group_adapter
                                                        .notifyDataSetChanged();
                                                sepListadapter
                                                        .deleteHeaderAndRow(arrayListFav
                                                                .get(position), position);

                                                sepListadapter
                                                        .notifyDataSetChanged();

                                                ArrayList<Favourite> fetchDataRows = databaseHelper
                                                        .del_one_group(arrayListFav
                                                                .get(position)
                                                                .getGroupName());
                                                // The group is the deleted row's own; the row is
                                                // still in arrayListFav here.
                                                if (fetchDataRows.size() <= 0) {
                                                    btnEdit.setText("Edit");
                                                }

                                                if (sepListadapter.getCount() == 0) {
                                                    btnClearAll.performClick();
                                                }

                                            } else {
                                                // Otherwise the row is removed from the shared list
                                                // and both adapters redraw.
                                                arrayListFav.remove(position);
                                                favorite_group_adapter
                                                        .notifyDataSetChanged();
                                                sepListadapter
                                                        .notifyDataSetChanged();
                                            }

                                        }
                                    } catch (Exception E) {
                                        // A failure is logged, and the dialog is dismissed either
                                        // way.
                                        AndroidLog.e("Exception: ",
                                                E.toString());

                                    }

                                    dialog.dismiss();
                                })

                        .setNegativeButton(android.R.string.cancel, (dialog, id) -> dialog.dismiss());

				AlertDialog alert = alertbox.create();
				alert.show();

			});

			// Tapping an item closes the popup, logs the view to Firebase Analytics and Quantcast,
			// stores the selection in Constants and opens the subcategory screen.
			convertView.setOnClickListener(v -> {

				popupWindow.dismiss();
				// Favorites account tracking

				String cat_name = (arrayListFav.get(position).getSubCategoryDisplayName()
						.contains("_")) ? arrayListFav.get(position)
						.getSubCategoryDisplayName().split("_")[0]
						: arrayListFav.get(position)
						.getSubCategoryDisplayName();

				Bundle params = new Bundle();
				// The event parameter fills the strRoadmap format with the trimmed subcategory
				// name and the category name.
				params.putString(EnumAnalyticsEvents.EVENT_VIEW_PRODUCT.getParamName(), String.format(context.getString(R.string.strRoadmap),cat_name,arrayListFav.get(position).getCategoryName()));
				DorvimexApplication.getFirebaseAnalytics().logEvent(EnumAnalyticsEvents.EVENT_VIEW_PRODUCT.getEventName(), params);


				QuantcastClient.logEvent(context
						.getString(R.string.strFavoriteWindow)
						+ " "
						+ arrayListFav.get(position).getCategoryName()+" Click");

				isFolderedit = false;
				isFolderlist = false;
				isFavoritesDelete = false;
				// Ids are stored as strings and must be numeric; a non-numeric id throws
				// NumberFormatException from parseInt, which this listener does not catch.
				Constants.SubCatID = Integer.parseInt(arrayListFav.get(
						position).getSubCategoryId());

				Constants.CatFolderName = arrayListFav.get(
						position).getCategoryName();
				Constants.CatID = Integer.parseInt(arrayListFav.get(
						position).getCategoryId());

				Constants.CatName = arrayListFav.get(
						position).getCategoryDisplayName();

				// The family order id is looked up in the database from the same parsed category
				// id.
				Constants.CatFamilyOrderID = databaseHelper
						.GetCategoryFamilyOrderID(Integer
								.parseInt(arrayListFav.get(
										position).getCategoryId()));

				// Constants.favorite selects the target. When true, search is turned off and
				// SubcategoryActivity opens; otherwise SubcategoryDetailActivity opens. Both get
				// the category id and FLAG_ACTIVITY_CLEAR_TOP.
				if (Constants.favorite) {
					Constants.search = false;

					Intent nextScreen = new Intent(context,
							SubcategoryActivity.class);
					nextScreen.putExtra(Constants.KEY_CAT_ID, Constants.CatID);
					nextScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(nextScreen);

				} else {

					Intent tab = new Intent(
							context,
							SubcategoryDetailActivity.class);
					tab.putExtra(Constants.KEY_CAT_ID, Constants.CatID);
					tab.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(tab);

				}

			});

			return convertView;
		}

		class ViewHolder {

			TextView text_Title;
			Button btnDelete;
		}

	}

	/**
	 * One row per favorite group. The constructor points the static groupName at its list, so rows
	 * and deletes use the list of the adapter built last.
	 */
	class FavoritesGroupList extends
			ArrayAdapter<Favourite> {

		private Context context;

		private LayoutInflater mlayoutInflater = null;

		public FavoritesGroupList(Context context, int ItemListXml,
				ArrayList<Favourite> objects) {
			super(context, ItemListXml, objects);
			groupName = objects;
			this.context = context;
			mlayoutInflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			FavoritesGroupList.ViewHolder holder;
			if (convertView == null) {
				holder = new FavoritesGroupList.ViewHolder();
				convertView = mlayoutInflater.inflate(
						R.layout.list_subcategory, parent, false);

				holder.text_Title = (TextView) convertView
						.findViewById(R.id.txt_subcategoryname);
				holder.btnDelete = (Button) convertView
						.findViewById(R.id.btn_delete);
				holder.btn_arrow = (Button) convertView
						.findViewById(R.id.btn_arrow);
				// Typefaces are set only when a view is inflated; recycled views keep them.
				holder.btnDelete.setTypeface(FontStyle.SetCustomFont(Constants.verBoldTtf, context));
				holder.text_Title.setTypeface(FontStyle.SetCustomFont(Constants.verTtf, context));
				convertView.setTag(holder);

			} else {
				holder = (FavoritesGroupList.ViewHolder) convertView
						.getTag();
			}

			holder.text_Title
					.setText(groupName.get(position)
							.getGroupName());

			holder.btnDelete.setVisibility(View.INVISIBLE);

			// Arrows show and respond only in the centered popup.
			if (favorite_popup_window) {
				holder.btn_arrow.setVisibility(View.VISIBLE);
				holder.btn_arrow.setClickable(true);
			} else {
				holder.btn_arrow.setVisibility(View.GONE);
				holder.btn_arrow.setClickable(false);
			}

			// Delete buttons are visible and clickable only in group edit mode.
			if (isFolderedit) {
				holder.btnDelete.setVisibility(View.VISIBLE);

				holder.btnDelete.setClickable(true);
			} else {
				holder.btnDelete.setVisibility(View.INVISIBLE);
				holder.btnDelete.setClickable(false);
			}

			// Asks for confirmation before deleting the whole group.
			holder.btnDelete.setOnClickListener(v -> {

			AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
			alertbox
					.setTitle(context.getString(R.string.app_name));
			alertbox
					.setMessage("Do you want to remove this group from favorite list ?")
					.setCancelable(false)
					.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int arg1) {
									try {
										// The row is removed only when deleteFavoritesFolder
										// removed rows. Otherwise the failure is only logged.
										if (databaseHelper.deleteFavoritesFolder(groupName.get(position).getGroupName()))
										{

											// The row is removed only after the database delete
											// succeeds. del_one_group makes the next
											// OpenPopupWindow start the Edit label as Done.
											groupName.remove(position);
											del_one_group = true;
											favorite_group_adapter
													.notifyDataSetChanged();

											sepListadapter
													.notifyDataSetChanged();

											// Removing the last group switches to the no-favorites
											// text.
											if (groupName != null
													&& groupName.size() > 0) {
												txt_NoFav
														.setVisibility(View.GONE);
												listviewFavorites
														.setVisibility(View.VISIBLE);
											} else {
												txt_NoFav
														.setVisibility(View.VISIBLE);
												listviewFavorites
														.setVisibility(View.GONE);
											}

										}
										else {
											// A failed delete is only logged, and the row stays.
											AndroidLog.e("Delete==", "no===Sucess");
										}
									} catch (Exception ex) {
										ex.printStackTrace();
									}

									dialog.dismiss();
								}
							})

					.setNegativeButton(android.R.string.cancel,
							(arg0, arg1) -> arg0.dismiss());

			AlertDialog alert = alertbox.create();
			alert.show();

			});

			// Tapping the row or its arrow opens that group's items through favoritesListbyGroup.
			convertView.setOnClickListener(v -> favoritesListbyGroup(groupName.get(position).getGroupName()));
			holder.btn_arrow.setOnClickListener(v -> {
				favoritesListbyGroup(groupName.get(
						position).getGroupName());
			});

			return convertView;
		}

		/**
		 * Holds views found once at inflation and reused when the row is recycled.
		 */
		class ViewHolder {

			TextView text_Title;
			Button btnDelete;
			Button btn_arrow;
		}

	}

}
