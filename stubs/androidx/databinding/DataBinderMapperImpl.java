// Stand-in for the DataBinderMapperImpl that the data binding compiler generates in each app (the runtime,
// androidx.databinding:databinding-runtime, is served but loads this class): it merges each module's mapper.
package androidx.databinding;

/**
 * Merges the mappers of the app's modules: a module whose layouts have bindings puts a
 * DataBinderMapper named DataBinderMapperImpl in its package; modules without one are skipped.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("lover.heart.date.sweet.sweetdate.DataBinderMapperImpl");
        addMapper("com.example.config.DataBinderMapperImpl");
        addMapper("com.example.other.DataBinderMapperImpl");
        addMapper("com.example.match.DataBinderMapperImpl");
        addMapper("com.brasabex.video.live.DataBinderMapperImpl");
        addMapper("com.example.coin.DataBinderMapperImpl");
        addMapper("com.example.cache.DataBinderMapperImpl");
        addMapper("com.example.profile.DataBinderMapperImpl");
        addMapper("com.example.videosdk.DataBinderMapperImpl");
        addMapper("com.video.omeet.live.meet.DataBinderMapperImpl");
    }
}
