package com.sellavel.ausweather.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.sellavel.ausweather.R;
import com.sellavel.ausweather.data.models.City;

/**
 * Hosts SetLocationFragment. The chosen place goes back to MainActivity as "city_id" (-1 for the
 * device location, none for the home place); real places are kept in the search history.
 */
public class SearchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.search_fragment, new SetLocationFragment()).commitNow();
        }
        ((EditText) findViewById(R.id.search)).setOnEditorActionListener((v, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
            ((SetLocationFragment) getSupportFragmentManager().findFragmentById(R.id.search_fragment)).onSearchPressed();
            return true;
        });
    }

    public void onCitySelected(City city) {
        Intent result = new Intent();
        if (city.getId() == SetLocationFragment.AUTO_ID) {
            result.putExtra("city_id", -1L);
        } else if (city.getId() != SetLocationFragment.HOME_ID) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
            sp.edit().putLong(SetLocationFragment.SEARCH_HISTORY_THREE, sp.getLong(SetLocationFragment.SEARCH_HISTORY_TWO, SetLocationFragment.HOME_ID))
                    .putLong(SetLocationFragment.SEARCH_HISTORY_TWO, sp.getLong(SetLocationFragment.SEARCH_HISTORY_ONE, SetLocationFragment.HOME_ID))
                    .putLong(SetLocationFragment.SEARCH_HISTORY_ONE, city.getId()).apply();
            result.putExtra("city_id", city.getId());
        }
        setResult(RESULT_OK, result);
        finish();
    }

    public void close(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }
}
