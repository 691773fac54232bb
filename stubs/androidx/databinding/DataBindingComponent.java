// Stand-in for the DataBindingComponent interface that the data binding compiler generates in each app
// (the runtime, androidx.databinding:databinding-runtime, is served but expects it): the app binds no adapters.
package androidx.databinding;

public interface DataBindingComponent {
}
