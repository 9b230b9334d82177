package in.gov.kerala.prd.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Stands in for what the data-binding compiler generates: the layouts bind no variables, so a
 * binding only holds the views found by id below its root.
 */
public abstract class BoundViews extends ViewDataBinding {

    protected BoundViews(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
