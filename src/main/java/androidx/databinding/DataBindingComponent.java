package androidx.databinding;

/**
 * The component interface the data-binding compiler writes for the app. No layout uses a binding
 * adapter that needs an instance, so it has no getters.
 */
public interface DataBindingComponent {
}
