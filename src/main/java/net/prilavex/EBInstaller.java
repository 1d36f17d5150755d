package net.prilavex;

/**
 * Two-step contract for putting a module in place and removing it, handed out by
 * EBObjectHome.getInstaller.
 */
public interface EBInstaller {
	
	public void install();
	public void uninstall();

}
