// Stand-in for the persistence manager com.triactive.jdo.PersistenceManager: the stand-in holds nothing open,
// so closing it has nothing to release.
package com.triactive.jdo;

public class PersistenceManager {

	public void close() {
	}
}
