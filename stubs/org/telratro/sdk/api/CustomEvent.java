// Stand-in for the Telratro SDK's analytics event: the strings it was made with.
package org.telratro.sdk.api;

import java.util.Arrays;

public class CustomEvent {
	private final String[] values;

	public CustomEvent(String... values) {
		this.values = values;
	}

	@Override
	public String toString() {
		return Arrays.toString(values);
	}
}
