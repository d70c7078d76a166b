/*
 * Shows a dialog listing every stored location, filters it as the user types, and reports the
 * choice to registered listeners. handleSearch builds a new dialog each time, loads the cities
 * from LocationDataSource into an ArrayAdapter and wires the cancel button, search box and list.
 * Picking an item dismisses the dialog and calls onSelected on each listener; cancelling through
 * the button or back calls onCancelled instead, and both paths hide the keyboard.
 */
package com.sellavel.ausweather.data;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.sellavel.ausweather.R;
import com.sellavel.ausweather.data.models.City;

import java.util.ArrayList;
import java.util.List;

public class LocationDialogPicker {
    Dialog searchDialog;
    Context context;
    /**
     * Listeners are never removed, and adding the same one twice makes it notified twice.
     */
    ArrayList<LocationSelectedListener> locationSelectedListeners = new ArrayList<>();

    public LocationDialogPicker(Context context) {
        this.context = context;
    }

    public void startSearch() {
        handleSearch();
    }

    public interface LocationSelectedListener {
        void onSelected(City city);

        void onCancelled();
    }

    public void addListener(LocationSelectedListener listener) {
        locationSelectedListeners.add(listener);
    }

    public void handleSearch() {
        // Each call replaces searchDialog, so hideKeyboard and the item handler act on the most
        // recent dialog.
        searchDialog = new Dialog(context);
        searchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        searchDialog.setContentView(R.layout.dialog_add_location);
        searchDialog.show();

        searchDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                hideKeyboard();
            }
        });
        // cancel also dismisses, so on cancel hideKeyboard runs twice: once here and once from the
        // dismiss listener.
        searchDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                hideKeyboard();
                for (LocationSelectedListener listener : locationSelectedListeners) {
                    listener.onCancelled();
                }
            }
        });

        searchDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchDialog.cancel();
            }
        });

        ListView listView = (ListView) searchDialog.findViewById(R.id.list_view);
        List<City> cities = LocationDataSource.getAllLocations(context);
        final ArrayAdapter<City> adapter = new ArrayAdapter<City>(context, R.layout.list_item, cities);
        listView.setAdapter(adapter);
        EditText search = (EditText) searchDialog.findViewById(R.id.search);
        search.setHintTextColor(context.getResources().getColor(android.R.color.white));
        search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter's filter matches against each City's toString text and narrows the
                // list asynchronously.
                adapter.getFilter().filter(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem reads from the filtered list, so position matches the row the user sees
                // after typing.
                City city = adapter.getItem(position);
                // Dismissing rather than cancelling keeps onCancelled from being sent for a
                // selection.
                searchDialog.dismiss();
                for (LocationSelectedListener listener : locationSelectedListeners) {
                    listener.onSelected(city);
                }
            }
        });
    }

    /**
     * Needs handleSearch to have run first; otherwise searchDialog is null.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchDialog.findViewById(R.id.search).getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
