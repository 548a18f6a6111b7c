/*
 * Turns layout resource ids into binding objects for six layouts. A static SparseIntArray maps
 * each layout id from v4.LayoutIds to a private code from 1 to 6. getDataBinder switches on that
 * code and then checks that the root view's tag matches the expected string before it builds the
 * binding class. Ids missing from the table produce null. collectDependencies returns two further
 * mappers that sit beside this one. Adding a layout means adding a constant, a lookup entry and a
 * switch case with its tag string.
 */
package com.belteza.networks;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import databinding.ActivityGalleryViewerBinding;
import databinding.ContentGalleryViewerBinding;
import databinding.GalleryBinding;
import databinding.GalleryItemBinding;
import databinding.LayoutGalleryImageBinding;
import databinding.PagerItemBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * These codes start at 1 because SparseIntArray.get returns 0 for a missing key, and 0 must mean
   * "not one of these layouts".
   */
  private static final int LAYOUT_ACTIVITYGALLERYVIEWER = 1;

  private static final int LAYOUT_CONTENTGALLERYVIEWER = 2;

  private static final int LAYOUT_GALLERY = 3;

  private static final int LAYOUT_LAYOUTFULLSCREENPREVIEWROWITEM = 4;

  private static final int LAYOUT_LAYOUTGALLERYIMAGE = 5;

  private static final int LAYOUT_LAYOUTGALLERYVIEWERROWITEM = 6;

  /**
   * The initial capacity of 6 matches the six put calls in the static block. The table is filled
   * once, when the class loads, and only read after that.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(v4.LayoutIds.activity_gallery_viewer, LAYOUT_ACTIVITYGALLERYVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(v4.LayoutIds.content_gallery_viewer, LAYOUT_CONTENTGALLERYVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(v4.LayoutIds.gallery, LAYOUT_GALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(v4.LayoutIds.layout_full_screen_preview_row_item, LAYOUT_LAYOUTFULLSCREENPREVIEWROWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(v4.LayoutIds.layout_gallery_image, LAYOUT_LAYOUTGALLERYIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(v4.LayoutIds.layout_gallery_viewer_row_item, LAYOUT_LAYOUTGALLERYVIEWERROWITEM);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Holds exactly two mappers: the library's base adapter mapper and the mapper in
    // com.belteza.common.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.belteza.common.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id not in the table gives 0, which skips the whole block and reaches the final null
    // return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is needed to confirm which layout variant was inflated. A known layout whose view
      // has no tag is treated as an error instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYGALLERYVIEWER: {
          // For this layout, a root view tagged exactly "layout/activity_gallery_viewer_0" gets a
          // binding. Any other tag value throws, with that tag quoted in the message.
          if ("layout/activity_gallery_viewer_0".equals(tag)) {
            return new ActivityGalleryViewerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gallery_viewer is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTGALLERYVIEWER: {
          if ("layout/content_gallery_viewer_0".equals(tag)) {
            return new ContentGalleryViewerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for content_gallery_viewer is invalid. Received: " + tag);
        }
        case  LAYOUT_GALLERY: {
          if ("layout/gallery_0".equals(tag)) {
            return new GalleryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for gallery is invalid. Received: " + tag);
        }
        // The binding class name does not follow the layout name here:
        // layout_full_screen_preview_row_item is bound by GalleryItemBinding.
        case  LAYOUT_LAYOUTFULLSCREENPREVIEWROWITEM: {
          if ("layout/layout_full_screen_preview_row_item_0".equals(tag)) {
            return new GalleryItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_full_screen_preview_row_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTGALLERYIMAGE: {
          if ("layout/layout_gallery_image_0".equals(tag)) {
            return new LayoutGalleryImageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_gallery_image is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTGALLERYVIEWERROWITEM: {
          // Likewise, layout_gallery_viewer_row_item is bound by PagerItemBinding.
          if ("layout/layout_gallery_viewer_row_item_0".equals(tag)) {
            return new PagerItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_gallery_viewer_row_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached for unknown layout ids. A known id always either returns a binding or throws before
    // this point.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup is made.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and only for layouts in the table. Once that check
      // passes, this overload still returns null for every layout.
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
