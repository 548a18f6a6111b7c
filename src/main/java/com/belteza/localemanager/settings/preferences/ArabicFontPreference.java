/*
 * Offers a dialog that lists Arabic fonts, with each row set in the typeface loaded for it. A tap
 * stores the chosen font's resource id as an int, passes it to LanguageFonts.applyArabicTypeface
 * and closes the dialog. The constructors chain to one that reads the font array, and
 * FontDialogFragment reads that array back through getFontIds while it fills the list.
 */
package com.belteza.localemanager.settings.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.DialogPreference;
import androidx.preference.PreferenceDialogFragmentCompat;

import app.ui.BaseApplication;
import app.font.LanguageFonts;
import resources.Colors;
import resources.Drawables;
import resources.Keys;
import resources.Layouts;
import app.resources.ResourceIds;
import resources.ViewIds;

public class ArabicFontPreference extends DialogPreference {

    private TypedArray fontIds;


    public ArabicFontPreference(Context context) {
        this(context, null);
    }

    /**
     * Falls back to the library's dialog preference style, so this preference draws like other
     * dialog preferences.
     */
    public ArabicFontPreference(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.preference.R.attr.dialogPreferenceStyle);
    }

    public ArabicFontPreference(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public ArabicFontPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.arabicFontPreference, defStyleAttr, 0);
        try {
            // If the fonts attribute is missing this is -1, and obtainTypedArray then throws
            // Resources.NotFoundException, so every declaration must name a font array.
            int fontArrayValue = typedArray.getResourceId(ResourceIds.arabicFontPreferenceFonts, -1);
            fontIds = getContext().getResources().obtainTypedArray(fontArrayValue);
        } finally {
            // Recycled in a finally block even if the lookup throws; fontIds is a separate array
            // and stays usable.
            typedArray.recycle();
        }
        // There is no positive button; a font is chosen by tapping its row.
        setPositiveButtonText(null);
    }

    @Override
    public int getDialogLayoutResource() {
        return Layouts.arabicFontDialog;
    }

    @Override
    public CharSequence getDialogTitle() {
        return "Select Arabic Font";
    }

    /**
     * The XML default is read as a string, but onSetInitialValue ignores it, so the default never
     * reaches storage.
     */
    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getString(index);
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {}

    public static class FontDialogFragment extends PreferenceDialogFragmentCompat {

        private ArabicFontPreference preference;

        /**
         * Stores the key under "key", the argument PreferenceDialogFragmentCompat reads to find
         * its preference.
         */
        public static FontDialogFragment newInstance(String key) {
            final Bundle bundle = new Bundle();
            bundle.putString("key", key);
            final FontDialogFragment fontDialogFragment = new FontDialogFragment();
            fontDialogFragment.setArguments(bundle);
            return fontDialogFragment;
        }

        @Override
        protected View onCreateDialogView(Context context) {
            // Set here because onBindDialogView dereferences this field while filling the list.
            preference = (ArabicFontPreference) getPreference();
            return super.onCreateDialogView(context);
        }

        @Override
        protected void onBindDialogView(View view) {
            super.onBindDialogView(view);
            LinearLayout layout = view.findViewById(ViewIds.fontList);

            // Falls back to the default font's id when nothing is stored yet. The row whose entry
            // equals this id is highlighted.
            int fontId = preference.getPersistedInt(BaseApplication.getResourceId(Keys.defaultArabicFont));
            for (int i = 0; i < ArabicFontPreference.getFontIds(preference).length(); i++) {
                // An entry that is not a resource gives -1.
                int resourceId = ArabicFontPreference.getFontIds(preference).getResourceId(i, -1);
                Typeface thisTypeface = LanguageFonts.loadTypeface(resourceId);

                // The dialog view must be a ViewGroup. It supplies the layout params, but the row
                // is not attached to it; the row is added to the font list below.
                TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(Layouts.arabicFontItem, (ViewGroup) view, false);
                textView.setTypeface(thisTypeface);

                // Highlight the currently selected font
                if (fontId == resourceId) {
                    textView.setBackground(getActivity().getResources().getDrawable(Drawables.selectedFontBackground));
                    textView.setTextColor(getActivity().getResources().getColor(Colors.selectedFontText));
                }

                // Each listener captures the resourceId of its own row.
                textView.setOnClickListener(v -> selectFont(resourceId, v));

                layout.addView(textView);
            }
        }

        /**
         * A tap stores the id through persistInt, applies the typeface and closes the dialog, so no
         * confirm button is needed.
         */
        private void selectFont(final int fontId, View view) {
            preference.persistInt(fontId);
            LanguageFonts.applyArabicTypeface(fontId);
            getDialog().dismiss();
        }

        @Override
        public void onDialogClosed(boolean positiveResult) {
            if(positiveResult) preference.setDialogTitle(preference.getDialogTitle());
        }
    }

    /**
     * Gives the font array to FontDialogFragment. The constructor sets fontIds, so the array is
     * ready as soon as the preference exists.
     */
    static TypedArray getFontIds(ArabicFontPreference preference) {
        return preference.fontIds;
    }

}
