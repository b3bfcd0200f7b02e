/*
 * Maps six pain levels between a fixed English label, a numeric string code (1, then 20 to 100 in
 * steps of twenty), a localized resource string and a drawable icon. The text and icon getters
 * take the code, getPainRecorderValue turns an English label into a code, and getPainRecorder
 * turns a code back into a constant. getPainRecorderList and getPainRecorderModelList return the
 * levels in declaration order, from no hurt to worst.
 */
package com.brareren.hicarelibrary.common.enums;

import android.content.Context;

import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.vitalsreadings.model.PainRecorderModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

//Pain-Recorder:
//<option value="1">No Hurt</option>
//<option value="20">Hurts Little Bit</option>
//<option value="40">Hurts Little More</option>
//<option value="60">Hurts Even More</option>
//<option value="80">Hurts Whole Lot</option>
//<option value="100">Hurts Worst</option>
public enum PainRecorder
{
    //key,value
    NO_HURT("No Hurt", "1"),
    HURTS_LITTLE_BIT("Hurts Little Bit", "20"),
    HURTS_LITTLE_MORE("Hurts Little More", "40"),
    HURTS_EVEN_MORE("Hurts Even More", "60"),
    HURTS_WHOLE_LOT("Hurts Whole Lot","80"),
    HURTS_WORST("Hurts Worst","100");

    /**
     * English label passed to the constructor; toString returns it and fromString matches it
     * ignoring case.
     */
    private final String painRecorderKey;
    /**
     * Numeric string code; the lowest level is "1", not zero, so treating codes as multiples of
     * twenty would miss it.
     */
    private final String painRecorderValue;

    PainRecorder(String painRecorderKey, String painRecorderValue) {
        this.painRecorderKey = painRecorderKey;
        this.painRecorderValue = painRecorderValue;
    }

    /**
     * @return the painRecorderList
     */
    public static LinkedHashMap<String, PainRecorder> getPainRecorderList(Context context) {

        // LinkedHashMap keeps values() order; keys are the localized strings, so two resources
        // with identical text would leave only the later constant.
        LinkedHashMap<String, PainRecorder> painRecorderList = new LinkedHashMap<>();
        for (PainRecorder painRecorder : PainRecorder.values())
        {
            String key = "";
            switch (painRecorder.painRecorderValue)
            {
                case "1":
                    key = context.getString(R.string.no_hurt);
                    break;
                case "20":
                    key = context.getString(R.string.hurts_little_bit);
                    break;
                case "40":
                    key = context.getString(R.string.hurts_little_more);
                    break;
                case "60":
                    key = context.getString(R.string.hurts_even_more);
                    break;
                case "80":
                    key = context.getString(R.string.hurts_whole_lot);
                    break;
                case "100":
                    key = context.getString(R.string.hurts_worst);
                    break;
                // Reached only for a code outside the six cases; it would reuse the no-hurt label
                // and replace that entry in the map.
                default:
                    key = context.getString(R.string.no_hurt);
                    break;
            }
            painRecorderList.put(key, painRecorder);
        }
        return painRecorderList;

    }

    public static String getPainRecorderText(Context context,String key) {

        String value = "";
        // Takes a code: "60" gives the localized hurts-even-more text, an unknown code gives an
        // empty string, and a null key throws NullPointerException from the string switch.
        switch (key)
        {
            case "1":
                value = context.getString(R.string.no_hurt);
                break;
            case "20":
                value = context.getString(R.string.hurts_little_bit);
                break;
            case "40":
                value = context.getString(R.string.hurts_little_more);
                break;
            case "60":
                value = context.getString(R.string.hurts_even_more);
                break;
            case "80":
                value = context.getString(R.string.hurts_whole_lot);
                break;
            case "100":
                value = context.getString(R.string.hurts_worst);
                break;
        }
        return value;

    }

    public static int getPainRecorderIcon(Context context,String key) {

        // Zero is left when no case matches, so a zero result means no icon was found for the
        // code.
        int value = 0;
        switch (key)
        {
            case "1":
                value = R.drawable.ic_no_hurt;
                break;
            case "20":
                value = R.drawable.ic_hurts_little_bit;
                break;
            case "40":
                value = R.drawable.ic_hurts_little_more;
                break;
            case "60":
                value = R.drawable.ic_hurts_even_more;
                break;
            case "80":
                value = R.drawable.ic_hurts_whole_lot;
                break;
            case "100":
                value = R.drawable.ic_hurts_worst;
                break;
        }
        return value;

    }
    public static ArrayList<String> getPainRecorderValueList() {
        ArrayList<String> painRecorderValueList = new ArrayList<>();
        // Codes in declaration order: 1, 20, 40, 60, 80, 100.
        for (PainRecorder painRecorder : PainRecorder.values())
        {
            painRecorderValueList.add(painRecorder.painRecorderValue);
        }
        return painRecorderValueList;
    }

    public static String getPainRecorderValue (String key) {

        // Matches the English label ignoring case, so "hurts worst" gives "100"; a label that
        // differs from the English text, or null, yields an empty string.
        PainRecorder painRecorder = PainRecorder.fromString(key);
        return (painRecorder != null) ? painRecorder.painRecorderValue : "";

    }

    private static PainRecorder fromString(String key){
        for(PainRecorder painRecorder : PainRecorder.values()){
            // equalsIgnoreCase returns false for null, so a null key ends in null rather than an
            // exception.
            if(painRecorder.painRecorderKey.equalsIgnoreCase(key)){
                return painRecorder;
            }
        }
        return null;
    }

    public static PainRecorder getPainRecorder(String value)
    {
        for (PainRecorder painRecorder : PainRecorder.values())
        {
            // Looks up by code; an unknown or null value returns null.
            if (painRecorder.painRecorderValue.equalsIgnoreCase(value)) {
                return painRecorder;
            }
        }
        return null;
    }

    public static List<PainRecorderModel> getPainRecorderModelList(Context context)
    {
        List<PainRecorderModel> painRecorderModelList = new ArrayList<>();

        try
        {
            // Arrays.asList gives a fixed-size list, so items cannot be added or removed; the int
            // codes, including 1 for no hurt, mirror the constants' string codes and have to
            // change together with them.
            painRecorderModelList = Arrays.asList(
                    new PainRecorderModel(R.string.no_hurt,R.drawable.ic_no_hurt,context.getString(R.string.no_hurt),1),
                    new PainRecorderModel(R.string.hurts_little_bit,R.drawable.ic_hurts_little_bit,
                            context.getString(R.string.hurts_little_bit),20),
                    new PainRecorderModel(R.string.hurts_little_more,R.drawable.ic_hurts_little_more,
                            context.getString(R.string.hurts_little_more),40),
                    new PainRecorderModel(R.string.hurts_even_more,R.drawable.ic_hurts_even_more,
                            context.getString(R.string.hurts_even_more),60),
                    new PainRecorderModel(R.string.hurts_whole_lot,R.drawable.ic_hurts_whole_lot,
                            context.getString(R.string.hurts_whole_lot),80),
                    new PainRecorderModel(R.string.hurts_worst,R.drawable.ic_hurts_worst,
                            context.getString(R.string.hurts_worst),100)

            );
        }
        catch(Exception e)
        {
            // If building the models throws, the empty ArrayList created above is returned
            // instead.
            e.printStackTrace();
        }
        return painRecorderModelList;
    }

    @Override
    public String toString() {
        // Returns the English label, not the localized text.
        return painRecorderKey;
    }
}
