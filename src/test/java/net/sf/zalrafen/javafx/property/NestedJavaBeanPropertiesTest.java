/*
 * Checks NestedJavaBeanProperties as a caller uses it. It covers reading and writing through one-
 * and two-step paths rooted at a bean or an ObservableValue, following changes at every link,
 * rereading beans that fire no events, detaching on dispose, and rejecting unknown property names.
 * Most tests record reported values with a change listener and compare them with an expected
 * sequence.
 */
package net.sf.zalrafen.javafx.property;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.adapter.JavaBeanProperty;
import javafx.beans.property.adapter.ReadOnlyJavaBeanProperty;

import org.junit.jupiter.api.Test;

/**
 * The jobs of NestedJavaBeanProperties, run as a user calls them.
 */
class NestedJavaBeanPropertiesTest {

	/**
	 * A bean that fires no events.
	 */
	public static class Holder {

		/**
		 * Changes to this field reach no listener, so paths over Holder only see them when
		 * fireValueChangedEvent is called.
		 */
		private Object value;

		public Holder(final Object value) {
			this.value = value;
		}

		public Object getValue() {
			return value;
		}

		public void setValue(final Object value) {
			this.value = value;
		}

	}

	/**
	 * The list is live, so a later assert sees every new value reported since this call, in order.
	 */
	private static List<Object> changes(final ReadOnlyJavaBeanProperty<?> property) {
		final List<Object> changes = new ArrayList<>();
		property.addListener((source, oldValue, newValue) -> changes.add(newValue));
		return changes;
	}

	@Test
	void singleStepWritesTheBean() {
		final Address address = new Address("Paris");
		final JavaBeanProperty<String> city = NestedJavaBeanProperties.select(address, "city");
		city.setValue("Lyon");
		assertEquals("Lyon", address.getCity());
	}

	@Test
	void writablePathFollowsTheBeansAndWritesTheLeaf() {
		final Address paris = new Address("Paris");
		final Person person = new Person(paris);
		final JavaBeanProperty<String> city = NestedJavaBeanProperties.select(person, "address", "city");
		final List<Object> changes = changes(city);
		assertEquals("Paris", city.getValue());

		// The write lands on the Address currently at the end of the path and is reported as a
		// change.
		city.setValue("Lyon");
		assertEquals("Lyon", paris.getCity());
		// Changes at either link are reported: the leaf edit, the address swap and the null
		// address.
		paris.setCity("Nice");
		person.setAddress(new Address("Berlin"));
		person.setAddress(null);
		// With no address the write has nowhere to go, so nothing is reported, the value stays
		// null, and paris keeps Nice, as the last assert shows.
		city.setValue("Rome");
		assertNull(city.getValue());
		// Reattaching paris reports its current city, giving the sequence Lyon, Nice, Berlin,
		// null, Nice.
		person.setAddress(paris);
		assertEquals(Arrays.asList("Lyon", "Nice", "Berlin", null, "Nice"), changes);
		assertEquals("Nice", paris.getCity());
	}

	@Test
	void writablePathFollowsAnObservableValue() {
		final ObjectProperty<Person> selected = new SimpleObjectProperty<>(new Person(new Address("Paris")));
		final JavaBeanProperty<String> city = NestedJavaBeanProperties.select(selected, "address", "city");
		assertEquals("Paris", city.getValue());
		final Person berliner = new Person(new Address("Berlin"));
		// Replacing the held person re-roots the whole path, and later writes go to the new
		// person's address.
		selected.set(berliner);
		assertEquals("Berlin", city.getValue());
		city.setValue("Lyon");
		assertEquals("Lyon", berliner.getAddress().getCity());
		selected.set(null);
		assertNull(city.getValue());
	}

	@Test
	void readOnlyPathFollowsTheBeans() {
		final Address paris = new Address("Paris");
		final Person person = new Person(paris);
		final ReadOnlyJavaBeanProperty<String> city = NestedJavaBeanProperties.selectReadOnly(person, "address", "city");
		final List<Object> changes = changes(city);
		paris.setCity("Nice");
		person.setAddress(new Address("Berlin"));
		person.setAddress(null);
		person.setAddress(paris);
		assertEquals(Arrays.asList("Nice", "Berlin", null, "Nice"), changes);
	}

	@Test
	void readOnlyPathFollowsAnObservableValue() {
		// The property starts empty, so the path reads null until a person is set, which is why
		// Paris is the first change.
		final ObjectProperty<Person> selected = new SimpleObjectProperty<>();
		final ReadOnlyJavaBeanProperty<String> city = NestedJavaBeanProperties.selectReadOnly(selected, "address", "city");
		final List<Object> changes = changes(city);
		selected.set(new Person(new Address("Paris")));
		// An edit to the held person's city is seen through the path, and clearing the root then
		// reports null.
		selected.get().getAddress().setCity("Nice");
		selected.set(null);
		assertEquals(Arrays.asList("Paris", "Nice", null), changes);
	}

	@Test
	void fireValueChangedEventRereadsBeansWithoutEvents() {
		final Holder root = new Holder(new Holder("Paris"));
		final JavaBeanProperty<Object> city = NestedJavaBeanProperties.select(root, "value", "value");
		final ReadOnlyJavaBeanProperty<Object> readOnlyCity = NestedJavaBeanProperties.selectReadOnly(root, "value", "value");
		final List<Object> changes = changes(city);
		final List<Object> readOnlyChanges = changes(readOnlyCity);

		// Holder fires nothing, so this swap stays unseen until fireValueChangedEvent rereads
		// every link and reports Berlin; the leaf edit to Nice needs the same call.
		root.setValue(new Holder("Berlin"));
		city.fireValueChangedEvent();
		readOnlyCity.fireValueChangedEvent();
		((Holder) root.getValue()).setValue("Nice");
		city.fireValueChangedEvent();
		readOnlyCity.fireValueChangedEvent();
		assertEquals(List.of("Berlin", "Nice"), changes);
		assertEquals(List.of("Berlin", "Nice"), readOnlyChanges);
	}

	@Test
	void disposeDetachesTheWholeChain() {
		final ObjectProperty<Person> selected = new SimpleObjectProperty<>(new Person(new Address("Paris")));
		final JavaBeanProperty<String> city = NestedJavaBeanProperties.select(selected, "address", "city");
		final Person person = new Person(new Address("Paris"));
		final ReadOnlyJavaBeanProperty<String> readOnlyCity = NestedJavaBeanProperties.selectReadOnly(person, "address", "city");
		final List<Object> changes = changes(city);
		final List<Object> readOnlyChanges = changes(readOnlyCity);

		// Disposing the writable path reports one null to its listener, while the read-only path
		// reports nothing.
		city.dispose();
		readOnlyCity.dispose();
		assertEquals(Arrays.asList((Object) null), changes);
		// Each edit would have been reported before dispose; the unchanged lists and the null read
		// show that no link is followed any more.
		selected.get().getAddress().setCity("Nice");
		selected.set(new Person(new Address("Berlin")));
		person.getAddress().setCity("Nice");
		person.setAddress(new Address("Berlin"));
		assertNull(city.getValue());
		assertEquals(Arrays.asList((Object) null), changes);
		assertEquals(List.of(), readOnlyChanges);
	}

	@Test
	void unknownPropertyIsRejected() {
		final Person person = new Person(new Address("Paris"));
		final ObjectProperty<Person> selected = new SimpleObjectProperty<>(person);
		assertEquals("Illegal property street",
				assertThrows(IllegalArgumentException.class, () -> NestedJavaBeanProperties.select(person, "street")).getMessage());
		assertEquals("Illegal property street",
				assertThrows(IllegalArgumentException.class, () -> NestedJavaBeanProperties.select(person, "street", "city")).getMessage());
		assertEquals("Illegal property street",
				assertThrows(IllegalArgumentException.class, () -> NestedJavaBeanProperties.select(person, "address", "street")).getMessage());
		assertEquals("Illegal property street",
				assertThrows(IllegalArgumentException.class, () -> NestedJavaBeanProperties.selectReadOnly(selected, "address", "street")).getMessage());
		assertEquals("Illegal property street",
				assertThrows(IllegalArgumentException.class, () -> NestedJavaBeanProperties.selectReadOnly(person, "street")).getMessage());
	}

}
