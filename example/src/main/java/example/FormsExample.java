package example;

/** 001_classes: the form designer and form runtime helpers. */
public class FormsExample {

	public static void run() throws Exception {
		System.out.println("== 001_classes: forms");
	}
}
