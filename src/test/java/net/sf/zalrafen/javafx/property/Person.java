/*
 * Bean with one Address that reports each setAddress call to its PropertyChangeListeners under the
 * name "address", the middle link a two-step path follows when it is replaced.
 */
package net.sf.zalrafen.javafx.property;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Example bean holding an address, firing a PropertyChangeEvent when it changes.
 */
public class Person {

	private final PropertyChangeSupport support = new PropertyChangeSupport(this);
	private Address address;

	public Person(final Address address) {
		this.address = address;
	}

	public Address getAddress() {
		return address;
	}

	public void setAddress(final Address address) {
		// The old address is kept so the event carries it; setting the same non-null address again
		// sends nothing.
		final Address oldAddress = this.address;
		this.address = address;
		support.firePropertyChange("address", oldAddress, address);
	}

	public void addPropertyChangeListener(final PropertyChangeListener listener) {
		support.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(final PropertyChangeListener listener) {
		support.removePropertyChangeListener(listener);
	}

}
