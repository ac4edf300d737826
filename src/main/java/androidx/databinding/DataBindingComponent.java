package androidx.databinding;

/**
 * The app's binding component, normally generated alongside the mappers. No layout of this app
 * uses instance binding adapters, so it declares no getters.
 */
public interface DataBindingComponent {
}
