/*
 * Bean with one city string that reports each setCity call to its PropertyChangeListeners under
 * the name "city", so a nested path can follow it.
 */
package net.sf.zalrafen.javafx.property;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Example bean holding a city, firing a PropertyChangeEvent when it changes.
 */
public class Address {

	private final PropertyChangeSupport support = new PropertyChangeSupport(this);
	private String city;

	public Address(final String city) {
		this.city = city;
	}

	public String getCity() {
		return city;
	}

	public void setCity(final String city) {
		// The old city is kept so the event carries both values; PropertyChangeSupport sends
		// nothing when both are equal and non-null.
		final String oldCity = this.city;
		this.city = city;
		support.firePropertyChange("city", oldCity, city);
	}

	public void addPropertyChangeListener(final PropertyChangeListener listener) {
		support.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(final PropertyChangeListener listener) {
		support.removePropertyChangeListener(listener);
	}

}
