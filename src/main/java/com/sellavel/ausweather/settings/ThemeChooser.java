/*
 * Shows theme choices as rows with a colored dot and a radio button, and stores the picked theme
 * name. Each row carries its item text as its tag. Clicking a row writes that text to the "theme"
 * preference through the owning ThemeChooser, moves the adapter's checked index to that item's
 * position and redraws the list.
 */
package com.sellavel.ausweather.settings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.preference.ListPreference;

import com.sellavel.ausweather.R;

public class ThemeChooser extends ListPreference{

    public ThemeChooser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * commit writes synchronously, so a read right after this call sees the new name.
     */
    public void setCheckedItem(String name) {
        SharedPreferences pref = getSharedPreferences();
        Editor editor = pref.edit();
        editor.putString("theme", name);
        editor.commit();
    }

    /**
     * Being an inner class, each adapter belongs to a ThemeChooser instance; index is the position
     * whose radio button is drawn checked.
     */
    public class ThemeArrayAdapter extends ArrayAdapter<CharSequence> implements OnClickListener{
        public ThemeArrayAdapter(Context context, int textViewResourceId, CharSequence[] objects, int i, ThemeChooser tc) {
            super(context, textViewResourceId, objects);
            index = i;
            c = context;
            this.tc = tc;
        }

        int index;
        Context c;
        ThemeChooser tc;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final CharSequence item = getItem(position);

            // The adapter's context must be an Activity, or this cast throws ClassCastException.
            LayoutInflater inflater = ((Activity)this.getContext()).getLayoutInflater();
            View rowView = inflater.inflate(R.layout.themelist, parent, false);
            // The tag is the only link from a clicked row back to its item, and onClick reads it.
            rowView.setTag(item.toString());
            TextView tv = (TextView) rowView.findViewById(R.id.themename);
            tv.setText(item);
            ImageView iv = (ImageView) rowView.findViewById(R.id.dot);
            Drawable dot = c.getResources().getDrawable(getDotColor(item.toString()));
            iv.setImageDrawable(dot);
            RadioButton checkbox = (RadioButton) rowView.findViewById(R.id.ckbox);
            if(position==index) {
                checkbox.setChecked(true);
            }
            // The button ignores touches, so the click goes to the whole row and reaches this
            // adapter's onClick.
            checkbox.setClickable(false);
            rowView.setOnClickListener(this);


            return rowView;
        }


        @Override
        public void onClick(View v) {
            tc.setCheckedItem(v.getTag().toString());
            // getPosition gives -1 when no item equals the tag, and then no row is drawn checked.
            index = getPosition(v.getTag().toString());
            notifyDataSetChanged();

        }

        /**
         * Matching ignores case: "Blue" becomes "blue" and maps to the cyan circle. Any name
         * outside the five listed gets the dark circle.
         */
        public int getDotColor(String name) {
            name = name.toLowerCase();
            int c =0;
            if(name.equals("blue")) {
                c = R.drawable.ic_circle_cyan;
            } else if(name.equals("green")) {
                c = R.drawable.ic_circle_green;
            } else if(name.equals("red")) {
                c = R.drawable.ic_circle_red;
            } else if(name.equals("orange")) {
                c = R.drawable.ic_circle_orange;
            } else if(name.equals("purple")) {
                c = R.drawable.ic_circle_purple;
            } else {
                c = R.drawable.ic_circle_dark;
            }
            return c;
        }

    }
}
