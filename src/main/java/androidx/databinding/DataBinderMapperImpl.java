/*
 * Builds the merged mapper with the app's own mapper as its only direct member.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil creates by this name: it merges the app's mapper, which in turn
 * collects the mappers of the libraries.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.fennonia.candy.DataBinderMapperImpl());
  }
}
