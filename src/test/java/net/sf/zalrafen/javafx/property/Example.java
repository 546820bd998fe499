/*
 * Runs three path properties over person.address.city side by side and prints all three after each
 * change. One is writable and one read-only, both rooted at the bean, and one is writable and
 * rooted in an ObjectProperty holding that bean.
 */
package net.sf.zalrafen.javafx.property;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.adapter.JavaBeanProperty;
import javafx.beans.property.adapter.ReadOnlyJavaBeanProperty;

/**
 * Follows person.address.city writably, read-only and from an ObjectProperty, and prints each value.
 */
public class Example {

	public static void main(final String[] args) {
		final Person person = new Person(new Address("Paris"));
		final ObjectProperty<Person> selected = new SimpleObjectProperty<>(person);

		// Both bean-rooted paths stay tied to this person object for their whole life, whatever
		// the ObjectProperty later holds.
		final JavaBeanProperty<String> city = NestedJavaBeanProperties.select(person, "address", "city");
		final ReadOnlyJavaBeanProperty<String> readOnlyCity = NestedJavaBeanProperties.selectReadOnly(person, "address", "city");
		final JavaBeanProperty<String> selectedCity = NestedJavaBeanProperties.select(selected, "address", "city");
		print("start", city, readOnlyCity, selectedCity);

		// The write goes through the path down to the Address now held by person, as the next line
		// prints.
		city.setValue("Lyon");
		print("city set to Lyon through the property", city, readOnlyCity, selectedCity);
		System.out.println("  bean now holds " + person.getAddress().getCity());

		person.setAddress(new Address("Berlin"));
		print("address swapped", city, readOnlyCity, selectedCity);

		// With the address link missing, each path has no leaf to read and reports null.
		person.setAddress(null);
		print("address set to null", city, readOnlyCity, selectedCity);

		// Only the ObjectProperty-rooted path moves to the new person and reads Rome; the other
		// two stay on the original person, whose address is still null.
		selected.set(new Person(new Address("Rome")));
		print("other person selected", city, readOnlyCity, selectedCity);

		selected.set(null);
		print("no person selected", city, readOnlyCity, selectedCity);
	}

	private static void print(final String step, final JavaBeanProperty<String> city,
			final ReadOnlyJavaBeanProperty<String> readOnlyCity, final JavaBeanProperty<String> selectedCity) {
		System.out.println(step + ": select=" + city.getValue() + ", selectReadOnly=" + readOnlyCity.getValue()
				+ ", from ObjectProperty=" + selectedCity.getValue());
	}

}
