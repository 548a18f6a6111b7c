package androidx.databinding;

/**
 * The component interface that the data binding compiler would have generated; the project's
 * layouts use no binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
