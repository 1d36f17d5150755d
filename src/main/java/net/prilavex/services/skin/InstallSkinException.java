package net.prilavex.services.skin;

import net.prilavex.EBServiceException;

/**
 *
 * This exception will be thrown when the skin service found an error when it installs a skin.
 *
 **/
public class InstallSkinException extends EBServiceException {

    public InstallSkinException(){
        super();
    }

    public InstallSkinException(String message){
        super(message);
    }

    /**
     * SkinService raises this with only a message: INSTALLSKIN_EXCEPTION_1 when extraction fails,
     * INSTALLSKIN_EXCEPTION_2 when the extracted skin cannot be loaded.
     */
    public InstallSkinException(String message,String arg0){
        super(message,arg0);
    }

    public InstallSkinException(String message,String[] args){
        super(message,args);
    }

}
