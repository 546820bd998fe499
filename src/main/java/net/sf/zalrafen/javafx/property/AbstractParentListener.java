/*
 * Keeps an inner bean property bound to whatever bean a parent value currently holds. On each
 * parent change it disposes the old inner property, passes the new bean to beanConsumer, and then
 * either reports null or binds a fresh property built by the subclass's createProperty. Each value
 * the inner property reports, including its value at binding time, goes to valueConsumer.
 */
package net.sf.zalrafen.javafx.property;

import java.util.function.Consumer;

import javafx.beans.property.adapter.ReadOnlyJavaBeanProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

abstract class AbstractParentListener<T, P extends ReadOnlyJavaBeanProperty<T>> implements ChangeListener<Object> {

	private final ChangeListener<T> valueChangeListener;
	private final Consumer<T> valueConsumer;
	private final Consumer<Object> beanConsumer;
	protected P valueProperty;

	public AbstractParentListener(final Consumer<Object> beanConsumer, final Consumer<T> valueConsumer) {
		this.beanConsumer = beanConsumer;
		this.valueConsumer = valueConsumer;
		this.valueChangeListener = new ValueChangeListener();
	}

	@Override
	public void changed(final ObservableValue<?> observable, final Object oldValue, final Object newValue) {
		// Unbinding first detaches the listener from the old bean, so the old bean can no longer
		// push values after the switch.
		dispose();
		this.beanConsumer.accept(newValue);
		if (newValue == null) {
			valueConsumer.accept(null);
		} else {
			bindTo(newValue);
		}
	}

	public void bindTo(final Object bean) {
		valueProperty = createProperty(bean);
		valueProperty.addListener(valueChangeListener);
		// Pushing the current value right away lets the consumer reflect the new bean without
		// waiting for that bean to change.
		valueConsumer.accept(valueProperty.getValue());
	}

	protected abstract P createProperty(final Object bean);

	public void dispose() {
		if (valueProperty != null) {
			valueProperty.removeListener(valueChangeListener);
			valueProperty.dispose();
			valueProperty = null;
		}
	}

	public void fireValueChangedEvent() {
		if (valueProperty != null) {
			valueProperty.fireValueChangedEvent();
		}
	}

	private class ValueChangeListener implements ChangeListener<T> {

		@Override
		public void changed(final ObservableValue<? extends T> observable, final T oldValue, final T newValue) {
			valueConsumer.accept(newValue);
		}

	}

}
