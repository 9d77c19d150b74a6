/*
 * Registers the app's layout mapper with the merged mapper that data-binding lookups go through.
 */
package android.databinding;

/** The mapper that DataBindingUtil loads by name (normally written by the data-binding compiler). */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.galdarix.healthywater.DataBinderMapperImpl());
    }
}
