/*
 * Builds properties that follow a path of bean property names from a root object or observable.
 * Every step but the last becomes a read-only nested level that watches the level before it. The
 * last step is a writable level for select and another read-only level for selectReadOnly, so
 * replacing a bean anywhere along the path rebinds everything below it.
 */
package net.sf.zalrafen.javafx.property;

import javafx.beans.property.adapter.JavaBeanObjectPropertyBuilder;
import javafx.beans.property.adapter.JavaBeanProperty;
import javafx.beans.property.adapter.ReadOnlyJavaBeanObjectPropertyBuilder;
import javafx.beans.property.adapter.ReadOnlyJavaBeanProperty;
import javafx.beans.value.ObservableValue;

public class NestedJavaBeanProperties {

	private NestedJavaBeanProperties() {
	}

	public static <T> JavaBeanProperty<T> select(final Object root, final String firstStep, final String... otherSteps) {
		try {
			// With a single step there is no path to follow, so the plain adapter on root is
			// returned. A missing accessor in either branch becomes an IllegalArgumentException.
			if (otherSteps.length == 0) {
				return JavaBeanObjectPropertyBuilder.<T>create()
						.bean(root)
						.name(firstStep)
						.build();
			} else {
				final ReadOnlyJavaBeanProperty<?> parent = ReadOnlyJavaBeanObjectPropertyBuilder.<T>create()
						.bean(root)
						.name(firstStep)
						.build();
				// For root with steps "address" and "city", "address" is read from root as
				// read-only and "city" becomes the writable last level above it.
				return select(parent, otherSteps);
			}
		} catch (final NoSuchMethodException e) {
			throw new IllegalArgumentException("Illegal property " + firstStep, e);
		}
	}

	public static <T> JavaBeanProperty<T> select(final ObservableValue<?> root, final String firstStep, final String... otherSteps) {
		// The root observable is wrapped in ObservableValueAdapter and the first step is joined to
		// the others, so ("a", "b") walks the steps ["a", "b"].
		return select(
				new ObservableValueAdapter(root),
				concat(firstStep, otherSteps)
		);
	}

	private static <T> JavaBeanProperty<T> select(ReadOnlyJavaBeanProperty<?> parent, final String... steps) {
		// The loop stops one step short: steps ["a", "b", "c"] give read-only levels for "a" and
		// "b", and "c" becomes the writable level.
		for (int i = 0; i < steps.length - 1; i++) {
			parent = new NestedReadOnlyJavaBeanObjectProperty(parent, steps[i]);
		}
		return new NestedJavaBeanObjectProperty<T>(parent, steps[steps.length - 1]);
	}

	public static <T> ReadOnlyJavaBeanProperty<T> selectReadOnly(final Object root, final String firstStep, final String... otherSteps) {
		try {
			final ReadOnlyJavaBeanProperty<?> current = ReadOnlyJavaBeanObjectPropertyBuilder.<T>create()
					.bean(root)
					.name(firstStep)
					.build();
			// With no other steps, the loop below runs zero times and this adapter itself is
			// returned.
			return selectReadOnly(current, otherSteps);
		} catch (final NoSuchMethodException e) {
			throw new IllegalArgumentException("Illegal property " + firstStep, e);
		}
	}

	public static <T> ReadOnlyJavaBeanProperty<T> selectReadOnly(final ObservableValue<?> root, final String firstStep, final String... otherSteps) {
		return selectReadOnly(
				new ObservableValueAdapter(root),
				concat(firstStep, otherSteps)
		);
	}

	private static <T> ReadOnlyJavaBeanProperty<T> selectReadOnly(ReadOnlyJavaBeanProperty<?> parent, final String... steps) {
		for (final String step : steps) {
			parent = new NestedReadOnlyJavaBeanObjectProperty(parent, step);
		}
		return (ReadOnlyJavaBeanProperty<T>) parent;
	}

	private static String[] concat(final String firstStep, final String[] otherSteps) {
		final String[] result = new String[otherSteps.length + 1];
		result[0] = firstStep;
		System.arraycopy(otherSteps, 0, result, 1, otherSteps.length);
		return result;
	}

}
