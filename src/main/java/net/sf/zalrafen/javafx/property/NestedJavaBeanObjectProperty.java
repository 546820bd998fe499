/*
 * Exposes a writable property at the end of a bean path. A ParentListener watches the parent,
 * rebuilds a JavaBean adapter for the named property whenever the parent's bean changes, and
 * mirrors that adapter's value into this property. Writes go the other way, into the current bean
 * through the adapter.
 */
package net.sf.zalrafen.javafx.property;

import javafx.beans.property.ObjectPropertyBase;
import javafx.beans.property.adapter.JavaBeanObjectPropertyBuilder;
import javafx.beans.property.adapter.JavaBeanProperty;
import javafx.beans.property.adapter.ReadOnlyJavaBeanProperty;

class NestedJavaBeanObjectProperty<T> extends ObjectPropertyBase<T> implements JavaBeanProperty<T> {

	private final ReadOnlyJavaBeanProperty<?> parent;
	private final String property;
	private final ParentListener listener;

	private Object bean;

	private class ParentListener extends AbstractParentListener<T, JavaBeanProperty<T>> {

		public ParentListener() {
			super(
				(newBean) -> setBean(newBean),
				(newValue) -> internalSet(newValue)
			);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected JavaBeanProperty<T> createProperty(final Object bean) {
			try {
				return JavaBeanObjectPropertyBuilder.<T>create()
					.bean(bean)
					.name(NestedJavaBeanObjectProperty.this.property)
					.build();
			} catch (final NoSuchMethodException e) {
				// A missing accessor for the name is rethrown unchecked, so it can surface from
				// inside a parent change event.
				throw new IllegalArgumentException("Illegal property " + NestedJavaBeanObjectProperty.this.property, e);
			}
		}

		public void updateValue(final T newValue) {
			if (valueProperty != null) {
				valueProperty.setValue(newValue);
			}
		}
	}

	public NestedJavaBeanObjectProperty(final ReadOnlyJavaBeanProperty<?> parent, final String property) {
		this.parent = parent;
		this.property = property;
		this.listener = new ParentListener();
		// The listener is attached before the first read, and a non-null parent value is bound at
		// once. With a null parent, the value stays null until the parent changes.
		parent.addListener(listener);
		this.bean = parent.getValue();
		if (parent.getValue() != null) {
			listener.bindTo(parent.getValue());
		}
	}

	@Override
	public void fireValueChangedEvent() {
		// The parent is notified first so upstream levels re-read their beans before this level
		// and its bean adapter notify.
		parent.fireValueChangedEvent();
		super.fireValueChangedEvent();
		listener.fireValueChangedEvent();
	}

	@Override
	public void dispose() {
		listener.dispose();
		parent.removeListener(listener);
		// Dispose is passed up to the parent, so disposing the last level also disposes the levels
		// above it.
		parent.dispose();
		bean = null;
		super.set(null);
	}

	// Writes through to the underlying bean property; ignored while no bean is bound.
	@Override
	public void set(final T newValue) {
		listener.updateValue(newValue);
	}

	private void internalSet(final T newValue) {
		// Apart from dispose, the stored value changes only here, when the bound adapter reports a
		// value.
		super.set(newValue);
	}

	@Override
	public Object getBean() {
		return bean;
	}

	private void setBean(final Object bean) {
		this.bean = bean;
	}

	@Override
	public String getName() {
		return property;
	}

}
