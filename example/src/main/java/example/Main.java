package example;

/**
 * The start: does the host platform's part and no more. Each part feeds the platform stand-in a small data
 * set and drives one folder's classes as the platform does, printing what comes back.
 */
public class Main {

	public static void main(String[] args) throws Exception {
		FormsExample.run();
		FileCenterExample.run();
		ProcessExample.run();
		StorageExample.run();
	}
}
