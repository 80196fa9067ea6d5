package tns.version;

public final class TnsVersion
	{
	/**
	 * Replaces "Development" in the script that main prints for "iap".
	 */
	public static final String Version = "0.80";
	}
