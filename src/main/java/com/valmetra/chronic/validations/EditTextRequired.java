package com.valmetra.chronic.validations;

import android.content.Context;
import android.util.Patterns;
import android.widget.EditText;

/**
 * Checks that a field is filled in; type 1: with an e-mail address, type 2: with a whole date
 * MM/DD/YYYY. A failing field gets the message as its error and the focus.
 */
public class EditTextRequired implements IValidation {
    public static final int TYPE_EMAIL = 1;
    public static final int TYPE_DATE = 2;

    private final Context mContext;
    private final EditText mEditText;
    private final String mMessage;
    private final int mType;

    public EditTextRequired(Context context, EditText editText, String message, int type) {
        mContext = context;
        mEditText = editText;
        mMessage = message;
        mType = type;
    }

    @Override
    public boolean invoke() {
        String text = mEditText.getText() == null ? "" : mEditText.getText().toString().trim();
        boolean valid = !text.isEmpty()
                && (mType != TYPE_EMAIL || Patterns.EMAIL_ADDRESS.matcher(text).matches())
                && (mType != TYPE_DATE || text.matches("\\d{2}/\\d{2}/\\d{4}"));
        if (!valid) {
            mEditText.setError(mMessage);
            mEditText.requestFocus();
        } else {
            mEditText.setError(null);
        }
        return valid;
    }
}
