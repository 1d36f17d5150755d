/*
 * Starts an RMI registry on port 9901 and binds an EBSmimeUtilImpl under "smime", the name
 * SMIMEManager.getSmimeUtil looks up.
 */
package net.prilavex.applications.ebwebmail.smime;

import java.rmi.Naming;
import java.rmi.registry.LocateRegistry;

public class SmimeServer {
	public static void main(String[] args) {

		try {
			EBSmimeUtilImpl ebsu = new EBSmimeUtilImpl();

			log("Create Locale Registry at Port 9901...... ");
			LocateRegistry.createRegistry(9901);
			String url = "rmi://localhost:9901/smime";

			log("Bind SMIME Utility Object ......");

			// rebind replaces any object bound earlier under this name; failures are only printed.
			Naming.rebind(url, ebsu);

		} catch (Exception e) {
			e.printStackTrace();
			log("PrilaVex SMIME Server Start Failed ...... ");
		}
	}

	private static void log(String msg) {
		System.out.println(msg);
	}

}
