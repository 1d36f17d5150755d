/*
 * Base checked exception whose message can fill each '?' placeholder with a single-quoted
 * argument.
 */
package net.prilavex;

public class EBException extends Exception {

	public EBException() {
		super();
	}

	public EBException(String message) {
		super(message);
	}
	
	public EBException(String message, String argument) {
		super(strReplace(message, argument));
	}
	
	public EBException(String message, String[] arguments) {
		super(strReplace(message, arguments));
	}

	/**
	 * Replaces only the first '?'; for example "Bad ?" with "x" gives "Bad 'x'". A null argument
	 * becomes 'null', and a null text throws NullPointerException.
	 */
	private static String strReplace(String text, String argument) {
		int index = text.indexOf('?');
		if (index == -1)
			return text;
		return text.substring(0, index) + "'" + argument + "'" + text.substring(index + 1);
	}
	
	private static String strReplace(String text, String[] arguments) {
		String result = text;
		int from = 0;
		for (int i = 0; i < arguments.length; i++) {
			int index = result.indexOf('?', from);
			if (index == -1)
				return result;
			String quoted = "'" + arguments[i] + "'";
			result = result.substring(0, index) + quoted + result.substring(index + 1);
			// Search resumes after the inserted text, so a '?' inside an argument is never
			// replaced. Surplus placeholders stay as they are, and surplus arguments are ignored.
			from = index + quoted.length();
		}
		return result;
	}

}
