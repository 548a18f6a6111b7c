/*
 * Describes one published file: the languages it covers, a flag for content that is not
 * language-specific, and a publish date value.
 */
package com.belteza.networks.models;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PublishFile {
    private List<String> languages;
    private boolean includeNonLanguage;
    private Long publishDate;

    /**
     * A null or empty list gives false, even for "ALL_LANGUAGE". With a list of ["en"], both "en"
     * and "ALL_LANGUAGE" give true.
     */
    public boolean hasLanguageUpdate(String language) {
        return getLanguages() != null && !getLanguages().isEmpty() && (getLanguages().contains(language) || language.equals("ALL_LANGUAGE"));
    }
}
