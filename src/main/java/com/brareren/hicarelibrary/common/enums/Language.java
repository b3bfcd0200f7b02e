package com.brareren.hicarelibrary.common.enums;

/**
 * The display languages a user can choose (as the server names them in the profile's
 * preferredDisplayLanguage and the app stores them under "lang") with their locale codes.
 */
public enum Language {
    ENGLISH("English", "en"),
    SPANISH("Spanish", "es");

    private final String languageName;
    private final String languageCode;

    Language(String languageName, String languageCode) {
        this.languageName = languageName;
        this.languageCode = languageCode;
    }

    /**
     * The locale code of a language name, ignoring case; a code given as the name is returned as
     * it is known. Null, empty or unknown names give English ("en").
     */
    public static String getLanguageCode(String language) {
        if (language != null) {
            for (Language value : values()) {
                if (value.languageName.equalsIgnoreCase(language.trim()) || value.languageCode.equalsIgnoreCase(language.trim())) {
                    return value.languageCode;
                }
            }
        }
        return ENGLISH.languageCode;
    }
}
