/*
 * Maps layout ids to generated data bindings for this module and lists the mappers of three other
 * modules, so lookups can fall through to them. SparseIntArray returns 0 for a missing key, and no
 * entries are added to sparseLayoutIds. So each getDataBinder overload returns null, and the tag
 * check is reached only for ids mapped to a positive value.
 */
package com.belteza.pdfviewer;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    private static final SparseIntArray sparseLayoutIds = new SparseIntArray(0);

    @Override
    public List collectDependencies() {
        // The list holds the base-adapters mapper and the mappers of two other modules.
        ArrayList result = new ArrayList(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.belteza.common.DataBinderMapperImpl());
        result.add(new com.belteza.localemanager.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // A layout id not present in the array gives 0, which skips the tag check.
        int localizedLayoutId = sparseLayoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before views[0] is read, which would otherwise fail.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = sparseLayoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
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
