package net.sf.zalrafen.javafx.property;

import javafx.beans.property.ReadOnlyObjectPropertyBase;
import javafx.beans.property.adapter.ReadOnlyJavaBeanProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

/**
 * Root link of a path that starts from an ObservableValue. Its value is the observable's current
 * value, and it tells its listeners whenever the observable changes.
 */
class ObservableValueAdapter extends ReadOnlyObjectPropertyBase<Object> implements ReadOnlyJavaBeanProperty<Object> {

	private final ObservableValue<?> observable;
	private final ChangeListener<Object> listener;

	public ObservableValueAdapter(final ObservableValue<?> observable) {
		this.observable = observable;
		this.listener = (source, oldValue, newValue) -> super.fireValueChangedEvent();
		observable.addListener(listener);
	}

	@Override
	public Object get() {
		return observable.getValue();
	}

	@Override
	public void fireValueChangedEvent() {
		super.fireValueChangedEvent();
	}

	@Override
	public void dispose() {
		observable.removeListener(listener);
	}

	@Override
	public Object getBean() {
		return null;
	}

	@Override
	public String getName() {
		return "";
	}

}
