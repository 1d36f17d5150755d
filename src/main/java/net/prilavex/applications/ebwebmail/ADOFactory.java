/*
 * Creates and caches one data-access object each for ADO, ADOJames and ADOSmime, picking the class
 * by reflection. The class name is the value of the system property net.prilavex.global.ado put in
 * front of a fixed suffix. Each getter builds its object on the first call and returns the same
 * static instance after that. Any failure is logged and rethrown as EBFatalError.
 */
package net.prilavex.applications.ebwebmail;

import net.prilavex.EBFatalError;
import net.prilavex.applications.ebwebmail.smime.ADOSmime;
import net.prilavex.util.Logger;

/**
 * 获取ADO对象实例
 */
class ADOFactory {
	
	private static ADO ado = null;
	private static ADOJames adoJames = null;
	private static ADOSmime adoSmime = null;
	private static Logger log = Logger.getLogger(ADOFactory.class);
	/**
	 * 获取ADO对象实例
	 */
	public static ADO getInstance() {
		if (ado == null) {
			try {
				//得到要初始化的ADO的类型
				String adotype = System.getProperty("net.prilavex.global.ado");
				// Example: with the property set to X, this loads
				// net.prilavex.applications.ebwebmail.XADO, which needs a public no-argument
				// constructor. If the property is unset, the name starts with "null" and the
				// lookup fails.
				ado = (ADO) Class.forName(
					"net.prilavex.applications.ebwebmail." + adotype + "ADO")
					.newInstance();
			} catch (Exception e) {
				log.error("Can't create ado instance.", e);
				throw new EBFatalError(e);
			}
		}
		return ado;
	}
	/**
	 * 取得ADOJames实例
	 */
	public static ADOJames getJamesInstance() {
		if(adoJames == null){
			try{
				//得到要初始化的ADO的类型
				String adotype = System.getProperty("net.prilavex.global.ado");
				// The same property and package as getInstance, but with the suffix ADOJames.
				adoJames = (ADOJames)Class.forName(
						"net.prilavex.applications.ebwebmail." + adotype +
						"ADOJames").newInstance();
			}catch(Exception e){
				log.error("Can't create ado instance.",e);
				throw new EBFatalError(e);
			}
		}
		
		return adoJames;
	}	
	
	public static ADOSmime getSmimeInstance() {
		if(adoSmime == null){
			try{
				//得到要初始化的ADO的类型
				String adotype = System.getProperty("net.prilavex.global.ado");
				// This class is looked up in the smime subpackage, not in the ebwebmail package.
				adoSmime = (ADOSmime)Class.forName(
					"net.prilavex.applications.ebwebmail.smime." + adotype +
					"ADOSmime").newInstance();
			}catch(Exception e){
				log.error("Can't create ado instance.",e);
				throw new EBFatalError(e);
			}
		}
		
		return adoSmime;
	}
}
