package tns.version;

public final class TnsVersion
	{
	/**
	 * The release: shown in the wizard's title and install prompts, and put in place of
	 * "Development" in the script that ProductBranding.main prints for "iap".
	 */
	public static final String Version = "0.80";
	}
