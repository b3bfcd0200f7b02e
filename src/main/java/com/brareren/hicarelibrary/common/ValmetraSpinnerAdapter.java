package com.brareren.hicarelibrary.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brareren.hicarelibrary.R;

import java.util.List;

/**
 * A spinner adapter of texts whose rows, closed and dropped down, take the theme's spinner text
 * colour (textSpinnerColor), so they stay readable in the light and the dark theme.
 */
public class ValmetraSpinnerAdapter extends ArrayAdapter<String> {
    private final int mTextColor;

    public ValmetraSpinnerAdapter(@NonNull Context context, int resource, @NonNull List<String> objects) {
        super(context, resource, objects);
        TypedArray a = context.obtainStyledAttributes(new int[]{R.attr.textSpinnerColor});
        mTextColor = a.getColor(0, 0);
        a.recycle();
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return tint(super.getView(position, convertView, parent));
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        return tint(super.getDropDownView(position, convertView, parent));
    }

    private View tint(View view) {
        if (mTextColor != 0 && view instanceof TextView) {
            ((TextView) view).setTextColor(mTextColor);
        }
        return view;
    }
}
