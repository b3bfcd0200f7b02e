/*
 * Maps five mood levels between a fixed English label, a numeric string code from 10 to 50, a
 * localized resource string and a drawable icon. The code links them: the text, icon and enum
 * lookups all take a code, while only getEmotionCaptureValue matches the English label and turns
 * it into a code. getEmotionCaptureList and getEmotionCaptureModelList both build their entries in
 * declaration order, from very happy to very sad.
 */
package com.brareren.hicarelibrary.common.enums;

import android.content.Context;

import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.vitalsreadings.model.EmotionCaptureModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

//Emotion-Capture:
//<option value="10">Very Happy</option>
//<option value="20">Somewhat Happy</option>
//<option value="30">Neutral</option>
//<option value="40">Somewhat Sad</option>
//<option value="50">Very Sad</option>
public enum EmotionCapture
{
    //key,value
    VERY_HAPPY("Very Happy", "10"),
    SOMEWHAT_HAPPY("Somewhat Happy", "20"),
    NEUTRAL("Neutral", "30"),
    SOMEWHAT_SAD("Somewhat Sad", "40"),
    VERY_SAD("Very Sad","50");

    /**
     * English label passed to the constructor; toString returns it and fromString matches it
     * ignoring case, never the localized text.
     */
    private final String emotionCaptureKey;
    /**
     * Numeric string code, spaced by ten from 10 to 50; the text, icon and getEmotionCapture
     * lookups are keyed on it.
     */
    private final String emotionCaptureValue;

    EmotionCapture(String emotionCaptureKey, String emotionCaptureValue) {
        this.emotionCaptureKey = emotionCaptureKey;
        this.emotionCaptureValue = emotionCaptureValue;
    }

    /**
     * @return the emotionCaptureList
     */
    public static LinkedHashMap<String, EmotionCapture> getEmotionCaptureList(Context context) {

        // LinkedHashMap keeps values() order, so iterating lists very happy first; keys are
        // localized strings, so two resources with identical text would leave only the later
        // constant.
        LinkedHashMap<String, EmotionCapture> emotionCaptureList = new LinkedHashMap<>();
        for (EmotionCapture emotionCapture : EmotionCapture.values())
        {
            String key = "";
            switch (emotionCapture.emotionCaptureValue)
            {
                case "10":
                    key = context.getString(R.string.very_happy);
                    break;
                case "20":
                    key = context.getString(R.string.somewhat_happy);
                    break;
                case "30":
                    key = context.getString(R.string.neutral);
                    break;
                case "40":
                    key = context.getString(R.string.somewhat_sad);
                    break;
                case "50":
                    key = context.getString(R.string.very_sad);
                    break;
                // Reached only if a constant with a code outside 10–50 is added; it would reuse
                // the very-happy label and replace that entry in the map.
                default:
                    key =context.getString(R.string.very_happy);
                    break;
            }
            emotionCaptureList.put(key, emotionCapture);
        }
        return emotionCaptureList;

    }

    public static String getEmotionCaptureText(Context context,String key) {

        String value = "";
        // Takes a code, not a label: "30" gives the localized neutral text, an unknown code gives
        // an empty string, and a null key throws NullPointerException from the string switch.
        switch (key)
        {
            case "10":
                value = context.getString(R.string.very_happy);
                break;
            case "20":
                value = context.getString(R.string.somewhat_happy);
                break;
            case "30":
                value = context.getString(R.string.neutral);
                break;
            case "40":
                value = context.getString(R.string.somewhat_sad);
                break;
            case "50":
                value = context.getString(R.string.very_sad);
                break;
        }
        return value;

    }

    public static int getEmotionCaptureIcon(Context context,String key) {

        // Zero is left when no case matches, so a zero result means no icon was found for the
        // code.
        int value = 0;
        switch (key)
        {
            case "10":
                value = R.drawable.ic_very_happy;
                break;
            case "20":
                value = R.drawable.ic_somewhat_happy;
                break;
            case "30":
                value = R.drawable.ic_neutral;
                break;
            case "40":
                value = R.drawable.ic_somewhat_sad;
                break;
            case "50":
                value = R.drawable.ic_very_sad;
                break;
        }
        return value;

    }
    public static ArrayList<String> getEmotionCaptureValueList() {
        ArrayList<String> emotionCaptureValueList = new ArrayList<>();
        // Codes come out in declaration order: 10, 20, 30, 40, 50.
        for (EmotionCapture emotionCapture : EmotionCapture.values())
        {
            emotionCaptureValueList.add(emotionCapture.emotionCaptureValue);
        }
        return emotionCaptureValueList;
    }

    public static String getEmotionCaptureValue (String key) {

        // Matches the English constructor label ignoring case, so "very happy" gives "10"; a
        // translated label that differs from the English text, or null, finds nothing and yields
        // an empty string.
        EmotionCapture emotionCapture = EmotionCapture.fromString(key);
        return (emotionCapture != null) ? emotionCapture.emotionCaptureValue : "";

    }

    private static EmotionCapture fromString(String key){
        for(EmotionCapture emotionCapture : EmotionCapture.values()){
            // equalsIgnoreCase returns false for null, so a null key ends in null rather than an
            // exception.
            if(emotionCapture.emotionCaptureKey.equalsIgnoreCase(key)){
                return emotionCapture;
            }
        }
        return null;
    }

    public static EmotionCapture getEmotionCapture(String value)
    {
        for (EmotionCapture emotionCapture : EmotionCapture.values())
        {
            // Looks up by code; an unknown or null value returns null.
            if (emotionCapture.emotionCaptureValue.equalsIgnoreCase(value)) {
                return emotionCapture;
            }
        }
        return null;
    }

    public static List<EmotionCaptureModel> getEmotionCaptureModelList(Context context)
    {
        List<EmotionCaptureModel> emotionCaptureModelList = new ArrayList<>();

        try
        {
            // Arrays.asList gives a fixed-size list, so items cannot be added or removed; the int
            // codes here mirror the constants' string codes and have to change together with them.
            emotionCaptureModelList = Arrays.asList(
                    new EmotionCaptureModel(R.string.very_happy,R.drawable.ic_very_happy,context.getString(R.string.very_happy),10),
                    new EmotionCaptureModel(R.string.somewhat_happy,R.drawable.ic_somewhat_happy,
                            context.getString(R.string.somewhat_happy),20),
                    new EmotionCaptureModel(R.string.neutral,R.drawable.ic_neutral,
                            context.getString(R.string.neutral),30),
                    new EmotionCaptureModel(R.string.somewhat_sad,R.drawable.ic_somewhat_sad,
                            context.getString(R.string.somewhat_sad),40),
                    new EmotionCaptureModel(R.string.very_sad,R.drawable.ic_very_sad,
                            context.getString(R.string.very_sad),50)


            );
        }
        catch(Exception e)
        {
            // If building the models throws, the empty ArrayList created above is returned
            // instead.
            e.printStackTrace();
        }
        return emotionCaptureModelList;
    }

    @Override
    public String toString() {
        // Returns the English label, not the localized text.
        return emotionCaptureKey;
    }
}
