/*
 * Second-level navigation fragment that lists one BBcomMenu's entries under its title. showMenu
 * stores the menu, sets the header and fills the list. A row click then runs the matching entry's
 * action. Because header is used without a check, showMenu must run after onCreateView. A click
 * needs a menu to have been shown first.
 */
package com.ralberex.mobile.nav;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;

public class NavLeftN extends Fragment implements AdapterView.OnItemClickListener {

	private ListView menuListView;
	private BBcomTextView header;
	private BBcomMenu menu;
	private View shadow;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup vg,
			Bundle bundle) {

		View view = inflater.inflate(R.layout.nav_left_n, null);
		header = (BBcomTextView) view.findViewById(R.id.header_text);
		menuListView = (ListView) view.findViewById(R.id.nav_left2_menu_list);
		menuListView.setOnItemClickListener(this);
		shadow = view.findViewById(R.id.shadow);
		return view;
	}

	public void showMenu(BBcomMenu pmenu) {
		menu = pmenu;
		header.setText(menu.getTitleId());
		// ArrayAdapter puts each entry's toString, which is its resolved label text, into
		// menu_textView.
		ArrayAdapter<NavMenuItem> adapter = new ArrayAdapter<>(getActivity(),
				R.layout.nav_menu_item, R.id.menu_textView, menu.getMenu());
		if (null != menuListView) {
			menuListView.setAdapter(adapter);
		}
	}

	public void showShadow(boolean show) {
		shadow.setVisibility(show?View.VISIBLE:View.INVISIBLE);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// ArrayAdapter gives each row an id equal to its position. arg3 is therefore the array
		// index: the third row has id 2 and runs getMenuItem(2).
		menu.getMenuItem(Long.valueOf(arg3).intValue()).doAction();
	}
	
	public ListView getMenuListView() {
		return menuListView;
	}
	
}
