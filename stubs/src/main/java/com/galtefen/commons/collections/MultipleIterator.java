// Stand-in for the platform class com.galtefen.commons.collections.MultipleIterator: runs through a list of
// iterators one after the other.
package com.galtefen.commons.collections;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class MultipleIterator implements Iterator {

	private final Iterator<Iterator> iterators;
	private Iterator current = Collections.emptyIterator();

	public MultipleIterator(List iterators) {
		this.iterators = iterators.iterator();
	}

	public boolean hasNext() {
		while (!current.hasNext() && iterators.hasNext()) {
			current = iterators.next();
		}
		return current.hasNext();
	}

	public Object next() {
		if (!hasNext()) {
			throw new NoSuchElementException();
		}
		return current.next();
	}
}
