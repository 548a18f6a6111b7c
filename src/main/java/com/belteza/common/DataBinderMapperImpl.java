/*
 * Maps layout resource ids to generated binding classes for two layouts, a force-update layout and
 * a progress-dialog layout. A static table turns the resource id into a local constant. The
 * single-view getDataBinder then checks the root view's tag before it builds a binding. The
 * multi-view path only checks that a tag is present.
 */
package com.belteza.common;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import databinding.LayoutForceUpdateBinding;
import databinding.LayoutProgressDialogBinding;
import res.Layouts;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_LAYOUTFORCEUPDATE = 1;

  private static final int LAYOUT_LAYOUTPROGRESSDIALOG = 2;

  /**
   * SparseIntArray.get returns 0 for a missing key, so the local constants start at 1 and the
   * lookups below test for a value above zero.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(Layouts.layout_force_update, LAYOUT_LAYOUTFORCEUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Layouts.layout_progress_dialog, LAYOUT_LAYOUTPROGRESSDIALOG);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Adds the base adapters mapper from the data-binding library so that its layouts can be
    // served alongside these two.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // A layout id that is not in the table gives 0, skips the tag check and falls through to
    // return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_LAYOUTFORCEUPDATE: {
          // The tag must be exactly the layout path with the "_0" suffix. A view of a known layout
          // that carries any other tag is rejected with an exception instead of being bound.
          if ("layout/layout_force_update_0".equals(tag)) {
            return new LayoutForceUpdateBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_force_update is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPROGRESSDIALOG: {
          if ("layout/layout_progress_dialog_0".equals(tag)) {
            return new LayoutProgressDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_progress_dialog is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. For a known layout a missing tag throws, and every
      // other case returns null.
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
