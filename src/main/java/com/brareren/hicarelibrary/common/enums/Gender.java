/*
 * Maps gender choices between a fixed English label, a numeric string code from 1 to 5 and a
 * localized resource string, with code 1 being a "Select Gender" placeholder declared first.
 * getGenderText takes the English label rather than a code, turning it into a code through
 * getGenderValue before choosing the localized text, while getGender goes from a code back to the
 * constant.
 */
package com.brareren.hicarelibrary.common.enums;

import android.content.Context;

import com.brareren.hicarelibrary.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public enum Gender
{
    SELECT_GENDER("Select Gender", "1"),
    MALE("Male", "2"),
    FEMALE("Female", "3"),
    OTHER("Other", "4"),
    PREFER_NOT_TO_ANSWER("Prefer Not To Answer","5");

    private final String genderKey;
    private final String genderValue;

    Gender(String genderKey, String genderValue) {
        this.genderKey = genderKey;
        this.genderValue = genderValue;
    }

    /**
     * @return the genderList
     */
    public static LinkedHashMap<String, Gender> getGenderList(Context context) {

        // Keys are localized strings in declaration order, so the placeholder is the first entry
        // when iterating.
        LinkedHashMap<String, Gender> genderList = new LinkedHashMap<>();
        for (Gender gender : Gender.values())
        {
            String key = "";
            switch (gender.genderValue)
            {
                case "1":
                    key = context.getString(R.string.select_gender);
                    break;
                case "2":
                    key = context.getString(R.string.male);
                    break;
                case "3":
                    key = context.getString(R.string.female);
                    break;
                case "4":
                    key = context.getString(R.string.other);
                    break;
                case "5":
                    key = context.getString(R.string.Prefer_Not_To_Answer);
                    break;
                // Not reached for the five declared codes; a constant with a new code would be
                // keyed by an empty string.
                default:
                    key = "";
                    break;
            }
            genderList.put(key, gender);
        }
        return genderList;

    }

    public static String getGenderText(Context context,String key) {

        String value = "";
        // Example: "female" becomes "3" and then the localized female text; an unknown or null
        // label becomes "" and falls to the default, giving an empty string.
        switch (getGenderValue(key))
        {
            case "1":
                value = context.getString(R.string.select_gender);
                break;
            case "2":
                value = context.getString(R.string.male);
                break;
            case "3":
                value = context.getString(R.string.female);
                break;
            case "4":
                value = context.getString(R.string.other);
                break;
            case "5":
                value = context.getString(R.string.Prefer_Not_To_Answer);
                break;
            default:
                value = "";
                break;
        }
        return value;

    }

    public static ArrayList<String> getGenderValueList() {
        ArrayList<String> genderValueList = new ArrayList<>();
        for (Gender gender : Gender.values())
        {
            // Codes in order 1 to 5, the placeholder included.
            genderValueList.add(gender.genderValue);
        }
        return genderValueList;
    }

    public static String getGenderValue (String key) {

        Gender gender = Gender.fromString(key);
        return (gender != null) ? gender.genderValue : "";

    }

    private static Gender fromString(String key){
        for(Gender gender : Gender.values()){
            // Case-insensitive match on the English label; null never matches, so a null key
            // yields null.
            if(gender.genderKey.equalsIgnoreCase(key)){
                return gender;
            }
        }
        return null;
    }

    public static Gender getGender(String value)
    {
        for (Gender gender : Gender.values())
        {
            // Lookup by code, so "2" gives MALE; an unknown or null value gives null.
            if (gender.genderValue.equalsIgnoreCase(value)) {
                return gender;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // Returns the English label, not the localized text.
        return genderKey;
    }
}
