// Stand-in for the persistence manager com.triactive.jdo.PersistenceManager: opened and closed.
package com.triactive.jdo;

public class PersistenceManager {

	private boolean closed;

	public void close() {
		closed = true;
	}

	public boolean isClosed() {
		return closed;
	}
}
