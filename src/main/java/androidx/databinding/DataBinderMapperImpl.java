package androidx.databinding;

/**
 * App-level mapper that DataBindingUtil instantiates by this exact name. It merges the app
 * module's mapper, which in turn brings in its dependencies through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.galnelor.youmi.DataBinderMapperImpl());
  }
}
