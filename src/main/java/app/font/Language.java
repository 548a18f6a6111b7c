/*
 * Lists the supported languages, each pairing a short code with a display name. fromCode maps a
 * code back to its constant by a linear scan over values(), and getCode returns the code.
 */
package app.font;

public enum Language
{
    LANGUAGE_ALBANIAN("SQ", "Albanian"),
    LANGUAGE_ARABIC("AR","Arabic"),
    LANGUAGE_ASSAMESE("AS","Assamese"),
    LANGUAGE_BAHASA("IN","Bahasa"),
    LANGUAGE_BENGALI("BN", "Bengali"),
    LANGUAGE_BOSNIAN("BS", "Bosnian"),
    LANGUAGE_ENGLISH("EN", "English"),
    /**
     * This constant shares the display name "Transliteration" with LANGUAGE_TRANSLITERATION, but
     * its code "EN_IN" differs from "TR", so only the code tells them apart.
     */
    LANGUAGE_ENGLISH_INDIA("EN_IN", "Transliteration"),
    LANGUAGE_FRENCH("FR", "French"),
    LANGUAGE_GUJARATI("GU", "Gujarati"),
    LANGUAGE_HAUSA("HA","Hausa"),
    LANGUAGE_HINDI("HI", "Hindi"),
    LANGUAGE_KAZAKH("KK", "Kazakh"),
    LANGUAGE_KURDISH("KU", "Kurdish"),
    LANGUAGE_MALAY("MS", "Malay"),
    LANGUAGE_MANIPURI("MNI","Manipuri"),
    LANGUAGE_MARATHI("MR", "Marathi"),
    LANGUAGE_MALAYALAM("ML","Malayalam"),
    LANGUAGE_NEPALI("NE","Nepali"),
    LANGUAGE_PASHTO("PS","Pashto"),
    LANGUAGE_PERSIAN("FA","Persian"),
    LANGUAGE_PUNJABI("PA","Punjabi"),
    LANGUAGE_RUSSIAN("RU", "Russian"),
    LANGUAGE_SOMALI("SO","Somali"),
    LANGUAGE_SWAHILI("SW","Swahili"),
    LANGUAGE_TAMIL("TA","Tamil"),
    LANGUAGE_TELUGU("TE","Telugu"),
    LANGUAGE_TRANSLITERATION("TR", "Transliteration"),
    /**
     * Turkish takes the three-letter code "TRK", which keeps it distinct from the "TR" used for
     * transliteration.
     */
    LANGUAGE_TURKISH("TRK", "Turkish"),
    LANGUAGE_URDU("UR", "Urdu"),
    LANGUAGE_UYGHUR("UG", "Uyghur"),
    LANGUAGE_UZBEK("UZ", "Uzbek"),
    LANGUAGE_YORUBA("YO","Yoruba");

	private String value;
    private String name;

	private Language(String value, String name)
	{
		this.value = value;
        this.name = name;
	}

    /**
     * Matching uses String.equals, so it is exact and case-sensitive: "AR" returns LANGUAGE_ARABIC
     * but "ar" returns null. An unknown or null code also returns null, and callers must handle
     * that.
     */
    public static Language fromCode(String code)
    {
        for (Language l : Language.values())
        {
            if (l.value.equals(code))
                return l;
        }
        return null;
    }


    public String getCode()
    {
        return this.value;
    }
}
