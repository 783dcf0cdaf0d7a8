/*
 * A first-in first-out queue, shared between threads, that holds each equal element at most once.
 */
package com.dorritro.evntzapp.nfc.apple;

import java.util.LinkedHashSet;
import java.util.Iterator;

public class UniqueQueue<T> {

	private final LinkedHashSet<T> elements = new LinkedHashSet<>();

	public synchronized void enqueue(T element) {
		elements.add(element);
	}

	/**
	 * Returns the oldest element, or null when the queue is empty.
	 */
	public synchronized T dequeue() {
		Iterator<T> it = elements.iterator();
		if (!it.hasNext()) {
			return null;
		}
		T element = it.next();
		it.remove();
		return element;
	}
}
