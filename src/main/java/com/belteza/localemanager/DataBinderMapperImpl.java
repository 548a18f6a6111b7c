/*
 * Binds the select-language layout to its generated binding class, and lists the mappers that
 * cover all other layouts in collectDependencies.
 */
package com.belteza.localemanager;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import resources.Layouts;

import databinding.LayoutSelectLanguageBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_LAYOUTSELECTLANGUAGE = 1;

  /**
   * Maps layout resource ids to this class's case numbers. SparseIntArray.get gives 0 for an
   * unknown id, which the > 0 checks below treat as a layout this mapper does not own.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(Layouts.layoutSelectLanguage, LAYOUT_LAYOUTSELECTLANGUAGE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The library's base adapters mapper and the common module's mapper cover layouts outside this
    // module.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.belteza.common.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_LAYOUTSELECTLANGUAGE: {
          // The tag must read exactly as shown; the same layout with any other tag throws instead
          // of falling through.
          if("layout/layout_select_language_0".equals(tag)) {
            return new LayoutSelectLanguageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_select_language is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Views are bound with their layout id, never by their tag alone.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The layouts declare no binding variables.
    return null;
  }
}
