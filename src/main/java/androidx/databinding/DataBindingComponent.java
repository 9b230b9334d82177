package androidx.databinding;

/** Stands in for the generated component interface; the app's layouts use no binding adapters. */
public interface DataBindingComponent {
}
