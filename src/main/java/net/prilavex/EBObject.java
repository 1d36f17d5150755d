/*
 * A module's working object, which can return the home that describes it.
 */
package net.prilavex;

public interface EBObject {

	public EBObjectHome getEBObjectHome();

}
