/*
 * Read-only counterpart of the nested writable property, used for intermediate path steps and for
 * read-only selection. A ParentListener rebuilds a read-only JavaBean adapter whenever the
 * parent's bean changes and feeds its values into a cached field that get returns, so listeners of
 * this level see each bean switch as a value change.
 */
package net.sf.zalrafen.javafx.property;

import javafx.beans.property.ReadOnlyObjectPropertyBase;
import javafx.beans.property.adapter.ReadOnlyJavaBeanObjectPropertyBuilder;
import javafx.beans.property.adapter.ReadOnlyJavaBeanProperty;

class NestedReadOnlyJavaBeanObjectProperty extends ReadOnlyObjectPropertyBase<Object>
		implements ReadOnlyJavaBeanProperty<Object> {

	private final ReadOnlyJavaBeanProperty<?> parent;
	private final String property;
	private final ParentListener listener;

	private Object bean;

	private Object value;

	private class ParentListener extends AbstractParentListener<Object, ReadOnlyJavaBeanProperty<Object>> {

		public ParentListener() {
			super(
				(newBean) -> setBean(newBean),
				(newValue) -> internalSet(newValue)
			);
		}

		@Override
		protected ReadOnlyJavaBeanProperty<Object> createProperty(final Object bean) {
			try {
				return ReadOnlyJavaBeanObjectPropertyBuilder.create()
					.bean(bean)
					.name(NestedReadOnlyJavaBeanObjectProperty.this.property)
					.build();
			} catch (final NoSuchMethodException e) {
				throw new IllegalArgumentException("Illegal property " + NestedReadOnlyJavaBeanObjectProperty.this.property, e);
			}
		}
	}

	public NestedReadOnlyJavaBeanObjectProperty(final ReadOnlyJavaBeanProperty<?> parent, final String property) {
		this.parent = parent;
		this.property = property;
		this.listener = new ParentListener();
		parent.addListener(listener);
		this.bean = parent.getValue();
		// A null parent value leaves the cached value null and the bean unbound until the parent
		// changes.
		if (parent.getValue() != null) {
			listener.bindTo(parent.getValue());
		}
	}

	@Override
	public void fireValueChangedEvent() {
		// The parent is notified first so upstream levels refresh before this level notifies and
		// its adapter re-reads the bean.
		parent.fireValueChangedEvent();
		super.fireValueChangedEvent();
		listener.fireValueChangedEvent();
	}

	@Override
	public void dispose() {
		listener.dispose();
		parent.removeListener(listener);
		this.bean = null;
		this.value = null;
		// Disposal runs up the chain: this level is cleared first, then the parent is disposed.
		parent.dispose();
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

	@Override
	public Object get() {
		return value;
	}

	private void internalSet(final Object newValue) {
		this.value = newValue;
		// Listeners are told only after the cache is updated, so get already returns the new value
		// when they run.
		super.fireValueChangedEvent();
	}

}
