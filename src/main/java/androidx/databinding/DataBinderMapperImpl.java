/*
 * Makes the networks module's binding mapper the only direct entry of the app's merged mapper, so
 * every layout lookup starts there.
 */
package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil loads, which the data binding compiler would have
 * generated: it hands layouts to the networks module's mapper and, through it, to its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.belteza.networks.DataBinderMapperImpl());
    }
}
